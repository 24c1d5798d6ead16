// Stand-in for Play services' GoogleAuthUtil, which is not served here: the token comes from the
// device's AccountManager.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    public static String getToken(Context context, Account account, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        try {
            String token = AccountManager.get(context).blockingGetAuthToken(account, scope, true);
            // AccountManager gives null when the user must act, having posted a notification
            // because notifyAuthFailure is true.
            if (token == null) {
                throw new UserRecoverableAuthException("no token for " + account.name);
            }
            return token;
        } catch (OperationCanceledException | AuthenticatorException e) {
            throw new GoogleAuthException(e.getMessage());
        }
    }
}
