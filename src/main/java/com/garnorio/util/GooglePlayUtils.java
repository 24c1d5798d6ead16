/*
 * Checks Google Play services availability for an activity, showing the resolution dialog when the
 * error is fixable. It also fetches an OAuth token for a named account in a background task. That
 * task takes the account name from its first parameter and reports either the token or the
 * exception to an optional listener.
 */
package com.garnorio.util;

import android.accounts.Account;
import android.app.Activity;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.garnorio.common.BaseAsyncTask;
import com.garnorio.common.TaskEventListener;

import java.io.IOException;

/**
 *  구글 관련 유틸 ( 갱신, 검증 등 )
 */
public class GooglePlayUtils {

    /**
     * Request code passed to the error dialog, which the resolution activity reports its result
     * back with.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Google Play Service 수신 가능 여부 확인
     */
    public static boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int result = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        // Any result other than SUCCESS returns false, whether or not a dialog was shown, so true
        // always means services are usable right now.
        if (result != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(result)) {
                googleApiAvailability.getErrorDialog(activity, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    /**
     * 구글 토큰(인증키) 가져오기
     */
    public static class RetrieveTokenTask extends BaseAsyncTask<String, Void, String> {

        /**
         * Optional; when it is null, both success and failure are silently dropped.
         */
        private TaskEventListener eventListener;

        public void setEventListener(TaskEventListener eventListener) {
            this.eventListener = eventListener;
        }

        @Override
        protected String doInBackground() throws Exception {

            // The account name must be the first execution parameter; if no parameters were
            // passed, indexing [0] fails.
            String accountName = getParams()[0];
            Account account = new Account(accountName, GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE);
            String token = null;
            try {
                // GoogleAuthUtil.getToken blocks on network I/O, which is why it runs in
                // doInBackground. The context comes from the Facebook SDK, so that SDK must
                // already be initialized.
                token = GoogleAuthUtil.getToken(FacebookSdk.getApplicationContext(), account,
                        "oauth2:https://www.googleapis.com/auth/plus.login");
            } catch (IOException transientEx) {
                // Network or server error, try later
                Log.d("google service", "error - Network error " + transientEx);
                throw transientEx;
            } catch (UserRecoverableAuthException e) {
                // Recover (with e.getIntent())
                Log.d("google service", "error - Autorization needed " + e);
                throw e;
            } catch (GoogleAuthException authEx) {
                // The call is not ever expected to succeed
                // assuming you have already verified that
                // Google Play services is installed.
                Log.d("google service", "error - Autorization needed " + authEx);
                throw authEx;
            }
            // The three auth failures are logged and rethrown, so they reach onPostExecuteFail.
            return token;
        }

        @Override
        protected void onPostExecuteSuccess(String result) {
            if (eventListener != null) {
                eventListener.onSuccess(result);
            }
        }

        @Override
        protected void onPostExecuteFail(Exception e) {
            if (eventListener != null) {
                eventListener.onFailure(e);
            }
        }
    }

}
