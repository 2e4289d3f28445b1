package com.free.app.diet.gcm.util;

import android.content.Context;

import com.elrotec.android.util.LogUtil;

/**
 * Helper class providing methods and constants common to other classes in the
 * app.
 */
public final class CommonUtilities {

    /**
     * Log constants
     */
    public static final String TAG = "[CommonUtilities]";

    /**
     * App path sent to the server.
     */
	public static final String APP_PATH = "DIETSIN";
    
    /**
     * Base URL of the push server.
     */
    public static final String SERVER_URL = "http://app.push-server.example";
    
    /**
     * Google API project id registered to use GCM.
     */
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Intent used to display a message in the screen.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.elrotec.android.bell365hybrid.gcm.DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    public static final String EXTRA_MESSAGE = "message";
    
    /**
     * Intent's extra that contains the title.
     */
    public static final String EXTRA_TITLE = "title";

    /**
     * Intent's extra that contains the link url.
     */
    public static final String EXTRA_LINK_URL = "linkUrl";
    
    /**
     * Intent's extra that contains the link type.
     */
    public static final String EXTRA_LINK_TYPE = "linkType";
    
    /**
     * Intent's extra that contains the image url.
     */
    public static final String EXTRA_IMAGE_URL = "imgUrl";
    
    /**
     * Intent's extra that contains the bigImage url.
     */
    public static final String EXTRA_BIG_IMAGE_URL = "bigImgUrl";
    
    /**
     * Intent's extra that contains the push id.
     */
    public static final String EXTRA_PUSH_ID = "pushId";
    
    /**
     * Register's url to server.
     */
    public final static String REGISTER_URL = "/gcm/gcm_auto.asp";
    
    /**
     * Unregister's url to server.
     */
    public final static String UNREGISTER_URL = "/gcm/gcm_auto_unregister.asp";
    
    /**
     * Push Extra Reply Value
     */
    public final static String EXTRA_REPLY_PUSH_TYPE = "gcm_type";
    /**
     * Key for the content id in a push reply, sent alongside the gcm_type extra.
     */
    public final static String EXTRA_REPLY_CONTENTS_ID = "contentId";

    /**
     * Logs the given message.
     *
     * @param context application's context.
     * @param message message to be logged.
     */
    public static void displayMessage(Context context, String message) 
    {
    	// Concatenating with an empty string turns a null message into the text "null", so the log
    	// call never gets a null argument.
    	LogUtil.d(""+message);
    }
}
