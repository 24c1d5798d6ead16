// Stand-in for Play services' auth error that the user can resolve, which is not served here.
package com.google.android.gms.auth;

/**
 * Carries no resolution intent, unlike Play services'.
 */
public class UserRecoverableAuthException extends GoogleAuthException {
    public UserRecoverableAuthException(String message) {
        super(message);
    }
}
