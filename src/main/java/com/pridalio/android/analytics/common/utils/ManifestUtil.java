/*
 * Reads the app's display label through the package manager and returns it as a plain String.
 */
package com.pridalio.android.analytics.common.utils;

import android.content.Context;

public final class ManifestUtil {
    /**
     * The application label from the manifest.
     */
    public static String getDefaultAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
