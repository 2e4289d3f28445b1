/*
 * Popup that shows a single sentence built from two calorie strings passed in by the caller,
 * placed into the daily_calorie_status_format resource; its only button closes it.
 */
package com.free.app.diet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elrotec.android.util.LogUtil;

/**
 * 일일 칼로리 상태 Activity
 * 
 */
public class DailyCalorieStatusActivity extends Activity implements View.OnClickListener {


	/**
	 * String extras: A is read as the profile calorie and B as the daily calorie, and they fill
	 * the format's placeholders in that order.
	 */
	public static final String INTENT_EXTRAL_KEY_CALORIE_A = "INTENT_EXTRAL_KEY_CALORIE_A";
	public static final String INTENT_EXTRAL_KEY_CALORIE_B = "INTENT_EXTRAL_KEY_CALORIE_B";

	private ImageButton deleteImageButton; // 닫기 버튼
	private TextView contentsTextView; // 칼로리 상태 내용 텍스트뷰

	private String profileCalorie = "";
	private String dailyCalorie = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {

			setContentView(R.layout.popup_daily_calorie_status);

			/* 이벤트 처리 */
			deleteImageButton = (ImageButton) findViewById(R.id.imageButton_delete);
			contentsTextView = (TextView) findViewById(R.id.textView_contents);
			deleteImageButton.setOnClickListener(this);
			
			profileCalorie = getIntent().getStringExtra(INTENT_EXTRAL_KEY_CALORIE_A);
			dailyCalorie = getIntent().getStringExtra(INTENT_EXTRAL_KEY_CALORIE_B);

			// The two values are inserted as given, so the caller must supply them already
			// formatted as text.
			String text = String.format(getString(R.string.daily_calorie_status_format), profileCalorie, dailyCalorie);
			contentsTextView.setText(text == null ? "" : text);
			if (text == null) {
				contentsTextView.setText("");
			} else {
				contentsTextView.setText(text);
			}
			

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	@Override
	public void onClick(View v) {
		try {

			if (v.equals(deleteImageButton)) {
				/* 닫기 */

				finish();
			}

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}
}
