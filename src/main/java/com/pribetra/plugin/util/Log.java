/*
 * Logging facade whose methods all have empty bodies, so every call does nothing; debugEnabled is
 * not read in this class.
 */
package com.pribetra.plugin.util;

public final class Log {
	private static boolean debugEnabled = false;

    public static void logDebug(String tag, String detail) {
    }
    
    public static void logInfo(String tag, String detail) {
    }
    
    public static void logError(String tag, String detail) {
    }
    
    public static void print(String result )
    {
    }
}
