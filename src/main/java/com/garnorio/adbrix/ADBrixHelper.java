/*
 * Maps numeric game event codes and player level changes to Firebase Analytics events. For each
 * one it builds a Bundle of standard parameters and logs it through the shared analytics instance.
 * upload selects the event through an if-else chain on the code, and upload_player_lv reports
 * levels separately. Each call first writes the request to Logcat, so a code with no branch still
 * leaves a trace there but sends nothing to Firebase.
 */
package com.garnorio.adbrix;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garnorio.util.GarnorioUtils;

/**
 * Sends game events to Firebase Analytics through the instance held by GarnorioUtils.app, which
 * must be set before any call.
 */
public class ADBrixHelper {
	/**
	 * This is the Logcat tag for both methods; it is public, static and not final, so other code
	 * can read or replace it.
	 */
	public static String TAG = "SMOTWLOG";
	/**
	 * There is no range check, so a level of zero or a negative level is sent as is.
	 */
	public static void upload_player_lv(int lv) {
        Log.d(TAG, "> ADBrixHelper upload lv : " + lv);

		// 유저 LV 업로드
        Bundle params = new Bundle();
        // Every level-up event carries the same CHARACTER label "User Level", so only the LEVEL
        // value differs between events; level 25, for example, is sent as the long 25.
        params.putString(FirebaseAnalytics.Param.CHARACTER, "User Level");
        params.putLong(FirebaseAnalytics.Param.LEVEL, lv);
        GarnorioUtils.app.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, params);
	}
	
	/**
	 * Handles codes 1-3, 5-13, 15, 16 and 30-33. Any other code, including 4 and 14, is only
	 * written to Logcat.
	 */
	public static void upload(int event) {
        Log.d(TAG, "> ADBrixHelper upload : " + event);
		// First-time milestones (1, 2 and 16) and tutorial steps (5-13 and 15) all log
		// SELECT_CONTENT, so the CONTENT_TYPE and ITEM_ID strings are the only way to tell them
		// apart.
		if (event == 1) {
            // Firebase에 Add 다운로드 완료 업로드
            Bundle params1 = new Bundle();
            params1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "FirstTime_EVENT");
            params1.putString(FirebaseAnalytics.Param.ITEM_ID, "Add_download_complete");
            GarnorioUtils.app.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params1);
		}
		else if (event == 2) {
            // Firebase에 프롤로그 전체 보기 업로드
            Bundle params1 = new Bundle();
            params1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "FirstTime_EVENT");
            params1.putString(FirebaseAnalytics.Param.ITEM_ID, "view_all_prologue");
            GarnorioUtils.app.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params1);
		}
		else if (event == 3) {
            // Firebase에 로그인 업로드
            Bundle params1 = new Bundle();
            // LOGIN carries only the METHOD parameter, and it is always the fixed label "Login".
            params1.putString(FirebaseAnalytics.Param.METHOD, "Login");
            GarnorioUtils.app.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, params1);
		}
		else if (event == 5) {
            // Firebase에 튜토리얼1-1 업로드
            Bundle params1 = new Bundle();
            params1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Tutorial_EVENT");
            params1.putString(FirebaseAnalytics.Param.ITEM_ID, "tutorial_1_1_end");
            GarnorioUtils.app.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params1);
		}
		else if (event == 6) {
            // Firebase에 튜토리얼1-2 업로드
            Bundle params1 = new Bundle();
            params1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Tutorial_EVENT");
            params1.putString(FirebaseAnalytics.Param.ITEM_ID, "tutorial_1_2_end");
            GarnorioUtils.app.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params1);
		}
		else if (event == 7) {
            // Firebase에 튜토리얼1-3 업로드
            Bundle params1 = new Bundle();
            params1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Tutorial_EVENT");
            params1.putString(FirebaseAnalytics.Param.ITEM_ID, "tutorial_1_3_end");
            // Code 7 is the only branch that sends two events: this step-1-3 SELECT_CONTENT,
            // followed by TUTORIAL_COMPLETE.
            GarnorioUtils.app.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params1);
            // 튜토리얼1_1~1_3 완료
            GarnorioUtils.app.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, null);
		}
		else if (event == 8) {
            // Firebase에 튜토리얼1-4 업로드
            Bundle params1 = new Bundle();
            params1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Tutorial_EVENT");
            params1.putString(FirebaseAnalytics.Param.ITEM_ID, "tutorial_1_4_end");
            GarnorioUtils.app.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params1);
		}
		else if (event == 9) {
            // Firebase에 튜토리얼1-5 업로드
            Bundle params1 = new Bundle();
            params1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Tutorial_EVENT");
            params1.putString(FirebaseAnalytics.Param.ITEM_ID, "tutorial_1_5_end");
            GarnorioUtils.app.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params1);
		}
		else if (event == 10) {
            // Firebase에 튜토리얼1-6 업로드
            Bundle params1 = new Bundle();
            params1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Tutorial_EVENT");
            params1.putString(FirebaseAnalytics.Param.ITEM_ID, "tutorial_1_6_end");
            GarnorioUtils.app.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params1);
		}
		else if (event == 11) {
            // Firebase에 튜토리얼1-7 업로드
            Bundle params1 = new Bundle();
            params1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Tutorial_EVENT");
            params1.putString(FirebaseAnalytics.Param.ITEM_ID, "tutorial_1_7_end");
            GarnorioUtils.app.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params1);
		}
		else if (event == 12) {
            // Firebase에 튜토리얼1-8 업로드
            Bundle params1 = new Bundle();
            params1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Tutorial_EVENT");
            params1.putString(FirebaseAnalytics.Param.ITEM_ID, "tutorial_1_8_end");
            GarnorioUtils.app.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params1);
		}
		else if (event == 13) {
            // Firebase에 튜토리얼1-9 업로드
            Bundle params1 = new Bundle();
            params1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Tutorial_EVENT");
            params1.putString(FirebaseAnalytics.Param.ITEM_ID, "tutorial_1_9_end");
            GarnorioUtils.app.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params1);
		}
		else if (event == 15) {
            // Firebase에 튜토리얼2-1 업로드
            Bundle params1 = new Bundle();
            params1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Tutorial_EVENT");
            params1.putString(FirebaseAnalytics.Param.ITEM_ID, "tutorial_2_1_end");
            // Tutorial 2-1 is reported with code 15, because the chain skips from 13 straight to
            // 15.
            GarnorioUtils.app.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params1);
		}
		else if (event == 16) {
            // Firebase에 캐릭터 생성 업로드
            Bundle params1 = new Bundle();
            params1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "FirstTime_EVENT");
            params1.putString(FirebaseAnalytics.Param.ITEM_ID, "CreateCharacter");
            GarnorioUtils.app.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params1);
		}
		else if(event == 30){
            // Firebase에 길드 만들기 업로드
            Bundle params1 = new Bundle();
            // Creating a guild and joining one both log JOIN_GROUP, and only the GROUP_ID value
            // separates them.
            params1.putString(FirebaseAnalytics.Param.GROUP_ID, "Create Guild");
            GarnorioUtils.app.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.JOIN_GROUP, params1);
		}
		else if(event == 31){
            // Firebase에 길드 참여하기 업로드
            Bundle params1 = new Bundle();
            params1.putString(FirebaseAnalytics.Param.GROUP_ID, "Join Guild");
            GarnorioUtils.app.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.JOIN_GROUP, params1);
		}
		else if(event == 32){
            // Firebase에 튜토리얼 시작 업로드
            GarnorioUtils.app.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN, null);
		}
        else if(event == 33){
            // Firebase에 앱실행 업로드
            Bundle params1 = new Bundle();
            // The key "app_open" is a custom key, not a FirebaseAnalytics.Param constant, so it is
            // recorded as a custom parameter on the APP_OPEN event.
            params1.putString("app_open", "Open App");
            GarnorioUtils.app.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, params1);
        }
	}
}
