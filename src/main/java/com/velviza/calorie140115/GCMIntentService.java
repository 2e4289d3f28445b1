/*
 * Receives GCM push callbacks, registers the device with the app server, and turns incoming pushes
 * into custom notifications. onRegistered encrypts the phone number and passes it with the
 * registration id to ServerUtilities. onMessage runs only while the PREFERENCE_KEY_GCM_ONOFF
 * preference allows it, and sends a message to generateReplyNotification when it carries gcm_type
 * or to generateNotification when it carries pushId. Both builders format a local AM/PM time, fill
 * RemoteViews layouts and post through NotificationManager, with a PendingIntent that opens one of
 * the two gateway activities. GCMNotificationGatewayActivity shares the PREFERENCE_KEY_GCM_LOG_YN
 * flag in the Diet preferences: onMessage clears it, and the gateway sets it after logging the
 * open.
 */
package com.velviza.calorie140115;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.androidquery.AQuery;
import com.free.app.diet.App;
import com.free.app.diet.db.DBGCMListDBClass;
import com.free.app.diet.gcm.util.ServerUtilities;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.elrotec.android.security.StringEncrypter;
import com.elrotec.android.util.AndroidUtil;
import com.elrotec.android.util.LogUtil;
import com.elrotec.android.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;

@SuppressLint("NewApi")
public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * The sender id passed to the base class is the one the GCM library registers with.
	 */
	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String regId) {
		LogUtil.i("Device registered: regId = " + regId);
		String acutal_phone = "";
		try {
			// The phone number is URL-encoded first and then encrypted with the parkkey and
			// parkinit string resources. Any exception is swallowed, so registration is still
			// reported even when this step fails.
			StringEncrypter encrypter = new StringEncrypter(App.getContext().getString(R.string.parkkey) , App.getContext().getString(R.string.parkinit));
			acutal_phone  = URLEncoder.encode((AndroidUtil.getPhoneNum(App.getContext())),"utf-8");
			acutal_phone = encrypter.encrypt( acutal_phone );
		} catch (Exception e) {
			
		}
		// Registration is reported with the platform tag GOOGLE and the device id from
		// AndroidUtil.
		ServerUtilities.register(context, regId, AndroidUtil.getDeviceId(context), "GOOGLE", acutal_phone);
		
	}

	@Override
	protected void onUnregistered(Context context, String regId) {
		LogUtil.i("Device unregistered");
		// The server is asked to unregister only if GCMRegistrar recorded a successful server
		// registration; otherwise the callback is just logged.
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			ServerUtilities.unregister(context, regId, AndroidUtil.getDeviceId(context), "GOOGLE");
		} else {
			LogUtil.i("Ignoring unregister callback");
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent){
		
		LogUtil.i("Received message" + intent.getDataString());
	
		Bundle extras = intent.getExtras();
		SharedPreferences appData = this.getSharedPreferences("Diet", Context.MODE_PRIVATE);				
		// Pushes are handled only while this preference is true. It defaults to true, so a device
		// that never set it still receives notifications.
		if(appData.getBoolean("PREFERENCE_KEY_GCM_ONOFF", true)){
			try {
				
				// A gcm_type extra marks a reply push. It is checked first, so a message carrying
				// both gcm_type and pushId takes the reply path.
				if(intent.getStringExtra("gcm_type")!=null){	
					String contId = intent.getStringExtra("contentId");
					// Message and title are URL-decoded and default to an empty string, so the
					// later replaceAll and equalsIgnoreCase calls never see null.
					String gcmMessage = (intent.getStringExtra("message") != null) ? URLDecoder.decode(intent.getStringExtra("message")) : "";
					String title = (intent.getStringExtra("title") != null) ? URLDecoder.decode(intent.getStringExtra("title")) : "";
					String linkUrl = intent.getStringExtra("linkUrl");
					LogUtil.d(String.format("EXTRA_REPLY_PUSH_TYPE = %s, gcmMessage = %s, gcmTitle = %s", intent.getStringExtra("gcm_type"),gcmMessage,title));
					// The contentId string is converted with StringUtils.parseInt using 0 as the
					// fallback argument, and the result becomes the notification id.
					generateReplyNotification(context, StringUtils.parseInt(contId, 0), title, gcmMessage, linkUrl);
				}else if(extras.keySet()==null || extras.keySet().contains("pushId")){
					
					//pushID
					String pushId = intent.getStringExtra("pushId");
					
					// The connected-push log request is sent without waiting; its result and any
					// exception are ignored, so the notification is still shown.
					try{
						AQuery aq = new AQuery(this);
						String urlForUpdate = String.format(getString(R.string.url_connected_push_log), pushId);
						aq.ajax(urlForUpdate, String.class, 0, "");
					}catch(Exception e){
					}
					String gcmMessage = (intent.getStringExtra("message") != null) ? URLDecoder.decode(intent.getStringExtra("message")) : "";
					String title = (intent.getStringExtra("title") != null) ? URLDecoder.decode(intent.getStringExtra("title")) : "";
					String linkType = intent.getStringExtra("linkType");
					String linkUrl = intent.getStringExtra("linkUrl");
					String imgUrl = intent.getStringExtra("imgUrl");
					String bigImgUrl = intent.getStringExtra("bigImgUrl");
					
					LogUtil.d(String.format("pushId = %s, gcmMessage = %s, linkType = %s, linkUrl = %s, imgUrl = %s", pushId, gcmMessage, linkType, linkUrl, imgUrl));
					
					int iPushId = StringUtils.parseInt(pushId, 0);
					
					// Clearing PREFERENCE_KEY_GCM_LOG_YN makes GCMNotificationGatewayActivity send
					// the saved-push log the next time a push notification is opened. The gateway
					// then sets the flag back to true.
					SharedPreferences appData2 = this.getSharedPreferences("Diet", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor2 = appData2.edit();
					editor2.putBoolean("PREFERENCE_KEY_GCM_LOG_YN", false);
					editor2.commit();
				
					// The push notification is posted only when App.isLangKr is true; otherwise
					// the push is dropped after the log request.
					if(App.isLangKr) generateNotification(context, iPushId, title, gcmMessage, linkType, linkUrl, imgUrl, bigImgUrl);
				}else{
					// Messages with neither gcm_type nor pushId are logged and ignored.
					LogUtil.e("GcmIntentService()::pushID is Empty!!!");
				}
			} catch (Exception e) {
				LogUtil.e(e);
			}		
		}
		
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		LogUtil.i("Received deleted messages notification");
		String message = getString(R.string.gcm_deleted, total);
	}

	@Override
	public void onError(Context context, String errorId) {
		LogUtil.i("Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		
		LogUtil.i("Received recoverable error: " + errorId);
		// Returns the base class result, which decides whether the library retries.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Builds and posts the notification for a pushId push. title and gcmMessage must be non-null
	 * because both are dereferenced directly; onMessage passes empty strings instead of null.
	 */
	public static void generateNotification(Context context, int pushId, String title, String gcmMessage, String linkType, String linkUrl, String imgUrl, String bigImgUrl){
		LogUtil.d("generateNotification pushId = " + pushId + ", gcmMessage = " + gcmMessage+ ", linkType = " + linkType+ ", linkUrl = " + linkUrl);
		
		// Newlines are removed so the message stays on one text line.
		String message = gcmMessage.replaceAll("\n", "");
		Bitmap bmImg = null;
		Bitmap bigBmImg = null;
		String snow = null;

		 Calendar today = Calendar.getInstance();
		 LogUtil.d("today.get(Calendar.HOUR) = " + today.get(Calendar.HOUR));
        // Builds the time label: the AM or PM marker chosen by Calendar.AM_PM, then a 12-hour
        // clock with the hour padded to two columns. For example, 3:07 PM gives HOUR 3 and the
        // suffix "  3:07", and 12:05 AM gives HOUR 0, which is shown as 12.
        if(today.get(Calendar.AM_PM) == Calendar.AM){
                snow = "오전";
        }else{
                snow = "오후";
        }

       snow += String.format(" %2d:%02d", today.get(Calendar.HOUR)==0?12:today.get(Calendar.HOUR), today.get(Calendar.MINUTE));

       // Without a link, the notification opens the main_url resource.
       if(linkUrl == null){
    	   linkUrl =  context.getString(R.string.main_url);
       }
       if(title.equalsIgnoreCase("")) title = context.getString(R.string.app_alarm_title);

       // Both images are downloaded synchronously on the worker thread GCMBaseIntentService uses
       // for onMessage. A failed download leaves its bitmap null.
       if(bigImgUrl!=null && !bigImgUrl.equalsIgnoreCase("")){
       	LogUtil.d("이미지 있다. : " + bigImgUrl + " | " + bigImgUrl);
	       	bigBmImg = getBitmapFromURL(bigImgUrl);
       }
       
       if(imgUrl!=null && !imgUrl.equalsIgnoreCase("")){
	       	LogUtil.d("이미지 있다. : " + imgUrl + " | " + imgUrl);
	       	bmImg = getBitmapFromURL(imgUrl);
       } else {
    	   LogUtil.d("이미지 없다. : [" + imgUrl + "]|" + imgUrl);
       }
       
       int sdk = Build.VERSION.SDK_INT;
       LogUtil.i("androidSdkVersion = " + sdk);
       // The gateway activity receives the link, the type and pushId so it can log the open and
       // route the user.
       Intent intent = new Intent(context, GCMNotificationGatewayActivity.class);
       intent.putExtra("linkUrl", linkUrl);
       intent.putExtra("linkType", linkType);
       intent.putExtra("pushId", pushId);

       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       // pushId is the request code, so pushes with different ids get separate PendingIntents.
       PendingIntent pIntent = PendingIntent.getActivity(context, pushId, intent, 0);

       // forHeander is the collapsed layout; its icon area is hidden when there is no small image.
       RemoteViews forHeander = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.noti_heander_layout);
       if(bmImg == null){
    	   // hide the icon area when there is no image
    	   forHeander.setViewVisibility(R.id.notification_icon_layout, View.GONE);
       }else{
    	   forHeander.setImageViewBitmap(R.id.image, bmImg);
       }
       forHeander.setTextViewText(R.id.title, title);
       forHeander.setTextViewText(R.id.text, message);
       forHeander.setTextViewText(R.id.time, snow);
		
       // contentView is the expanded layout, which also shows the big image when one was
       // downloaded.
       RemoteViews contentView = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.noti_layout);
       if(bmImg == null){
    	   contentView.setViewVisibility(R.id.notification_icon_layout, View.GONE);
       }else{
    	   contentView.setImageViewBitmap(R.id.image, bmImg);
       }
       contentView.setTextViewText(R.id.title, title);
       contentView.setTextViewText(R.id.text, message);
       contentView.setTextViewText(R.id.time, snow);
       
       if(bigBmImg != null){
    	   contentView.setImageViewBitmap(R.id.img_big, bigBmImg);
    	   contentView.setViewVisibility(R.id.img_big, View.VISIBLE);
       }

       NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

       mBuilder.setSmallIcon(R.drawable.app_alarm_icon);
       mBuilder.setContentTitle(title);
       mBuilder.setContentText(message);
       
       mBuilder.setAutoCancel(false);
       mBuilder.setPriority(Notification.FLAG_HIGH_PRIORITY);
       
       // On Jelly Bean and later, the builder also gets the ticker and the expanded content.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
    	   mBuilder.setTicker(title); 
    	   mBuilder.setContent(contentView); 
       }

       Notification notification = mBuilder.build();

       // These fields are set after build(), so they override the builder's values: forHeander
       // replaces the content view set above, and FLAG_AUTO_CANCEL makes a tap remove the
       // notification.
       notification.contentIntent = pIntent;
       notification.contentView = forHeander;
       notification.flags |= Notification.FLAG_AUTO_CANCEL;
       notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
       
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
       	// The expanded view is attached only when a big image exists, so text-only pushes stay
       	// collapsed.
       	if(bigBmImg != null) notification.bigContentView = contentView;
       }
       String ns = Context.NOTIFICATION_SERVICE;
       NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
       // Posting with pushId replaces any notification already shown with the same id.
       mNotificationManager.notify(pushId, notification );
	}
	
	/**
	 * Builds the reply notification for one content id. It keeps a per-content counter in
	 * DBGCMListDBClass so that repeated replies update one notification with a running count.
	 */
	private static void generateReplyNotification(Context context, int contId, String title, String gcmMessage, String linkUrl){
		try {
			LogUtil.d("generateNotification contId = " + contId + ", gcmMessage = " + gcmMessage+ ", title = " + title + ", linkUrl = " + linkUrl);
			
			// The stored count decides between inserting a new counter row and updating the
			// existing one. The displayed number is that count plus one, so with two earlier
			// replies the badge shows 3.
			int replyId_cnt  = DBGCMListDBClass.getInstance(context).countForReplyIdMessage(contId);
			boolean exists = replyId_cnt != 0;
			
			Calendar today = Calendar.getInstance();
			String snow;
	        if(today.get(Calendar.AM_PM) == Calendar.AM){
	                snow = "오전";
	        }else{
	                snow = "오후";
	        }
	
	       snow += String.format(" %2d:%02d", today.get(Calendar.HOUR)==0?12:today.get(Calendar.HOUR), today.get(Calendar.MINUTE));
			
			if(!exists){
				DBGCMListDBClass.getInstance(context).insertReplyIdCount(contId);
			}else{
				DBGCMListDBClass.getInstance(context).updateReplyIdCount(contId);
			}
			replyId_cnt = replyId_cnt + 1;
	       
			String message = gcmMessage.replaceAll("\n", "");
			
			if(title.equalsIgnoreCase("")) title = context.getString(R.string.app_alarm_title);
	       int sdk = Build.VERSION.SDK_INT;
	       LogUtil.i("androidSdkVersion = " + sdk);
	       
	       Intent intent = new Intent(context, GCMReplyNotificationGatewayActivity.class);
	       intent.putExtra("contentId", contId);
	       intent.putExtra("linkUrl", linkUrl);
	       // When present, the link is also put in the data URI, which the gateway uses when the
	       // linkUrl extra is null.
	       if(linkUrl != null) intent.setData(Uri.parse(linkUrl));
	       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	       PendingIntent pIntent = PendingIntent.getActivity(context, contId, intent, 0);
	       
	       // The delete intent also targets the reply gateway, so dismissing the notification
	       // clears the stored reply list for this content, just as tapping it does.
	       Intent delete_intent = new Intent(context, GCMReplyNotificationGatewayActivity.class);
	       delete_intent.putExtra("contentId", contId);
	       delete_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	       PendingIntent pIntentDelete = PendingIntent.getActivity(context, contId, delete_intent, 0);
	       
	       // Unlike generateNotification, this always shows the app icon and makes the replyId_cnt
	       // view visible with the count.
	       RemoteViews contentView = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.noti_heander_layout);
    	   contentView.setImageViewResource(R.id.image,  R.drawable.app_alarm_icon);
	       contentView.setTextViewText(R.id.title, title);
	       contentView.setTextViewText(R.id.text, message);
	       contentView.setViewVisibility(R.id.replyId_cnt, View.VISIBLE);
	       contentView.setTextViewText(R.id.replyId_cnt, Integer.toString(replyId_cnt));
	       contentView.setTextViewText(R.id.time, snow);
	       
	       NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
	       mBuilder.setSmallIcon(R.drawable.app_alarm_icon);
	       mBuilder.setContentTitle(title);
	       mBuilder.setContentText(message);
	       mBuilder.setAutoCancel(false);
	       
	       mBuilder.setPriority(Notification.PRIORITY_HIGH); 
	
	       Notification notification = mBuilder.build();
	
	       notification.contentIntent = pIntent;
	       notification.deleteIntent = pIntentDelete;
	       notification.contentView = contentView;
	       notification.flags |= Notification.FLAG_AUTO_CANCEL;
	       notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
	       
	       String ns = Context.NOTIFICATION_SERVICE;
	       NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
	       // Using contId as the notification id means each new reply for the same content
	       // replaces the previous notification.
	       mNotificationManager.notify(contId, notification );
	       LogUtil.i("androidSdkVersion ok?= " + sdk);
		} catch (Exception e) {
			// Any failure, including a database error, is logged and not rethrown.
			LogUtil.e(e);
		}
	}
	
	/**
	 * Fetches and decodes an image over HTTP on the calling thread. It returns null on an I/O
	 * error, and BitmapFactory also yields null for data it cannot decode; other runtime
	 * exceptions reach the caller.
	 */
	public static Bitmap getBitmapFromURL(String src) {
	    try {
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        Bitmap myBitmap = BitmapFactory.decodeStream(input);
	        return myBitmap;
	    } catch (IOException e) {
	    	e.printStackTrace();
	    	return null;
	    }
	}
}
