/*
 * Exposes one static push intent through getPushIntent; the field is only read here.
 */
package com.pridalio.android.analytics;

import android.content.Intent;

/**
 * Holds the intent that a push notification opens in place of the app's launch intent. This app
 * sets none, so notifications open the launch intent.
 */
public class GameAnalytics {
    private static Intent sPushIntent;

    public static Intent getPushIntent() {
        return sPushIntent;
    }
}
