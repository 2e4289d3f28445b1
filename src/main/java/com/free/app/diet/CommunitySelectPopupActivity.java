/*
 * Context menu for one item of the post being written, offering delete, write above, write below
 * and set as the representative picture. The item's list position arrives in
 * INTENT_EXTRA_LIST_INDEX. Each choice is sent back with its SELECTED_* code through
 * CommunityWriteActivity.instance.responseSelectedPopupMenu, and then the popup closes. When
 * INTENT_EXTRA_IS_REPRESENT is true, the representative option is hidden.
 */
package com.free.app.diet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.elrotec.android.util.LogUtil;

/**
 * 커뮤니티 팝업 > 선택 Activity
 * 
 */
public class CommunitySelectPopupActivity extends Activity implements View.OnClickListener {

	/**
	 * Extra keys the caller uses to pass the item position and whether the item is already the
	 * representative picture.
	 */
	public static final String INTENT_EXTRA_LIST_INDEX = "INTENT_EXTRA_LIST_INDEX";
	public static final String INTENT_EXTRA_IS_REPRESENT = "INTENT_EXTRA_IS_REPRESENT";

	/**
	 * Action codes sent as the second argument of responseSelectedPopupMenu; the receiver must
	 * read the same values, for example 3 meaning "set as representative".
	 */
	public static final int SELECTED_DELETE = 0;
	public static final int SELECTED_TOP_WRITE = 1;
	public static final int SELECTED_BOTTOM_WRITE = 2;
	public static final int SELECTED_REPRESENT = 3;

	private ImageButton closeImageButton; // 닫기 버튼
	private ImageButton deleteImageButton; // 삭제하기 버튼
	private ImageButton topWriteImageButton; // 맨위에 글쓰기 버튼
	private ImageButton bottomWriteImageButton; // 맨아래에 글쓰기 버튼
	private ImageButton representImageButton; // 대표사진으로 설정 버튼
	private ImageView endLineImageView; // 라인 (gone용)

	/**
	 * Position of the item in the write screen's list; it defaults to 0 when the extra is missing
	 * and is sent back unchanged with every choice.
	 */
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {

			setContentView(R.layout.popup_community_select);

			/* 이벤트 처리 */
			closeImageButton = (ImageButton) findViewById(R.id.imageButton_close);
			deleteImageButton = (ImageButton) findViewById(R.id.imageButton_delete);
			topWriteImageButton = (ImageButton) findViewById(R.id.imageButton_top_write);
			bottomWriteImageButton = (ImageButton) findViewById(R.id.imageButton_bottom_write);
			endLineImageView = (ImageView) findViewById(R.id.imageView_end_line);
			representImageButton = (ImageButton) findViewById(R.id.imageButton_represent);
			closeImageButton.setOnClickListener(this);
			deleteImageButton.setOnClickListener(this);
			topWriteImageButton.setOnClickListener(this);
			bottomWriteImageButton.setOnClickListener(this);
			representImageButton.setOnClickListener(this);

			index = getIntent().getIntExtra(INTENT_EXTRA_LIST_INDEX, 0);

			// The item is already the representative picture, so that option and the separator
			// line below it are hidden.
			if (getIntent().getBooleanExtra(INTENT_EXTRA_IS_REPRESENT, false)) {
				/* '대표사진으로 설정' 버튼, 아래라인 GONE처리 */

				endLineImageView.setVisibility(View.GONE);
				representImageButton.setVisibility(View.GONE);
			}

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	@Override
	protected void onDestroy() {
		LogUtil.d("onDestroy()");
		super.onDestroy();
	}

	@Override
	protected void onPause() {

		super.onPause();
		LogUtil.d("onPasue()");
	}

	@Override
	public void onClick(View v) {
		try {

			if (v.equals(closeImageButton)) {
				/* 닫기 */

				finish();

			} else if (v.equals(deleteImageButton)) {
				/* 삭제하기 */

				CommunityWriteActivity.instance.responseSelectedPopupMenu(index, SELECTED_DELETE);
				finish();

			} else if (v.equals(topWriteImageButton)) {
				/* 맨위에 글쓰기 */

				CommunityWriteActivity.instance.responseSelectedPopupMenu(index, SELECTED_TOP_WRITE);
				finish();

			} else if (v.equals(bottomWriteImageButton)) {
				/* 맨아래에 글쓰기 */

				CommunityWriteActivity.instance.responseSelectedPopupMenu(index, SELECTED_BOTTOM_WRITE);
				finish();

			} else if (v.equals(representImageButton)) {
				/* 대표사진으로 설정 */

				CommunityWriteActivity.instance.responseSelectedPopupMenu(index, SELECTED_REPRESENT);
				finish();

			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}
}
