/*
 * Shows a four-slot digit keypad that either turns a stored passcode on or off, or checks the
 * passcode before the main screen opens. The INTENT_PASSWORD_PROGRESS_KEY extra chooses the mode.
 * onCreate binds the views, loads the stored passcode from shared preferences and sets the mode
 * flags. onClick fills or clears the slots. When the fourth slot fills, a PasswordCheckRunnable is
 * posted. That runnable reads and resets this activity's package-private fields directly. A
 * missing or unknown mode ends in a non-cancelable dialog whose OK button finishes the activity.
 */
package com.free.app.diet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.integration.app.info.TerminateAlertDialog;
import com.elrotec.android.util.LogUtil;

public class PasswordActivity extends Activity implements View.OnClickListener {
	public static final String INTENT_PASSWORD_PROGRESS_KEY = "INTENT_PASSWORD_PROGRESS_KEY";
	public static final String INTENT_PASSWORD_PROGRESS_VALUE_ON_OFF = "INTENT_PASSWORD_PROGRESS_VALUE_ON_OFF";
	public static final String INTENT_PASSWORD_PROGRESS_VALUE_CHECK = "INTENT_PASSWORD_PROGRESS_VALUE_CHECK";
	
	/**
	 * Slot indicators are indexed together with passStrings, so both arrays must stay at four
	 * entries.
	 */
	private static final int[] XML_IDS_PW_BOXS_IMAGEVIEW = {R.id.passwordActivity_passwordBox1ImageView
		, R.id.passwordActivity_passwordBox2ImageView
		, R.id.passwordActivity_passwordBox3ImageView
		, R.id.passwordActivity_passwordBox4ImageView };
	/**
	 * Array order is the digit value: onClick turns the index of the pressed button into the digit
	 * with String.valueOf(i), so entry 0 must be the 0 key.
	 */
	private static final int[] XML_IDS_NUMBERS_IMAGEBUTTON = {R.id.passwordActivity_number0ImageButton
		, R.id.passwordActivity_number1ImageButton
		, R.id.passwordActivity_number2ImageButton
		, R.id.passwordActivity_number3ImageButton
		, R.id.passwordActivity_number4ImageButton
		, R.id.passwordActivity_number5ImageButton
		, R.id.passwordActivity_number6ImageButton
		, R.id.passwordActivity_number7ImageButton
		, R.id.passwordActivity_number8ImageButton
		, R.id.passwordActivity_number9ImageButton };
	
	private ImageButton backImageButton;
	private TextView titleTextView;
	/**
	 * Package-private so PasswordCheckRunnable can reset the slot images and the info text.
	 */
	ImageView[] pwBoxImageViews;
	TextView infoTextView;
	private ImageButton[] numberImageButtons;
	private ImageButton closeImageButton;
	private ImageButton deleteImageButton;
	
	/**
	 * True when opened to set or remove the passcode, false in check mode, where a match opens
	 * MainActivity.
	 */
	boolean isPassOnOff;
	/**
	 * True only in on/off mode with no stored passcode. The runnable then takes two entries and
	 * saves them only if they match.
	 */
	boolean isPassConfig;
	/**
	 * One digit string per slot, with "" marking an empty slot.
	 */
	String[] passStrings;
	/**
	 * Stored passcode, or "" when none is stored. During registration the runnable also appends
	 * the first entry here before it is saved.
	 */
	String password;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_password);
			
			backImageButton = findViewById(R.id.passwordActivity_backImageButton);
			titleTextView = findViewById(R.id.passwordActivity_titleTextView);
			pwBoxImageViews = new ImageView[XML_IDS_PW_BOXS_IMAGEVIEW.length];
			for (int i=0; i<pwBoxImageViews.length; i++) {
				pwBoxImageViews[i] = findViewById(XML_IDS_PW_BOXS_IMAGEVIEW[i]);
			}
			infoTextView = findViewById(R.id.passwordActivity_infoTextView);
			numberImageButtons = new ImageButton[XML_IDS_NUMBERS_IMAGEBUTTON.length];
			for (int i=0; i<numberImageButtons.length; i++) {
				numberImageButtons[i] = findViewById(XML_IDS_NUMBERS_IMAGEBUTTON[i]);
				numberImageButtons[i].setOnClickListener(this);
			}
			closeImageButton = findViewById(R.id.passwordActivity_closeImageButton);
			deleteImageButton = findViewById(R.id.passwordActivity_deleteImageButton);
			// Slots start as "" so the equals("") tests in onClick never meet null.
			passStrings = new String[4];
			for (int i=0; i<passStrings.length; i++) {
				passStrings[i] = "";
			}
			backImageButton.setOnClickListener(this);
			closeImageButton.setOnClickListener(this);
			deleteImageButton.setOnClickListener(this);
			
			SharedPreferences preferences = getSharedPreferences("Diet", MODE_PRIVATE);
			password = preferences.getString("PREFERENCE_KEY_PASSWORD_TEXT", "");
			LogUtil.intent(getIntent());
			// If the extra is absent this is null, and the equals call below throws into the catch
			// block, which shows the error dialog.
			String extraString = getIntent().getStringExtra(INTENT_PASSWORD_PROGRESS_KEY);
			if (extraString.equals(INTENT_PASSWORD_PROGRESS_VALUE_ON_OFF)) {
				isPassOnOff = true;
				if (password.equals("")) {
					// no stored password yet: register a new one
					isPassConfig = true;
					titleTextView.setText(getString(R.string.passwordActivity_registration));
					infoTextView.setText(getString(R.string.passwordActivity_info_enter));
				} else {
					titleTextView.setText(getString(R.string.passwordActivity_setting));
					isPassConfig = false;
					infoTextView.setText(getString(R.string.passwordActivity_infoType));
				}
			} else if (extraString.equals(INTENT_PASSWORD_PROGRESS_VALUE_CHECK)) {
				// isPassConfig stays false here, so the runnable only compares against the stored
				// passcode.
				isPassOnOff = false;
				backImageButton.setVisibility(View.GONE);
				titleTextView.setText(getString(R.string.passwordActivity_registration));
				infoTextView.setText(getString(R.string.passwordActivity_infoType));
			} else {
				// An unrecognised mode value takes the same dialog path as a missing extra.
				throw new NullPointerException("NOT FOUND SET TYPE.....");
			}
			
		} catch (Throwable t) {
			LogUtil.e(t);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.msg_abnormal_extra));
			builder.setCancelable(false);
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			builder.show();
		}
	}
	
	@Override
	public void onBackPressed() {
		// In check mode, back defers to TerminateAlertDialog instead of revealing what lies behind
		// this screen. In on/off mode it just closes this screen.
		if (!isPassOnOff) {
			TerminateAlertDialog.showTerminateAlert(this);
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.equals(backImageButton)) {
				onBackPressed();
			} else if (v.equals(closeImageButton)) {
				onBackPressed();
			} else if (v.equals(deleteImageButton)) {
				// clear the last filled box
				for (int i=passStrings.length-1; i>=0; i--) {
					// Scans from slot 3 down to 0. With every slot empty nothing changes.
					if (!passStrings[i].equals("")) {
						passStrings[i] = "";
						pwBoxImageViews[i].setImageResource(R.drawable.qwert_input_password_n);
						break;
					}
				}
			} else {
				for (int i=0; i<numberImageButtons.length; i++) {
					if (v.equals(numberImageButtons[i])) {
						// fill the first empty box; check once all boxes are filled
						for (int j=0; j<passStrings.length; j++) {
							// Example: with slots ["3","7","",""], pressing 5 fills index 2.
							if (passStrings[j].equals("")) {
								passStrings[j] = String.valueOf(i);
								pwBoxImageViews[j].setImageResource(R.drawable.qwert_input_password_p);
								// Only filling index 3 starts the check. During the 250 ms delay
								// all slots are full, so further digit presses find no empty slot
								// and are ignored.
								if (j == passStrings.length-1) {
									titleTextView.postDelayed(new PasswordCheckRunnable(this), 250);
								}
								break;
							}
						}
						break;
					}
				}
			}
		} catch (Throwable t) {
			// Click errors are only logged, and the screen stays as it is.
			LogUtil.e(t);
		}
	}
	
}
