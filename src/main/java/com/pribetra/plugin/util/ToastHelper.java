/*
 * Reuses one Toast: the first call creates it with the given context, and later calls only replace
 * its text, so their context is ignored.
 */
package com.pribetra.plugin.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {
	private static ToastHelper instance = new ToastHelper();

	public static ToastHelper getInstance() {
		return instance;
	}

	private Toast toast;

	public final void showToast(Context c, CharSequence tip) {
		if (toast == null) {
			toast = Toast.makeText(c, tip, Toast.LENGTH_SHORT);
		} else {
			toast.setText(tip);
		}
		toast.show();
	}
}
