/*
 * Builds AlertDialogs for an activity in three shapes. Single-OK alerts carry the alert icon and
 * take their title and message as resource ids or strings. Two-button alerts cannot be dismissed
 * by back or an outside touch, so the caller's listeners decide the outcome. The last two methods
 * build the same non-cancelable one-button dialog; one shows it at once, and the other returns it
 * unshown so the caller decides when it appears.
 */
package com.garnorio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class DialogUtils {
    public static void showAlert(Activity a_Activity, int a_TitleId, int a_MessageId) {
        // A null listener on the OK button means tapping it only dismisses the dialog.
        new AlertDialog.Builder(a_Activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(a_TitleId)
                .setPositiveButton(android.R.string.ok, null).setMessage(a_MessageId).create().show();
    }

    public static void showAlert(Activity a_Activity, int a_TitleId, String a_strMessage) {
        new AlertDialog.Builder(a_Activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(a_TitleId)
                .setPositiveButton(android.R.string.ok, null).setMessage(a_strMessage).create().show();
    }

    public static void showAlert(Activity a_Activity, String a_strTitle, String a_strMessage) {
        new AlertDialog.Builder(a_Activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(a_strTitle)
                .setPositiveButton(android.R.string.ok, null).setMessage(a_strMessage).create().show();
    }

    public static void showAlert(Activity a_Activity, int a_TitleId, int a_MessageId, CharSequence a_strPositive, DialogInterface.OnClickListener a_ListenerPositive, CharSequence a_strNegative, DialogInterface.OnClickListener a_ListenerNegative) {
        // The two-button forms set no icon, unlike the single-button forms.
        new AlertDialog.Builder(a_Activity).setTitle(a_TitleId).setPositiveButton(a_strPositive, a_ListenerPositive).setNegativeButton(a_strNegative, a_ListenerNegative).setMessage(a_MessageId).setCancelable(false).create().show();
    }

    public static void showAlert(Activity a_Activity, String a_strTitle, String a_strMessage, CharSequence a_strPositive, DialogInterface.OnClickListener a_ListenerPositive, CharSequence a_strNegative, DialogInterface.OnClickListener a_ListenerNegative) {
        new AlertDialog.Builder(a_Activity).setTitle(a_strTitle).setPositiveButton(a_strPositive, a_ListenerPositive).setNegativeButton(a_strNegative, a_ListenerNegative).setMessage(a_strMessage).setCancelable(false).create().show();
    }

    public static void showAlert(Activity a_Activity, int a_TitleId, String a_strMessage, CharSequence a_strPositive, DialogInterface.OnClickListener a_ListenerPositive) {
        // The title is applied after create() so that it can be skipped: passing -1 as the title
        // id leaves the dialog untitled.
        Dialog dlg = new AlertDialog.Builder(a_Activity).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(a_strPositive, a_ListenerPositive).setMessage(a_strMessage).setCancelable(false).create();
        if (a_TitleId != -1) {
            dlg.setTitle(a_TitleId);
        }
        dlg.show();
    }


    /**
     * Returns the dialog without showing it. The caller must call show() itself and can keep the
     * reference, for example to dismiss the dialog later.
     */
    public static Dialog createAlert(Activity a_Activity, int a_TitleId, String a_strMessage, CharSequence a_strPositive, DialogInterface.OnClickListener a_ListenerPositive) {
        Dialog dlg = new AlertDialog.Builder(a_Activity).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(a_strPositive, a_ListenerPositive).setMessage(a_strMessage).setCancelable(false).create();
        if (a_TitleId != -1) {
            dlg.setTitle(a_TitleId);
        }
        return dlg;
    }


    /**
     * True only when the activity exists, is not finishing and still has a window, which is the
     * state in which a dialog can be attached to it.
     */
    private static boolean validateActivity(Activity a_Activity) {
        return (a_Activity != null && !a_Activity.isFinishing() && a_Activity.getWindow() != null);
    }
}
