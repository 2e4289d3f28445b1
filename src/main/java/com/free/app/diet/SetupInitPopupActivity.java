/*
 * Confirmation popup offering four resets: all data, profile, diary, or pedometer. Each reset
 * button's tag is an index into both ALERT_MSG and the switch in the dialog's OK handler, which
 * calls the matching method on SetupActivity.instance and then closes the popup. Cancel only
 * dismisses the dialog and leaves the popup open.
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
 * 초기화 선택 팝업
 *
 */
public class SetupInitPopupActivity extends Activity implements View.OnClickListener {
	private ImageButton closeImageButton;
	
	private ImageButton allResetImageButton;
	private ImageButton profileResetImageButton;
	private ImageButton diaryResetImageButton;
	private ImageButton passometerResetWorryImageButton;
	
	private String[] ALERT_MSG;	//초기화 진행시 한번더 확인
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try{
			setContentView(R.layout.activity_setup_init_popup);
			
			// The messages are loaded before the listeners are attached, so a click can always
			// index ALERT_MSG.
			initMessage();
			
			closeImageButton				= (ImageButton) findViewById(R.id.setup_init_popup_close);
			allResetImageButton				= (ImageButton) findViewById(R.id.setup_init_popup_reset_all);
			profileResetImageButton			= (ImageButton) findViewById(R.id.setup_init_popup_reset_profile);
			diaryResetImageButton			= (ImageButton) findViewById(R.id.setup_init_popup_reset_diary);
			passometerResetWorryImageButton	= (ImageButton) findViewById(R.id.setup_init_popup_reset_passometer_worry);
			
			closeImageButton				.setOnClickListener(this);
			allResetImageButton				.setOnClickListener(this);
			profileResetImageButton			.setOnClickListener(this);
			diaryResetImageButton			.setOnClickListener(this);
			passometerResetWorryImageButton	.setOnClickListener(this);
			
			// Tags "0" to "3" must match the ALERT_MSG slots and the switch cases; the close
			// button gets no tag.
			allResetImageButton				.setTag("0");
			profileResetImageButton			.setTag("1");
			diaryResetImageButton			.setTag("2");
			passometerResetWorryImageButton	.setTag("3");
			
			LogUtil.intent(getIntent());
			
		}catch(Throwable e){LogUtil.e(e);}
	}
	
	private void initMessage(){
		ALERT_MSG = new String[4];
		//초기화 진행시 한번더 확인
		ALERT_MSG[0] = getString(R.string.setup_init_popup_msg_alert_all);
		ALERT_MSG[1] = getString(R.string.setup_init_popup_msg_alert_profile);
		ALERT_MSG[2] = getString(R.string.setup_init_popup_msg_alert_diary);
		ALERT_MSG[3] = getString(R.string.setup_init_popup_msg_alert_passometer);
	}

	@Override
	public void onClick(View v) {
		try{
			if(v.equals(closeImageButton)){
				finish();
			} else {
				// The close button is tested first because it has no tag, so parseInt is only
				// reached for the four tagged buttons; for example, the diary button's "2" selects
				// ALERT_MSG[2] and resetDiary.
				final int parseInt = Integer.parseInt((String) v.getTag());
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(ALERT_MSG[parseInt]);
				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (parseInt) {
						case 0:	//전체 초기화
							// Relies on the settings screen that opened this popup still existing,
							// since instance is null once it is destroyed.
							SetupActivity.instance.resetAll();
							break;
						case 1:	//프로필초기화
							SetupActivity.instance.resetProfile();
							break;
						case 2:	//다이어리초기화
							SetupActivity.instance.resetDiary();
							break;
						case 3:	//만보계초기화
							SetupActivity.instance.resetPassometer();
							break;

						default:
							break;
						}
						// Closes the popup after any confirmed choice.
						finish();
					}
				});
				builder.setNegativeButton(android.R.string.cancel, null);
				builder.show();
			}
		}catch(Throwable e){LogUtil.e(e);}
	}
}
