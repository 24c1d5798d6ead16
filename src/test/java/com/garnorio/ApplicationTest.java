/*
 * Runs the activity under Robolectric and drives each job through GarnorioUtils as the native game
 * would. It then checks what reaches the native side, the log, started screens, dialogs and views.
 * The NativeGame shadow records every native call as a string such as "nativeAppStop()" in
 * NativeGame.calls, which start clears after setup. Screen results are fed back with
 * receiveResult, so onActivityResult runs as it would after a real screen. Dialogs and other
 * posted work appear only after the main looper is idled, which latestAlert and click do.
 */
package com.garnorio;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.billingclient.api.BillingClient;
import com.digeam.smotw.R;
import com.garnorio.magicsword.Application;
import com.garnorio.util.GarnorioUtils;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's jobs, each called through GarnorioUtils as the native game calls it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeGame.class)
public class ApplicationTest {
    /**
     * Extras of a successful Google sign-in result; the asserted natives show them arriving as the
     * id token and the server auth code.
     */
    private static final Intent GOOGLE_ACCOUNT = new Intent().putExtra("idToken", "id-token").putExtra("serverAuthCode", "auth-code");
    /**
     * Facebook login result. Its user id and token appear in the login native, while a link sends
     * the game's user id instead.
     */
    private static final Intent FACEBOOK_TOKEN = new Intent().putExtra("access_token", "fb-token").putExtra("user_id", "fb-user");
    /**
     * The address every share and store link is expected to carry.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.game";

    private ActivityController<Application> controller;
    private Application app;

    @Before
    public void start() {
        // setup() drives the activity through create, start and resume, so the calls list is
        // cleared afterwards to drop the resume call.
        controller = Robolectric.buildActivity(Application.class).setup();
        app = controller.get();
        NativeGame.calls.clear();
    }

    @After
    public void signOut() {
        // Signs out after every test so the next one starts without a Google account, which the
        // achievement test relies on.
        app.googlePlusLogout();
    }

    /**
     * Returns the first message logged under tag that begins with start, or null when there is
     * none.
     */
    private String logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) return item.msg;
        }
        return null;
    }

    private Intent screen() {
        // Takes the next screen started for a result; the sign-in and share screens all start that
        // way.
        return shadowOf(app).getNextStartedActivityForResult().intent;
    }

    private void answer(Intent screen, int resultCode, Intent data) {
        // Delivers a result for that screen, which reaches onActivityResult.
        shadowOf(app).receiveResult(screen, resultCode, data);
    }

    /**
     * Depth-first search through the view tree for the first view of type, descending into child
     * groups in order.
     */
    private <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return type.cast(child);
            T found = child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (found != null) return found;
        }
        return null;
    }

    private <T extends View> T find(Class<T> type) {
        // Starts from the decor view, so views added to the content frame are found.
        return find((ViewGroup) app.getWindow().getDecorView(), type);
    }

    private AlertDialog latestAlert() {
        // Alerts are posted with runOnUiThread, so the main looper is drained before the latest
        // dialog is read; the result is null when none was shown.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles again so anything the listener posts has run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void startSetsUpTheGameAndFollowsTheLifecycle() {
        assertSame(app, GarnorioUtils.app);
        // The default test locale is not Korean, so the language is 1.
        assertEquals(1, GarnorioUtils.getGameLanguage());
        // The push token registered in the test run is 32 characters long.
        assertEquals(32, GarnorioUtils.GCMREGIDLength());
        controller.pause().resume();
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(asList("nativeAppStop()", "nativeAppResume()", "nativeBackkeyEvent()"), NativeGame.calls);
    }

    @Test
    @Config(qualifiers = "ko")
    public void koreanDeviceGetsLanguageZero() {
        assertEquals(0, GarnorioUtils.getGameLanguage());
    }

    @Test
    public void analyticsEventsReachFirebase() {
        GarnorioUtils.AdbrixFTE(3);
        GarnorioUtils.AdbrixFTE(4);
        GarnorioUtils.sendLogPlayerLevel(12);
        // Three calls produce two FA events, so one AdbrixFTE call logs nothing. The level event
        // carries level 12 and the character label.
        assertEquals("logEvent login method=Login", logged("FA", "logEvent login"));
        String level = logged("FA", "logEvent level_up");
        assertTrue(level.contains("level=12") && level.contains("character=User Level"));
        assertEquals(2, ShadowLog.getLogsForTag("FA").size());
    }

    @Test
    public void achievementsUnlockAndShowForTheSignedInAccount() {
        GarnorioUtils.googleUnlockAchievement(0);
        // No account is signed in yet, so nothing unlocks.
        assertNull(logged("Games", "unlock"));
        GarnorioUtils.GoogleSign();
        answer(screen(), RESULT_OK, GOOGLE_ACCOUNT);
        GarnorioUtils.googleUnlockAchievement(7);
        GarnorioUtils.googleUnlockAchievement(21);
        // Index 7 unlocks the asserted id and index 21 unlocks nothing, so only one Games line is
        // logged.
        assertEquals(1, ShadowLog.getLogsForTag("Games").size());
        assertEquals("unlock achievement achievement_id_1_rank_lv5", logged("Games", "unlock"));
        GarnorioUtils.googleShowAchievement();
        // The achievements screen opens once an account is signed in.
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", screen().getAction());
    }

    @Test
    public void leaderboardsTakeScoresInRangeAndShow() {
        GarnorioUtils.GoogleSign();
        answer(screen(), RESULT_OK, GOOGLE_ACCOUNT);
        GarnorioUtils.submitLeaderboard(1, 500);
        GarnorioUtils.submitLeaderboard(2, 900);
        GarnorioUtils.submitLeaderboard(-1, 900);
        // Index 1 lands on the second leaderboard. 2 and -1 fall outside the two-entry table, so
        // only one submission is logged.
        assertEquals(1, ShadowLog.getLogsForTag("Games").size());
        assertEquals("submitScore leaderboard_id_2 500", logged("Games", "submitScore"));
        GarnorioUtils.googleShowLeaderboard();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", screen().getAction());
    }

    @Test
    public void googleLoginAndLinkHandTheTokensToTheGame() {
        GarnorioUtils.GoogleSign();
        answer(screen(), RESULT_OK, GOOGLE_ACCOUNT);
        GarnorioUtils.linkGoogleLogin("user-1");
        answer(screen(), RESULT_OK, GOOGLE_ACCOUNT);
        // The link sends the push token as its third argument, read back through GCMREGID.
        assertEquals(asList("nativeGoogleSignInLogin(id-token, auth-code)",
                "nativeGoogleSignInLink(id-token, auth-code, " + GarnorioUtils.GCMREGID() + ")"), NativeGame.calls);
    }

    @Test
    public void cancelledSignInClosesItsPopupAndLogoutForgetsTheAccount() {
        GarnorioUtils.GoogleSign();
        answer(screen(), RESULT_CANCELED, null);
        GarnorioUtils.linkGoogleLogin("user-1");
        answer(screen(), RESULT_CANCELED, null);
        // A cancelled login closes the login popup, and a cancelled link closes the link popup.
        assertEquals(asList("nativeLoginPopupClosed()", "nativeLinkPopupClosed()"), NativeGame.calls);

        GarnorioUtils.GoogleSign();
        answer(screen(), RESULT_OK, GOOGLE_ACCOUNT);
        GarnorioUtils.googlePlusLogout();
        // After logout no account remains, so unlocking logs nothing.
        GarnorioUtils.googleUnlockAchievement(0);
        assertNull(logged("Games", "unlock"));
    }

    @Test
    public void facebookLoginAndLinkHandTheTokenToTheGame() {
        GarnorioUtils.facebookLogin();
        answer(screen(), RESULT_OK, FACEBOOK_TOKEN);
        GarnorioUtils.linkFacebookLogin("user-1");
        answer(screen(), RESULT_OK, FACEBOOK_TOKEN);
        // The login carries Facebook's user id, while the link carries the game's user-1 and the
        // push token.
        assertEquals(asList("nativeFacebookLogin(fb-user, fb-token)",
                "nativeFacebookLink(user-1, " + GarnorioUtils.GCMREGID() + ", fb-token)"), NativeGame.calls);
    }

    @Test
    public void facebookCancelErrorAndLogout() {
        GarnorioUtils.facebookLogin();
        answer(screen(), RESULT_CANCELED, null);
        GarnorioUtils.linkFacebookLogin("user-1");
        answer(screen(), RESULT_CANCELED, null);
        GarnorioUtils.facebookLogin();
        // A result with an error extra ends in nativefail.
        answer(screen(), RESULT_OK, new Intent().putExtra("error", "denied"));
        assertEquals(asList("nativeLoginPopupClosed()", "nativeLinkPopupClosed()", "nativefail()"), NativeGame.calls);
        GarnorioUtils.facebookLogout();
        GarnorioUtils.facebookLoginFail();
        // Logout and login-fail each log one Facebook line.
        assertEquals(2, ShadowLog.getLogsForTag("Facebook").size());
    }

    @Test
    public void sharingSendsTheStoreLink() {
        GarnorioUtils.shareFaceBook();
        // The share dialog starts as a screen whose data is the store address.
        assertEquals(STORE, screen().getDataString());
        GarnorioUtils.googleSharing();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text is the store address.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void linksOpenTheirPages() {
        GarnorioUtils.linkAppSite();
        GarnorioUtils.linkFaceBook();
        GarnorioUtils.linkHelpDest();
        GarnorioUtils.linkItemInfoWeb();
        GarnorioUtils.linkAppReviewSite();
        GarnorioUtils.InstallLastestVersion();
        GarnorioUtils.linkAgreeTerm(2);
        GarnorioUtils.linkNaverCafe();
        List<String> opened = new ArrayList<>();
        // Each intent taken out is inserted at the front, which reverses the order they come out
        // in. Eight calls yield seven pages, so one call opens nothing here.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            opened.add(0, intent.getDataString());
        }
        assertEquals(asList(STORE, "https://www.facebook.com/ExampleGamePage/", STORE, "https://items.example/",
                STORE, STORE, "https://terms.example/2"), opened);

        // With no activity registered, link calls start nothing.
        GarnorioUtils.app = null;
        GarnorioUtils.linkAppSite();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void termsAnswerAgreeOrDecline() {
        GarnorioUtils.CALL_TERM(1);
        AlertDialog first = latestAlert();
        assertEquals("Do you agree to terms 1?", message(first));
        // Index 1 fills the message format, and the dialog cannot be cancelled, so the user must
        // choose.
        assertFalse(shadowOf(first).isCancelable());
        click(first, DialogInterface.BUTTON_POSITIVE);
        GarnorioUtils.CALL_TERM(2);
        click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        // Agree sends "1" and Decline sends "0".
        assertEquals(asList("nativeResultTerm(1)", "nativeResultTerm(0)"), NativeGame.calls);
    }

    @Test
    public void purchaseFailsUnpaidAndSucceedsPaid() {
        GarnorioUtils.GoogleDoProcessIAP(100, 0, 0);
        // Switches the billing answer to paid for the second purchase. The finally block switches
        // it back so later tests see the unpaid answer.
        BillingClient.answerPaidForTest(true);
        try {
            GarnorioUtils.GoogleDoProcessIAP(300, 1, 30);
        } finally {
            BillingClient.answerPaidForTest(false);
        }
        // The unpaid purchase fails, and the paid one reports 300, the amount given at launch.
        assertEquals(asList("nativeIAPFail()", "nativeGPlusIAPSuccess(300)"), NativeGame.calls);
        // No purchase is left in progress afterwards.
        assertEquals(0, GarnorioUtils.GarnorioIsProcessIAP());
    }

    @Test
    public void adsShowAndHideTheBanner() {
        AdView banner = find(AdView.class);
        // The banner starts hidden; 1 shows it and 0 hides it. The ad request was made at creation
        // with the 320x50 banner size.
        assertEquals(View.GONE, banner.getVisibility());
        GarnorioUtils.ADController(1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        GarnorioUtils.ADController(0);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("loadAd banner_ad_unit_id 320x50", logged("Ads", "loadAd"));
    }

    @Test
    public void movieTellsTheGameWhenTheLogoEnds() {
        GarnorioUtils.playMovie();
        VideoView video = find(VideoView.class);
        // The URI joins the package name and the raw logo id.
        assertEquals("android.resource://com.digeam.smotw/" + R.raw.logo, shadowOf(video).getVideoURIString());
        // Ending the clip through its completion listener removes the video and tells the game.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertNull(find(VideoView.class));
        assertEquals(asList("nativeDigeamLogoDone()"), NativeGame.calls);
    }

    @Test
    public void deviceFacts() {
        // US comes from the default test locale.
        assertEquals("US", GarnorioUtils.PORT_GetCountry());
        String dir = GarnorioUtils.StoragePath() + "/save/1";
        // createDir makes the nested save/1 directories under the storage path.
        GarnorioUtils.createDir(dir);
        assertTrue(new File(dir).isDirectory());
        // An empty clipboard reads as an empty string; after a plain-text copy, the text comes
        // back.
        assertEquals("", GarnorioUtils.utilgetClipboardString());
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "copied"));
        assertEquals("copied", GarnorioUtils.utilgetClipboardString());
        assertEquals(2, GarnorioUtils.GetNetworkStatus());
        assertEquals(0, GarnorioUtils.GetIsFullScreenIME());
        GarnorioUtils.GetMacAddress();
        // The MAC address request makes exactly one native call, SetMacAddress.
        assertEquals(1, NativeGame.calls.size());
        assertTrue(NativeGame.calls.get(0).startsWith("SetMacAddress("));
    }

    @Test
    public void progressShowsAndEnds() {
        GarnorioUtils.progressStart();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog shows at once and is dismissed by progressEnd.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        GarnorioUtils.progressEnd();
        assertFalse(progress.isShowing());
    }

    @Test
    public void messagesShowToasts() throws InterruptedException {
        GarnorioUtils.showMessageLong("long text");
        // showMessageLong gives a long toast, and showMessage with text gives a short one. A
        // resource id is resolved to its text.
        assertEquals("long text", awaitToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        GarnorioUtils.showMessage(R.string.agree);
        assertEquals("Agree", awaitToast());
        GarnorioUtils.showMessage("short text");
        assertEquals("short text", awaitToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    private String awaitToast() throws InterruptedException {
        int shown = ShadowToast.shownToastCount();
        // Polls up to 200 times with 10 ms sleeps, about two seconds, idling the main looper each
        // time until the shown count rises.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == shown; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns the latest toast's text even if no new toast appeared in time.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void emulatorAlertEndsTheGame() {
        GarnorioUtils.DetectedBlueStacks();
        AlertDialog alert = latestAlert();
        assertEquals("The game does not run on an emulator.", message(alert));
        // The game stays open until the alert's button is clicked.
        assertFalse(app.isFinishing());
        click(alert, DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.isFinishing());
    }

    @Test
    public void cheatingCheckAlertsOnlyForAListedPackage() {
        // Runs AsyncTask work inline, so the check and its alert finish before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With no listed package installed, there is no alert.
        assertFalse(GarnorioUtils.CheckCheating());
        assertNull(latestAlert());
        PackageInfo tool = new PackageInfo();
        tool.packageName = "org.sbtools.gamehack";
        // Installing a package from the cheat list makes the next check find it and name it in the
        // alert.
        shadowOf(app.getPackageManager()).installPackage(tool);
        GarnorioUtils.CheckCheating();
        AlertDialog alert = latestAlert();
        assertEquals("A cheating tool is installed: org.sbtools.gamehack", message(alert));
        click(alert, DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.isFinishing());
    }

    @Test
    public void exitAndGameEnd() {
        GarnorioUtils.GameEndEvent();
        // The game end event is logged to analytics before the exit.
        assertEquals("logEvent game_end", logged("FA", "logEvent"));
        GarnorioUtils.ExitGame();
        assertTrue(app.isFinishing());
    }
}
