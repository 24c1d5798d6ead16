/*
 * Writes analytics log lines at debug, info and error level. String.valueOf turns a null message
 * into the text "null" rather than failing.
 */
package com.pridalio.android.analytics.common.utils;

import android.util.Log;

/**
 * Log lines of the analytics module.
 */
public final class Tracer {
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void notice(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
