// Stand-in for Google sign-in's client, which is not served here: the sign-in screen is an
// activity started for result; signOut forgets the signed-in account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("serverClientId", options.serverClientId);
    }

    /**
     * Returns void rather than Play services' Task, and only clears the cached account.
     */
    public void signOut() {
        GoogleSignIn.sLastAccount = null;
        Log.i("GoogleSignIn", "signOut");
    }
}
