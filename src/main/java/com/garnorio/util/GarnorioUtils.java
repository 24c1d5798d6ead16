/*
 * Static bridge between game code and the Android side. Plain methods forward requests for
 * sign-in, achievements, leaderboards, purchases, music, links and device state to the shared
 * Application held in app. The native declarations are implemented outside Java and bound through
 * JNI. Most forwarders dereference app directly, so it must be assigned before they run; the
 * null-checking link helpers return quietly instead. Toast messages are posted to the main looper
 * and reuse one Toast under a lock.
 */
package com.garnorio.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.garnorio.adbrix.ADBrixHelper;
import com.garnorio.magicsword.Application;
import com.garnorio.share.SnsLink;

public class GarnorioUtils {
    public static String TAG = "SMOTWLOG";
    /**
     * The shared Application that almost every method calls into. It stays null until something
     * assigns it, and any method that dereferences it before then throws NullPointerException.
     */
    public static Application app = null;

    // 메인 스레드에서 토스트를 표시하기 위한 handler
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single reused Toast, so a new message replaces the one on screen instead of queueing
     * behind it. It is created on the first showMessage call.
     */
    private static Toast toast = null;
    /**
     * Lock object held around every read and write of toast.
     */
    private static Object synObj = new Object();

    public static int getGameLanguage() {
        return app.nGameLanguage;
    }

    public static void AdbrixFTE(int fte) {
        Log.d(TAG, "AdbrixFTE type = " + fte);
        // Logs the event type, then forwards it unchanged to the analytics helper.
        ADBrixHelper.upload(fte);
    }

    public static void sendLogPlayerLevel(int level) {
        ADBrixHelper.upload_player_lv(level);
    }

    public static void googleUnlockAchievement(int type) {
        app.newGoogleUnlockAchievement(type);
    }

    public static void googleShowAchievement() {
        app.newGoogleShowAchievement();
    }

    public static void submitLeaderboard(int index, int score) {
        // Logs both values before forwarding them unchanged to the Application.
        Logger.d("submitLeaderboard type = " + index + "/ score=" + score);
        app.googleSubmitLeaderboard(index, score);
    }

    public static void googleShowLeaderboard() {
        app.googleShowLeaderboard();
    }

    public static void facebookLogin() {
        app.facebookLogin();
    }

    public static void facebookLogout() { app.facebookLogout(); }

    public static void facebookLoginFail() { app.facebookLoginFail(); }

    public static void linkFacebookLogin(String strUserID) {
        app.facebookLink(strUserID);
    }

    public static void googlePlusLogout() {
        app.googlePlusLogout();
    }

    public static String utilgetClipboardString() {
        return app.getClipboardString2();
    }

    public static String StoragePath(){
        return app.StoragePath();
    }

    public static String PORT_GetCountry() { return  app.PORT_GetCountry();}

    public static void loadGoogleFriendList() {
        app.loadGoogleFriendList();
    }

    public static void googleSharing() {
        app.googleSharing();
    }

    public static void GoogleSign() {
        // Sets the Application's mNeedsGoogleLogin flag before sign-in starts, so the flag is
        // already true when the sign-in flow runs.
        app.mNeedsGoogleLogin = true;
        app.googleSignInLogin();
    }

    public static void linkGoogleLogin(String strUserID) {
        app.googleSignInLink(strUserID);
    }

    public static String GCMREGID() {
        return app.GCMREGID();
    }

    public static int GCMREGIDLength() {
        return app.GCMREGIDLength();
    }

    public static void setGCMSTATUS(int i) {
        app.setGCMSTATUS(i);
    }

    public static int getGCMSTATUS() {
        return app.getGCMSTATUS();
    }

    public static void progressEnd() {
        Logger.d("progressEnd");
        app.progressEnd();
    }

    public static void progressStart() {
        Logger.d("progressStart");
        app.progressStart();
    }

    public static void createDir(String sd) {
        Logger.d("createDir path = " + sd);
        // Delegates to FileUtils.createDirectory, which only logs and creates the directory when
        // the path does not already exist.
        FileUtils.createDirectory(sd);
    }

    public static void linkAgreeTerm(int page) {
        Logger.d("linkAgreeTerm page = " + page);
        app.linkAGREETERM(page);
    }

    public static void GarnorioDoProcessIAP(String productId, String accessToken, int gCoinAmount, int nUserIndex) {
    }

    public static void GoogleDoProcessIAP(int gcoin, int couponcount, int duration) {
        // Only gcoin is logged, but all three values are forwarded.
        Logger.d("GoogleDoProcessIAP key = " + gcoin);
        app.DoProcessIAPbyGoogle(gcoin, couponcount, duration);
    }

    public static int GarnorioIsProcessIAP() {
        return 0;
    }

    public static void linkAppSite() {
        // Returns quietly while app is unset, because SnsLink needs it as the Context that starts
        // the view intent; linkFaceBook, linkHelpDest, linkNaverCafe and linkItemInfoWeb follow
        // the same pattern.
        if (app == null) {
            return;
        }
        Logger.d("linkAppSite");
        SnsLink.linkAppSite(app);
    }

    public static void linkAppReviewSite() {
        app.showReviewEvent();
    }


    public static void linkFaceBook() {
        if (app == null) {
            return;
        }
        SnsLink.linkFACEBOOK(app);
    }

    public static void shareFaceBook() {
        app.shareFACEBOOK();
    }

    public static void linkHelpDest() {
        if(app == null) {
            return;
        }
        
        SnsLink.linkHELPDEST(app);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    public static void playMovie() {
        app.playMovie();
    }

    public static void linkNaverCafe() {
        if (app == null) {
            return;
        }
        SnsLink.linkNAVERCAFE(app);
    }
    public static void linkItemInfoWeb() {
        if (app == null) {
            return;
        }
        SnsLink.linkITEMINFOWEB(app);
    }

    public static void ADController(int bShow)
    {
        app.PORT_AD_ONOFF(bShow);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    public static void TitlePageEvent(String pageName, String action) {
    }

    public static void PageEvent(String pageName, String action) {
    }


    public static void CALL_TERM(int index) { app.CALL_TERM(index); }

    public static int GetNetworkStatus() {
        Logger.d("GetNetworkStatus");
        return app.GetNetworkStatus();
    }

    public static void ExitGame() {
        app.ExitGame();
    }

    public static void StartMusic(int storyType) {
        Logger.d("StartMusic");
        app.StartMusic(storyType);
    }

    public static void StopMusic() {
        Logger.d("StopMusic");
        app.StopMusic();
    }

    public static void InstallLastestVersion() {
        Logger.d("InstallLastestVersion");
        app.cb_InstallLastestVersion();
    }

    public static int GetIsFullScreenIME() {
        Logger.d("GetIsFullScreenIME");
        return app.GetIsFullScreenIME();
    }

    public static void LaunchCS() {
    }

    public static void DetectedBlueStacks() {
        Logger.d("DetectedBlueStacks");
        app.DetectedBlueStacks();
    }

    public static void DetectedGenyMotion() {
        Logger.d("DetectedGenyMotion");
        app.DetectedGenyMotion();
    }

    public static void GetMacAddress() {
        Logger.d("GetMacAddress");
        app.GetMacAddress();
    }

    public static boolean CheckCheating() {
        Logger.d("# GarnorioUtils CheckCheating");
        // Only starts the Application's cheating-check task and returns false straight away; any
        // detection result is not reported through this return value.
        app.runCheatingCheckTask();
        return false;
    }

    public static void GameEndEvent() {
        Logger.d("# GameEndEvent");
        app.GameEndEvent();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    // Native
    public static native void SetMacAddress(String mac);

    ////////////////////////////////////////////////////////////////////////////////////////////
    public static void showMessage(final String p_Message) {
        // The short variants pass LENGTH_SHORT, and showMessageLong passes LENGTH_LONG.
        showMessage(p_Message, Toast.LENGTH_SHORT);
    }

    public static void showMessageLong(final String p_Message) {
        showMessage(p_Message, Toast.LENGTH_LONG);
    }

    public static void showMessage(final int p_Message) {
        showMessage(p_Message, Toast.LENGTH_SHORT);
    }

    /**
     * Can be called from any thread. A short-lived thread posts the work to the main-looper
     * handler, where the shared toast is either cancelled and given new text and duration, or
     * created on first use, and is then shown.
     */
    public static void showMessage(final String msg, final int len) {
        Logger.d("# showMessage1");
        // The extra thread only posts to the handler, so the caller returns immediately and the
        // Toast calls themselves run on the main thread.
        new Thread(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (synObj) {
                            if (toast != null) {
                                // Cancelling first removes the message currently on screen before
                                // the same Toast object is reused for the new text.
                                toast.cancel();
                                toast.setText(msg);
                                toast.setDuration(len);
                            } else {
                                // Uses the application context, so the toast holds no activity;
                                // app must be set by this first call.
                                toast = Toast.makeText(app.getApplicationContext(), msg, len);
                            }

                            toast.show();
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Same flow as the String overload, except the text is a string resource id that Toast
     * resolves.
     */
    public static void showMessage(final int msg, final int len) {
        Logger.d("# showMessage2");
        new Thread(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (synObj) {
                            if (toast != null) {
                                toast.cancel();
                                toast.setText(msg);
                                toast.setDuration(len);
                            } else {
                                toast = Toast.makeText(app.getApplicationContext(), msg, len);
                            }

                            toast.show();
                        }
                    }
                });
            }
        }).start();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    // Native
    public static native void nativeBackkeyEvent();

    /**
     * These declarations have no Java body. The native library that implements them must be loaded
     * before any is called, otherwise UnsatisfiedLinkError is thrown.
     */
    public static native void nativeFacebookLogin(String a_strId, String a_strAccessToken);

    public static native void nativeFacebookLink(String a_strId, String a_strPushId, String a_strAccessToken);

    public static native void nativeLoginPopupClosed();

    public static native void nativeLinkPopupClosed();

    public static native void nativefail();

    public static native void nativeGPlusLoginSuccess(String a_pszIdToken);

    public static native void nativeGoogleSignInLogin(String a_pszIdToken, String a_pszAuthCode);

    public static native void nativeGoogleSignInLink(String a_pszIdToken, String a_pszAuthCode, String a_pszPushId);

    public static native void nativeDigeamLogoDone();

    public static native void nativeResultTerm(String a_pszResult);
    ///////////////////////////////////////////////////////////////////////////////////////
    public static native void nativeIAPSuccess(String a_nGCoin);

    public static native void nativeIAPFail();

    public static native void nativeIAPWait();

    public static native void nativeGPlusIAPSuccess(String a_nGCoin);

    public static native void nativeAppPermissionGetAccountsAccess();

    public static native void nativeAppPermissionGetAccountsDeny();

    public static native void nativeAppPermissionGetAccountsLinkAccess();

    public static native void nativeAppPermissionGetAccountsLinkDeny();

    public static native void nativeAppStop();

    public static native void nativeAppResume();

    public static native void nativeReviewDialog(String url);

    public static native void nativeLoginFalse();

    public static native void nativeEmailInput();

    public static native void nativeSetFacebookEmail(String a_strEmail);
    ////////////////////////////////////////////////////////////////////////////////////////////////////
}
