// Stand-in for the Facebook SDK's entry, which is not served here: it keeps the application
// context it was initialized with.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context sApplicationContext;

    /**
     * Only keeps the context, unlike the real SDK's setup.
     */
    public static void sdkInitialize(Context context) {
        sApplicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (sApplicationContext == null) {
            throw new FacebookException("The SDK has not been initialized");
        }
        return sApplicationContext;
    }
}
