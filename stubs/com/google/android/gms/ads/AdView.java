// Stand-in for the ads SDK's banner view, which is not served here: loadAd writes the request it
// would send as a log line under "Ads"; the banner is an empty view of the ad's size.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * A null unit ID is only logged here, where the ads SDK throws IllegalStateException.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "loadAd " + adUnitId + " " + adSize.width + "x" + adSize.height);
    }
}
