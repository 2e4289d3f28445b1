/*
 * Opens a reply notification's link after clearing the stored reply list for its content id, then
 * finishes without UI.
 */
package com.velviza.calorie140115;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.free.app.diet.db.DBGCMListDBClass;
import com.elrotec.android.util.LogUtil;

public class GCMReplyNotificationGatewayActivity extends Activity  
{	
	Intent pushIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.e("#############################" + "GCMReplyNotificationGatewayActivity");
		try {
			int contId = getIntent().getIntExtra("contentId", 0);
			String linkUrl = getIntent().getStringExtra("linkUrl");
			Uri uri = getIntent().getData();
	       
			LogUtil.e("#contId:" + contId);
			LogUtil.e("#linkUrl:" + linkUrl);
			LogUtil.e("#uri:" + uri);
	       
			// The list is cleared before any navigation, for both taps and dismissals, since both
			// PendingIntents target this activity.
			DBGCMListDBClass.getInstance(this).deleteReplyIdList(contId);
	       
			Intent intent = null ;
			// The linkUrl extra takes precedence and the data URI is the fallback. With neither,
			// as for a dismissal, nothing is launched.
			if(linkUrl != null)	{
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
	            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            startActivity(intent);
			} else {
				if(uri != null){
					intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
		       }
		    }
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
		}
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.d( "onDestroy(); ");
	}
}
