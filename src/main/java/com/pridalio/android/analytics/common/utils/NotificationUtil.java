/*
 * Builds a push notification from fields that callers set on a shared instance before they call
 * build(). buildResult() first runs applyTemplate(), which creates a new NotificationCompat
 * builder and fills a custom RemoteViews layout with background color, icons, title, texts and
 * time, then settingSoundFile() chooses the sound. When both a big-picture value and a small-icon
 * value are set, the picture is loaded from an http(s) URL or a drawable name and a big-picture
 * style notification is returned. Any failure along that path falls back to the plain builder
 * result. The builder is a static field, so applyTemplate() must run before the other steps that
 * use it, and inputContentClear() resets most template fields between messages.
 */
package com.pridalio.android.analytics.common.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.pridalio.android.analytics.ui.ResourceUtil;

import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;

/**
 * This is util class.<br/>
 * This class apply the push's template.<br/>
 * <br/>
 * NotificationUtil.java
 *
 */
public final class NotificationUtil {
	
    private static final String TAG="NotificationUtil";
	
	/**
	 * Created on first use by getInstance; the context of that first call is kept for every later
	 * call.
	 */
	private static NotificationUtil mInstance;	
	private Intent mNotificationIntent;
		
	/**
	 * Notification template elements
	 */
	
	public RemoteViews mContentView;
	public Context mContext;
	/**
	 * Static, so each applyTemplate() call on any instance replaces the builder the others see.
	 */
	public static NotificationCompat.Builder mBuilder;
	public PendingIntent mPendingIntent;
	
	public int mSmallIcon;
	public String mTitle;
	public String mMessage;
	public String mSubText;
	public boolean mShowWhen = true;
	public long mWhen;
	public boolean mUseChronometer = false;
	public String mSoundFileNm;
	
	// Push Template
	public String mTitleColor = null;
	public String mMessageColor = null;
	/**
	 * Looked up as a drawable name in applyTemplate; when no drawable matches, it is set back to
	 * null and the app icon is used instead.
	 */
	public String mLargeIcon_url = null; 
	/**
	 * Set by applyTemplate to the resolved drawable or to the app icon; buildResult decodes it as
	 * the big-picture large icon, and it is the fallback small icon.
	 */
	private int mLargeIconId = 0;
	public String mSmall_icon_label = null;
	public String mSmall_icon_url = null;
	public String mBig_picture_url = null; 
	public String mBackgroundColor = null; 
	public int mPackageIcon;
	
	/**
	 * constructor
	 * @param context context
	 */
	public NotificationUtil(Context context) {
		mContext = context;
		mSmallIcon = 0;
		mTitle = ManifestUtil.getDefaultAppName(mContext);
		mMessage = "";
		
		// By default, tapping the notification opens the app's launch activity.
		setNotificationIntent(new Intent(mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName())));
		// "default" makes settingSoundFile use the system notification sound.
		mSoundFileNm = "default";
		mPackageIcon = mContext.getApplicationInfo().icon;
	}
	
	/**
	 * Setting intent for launching
	 * @param intent notification intent
	 */
	public void setNotificationIntent(Intent intent) {
		mNotificationIntent = intent;
		// Request code 0 with FLAG_UPDATE_CURRENT means an equal intent reuses the existing
		// PendingIntent and its extras are replaced by this intent's.
		mPendingIntent = PendingIntent.getActivity(mContext, 0, mNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	/**
	 * Gets the intent for launching currently.
	 * @return The intent for launching.
	 */
	public Intent getNotificationIntent() {
		return mNotificationIntent;
	}
	
	 /**
	 * Singleton pattern to make sure there is only one instance.
	 * @param context context
	 * @return instance of NotificationUtil
	 */
	public static NotificationUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new NotificationUtil(context);
		}
		return mInstance;
	}
	
	/**
	 * Building notification message
	 * @return Notification notification
	 */
	public Notification build() {
		Notification notification = buildResult();
		// buildResult never hands mContentView to the builder, so the custom layout is attached to
		// the finished Notification here, including big-picture results.
		notification.contentView = this.mContentView;
		return notification;
	}
	
	@SuppressWarnings("deprecation")
	public Notification buildResult() {
		// applyTemplate must come first because it creates mBuilder, which settingSoundFile and
		// the lines below use.
		applyTemplate();
		settingSoundFile();
		
		//-- setting default
		mBuilder.setWhen(System.currentTimeMillis());
		mBuilder.setContentIntent(mPendingIntent);
		
		Bitmap large_icon = null;
		Bitmap bigPictureImg = null; 

		// The big picture is used only when a small icon is also set; a picture without a small
		// icon gives the plain custom-layout notification.
		if( mBig_picture_url != null && mSmall_icon_url != null){
						
			//--  mBigPictureStyle
			try{
				// Percent-encoding is undone, for example "%2F" becomes "/". A decode failure
				// clears the picture and returns the plain notification.
				mBig_picture_url = URLDecoder.decode(mBig_picture_url, "UTF-8");
			}catch(Exception ex){
				mBig_picture_url = null;
				return mBuilder.build();
			}
			
		    // The check uses contains, not startsWith; values without either scheme text are
		    // treated as drawable names. The download runs on the calling thread, so this path
		    // must not run on the main thread.
		    if(mBig_picture_url.contains("http://") || mBig_picture_url.contains("https://")){// network download
		    	bigPictureImg = downloadImgBitmap(mBig_picture_url);
		    	
		    	if( bigPictureImg == null){
		    		return mBuilder.build(); // default
		    	}
		    	
				large_icon = BitmapFactory.decodeResource(mContext.getResources(), this.mLargeIconId);
				
		    	return build(mTitle, mMessage, bigPictureImg, large_icon, mBuilder);
		    	
			} else { // resource
				// A return value of 0 means no drawable has that name; the field is then cleared
				// and the plain notification is returned.
				int resId = ResourceUtil.getResourceId(mBig_picture_url, "drawable");
				if (resId != 0) {
					bigPictureImg = BitmapFactory.decodeResource(mContext.getResources(), resId);
			    	large_icon = BitmapFactory.decodeResource(mContext.getResources(), this.mLargeIconId);
			    	return build(mTitle, mMessage, bigPictureImg, large_icon, mBuilder);
				} else {
					mBig_picture_url = null;
					return mBuilder.build(); // default
				}
		    }
		}
		
		return mBuilder.build(); // default
	}
	
	/**
	 * Applying push message on application notification.
	 */
	public void applyTemplate() {
		// A new builder is made on each call, so builder settings never carry over, but this
		// object's fields do.
		mBuilder = new NotificationCompat.Builder(mContext);
		mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
		settingDefaultVibrateAndLed();
		
		mContentView = new RemoteViews(mContext.getPackageName(),  ResourceUtil.getResourceId("notification_layout","layout"));
		
		// background color setting
		if( this.mBackgroundColor != null) {
			try {
				// A value such as "FF8800" becomes "#FF8800" and stays stored that way; a parse
				// failure is ignored and leaves the layout's own background.
				if (!this.mBackgroundColor.startsWith("#")) {
					this.mBackgroundColor = "#" + this.mBackgroundColor;
				}
				
				int bgColor = Color.parseColor(this.mBackgroundColor);
				mContentView.setInt(ResourceUtil.getResourceId("notification.icon","id"), "setBackgroundColor", bgColor);
				mContentView.setInt(ResourceUtil.getResourceId("notification.background","id"), "setBackgroundColor", bgColor);
			} catch(Exception e) {
			}
		}
		
		// icon setting
		if(this.mLargeIcon_url != null){
			// On a miss, the app icon is shown and the field is cleared, so later builds skip the
			// lookup.
			int resId = ResourceUtil.getResourceId(mLargeIcon_url,"drawable");
			if(resId != 0){
				mContentView.setImageViewResource(ResourceUtil.getResourceId("notification.icon","id"), resId);
				mLargeIconId =  resId;
			} else {
				mContentView.setImageViewResource(ResourceUtil.getResourceId("notification.icon","id"), mPackageIcon);
				mLargeIconId =  mPackageIcon; // packageIcon			
				this.mLargeIcon_url = null;
			}
		}else{
			mLargeIconId =  mPackageIcon; // packageIcon			
			mContentView.setImageViewResource(ResourceUtil.getResourceId("notification.icon","id"), mPackageIcon);
		}
		
		// The right-hand icon view is shown only when the small-icon drawable resolves; otherwise
		// it is hidden and the status-bar icon falls back to mLargeIconId.
		int viewResId = ResourceUtil.getResourceId("notification.right_icon","id");
		// side smallIcon setting
		if(this.mSmall_icon_url != null){
			int resId = ResourceUtil.getResourceId(mSmall_icon_url,"drawable");
			if (resId != 0) {
				mContentView.setImageViewResource(viewResId, resId);
				mContentView.setViewVisibility(viewResId, View.VISIBLE);
				mBuilder.setSmallIcon(resId);
			} else {
				mBuilder.setSmallIcon(mLargeIconId); // default packageIcon						
				mContentView.setViewVisibility(viewResId, View.GONE);
				this.mSmall_icon_url = null;
			}
		}else{
			// default packageIcon			
			mBuilder.setSmallIcon(mLargeIconId);		
			mContentView.setViewVisibility(viewResId, View.GONE);
		}
		if (this.mTitle != null) {
			mBuilder.setContentTitle(mTitle);
			mContentView.setTextViewText(ResourceUtil.getResourceId("notification.title","id"), mTitle);
		}
		
		if (this.mTitleColor != null) {
			setTextColor("notification.title", this.mTitleColor);
		} else {
			// When no color is given, Lollipop and newer versions force black title text.
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
				mContentView.setTextColor(ResourceUtil.getResourceId("notification.title","id"), Color.BLACK);
			}
		}
		
		// The count starts at 1 for the title row, and a message and a label each add one; line3
		// is shown only when the count is above 1. For example, a message with no label gives 2
		// and line3 is visible, while no message and no label gives 1 and line3 is hidden.
		int layout_count = 1;
		if(mMessage != null){
			layout_count++;
			mBuilder.setContentText(mMessage);
			mContentView.setTextViewText(ResourceUtil.getResourceId("notification.text","id"), mMessage);
			
			if(mMessage != null) {
				// A byte length of 48 or more is only logged; the text is not shortened.
				int mlength = StringUtil.getTextByteLength(mMessage);
				if(mlength >= (24*2)) { // MAX_CONTENT_TEXT_LENGTH
					Tracer.debug(TAG, "mMessage length :: " + mlength);
				}
			}
		}
		
		if ( this.mMessageColor != null) {
			setTextColor("notification.text", this.mMessageColor);
		} else {
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
				mContentView.setTextColor(ResourceUtil.getResourceId("notification.text","id"), Color.BLACK);
			}
		}
		
		if(this.mSmall_icon_label != null) {
			layout_count++;
			mContentView.setTextViewText(ResourceUtil.getResourceId("notification.info","id"), mSmall_icon_label);
			mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.info","id"), View.VISIBLE);
		} else {
			mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.info","id"), View.GONE);	
		}
		
		// When sub text is set, it takes the "text" view and the message moves to "text2". For
		// example, message "Hi" with sub text "News" shows "News" on text and "Hi" on text2.
		if( mSubText != null) {
			mContentView.setTextViewText(ResourceUtil.getResourceId("notification.text","id"), mSubText);
			
			if(mMessage != null){
				mContentView.setTextViewText(ResourceUtil.getResourceId("notification.text2","id"), mMessage);
				mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.text2","id"), View.VISIBLE);
				
				if(this.mMessageColor != null){
					setTextColor("notification.text2", this.mMessageColor);
				}
				
			} else {
				mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.text2","id"), View.GONE);			
			}
		} else {
			mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.text2","id"), View.GONE);		
		}
		
		// layout3 (time) setting
		mWhen = System.currentTimeMillis();
		if (mWhen != 0 && mShowWhen) {
			if (mUseChronometer) {
				// This is chronometer
				mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.chronometer","id"), View.VISIBLE);
				// A Chronometer base is on the elapsedRealtime clock, so the wall-clock time is
				// shifted by the difference between the two clocks. Because mWhen was just set to
				// now, the base is about the current elapsedRealtime and counting starts near
				// zero.
				mContentView.setLong(ResourceUtil.getResourceId("notification.chronometer","id"), "setBase", mWhen + (SystemClock.elapsedRealtime() - System.currentTimeMillis()));
				mContentView.setBoolean(ResourceUtil.getResourceId("notification.chronometer","id"), "setStarted", true);
			} else {
				mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.time","id"), View.VISIBLE);
				mContentView.setLong(ResourceUtil.getResourceId("notification.time","id"), "setTime", mWhen);
			}
		} else {
			mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.time","id"), View.GONE);
		}
				
		mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.line3","id"), ((layout_count > 1)?View.VISIBLE:View.GONE));
		
	}
	
	/**
	 * Colors a text view of the template. The color is accepted with or without "#", e.g.
	 * "00FF00" becomes "#00FF00"; a value that fails to parse is ignored.
	 */
	private void setTextColor(String viewName, String color) {
		try {
			mContentView.setTextColor(ResourceUtil.getResourceId(viewName,"id"), Color.parseColor((color.startsWith("#") ? "" : "#") + color));
		} catch(Exception e) {
		}
	}
	
	// 사운드파일 셋팅
	public void settingSoundFile(){
		// The comparison ignores case. A custom name is looked up among raw resources and falls
		// back to the default sound when it is missing. Afterwards the name resets to "default",
		// so the next build uses the default sound unless a name is set again.
		if( "default".equalsIgnoreCase(mSoundFileNm)){
			mBuilder.setDefaults(Notification.DEFAULT_SOUND);
			mBuilder.setSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "0"));
		}else{
			
			int fileNum = ResourceUtil.getResourceId(mSoundFileNm, "raw");
			if( fileNum == 0){
                Tracer.debug(TAG, "no Sound File : "+mSoundFileNm+", fileNum : " + fileNum);

				mBuilder.setDefaults(Notification.DEFAULT_SOUND);
				mBuilder.setSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "0"));
			}else{
				// The sound is addressed by package name and numeric resource id.
				mBuilder.setSound(Uri.parse("android.resource://"+ mContext.getPackageName() +"/"+ fileNum));
			}
			mSoundFileNm = "default";
		}
	}
	
	/**
	 * Setting default vibrate and light effect
	 */
	public void settingDefaultVibrateAndLed() {
		// The pattern waits 0 ms, vibrates 100 ms, pauses 200 ms and vibrates 200 ms. The LED
		// blinks green, 300 ms on and 1000 ms off. Auto-cancel removes the notification when it is
		// tapped.
		mBuilder.setVibrate(new long[] { 0, 100, 200, 200 });
		mBuilder.setLights(Color.GREEN, 300, 1000);
		mBuilder.setAutoCancel(true);
	}
	
	/**
	 * Making big picture style notification.
	 * @param title notification title
	 * @param contentText notification message
	 * @param expandImg big picture
	 * @param iconImg large icon
	 * @param builder builder
	 * @return notification
	 */
	public static Notification build(String title, String contentText, Bitmap expandImg, Bitmap iconImg, NotificationCompat.Builder builder) {

		// The style wraps the given builder, so the result keeps its icon, intent and sound
		// settings. The summary text shows the message in the expanded view, and the large icon
		// replaces the collapsed one when expanded.
		NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(builder);
		bigPictureStyle.setBigContentTitle(title);
		bigPictureStyle.bigPicture(expandImg);
		bigPictureStyle.bigLargeIcon(iconImg);
		bigPictureStyle.setSummaryText(contentText);

		return bigPictureStyle.build();
	}
	
	/**
	 * Initialize notification template
	 */
	public void inputContentClear() {
		// mMessage, mSubText, mShowWhen, mUseChronometer and the tap intent are left as they are.
		mTitleColor = null;
		mMessageColor = null;
		mLargeIcon_url = null; 
		mSmall_icon_label = null;
		mSmall_icon_url = null;
		mBig_picture_url = null; 
		mBackgroundColor = null; 
		
		mTitle = ManifestUtil.getDefaultAppName(mContext);
		mSoundFileNm = "default";		
	}
	
	/**
	 * Making bitmap from url
	 * @param imgUrl url
	 * @return result bitmap
	 */
	public Bitmap downloadImgBitmap(final String imgUrl) {
		Bitmap result = null;
		try {
			URL url = new URL(imgUrl);
			// The stream is closed even when decoding fails. Any error is logged and null is
			// returned, which buildResult treats as a reason to fall back to the plain
			// notification.
			InputStream in = (InputStream)url.getContent();
			try {
				result = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Tracer.error(TAG, e.getMessage());
		}
		return result;
	}
}
