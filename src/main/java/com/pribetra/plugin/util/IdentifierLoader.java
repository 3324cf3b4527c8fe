/*
 * Returns a device identifier, cached after the first success, by trying each IdentifierProvider
 * in order until one returns a non-null value.
 */
package com.pribetra.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pribetra.plugin.exception.IdentifierException;

public class IdentifierLoader {
	private static volatile String cachedResult;
	
	public static String getIdentifier( Context context, boolean asyncSettings ) {
		// Double-checked locking on a volatile field: the unlocked read returns the cached value,
		// and the second read inside the lock keeps two threads from fetching at once.
		String result = cachedResult;
		if ( result == null ) {
			synchronized ( IdentifierLoader.class ) {
				result = cachedResult;
				if ( result == null ) {
					for ( IdentifierProvider provider : IdentifierProvider.getProviders() ) {
						// A provider that throws or returns null passes the turn to the next one;
						// if all fail, nothing is cached and IdentifierException is thrown, so the
						// next call tries again.
						try {
							result = cachedResult = provider.fetch( context );
						} catch ( IdentifierException e ) {
							// try the next provider
						}
						if ( result != null ) {
							break;
						}
					}
				}
				
				if ( result == null ) {
					throw new IdentifierException();
				}
			}
		}
		
		return result;
	}
	
	// Throws a SecurityException when the app does not hold the given permission.
	static void requirePermission( Context context, String permission ) {
		if ( context.getPackageManager().checkPermission( permission, context.getPackageName() ) != PackageManager.PERMISSION_GRANTED ) {
			throw new SecurityException( "Permission " + permission + " is required" );
		}
	}
	
}
