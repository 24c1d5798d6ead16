/*
 * Receives text push messages from the Tencent push SDK and turns each one into a system
 * notification. onTextMessage stores the context and message in fields and starts a worker thread
 * whose run calls onNotification. That method reads the title, the body and optional styling
 * fields from the message's JSON custom content, and attaches routing extras to a launch intent.
 * It then fills the shared NotificationUtil builder under a class lock and posts the result.
 */
package com.pridalio.android.analytics.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushTextMessage;
import com.pridalio.android.analytics.GameAnalytics;
import com.pridalio.android.analytics.common.utils.NotificationUtil;
import com.pridalio.android.analytics.common.utils.StringUtil;
import com.pridalio.android.analytics.common.utils.Tracer;
import com.pridalio.android.analytics.ui.ResourceUtil;
import com.pridalio.android.pushsdk.PushSdk;

import org.json.JSONObject;

public class TencentBroadcastReceiver extends PushSdk.XgListener {

    static final String TAG = "TencentBroadcastReceiver";

    /**
     * These are written by onTextMessage and read by the worker thread when it runs; they are not
     * captured when the thread is created.
     */
    private Context mContext;
    private XGPushTextMessage mMessage;

    /**
     * Runs notification building on a new thread instead of the caller's thread. It takes no
     * arguments and depends on the two fields above.
     */
    class TencentReceiverHandler extends Thread {
        @Override
        public void run() {
            onNotification(mContext, mMessage);
        }
    }

    /**
     * 信鸽SDK에서 호출하는 메시지 수신 메소드
     *
     * @param context
     * @param msg     信鸽SDK에서 전달받은 메시지
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage msg) {
        Tracer.notice(TAG, "onTextMessage()");
        // A null message is dropped without starting a thread.
        if (msg != null) {
            this.mContext = context;
            this.mMessage = msg;
            Tracer.notice(TAG, "XGPushTextMessage : " + mMessage.toString());
            new TencentReceiverHandler().start();
        }
    }

    /**
     * Builds a notification from the message and its custom content and shows it.
     *
     * @param context
     * @param msg     received push message
     */
    protected void onNotification(Context context, XGPushTextMessage msg) {
        Tracer.notice(TAG, "onNotification called");

        // The cast keeps the low 32 bits of the millisecond clock. Messages handled in different
        // milliseconds within that 32-bit range therefore get different IDs and do not replace
        // each other's notifications.
        final int NOTI_ID= (int)System.currentTimeMillis();

        // Defaults to the app's launch intent, but an intent supplied through
        // GameAnalytics.getPushIntent takes precedence.
        Intent notifyIntent= context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if(GameAnalytics.getPushIntent() != null) {
            notifyIntent= GameAnalytics.getPushIntent();
        }

        // Get msg param
        String title= msg.getTitle();
        String content= msg.getContent();
        // Only non-empty strings are copied to the builder below, so an absent key leaves the
        // matching builder field at its cleared value.
        String cid= "";
        String psq= "";
        String pexe= "";
        String title_color= "";
        String body_color= "";
        String bg_color= "";
        String largeIconUrl= "";
        String small_icon_label= "";
        String small_icon_url= "";
        String big_picture_url= "";
        String custom= msg.getCustomContent();
        try {
            // Malformed JSON is only logged. Keys read before the failure keep their values, and
            // the notification is still built.
            if(!StringUtil.isEmpty(custom)) {
                JSONObject ob= new JSONObject(custom);
                if(ob.has("cid")) cid= ob.getString("cid");
                if(ob.has("psq")) psq= ob.getString("psq");
                if(ob.has("pexe")) pexe= ob.getString("pexe");
                if(ob.has("ta_title_color")) title_color= ob.getString("ta_title_color");
                if(ob.has("ta_body_color")) body_color= ob.getString("ta_body_color");
                if(ob.has("ta_bg_color")) bg_color= ob.getString("ta_bg_color");
                if(ob.has("ta_icon_url")) largeIconUrl= ob.getString("ta_icon_url");
                if(ob.has("ta_mini_icon_label")) small_icon_label= ob.getString("ta_mini_icon_label");
                if(ob.has("ta_mini_icon_url")) small_icon_url= ob.getString("ta_mini_icon_url");
                if(ob.has("ta_big_picture_url")) big_picture_url= ob.getString("ta_big_picture_url");
            }
        }catch (Exception e) {
            Tracer.error(TAG, e.getMessage());
        }

        // ResourceUtil is initialized with this context only if it has no context yet.
        if(ResourceUtil.getContext() == null) {
            ResourceUtil.initialize(context);
        }

        NotificationManager notiManager= (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // With no intent available, no notification is shown and the parsed values are discarded.
        if(notifyIntent != null) {
            // cid, content, pexe and psq travel as extras so the opened activity can read them;
            // the styling values go only to the builder.
            notifyIntent.putExtra("cid", cid);
            notifyIntent.putExtra("content", content);
            notifyIntent.putExtra("pexe", pexe);
            notifyIntent.putExtra("psq", psq);
            // Worker threads share the NotificationUtil instance and its builder, so one message is
            // built and shown at a time.
            synchronized (NotificationUtil.class) {
                NotificationUtil notiUtil= NotificationUtil.getInstance(context);
                // Clears the values left by the previous message before the new ones are set.
                notiUtil.inputContentClear();
                notiUtil.setNotificationIntent(notifyIntent);
                if(!StringUtil.isEmpty(content)) notiUtil.mMessage= content;
                if(!StringUtil.isEmpty(title)) notiUtil.mTitle= title;
                if(!StringUtil.isEmpty(title_color)) notiUtil.mTitleColor= title_color;
                if(!StringUtil.isEmpty(body_color)) notiUtil.mMessageColor= body_color;
                if(!StringUtil.isEmpty(bg_color)) notiUtil.mBackgroundColor= bg_color;
                if(!StringUtil.isEmpty(largeIconUrl)) notiUtil.mLargeIcon_url= largeIconUrl;
                if(!StringUtil.isEmpty(small_icon_label)) notiUtil.mSmall_icon_label= small_icon_label;
                if(!StringUtil.isEmpty(small_icon_url)) notiUtil.mSmall_icon_url= small_icon_url;
                if(!StringUtil.isEmpty(big_picture_url)) notiUtil.mBig_picture_url= big_picture_url;

                // Cancelling the same ID first removes any notification already posted under it
                // before the new one is shown.
                notiManager.cancel(NOTI_ID);
                notiManager.notify(NOTI_ID, notiUtil.build());
            }
        }
    }
}
