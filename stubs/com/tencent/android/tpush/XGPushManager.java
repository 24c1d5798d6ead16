// Stand-in for the Tencent push SDK's registration, which is not served here: the device token
// is made once, kept in the app's preferences, and handed back as the SDK would hand back the
// token its server gave.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("tpush", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        Log.i("XGPush", "registerPush " + context.getPackageName() + " token=" + token);
        callback.onSuccess(token, 0);
    }
}
