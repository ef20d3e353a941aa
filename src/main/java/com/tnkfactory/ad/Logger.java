/*
 * Writes error messages to the Android log under one fixed tag.
 */
package com.tnkfactory.ad;

import android.util.Log;

/**
 * The library's log.
 */
public class Logger {
	private static final String TAG = "tnkad";

	public static void e(String message) {
		Log.e(TAG, message);
	}
}
