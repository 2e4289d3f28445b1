/*
 * Shows a popup with five menu buttons and a close button that switch the community screen's menu.
 * Each menu button carries its index as a string tag, which is parsed on click and passed to
 * CommunityActivity.instance.setQuickMenu before the popup closes. The opener's class name, read
 * from the intent at creation, decides whether the user must first confirm: when opened from
 * CommunityWriteActivity, agreeing also finishes that write screen.
 */
package com.free.app.diet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.elrotec.android.util.LogUtil;

/**
 * 퀵 메뉴 팝업
 *
 */
public class QuickMenuPopupActivity extends Activity implements View.OnClickListener {
	
	private ImageButton closeImageButton;
	private ImageButton talkzoneImageButton;
	private ImageButton stimulateImageButton;
	private ImageButton wisesayImageButton;
	private ImageButton replyWorryImageButton;
	private ImageButton epilogueTipImageButton;
	
	/**
	 * Full class name taken from INTENT_EXTRA_CALL_ACTIVITY; onClick compares it with
	 * CommunityWriteActivity's class name.
	 */
	private String callActivity;	// 호출된 액티비티
	
	// 호출 액티비티 키
	public static final String INTENT_EXTRA_CALL_ACTIVITY = "INTENT_EXTRA_CALL_ACTIVITY";
	

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			setContentView(R.layout.quick_menu_popup_layout);
			
			closeImageButton 		= (ImageButton) findViewById(R.id.quick_menu_close_image_button);
			talkzoneImageButton 	= (ImageButton) findViewById(R.id.quick_menu_talkzone_image_button);
			stimulateImageButton 	= (ImageButton) findViewById(R.id.quick_menu_stimulate_image_button);
			wisesayImageButton 		= (ImageButton) findViewById(R.id.quick_menu_wise_say_image_button);
			replyWorryImageButton 	= (ImageButton) findViewById(R.id.quick_menu_reply_worry_image_button);
			epilogueTipImageButton 	= (ImageButton) findViewById(R.id.quick_menu_epilogue_tip_image_button);
			
			closeImageButton 		.setOnClickListener(this);
			talkzoneImageButton 	.setOnClickListener(this);
			stimulateImageButton 	.setOnClickListener(this);
			wisesayImageButton 		.setOnClickListener(this);
			replyWorryImageButton 	.setOnClickListener(this);
			epilogueTipImageButton 	.setOnClickListener(this);
			
			// 태그에 메뉴 인덱스 설정
			talkzoneImageButton		.setTag("0");
			stimulateImageButton	.setTag("1");
			wisesayImageButton		.setTag("2");
			replyWorryImageButton	.setTag("3");
			epilogueTipImageButton	.setTag("4");
			
			LogUtil.intent(getIntent());
			
			callActivity = getIntent().getStringExtra(INTENT_EXTRA_CALL_ACTIVITY);
		}catch(Throwable t) {
			LogUtil.e(t);
		}
	}

	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		try {
			if(v.equals(closeImageButton)) 					{
				finish();
			}
			else {
				// For example, the wise-say button's tag "2" parses to 2. The value is final so
				// that the dialog listener can use it.
				final int index = Integer.parseInt((String) v.getTag()); 
				
				// 커뮤니티 쓰기 액티비티에서 호출시
				if(callActivity.equals(CommunityWriteActivity.class.getName()) == true) {
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setMessage(getString(R.string.msg_community_quick_menu_cancel_write));
		        	alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 커뮤니티 쓰기 액티비티 종료
							CommunityWriteActivity.instance.finish();
							
							// 메뉴 변경
							CommunityActivity.instance.setQuickMenu(index);
							
							finish();
						}
					});
		        	// Cancel closes only the dialog: the popup and the write screen stay open and
		        	// the menu does not change.
		        	alert.setNegativeButton(android.R.string.cancel, null);
		        	alert.show();
					
				}
				// 커뮤니티 메인 액티비티에서 호출시
				else {
					// 메뉴 변경
					CommunityActivity.instance.setQuickMenu(index);
					
					finish();
				}
			}
		}catch(Throwable t) {
			LogUtil.e(t);
		}
	}
	
	
	

}
