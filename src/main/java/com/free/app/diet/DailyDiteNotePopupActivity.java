/*
 * Editor popup for the daily diet note; the current note text comes in as an extra, and null means
 * no note exists yet. That null decides which confirm icon is shown and whether delete is offered.
 * Confirm sends non-blank text to DailyActivity.instance.addDailyDiteNoteContents. Delete asks for
 * confirmation first and then calls deleteDailyDiteNoteContents.
 */
package com.free.app.diet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.elrotec.android.util.LogUtil;

/**
 * 일일 다이어트 노트 팝업 Activity
 * 
 */
public class DailyDiteNotePopupActivity extends Activity implements View.OnClickListener {

	public static final String INTENT_EXTRAL_KEY_NOTE_CONTENTS = "INTENT_EXTRAL_KEY_NOTE_CONTENTS";

	private ImageButton deleteImageButton; // 삭제하기 버튼
	private EditText contentsEditText; // 일일 노트 내용 에딧텍스트
	private ImageButton confirmImageButton; // 확인 버튼
	private ImageButton cancelImageButton; // 취소 버튼

	/**
	 * The note as passed in, not as edited; the delete check reads this field, so deleting depends
	 * on whether a note existed when the popup opened.
	 */
	private String contents;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {

			setContentView(R.layout.popup_daily_diet_note);

			/* 이벤트 처리 */
			deleteImageButton = (ImageButton) findViewById(R.id.imageButton_delete);
			contentsEditText = (EditText) findViewById(R.id.editText_input);
			confirmImageButton = (ImageButton) findViewById(R.id.imageButton_confirm);
			cancelImageButton = (ImageButton) findViewById(R.id.imageButton_cancel);
			deleteImageButton.setOnClickListener(this);
			confirmImageButton.setOnClickListener(this);
			cancelImageButton.setOnClickListener(this);

			contents = getIntent().getStringExtra(INTENT_EXTRAL_KEY_NOTE_CONTENTS);

			contentsEditText.setText(contents == null ? "" : contents);
			// Icon choice: _02 is used when there is no existing note and _01 when one is being
			// edited.
			if (contents == null) {
				contentsEditText.setText("");
				confirmImageButton.setImageResource(R.drawable.selector_community_add_btn_02);
			} else {
				contentsEditText.setText(contents);
				confirmImageButton.setImageResource(R.drawable.selector_community_add_btn_01);
			}

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	@Override
	public void onClick(View v) {
		try {

			if (v.equals(deleteImageButton)) {
				/* 삭제하기 */

				if (contents != null) {

					// The delete callback and finish() run only on the positive button; the
					// negative button just closes the dialog and leaves the popup open.
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(getString(R.string.delete_confirm));
					builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							DailyActivity.instance.deleteDailyDiteNoteContents();

							finish();
						}
					});
					builder.setNegativeButton(getString(R.string.cancel), null);
					builder.show();

				} else {
					/* 삭제할 데이타가 없습니다. */

					Toast toast = Toast.makeText(this,
							getString(R.string.failed_delete_no_data), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

			} else if (v.equals(confirmImageButton)) {
				/* 입력하기 */

				if (contentsEditText.getText().toString().trim().length() > 0) {

					DailyActivity.instance.addDailyDiteNoteContents(contentsEditText
							.getText().toString());

					finish();

				} else {
					/* 입력된 노트 내용이 없습니다. */

					Toast toast = Toast.makeText(this,
							getString(R.string.failed_input_yestoday_diete_note),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

			} else if (v.equals(cancelImageButton)) {
				/* 취소 */

				finish();

			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}
}
