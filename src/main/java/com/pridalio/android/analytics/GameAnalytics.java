package com.pridalio.android.analytics;

import android.content.Intent;

/**
 * Holds the intent that a push notification opens in place of the app's launch intent.
 */
public class GameAnalytics {
    private static Intent sPushIntent;

    public static Intent getPushIntent() {
        return sPushIntent;
    }

    public static void setPushIntent(Intent intent) {
        sPushIntent = intent;
    }
}
