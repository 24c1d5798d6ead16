/*
 * Writes debug lines to the Android log under GarnorioUtils.TAG.
 */
package com.garnorio.util;

import android.util.Log;

/**
 * Debug log lines under GarnorioUtils.TAG.
 */
public class Logger {
    public static void d(String msg) {
        Log.d(GarnorioUtils.TAG, msg);
    }
}
