// Stand-in for the Facebook SDK's share dialog, which is not served here: the share screen is an
// activity started for result with the link to share.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static final String ACTION_SHARE = "com.facebook.SHARE";
    public static final int SHARE_REQUEST_CODE = 64207;

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent(ACTION_SHARE).setData(content.getContentUrl());
        activity.startActivityForResult(intent, SHARE_REQUEST_CODE);
    }
}
