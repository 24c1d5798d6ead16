// Stand-in for Google sign-in, which is not served here: the sign-in screen answers with an
// intent holding "idToken" and "serverAuthCode"; an answer without an id token (cancelled) gives
// a failed task.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    static GoogleSignInAccount sLastAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * Held only in memory, so it is null after a restart; Play services keeps it across restarts.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return sLastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("idToken") == null) {
            return new Task<>(null);
        }
        sLastAccount = new GoogleSignInAccount(data.getStringExtra("idToken"), data.getStringExtra("serverAuthCode"));
        return new Task<>(sLastAccount);
    }
}
