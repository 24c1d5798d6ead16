/*
 * Robolectric shadow of GarnorioUtils: when enabled as a shadow, each native method named below
 * gets a Java body. That body only appends a text line to calls and returns nothing to the caller.
 * Tests can then assert which game entry the Java side called, in what order and with which
 * arguments. The list is static and shared by every test in the same JVM, and nothing here clears
 * it.
 */
package com.garnorio;

import com.garnorio.util.GarnorioUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands where the native game is: each native of GarnorioUtils that the Java side calls is
 * recorded as "name(arg, ...)".
 */
@Implements(GarnorioUtils.class)
public class NativeGame {
    /**
     * Holds one line per call in call order, for example "nativeFacebookLogin(42, abc)". It grows
     * until a test clears it.
     */
    public static final List<String> calls = new ArrayList<>();

    /**
     * Arrays.toString gives "[a, b]" and the substring removes the brackets, so ("x", "y") becomes
     * "x, y". With no arguments, "[]" becomes "", which gives "nativeBackkeyEvent()". A null
     * argument appears as "null".
     */
    private static void record(String name, Object... args) {
        String list = Arrays.toString(args);
        calls.add(name + "(" + list.substring(1, list.length() - 1) + ")");
    }

    @Implementation
    protected static void SetMacAddress(String mac) {
        record("SetMacAddress", mac);
    }

    @Implementation
    protected static void nativeBackkeyEvent() {
        record("nativeBackkeyEvent");
    }

    @Implementation
    protected static void nativeFacebookLogin(String id, String accessToken) {
        record("nativeFacebookLogin", id, accessToken);
    }

    @Implementation
    protected static void nativeFacebookLink(String id, String pushId, String accessToken) {
        record("nativeFacebookLink", id, pushId, accessToken);
    }

    @Implementation
    protected static void nativeLoginPopupClosed() {
        record("nativeLoginPopupClosed");
    }

    @Implementation
    protected static void nativeLinkPopupClosed() {
        record("nativeLinkPopupClosed");
    }

    @Implementation
    protected static void nativefail() {
        record("nativefail");
    }

    @Implementation
    protected static void nativeGoogleSignInLogin(String idToken, String authCode) {
        record("nativeGoogleSignInLogin", idToken, authCode);
    }

    @Implementation
    protected static void nativeGoogleSignInLink(String idToken, String authCode, String pushId) {
        record("nativeGoogleSignInLink", idToken, authCode, pushId);
    }

    @Implementation
    protected static void nativeDigeamLogoDone() {
        record("nativeDigeamLogoDone");
    }

    @Implementation
    protected static void nativeResultTerm(String result) {
        record("nativeResultTerm", result);
    }

    @Implementation
    protected static void nativeIAPFail() {
        record("nativeIAPFail");
    }

    @Implementation
    protected static void nativeGPlusIAPSuccess(String gCoin) {
        record("nativeGPlusIAPSuccess", gCoin);
    }

    @Implementation
    protected static void nativeAppStop() {
        record("nativeAppStop");
    }

    @Implementation
    protected static void nativeAppResume() {
        record("nativeAppResume");
    }
}
