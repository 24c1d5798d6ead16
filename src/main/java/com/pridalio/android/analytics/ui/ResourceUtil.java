/*
 * Keeps the application context given to initialize and looks resources up by name through it.
 */
package com.pridalio.android.analytics.ui;

import android.content.Context;

/**
 * Finds the application's resources by name, so the push template needs no R class.
 */
public final class ResourceUtil {
    private static Context sContext;

    public static void initialize(Context context) {
        // Keeps the application context, not the caller's own. getResourceId needs initialize to
        // have run first, or sContext is null.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * @return the id of the resource name of the given type ("drawable", "id", "layout", "raw"),
     * or 0 when there is none.
     */
    public static int getResourceId(String name, String type) {
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }
}
