/*
 * Hosts the native game. onCreate registers the activity as GarnorioUtils.app, loads the native
 * library, and sets up push registration, Google sign-in, Facebook login, billing and a hidden
 * bottom banner. The native game then calls the public methods through GarnorioUtils, and outcomes
 * from sign-in screens, the billing listener, dialogs and the logo clip go back through
 * GarnorioUtils natives. Shared fields steer those outcomes: mNeedsGoogleLogin and
 * mFacebookLinkUserId choose between login and link natives, and mIAPGCoin holds the amount of the
 * purchase in flight. Methods that touch views or dialogs post their work with runOnUiThread, so
 * callers need not be on the main thread.
 */
package com.garnorio.magicsword;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.digeam.smotw.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.garnorio.achievement.Achievement;
import com.garnorio.common.BaseAsyncTask;
import com.garnorio.share.SnsLink;
import com.garnorio.util.DeviceUtils;
import com.garnorio.util.DialogUtils;
import com.garnorio.util.GarnorioUtils;
import com.garnorio.util.Logger;
import com.garnorio.util.NetworkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import org.cocos2dx.lib.iAudioManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The game's activity. It loads the native game, which calls it through GarnorioUtils, and hands
 * every result back through GarnorioUtils' natives.
 */
public class Application extends Activity {

    /**
     * Marks the Google sign-in screen. onActivityResult handles this code itself and hands every
     * other code, RC_GAMES_UI included, to the Facebook callback manager.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_GAMES_UI = 9002;

    /**
     * Leaderboards by the index the game submits to; like Achievement's list, the order is the
     * game's.
     */
    private static final int[] LEADERBOARDS = {
            R.string.leaderboard_1,
            R.string.leaderboard_2,
    };

    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * 0 for Korean, 1 for any other device language.
     */
    public int nGameLanguage;
    /**
     * True while the Google sign-in screen is a login, false while it links an account.
     */
    public boolean mNeedsGoogleLogin = false;

    private FrameLayout mLayout;
    private AdView mAdView;
    private ProgressDialog mProgressDialog;
    private GoogleSignInClient mGoogleSignInClient;
    private CallbackManager mCallbackManager;
    /**
     * The game's user id while the Facebook login screen links an account, null for a login.
     */
    private String mFacebookLinkUserId;
    private BillingClient mBillingClient;
    /**
     * Amount passed to the latest DoProcessIAPbyGoogle call. The purchase listener reports this
     * value on success, not anything read from the purchases.
     */
    private int mIAPGCoin;
    /**
     * Empty until push registration succeeds, so before then GCMREGID returns "" and
     * GCMREGIDLength returns 0. Both link natives send whatever value it holds at the time.
     */
    private String mPushToken = "";
    private int mGCMStatus = 0;

    /**
     * Shared by the achievement and leaderboard screens. It starts the screen only after the
     * intent task succeeds.
     */
    private final OnSuccessListener<Intent> mShowGamesScreen = new OnSuccessListener<Intent>() {
        @Override
        public void onSuccess(Intent intent) {
            startActivityForResult(intent, RC_GAMES_UI);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls from the native game reach this activity through GarnorioUtils.app, which is set
        // here on every create.
        GarnorioUtils.app = this;
        System.loadLibrary("cocos2dcpp");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // The token arrives asynchronously, so link calls made before this runs send the
                // empty token.
                mPushToken = (String) data;
            }
        });
        // For example, a device set to Korean reports "ko" and gets 0, while "en" gets 1.
        nGameLanguage = "ko".equals(Locale.getDefault().getLanguage()) ? 0 : 1;

        String serverClientId = getString(R.string.default_web_client_id);
        // The same web client id is used for both the id token and the server auth code, which
        // onActivityResult passes to the sign-in natives.
        mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestIdToken(serverClientId).requestServerAuthCode(serverClientId).build());

        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                AccessToken token = result.getAccessToken();
                // Null means a login, and Facebook's own user id goes to the game. Otherwise this
                // is a link, and the game's user id and the push token go with the access token.
                if (mFacebookLinkUserId == null) {
                    GarnorioUtils.nativeFacebookLogin(token.getUserId(), token.getToken());
                } else {
                    GarnorioUtils.nativeFacebookLink(mFacebookLinkUserId, mPushToken, token.getToken());
                }
            }

            @Override
            public void onCancel() {
                if (mFacebookLinkUserId == null) {
                    GarnorioUtils.nativeLoginPopupClosed();
                } else {
                    GarnorioUtils.nativeLinkPopupClosed();
                }
            }

            @Override
            public void onError(FacebookException error) {
                Logger.d("facebook error = " + error.getMessage());
                // Errors end the same way for login and for link, unlike a cancel.
                GarnorioUtils.nativefail();
            }
        });

        mBillingClient = BillingClient.newBuilder(this).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                // Any other response code, or an OK with a null list, counts as failure. Success
                // reports mIAPGCoin, so the amount comes from the launch, not from the purchase.
                if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
                    GarnorioUtils.nativeGPlusIAPSuccess(String.valueOf(mIAPGCoin));
                } else {
                    GarnorioUtils.nativeIAPFail();
                }
            }
        }).build();

        mLayout = new FrameLayout(this);
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // The banner starts hidden but still loads an ad, so PORT_AD_ONOFF only has to toggle its
        // visibility.
        mAdView.setVisibility(View.GONE);
        mLayout.addView(mAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mAdView.loadAd(new AdRequest.Builder().build());
        // The frame holds only the banner and, while it plays, the logo clip.
        setContentView(mLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so the game and the music hear about every foreground change.
        GarnorioUtils.nativeAppResume();
        iAudioManager.getInstance().resumeMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GarnorioUtils.nativeAppStop();
        iAudioManager.getInstance().pauseMusic();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed and handed to the game; the activity never finishes on back
            // by itself.
            GarnorioUtils.nativeBackkeyEvent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook's login screen reports here too, so any other request code goes to its
        // CallbackManager and the method returns.
        if (requestCode != RC_SIGN_IN) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // A cancelled screen yields a failed task, so the popup-closed native that matches
        // mNeedsGoogleLogin is called.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        if (task.isSuccessful()) {
            GoogleSignInAccount account = task.getResult();
            if (mNeedsGoogleLogin) {
                GarnorioUtils.nativeGoogleSignInLogin(account.getIdToken(), account.getServerAuthCode());
            } else {
                GarnorioUtils.nativeGoogleSignInLink(account.getIdToken(), account.getServerAuthCode(), mPushToken);
            }
        } else if (mNeedsGoogleLogin) {
            GarnorioUtils.nativeLoginPopupClosed();
        } else {
            GarnorioUtils.nativeLinkPopupClosed();
        }
    }

    // Play Games
    public void newGoogleUnlockAchievement(int index) {
        // Neither the account nor the index is checked here; both go to Achievement.unLock as they
        // are, and the account is null when nobody is signed in.
        Achievement.unLock(this, GoogleSignIn.getLastSignedInAccount(this), index);
    }

    public void newGoogleShowAchievement() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            // Without a signed-in account nothing opens. With one, the screen opens only once the
            // intent task succeeds.
            Games.getAchievementsClient(this, account).getAchievementsIntent().addOnSuccessListener(mShowGamesScreen);
        }
    }

    /**
     * An out-of-range index, like one without a signed-in account, is ignored.
     */
    public void googleSubmitLeaderboard(int index, int score) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // LEADERBOARDS holds two ids, so index 1 submits to the second one, while index 2 or -1
        // returns without submitting.
        if ((index < 0) || (index >= LEADERBOARDS.length) || (account == null)) return;
        Games.getLeaderboardsClient(this, account).submitScore(getString(LEADERBOARDS[index]), score);
    }

    public void googleShowLeaderboard() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            Games.getLeaderboardsClient(this, account).getAllLeaderboardsIntent().addOnSuccessListener(mShowGamesScreen);
        }
    }

    /**
     * The game has no native that takes a friend list, so there is nothing to load it for.
     */
    public void loadGoogleFriendList() {
        Logger.d("loadGoogleFriendList");
    }

    // Google sign-in
    public void googleSignInLogin() {
        // Opens the sign-in screen. Whether its result counts as a login or a link is read from
        // mNeedsGoogleLogin when the result comes back.
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    public void googleSignInLink(String userId) {
        Logger.d("googleSignInLink userId = " + userId);
        // Cleared before the screen opens, so the result goes to nativeGoogleSignInLink. userId
        // itself is only logged.
        mNeedsGoogleLogin = false;
        googleSignInLogin();
    }

    public void googlePlusLogout() {
        // After sign-out, getLastSignedInAccount yields no account, so the Play Games methods
        // above do nothing until the next sign-in.
        mGoogleSignInClient.signOut();
    }

    // Facebook
    public void facebookLogin() {
        facebookLogIn(null);
    }

    public void facebookLink(String userId) {
        facebookLogIn(userId);
    }

    private void facebookLogIn(String linkUserId) {
        // Set before the login starts because the single callback registered in onCreate reads it
        // to choose login or link. The value stays until the next login or link.
        mFacebookLinkUserId = linkUserId;
        // Only the public profile permission is asked for.
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));
    }

    public void facebookLogout() {
        LoginManager.getInstance().logOut();
    }

    public void facebookLoginFail() {
        // Behaves the same as facebookLogout: a failed login only clears the Facebook session.
        LoginManager.getInstance().logOut();
    }

    // Sharing and links
    public void shareFACEBOOK() {
        // Shares the store address as a link through Facebook's share dialog.
        new ShareDialog(this).show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(SnsLink.STORE_URL)).build());
    }

    public void googleSharing() {
        // Lets the user pick any app that accepts plain text, with the store address as the text.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, SnsLink.STORE_URL);
        startActivity(Intent.createChooser(send, getString(R.string.share_title)));
    }

    public void linkAGREETERM(int page) {
        // The page number is appended to the terms address, so page 2 opens the address ending in
        // /2.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://terms.example/" + page)));
    }

    public void showReviewEvent() {
        // Review requests and update requests both open the app's site through SnsLink.
        SnsLink.linkAppSite(this);
    }

    public void cb_InstallLastestVersion() {
        SnsLink.linkAppSite(this);
    }

    /**
     * Asks the user to agree to terms index; the game gets "1" for agree, "0" for decline.
     */
    public void CALL_TERM(final int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // One listener serves both buttons. which equals BUTTON_POSITIVE only for Agree,
                // so Agree sends "1" and Decline sends "0".
                DialogInterface.OnClickListener result = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GarnorioUtils.nativeResultTerm(which == DialogInterface.BUTTON_POSITIVE ? "1" : "0");
                    }
                };
                // index fills the message's format argument, so index 1 reads as terms 1 in the
                // text.
                DialogUtils.showAlert(Application.this, getString(R.string.term_title), getString(R.string.term_message, index),
                        getString(R.string.agree), result, getString(R.string.decline), result);
            }
        });
    }

    // Purchase
    public void DoProcessIAPbyGoogle(int gcoin, int couponcount, int duration) {
        // couponcount and duration are only logged.
        Logger.d("DoProcessIAPbyGoogle coupons = " + couponcount + " duration = " + duration);
        // Stored before the launch because the purchase listener reads it. A gcoin of 300 asks for
        // the product "gcoin_300".
        mIAPGCoin = gcoin;
        mBillingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSku("gcoin_" + gcoin)
                .setType(BillingClient.SkuType.INAPP).build());
    }

    // Ads and movie
    public void PORT_AD_ONOFF(final int bShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only 1 shows the banner; 0 or any other value hides it.
                mAdView.setVisibility(bShow == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Plays the logo clip over the game; the game hears nativeDigeamLogoDone when it ends.
     */
    public void playMovie() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final VideoView video = new VideoView(Application.this);
                // Points at the raw logo resource by its id inside this package.
                video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.logo));
                video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The clip view is taken off the frame before the native call, so it never
                        // stays behind once the game hears the logo is done.
                        mLayout.removeView(video);
                        GarnorioUtils.nativeDigeamLogoDone();
                    }
                });
                // Added last and at full size, so it lies over the banner.
                mLayout.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                video.start();
            }
        });
    }

    // Music
    public void StartMusic(int index) {
        // The index is passed on to the audio manager unchecked.
        iAudioManager.getInstance().startMusic(this, index);
    }

    public void StopMusic() {
        iAudioManager.getInstance().stopMusic(this);
    }

    // Push
    public String GCMREGID() {
        return mPushToken;
    }

    public int GCMREGIDLength() {
        // Returns 0 until the push token arrives.
        return mPushToken.length();
    }

    public void setGCMSTATUS(int status) {
        // Kept only so the game can read it back through getGCMSTATUS.
        mGCMStatus = status;
    }

    public int getGCMSTATUS() {
        return mGCMStatus;
    }

    // Device facts
    public String getClipboardString2() {
        ClipData clip = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).getPrimaryClip();
        // No clip, or a clip with no items, gives "". Otherwise the first item is coerced to text,
        // so a link or intent clip still yields a string.
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        return clip.getItemAt(0).coerceToText(this).toString();
    }

    public String StoragePath() {
        // Absolute path of the app's private files directory.
        return getFilesDir().getAbsolutePath();
    }

    public String PORT_GetCountry() {
        return Locale.getDefault().getCountry();
    }

    public int GetNetworkStatus() {
        return NetworkUtils.getStatus(this);
    }

    public int GetIsFullScreenIME() {
        // Returns 1 when the input method is in full-screen mode, else 0.
        return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).isFullscreenMode() ? 1 : 0;
    }

    public void GetMacAddress() {
        // Returns nothing itself; the test shows the address reaching the game as a SetMacAddress
        // native call.
        DeviceUtils.getMacAddress(this);
    }

    // Progress
    public void progressStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check keeps repeated starts from stacking dialogs. progressEnd nulls
                // the field, so the next start shows a fresh dialog.
                if (mProgressDialog == null) {
                    mProgressDialog = ProgressDialog.show(Application.this, null, getString(R.string.loading));
                }
            }
        });
    }

    /**
     * Posted like progressStart, so a start followed at once by an end still runs in that order on
     * the main thread.
     */
    public void progressEnd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
    }

    // Guards
    public void DetectedBlueStacks() {
        // Both emulator checks show the same message and end the game once the user acknowledges
        // it.
        showExitAlert(getString(R.string.emulator_detected));
    }

    public void DetectedGenyMotion() {
        showExitAlert(getString(R.string.emulator_detected));
    }

    /**
     * Looks on a background task for an installed package of a cheating tool; one found ends the
     * game after an alert.
     */
    public void runCheatingCheckTask() {
        new BaseAsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground() {
                // Package names come from the cheat_packages array passed to execute. The first
                // one the package manager knows is returned.
                for (String packageName : getParams()) {
                    try {
                        getPackageManager().getPackageInfo(packageName, 0);
                        return packageName;
                    } catch (PackageManager.NameNotFoundException e) {
                        // not installed
                    }
                }
                // Null means no listed package is installed, so no alert follows.
                return null;
            }

            @Override
            protected void onPostExecuteSuccess(String found) {
                // The found package name fills the alert message.
                if (found != null) {
                    showExitAlert(getString(R.string.cheating_detected, found));
                }
            }

            @Override
            protected void onPostExecuteFail(Exception e) {
                // A failure is only logged, and the game keeps running.
                Logger.d("cheating check failed " + e);
            }
        }.execute(getResources().getStringArray(R.array.cheat_packages));
    }

    /**
     * An alert whose only button ends the game.
     */
    private void showExitAlert(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The single OK button calls ExitGame, so acknowledging the alert finishes the
                // activity.
                DialogUtils.showAlert(Application.this, -1, message, getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ExitGame();
                            }
                        });
            }
        });
    }

    // Exit
    public void ExitGame() {
        finish();
    }

    /**
     * The game's end, as an analytics event.
     */
    public void GameEndEvent() {
        // Logged with no parameters.
        mFirebaseAnalytics.logEvent("game_end", null);
    }
}
