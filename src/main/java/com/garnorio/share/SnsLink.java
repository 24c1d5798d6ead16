/*
 * Opens external web pages by wrapping a fixed URL in a view intent and starting it from the given
 * context. The help and app-site entry points both send the store URL constant, while the
 * item-info and social-page entry points pass their own addresses.
 */
package com.garnorio.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

public class SnsLink {

    /**
     * The game's store page, which the app site and help links open and sharing sends.
     */
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.example.game";

    public static void linkNAVERCAFE(@NonNull Context context) {

    }

    public static void linkHELPDEST(@NonNull Context context) {
        linkSns(context, STORE_URL);
    }

    public static void linkAppSite(@NonNull Context context) {
        linkSns(context, STORE_URL);
    }

    public static void linkITEMINFOWEB(@NonNull Context context) {
        linkSns(context, "https://items.example/");
    }

    public static void linkFACEBOOK(@NonNull Context context) {
        linkSns(context, "https://www.facebook.com/ExampleGamePage/");
    }

    private static void linkSns(@NonNull Context context, @NonNull String actionUrl) {
        // ACTION_VIEW with an http(s) URI lets the system choose a browser or matching app;
        // startActivity throws ActivityNotFoundException when nothing can handle it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));
        context.startActivity(intent);
    }
}
