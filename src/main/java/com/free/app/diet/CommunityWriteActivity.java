/*
 * Lets the user compose a new community post or edit an existing one as a vertical list of rows,
 * each row either text or one image, with a title field and a chosen board (menu). In new mode it
 * starts with one empty text row; in edit mode it fetches the post as JSON, and SettingContent
 * splits it into rows, downloads the images and then binds the adapter. Images picked in a
 * separate popup are handed back through responsePictureImageView(ArrayList) and added one per
 * Handler message once the screen resumes: each is scaled, rotated by EXIF, saved as a JPEG in the
 * temp folder and appended with a fresh empty text row after it. On upload the rows are turned
 * into one marker-delimited string plus an ordered list of image files and sent as a multipart
 * POST from a worker thread. Everything shares arrayList, which backs the adapter; the menu
 * request and the edit-mode content both update intentMenuIndex and the title view.
 */
package com.free.app.diet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.free.app.diet.adapter.CommunityWriteAdapter;
import com.free.app.diet.object.CommunityWriteObject;
import com.free.app.diet.object.ImageInMediaStoreData;
import com.free.app.diet.object.MenuData;
import com.free.app.diet.object.NewMenuDataResponse;
import com.free.app.diet.view.EditDragDropListView;
import com.elrotec.android.io.FileUtils;
import com.elrotec.android.ui.ImageLoadingDialog;
import com.elrotec.android.ui.LoadingDialog;
import com.elrotec.android.util.AndroidUtil;
import com.elrotec.android.util.DateUtil;
import com.elrotec.android.util.DialogUtils;
import com.elrotec.android.util.ImageUtils;
import com.elrotec.android.util.LogUtil;
import com.elrotec.android.util.MultipartUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 커뮤니티 글 쓰기, 수정 화면.
 */
public class CommunityWriteActivity extends Activity implements View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener, EditDragDropListView.DragListener, EditDragDropListView.DropListener {

	/** 현재 실행 중인 글쓰기 화면. */
	public static CommunityWriteActivity instance = null;

	private ImageButton backImageButton;

	private ImageButton quickMenuImageButton;

	private ImageButton addPictureImageButton;

	private ImageButton cancelImageButton;

	private ImageButton registerImageButton;

	private LinearLayout writeLayout;

	private LinearLayout bottomLayout;

	/**
	 * Shows arrayList through adapter. Its drag and drop callbacks reorder rows, and the footer
	 * added in onCreate behaves like tapping writeLayout.
	 */
	EditDragDropListView listView;

	/** 리스트 뷰 푸터 뷰. (탭하면 새글 작성 처리.) */
	private View listFooterView;

	/**
	 * Post title. netReqContentsUpload refuses to send while it is blank after trimming.
	 */
	EditText subjectEditText;

	/**
	 * Created in onCreate in new mode, but only in SettingContent.onPostExecute in edit mode, so
	 * it is still null in edit mode until the content has loaded.
	 */
	CommunityWriteAdapter adapter;

	/**
	 * Rows of the post in display order. A text row has non-null text; an image row has null text
	 * with a file and a bitmap. The code keeps at most one row flagged as representative.
	 */
	ArrayList<CommunityWriteObject> arrayList;

	TextView titleView;

	/** 메뉴 리스트 응답 객체. */
	NewMenuDataResponse response = new NewMenuDataResponse();

	/**
	 * Default 0 is read as "no board chosen", and netReqContentsUpload blocks sending while
	 * intentMenuIndex is 0.
	 */
	public static final String INTENT_EXTRA_MENU_INDEX = "INTENT_EXTRA_MENU_INDEX";

	/**
	 * Board id sent as menu_id. setIntentMenuIndex replaces it from the menu response or from the
	 * loaded post.
	 */
	int intentMenuIndex;

	/** 수정 모드에서 글 데이터를 가져올때. */
	public static final String INTENT_EXTRA_CMS_DB_INDEX = "INTENT_EXTRA_CMS_DB_INDEX";

	/**
	 * -1 selects new mode and is sent as an empty idx; any other value is the post id to load and
	 * then update.
	 */
	int intentCmsDbIndex;

	/** 한개의 글에 허용 가능한 최대 사진 개수. */
	public static final int MAX_IMAGE_COUNT = 20;

	/**
	 * Set by the two show methods; updateDownLoadProgressBar and dismissDownLoadProgressBar assume
	 * one of them has already run.
	 */
	private ProgressDialog mDownLoadProgressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		try {

			instance = this;

			// 0 and -1 are the defaults that mean "no board" and "new post" respectively.
			intentMenuIndex = getIntent().getIntExtra(INTENT_EXTRA_MENU_INDEX, 0);
			intentCmsDbIndex = getIntent().getIntExtra(INTENT_EXTRA_CMS_DB_INDEX, -1);

			LogUtil.e("intentMenuIndex = " + intentMenuIndex);
			LogUtil.e("intentCmsDbIndex = " + intentCmsDbIndex);

			setContentView(R.layout.community_write);

			backImageButton = (ImageButton) findViewById(R.id.backImageButton);
			quickMenuImageButton = (ImageButton) findViewById(R.id.quickMenuImageButton);
			subjectEditText = (EditText) findViewById(R.id.subjectEditText);
			addPictureImageButton = (ImageButton) findViewById(R.id.addPictureImageButton);
			writeLayout = (LinearLayout) findViewById(R.id.writeLayout);
			listView = (EditDragDropListView) findViewById(R.id.listView);
			bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
			cancelImageButton = (ImageButton) findViewById(R.id.cancelImageButton);
			registerImageButton = (ImageButton) findViewById(R.id.registerImageButton);
			titleView = (TextView) findViewById(R.id.titleView);

			// Inflated with no parent so it can be attached as a list footer; clicks on it reach
			// onClick alongside writeLayout.
			listFooterView = getLayoutInflater().inflate(R.layout.community_write_list_footer, null, false);

			listView.addFooterView(listFooterView);

			backImageButton.setOnClickListener(CommunityWriteActivity.this);
			quickMenuImageButton.setOnClickListener(CommunityWriteActivity.this);
			addPictureImageButton.setOnClickListener(CommunityWriteActivity.this);
			cancelImageButton.setOnClickListener(CommunityWriteActivity.this);
			registerImageButton.setOnClickListener(CommunityWriteActivity.this);
			listView.setOnTouchListener(CommunityWriteActivity.this);
			titleView.setOnClickListener(CommunityWriteActivity.this);
			writeLayout.setOnClickListener(CommunityWriteActivity.this);
			listFooterView.setOnClickListener(CommunityWriteActivity.this);
			listView.setDragListener(CommunityWriteActivity.this);
			listView.setDropListener(CommunityWriteActivity.this);
			listView.setOnScrollListener(CommunityWriteActivity.this);

			arrayList = new ArrayList<CommunityWriteObject>();

			// New mode seeds one empty text row so the list has an EditText to type into from the
			// start.
			if (intentCmsDbIndex == -1) {

				// 신규 모드.

				CommunityWriteObject listItemVO = new CommunityWriteObject();
				listItemVO.setText("");

				arrayList.add(listItemVO);

				LogUtil.d("arrayList = " + arrayList);

				adapter = new CommunityWriteAdapter(CommunityWriteActivity.this, arrayList);

				listView.setAdapter(adapter);

			} else {

				// 수정 모드.

				netReqContents();

			}

			// 임시 폴더 클리어.
			FileUtils.deleteDir(App.getDirTempPath());
			// After deleteDir, the temp folder is recreated. It holds the scaled JPEGs and the
			// images downloaded in edit mode, which the upload later reads back by File. mkdir
			// creates only the last path level.
			File dir = new File(App.getDirTempPath());
			if (!dir.exists()) {
				dir.mkdir();
			}

			// 서버로 부터 메뉴 리스트 정보 요청.
			netReqNewMenuInfo();

		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@Override
	protected void onDestroy() {
		// Drops the static reference set in onCreate, so instance is null once this screen is
		// destroyed.
		instance = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();

		LogUtil.e("onResume()");

		// The picture popup fills selectedItems while this screen is paused. On return, a
		// non-empty queue opens the progress dialog and starts the handler 100 ms later, and the
		// handler drains the queue one image per message.
		if (selectedItems != null && selectedItems.size() > 0) {

			showDownLoadProgressBar("이미지 추가 중...");

			responsePictureImageHandler.sendEmptyMessageDelayed(0, 100);

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {

		// Tapping OK finishes without saving anything. The back and cancel buttons route through
		// here as well, so all three ask first.
		AlertDialog.Builder d = new AlertDialog.Builder(CommunityWriteActivity.this);
		d.setMessage(getString(R.string.cancel_write));
		d.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		d.setNegativeButton(android.R.string.cancel, null);
		d.show();

	};

	@Override
	public void onClick(View v) {

		try {

			if (v.equals(backImageButton)) {

				onBackPressed();

			} else if (v.equals(addPictureImageButton)) {

				addPicture();

			} else if (v.equals(writeLayout) || v.equals(listFooterView)) {

				onClickWriteLayout();

			} else if (v.equals(registerImageButton)) {

				// 글 입력 완료.
				netReqContentsUpload();

			} else if (v.equals(cancelImageButton)) {

				onBackPressed();

			} else if (v.equals(quickMenuImageButton)) {

				Intent intent = new Intent(CommunityWriteActivity.this, QuickMenuPopupActivity.class);
				// Tells the popup which activity opened it.
				intent.putExtra("INTENT_EXTRA_CALL_ACTIVITY", CommunityWriteActivity.class.getName());

				startActivity(intent);

			} else if (v.equals(titleView)) {

				// 게시판 리스트 선택.
				Intent intent = new Intent(CommunityWriteActivity.this, CommunityWritePopupActivity.class);
				intent.putExtra("INTENT_EXTRA_CALL_ACTIVITY", CommunityWriteActivity.class.getName());

				startActivity(intent);

			}

		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	/**
	 * 사진 추가.
	 */
	private void addPicture() {

		try {

			// Counts image rows (rows with a file) and stops once the count reaches
			// MAX_IMAGE_COUNT. For example, with 20 images a dialog is shown and the picker is
			// never opened.
			int imageCounts = 0;

			for (int i = 0; i < arrayList.size(); i++) {
				if (arrayList.get(i).getFile() != null) {
					++imageCounts;
					if (imageCounts == MAX_IMAGE_COUNT) {
						DialogUtils.simpleDialog(CommunityWriteActivity.this, getString(R.string.max_picture_count));
						return;
					}
				}
			}

			setListViewClearFocus();

			// Clearing the previous batch means a picker that returns without delivering anything
			// leaves onResume with an empty queue, so no earlier image is added again.
			selectedTotalCount = 0;// 이전값 초기화 처리.
			selectedItems.clear();
			Intent intent = new Intent(CommunityWriteActivity.this, CommunityPicturePopupActivity.class);
			// Passes the remaining slots. For example, 7 existing images gives maxcount 13.
			intent.putExtra("maxcount", Integer.valueOf(MAX_IMAGE_COUNT - imageCounts));

			// 로컬에서 사진 선택 처리.
			startActivity(intent);
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		System.out.println("hasFocus = " + hasFocus);

		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * 화면의 글쓰기 유틸 영역을 터치 했을때 로직 처리.
	 */
	private void onClickWriteLayout() {

		try {

			LogUtil.d("리스트 뷰 여백 터치.");

			LogUtil.d("arrayList.size() = " + arrayList.size());

			LogUtil.d("listView.getFirstVisiblePosition() = " + listView.getFirstVisiblePosition());
			LogUtil.d("listView.getLastVisiblePosition() = " + listView.getLastVisiblePosition());

			// Walks the visible children (0 to last minus first visible). If any row's EditText
			// already has focus, the user is typing, so the tap is ignored.
			for (int i = 0; i <= listView.getLastVisiblePosition() - listView.getFirstVisiblePosition(); ++i) {

				View view = listView.getChildAt(i);

				LogUtil.i("view = " + view.toString());

				if (view == null) {
					continue;
				}

				EditText editText = (EditText) view.findViewById(R.id.community_write_row_layout_edittext);

				if (editText == null) {
					continue;
				}

				if (editText.hasFocus()) {
					return;
				}

			}

			// Before adding rows, the first blank text row (after trimming) gets focus instead.
			// Image rows have null text and are passed over.
			for (int i = 0; i < arrayList.size(); i++) {

				if (arrayList.get(i).getText() != null && arrayList.get(i).getText().toString().trim().equals("")) {

					LogUtil.i("위쪽에 쓰지 않은 칸이 있다. 포커스 주자.");

					setEditRequestFocus(i);

					return;

				}

			}

			int lastIndex = arrayList.size() - 1;

			CommunityWriteObject listItemVO = arrayList.get(lastIndex);

			LogUtil.d(listItemVO.toString());

			// The last row is an image, so a new empty text row is appended. The 250 ms delay lets
			// the list build that row's view after notifyDataSetChanged, and setEditRequestFocus
			// then waits a further 300 ms.
			if (listItemVO.getText() == null) {

				LogUtil.d("마지막 라인이 글이 아니고, 사진이 경우 새글 입력 추가.");

				listItemVO = new CommunityWriteObject();
				listItemVO.setText("");

				arrayList.add(listItemVO);

				adapter.notifyDataSetChanged();

				listView.postDelayed(new Runnable() {

					@Override
					public void run() {

						setEditRequestFocus(arrayList.size() - 1);

					}
				}, 250);

				return;

			}

			LogUtil.d("마지막 라인의 text = |" + listItemVO.getText().trim() + "|");

			// A last text row holding text counts as finished, so a new empty row is appended and
			// then focused through the delayed runnable below.
			if (listItemVO.getText().trim().length() > 0) {

				LogUtil.d("마지막 라인에 글에 작성한 글이 있다. 해당 라인 작성 완료 인 것으로 처리하고, 새글 입력 추가.");

				listItemVO = new CommunityWriteObject();
				listItemVO.setText("");

				arrayList.add(listItemVO);

				adapter.notifyDataSetChanged();

			} else {

				LogUtil.d("마지막 라인에 글을 작성 하지 않았다. 마지막 라인에 글 작성 하게 처리.");

			}

			listView.postDelayed(new Runnable() {

				@Override
				public void run() {

					setEditRequestFocus(arrayList.size() - 1);

				}
			}, 250);

		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	/**
	 * Queue of picked images. responsePictureImageView(ArrayList) replaces it and the handler
	 * removes entries from the front.
	 */
	ArrayList<ImageInMediaStoreData> selectedItems = new ArrayList<ImageInMediaStoreData>();

	/**
	 * Size of the batch when it was delivered; it is the denominator for the progress percentage.
	 */
	int selectedTotalCount = 0;

	/**
	 * 사진 선택 완료 처리.
	 * 
	 * @param sb
	 */
	public void responsePictureImageView(ArrayList<ImageInMediaStoreData> sb) {

		// Stores the caller's list itself, so the handler's later removals act on that same list.
		selectedItems = sb;

		selectedTotalCount = selectedItems.size();

	}

	/**
	 * Overrides dispatchMessage, so every message, whatever its what value, adds one image. Each
	 * pass adds the head of the queue, reports progress, removes the head and posts the next
	 * message. When the queue is empty it closes the dialog.
	 */
	public Handler responsePictureImageHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {

			if (selectedItems != null && selectedItems.size() > 0) {

				ImageInMediaStoreData imageData = selectedItems.get(0);

				File file = new File(imageData.get_imgPath());

				LogUtil.d("responsePictureImageHandler::imageData.get_imgPath()=" + imageData.get_imgPath());
				LogUtil.d("responsePictureImageHandler::file = " + file + ", exites() = " + file.exists());

				responsePictureImageView(file);

				// Computed before the head is removed, so it is the share already finished. With a
				// batch of 4 the messages show 0, 25, 50 and 75; the next message finds the queue
				// empty and dismisses the dialog.
				int progress = (selectedTotalCount - selectedItems.size()) * 100 / selectedTotalCount;

				updateDownLoadProgressBar(progress);

				selectedItems.remove(0);

				// Posting one message per image returns to the looper between images, so the
				// progress dialog can redraw.
				responsePictureImageHandler.sendEmptyMessage(0);

			} else {

				dismissDownLoadProgressBar();

				selectedTotalCount = 0;
			}

		}

	};

	/**
	 * 선택한 이미지 파일 추가 처리.
	 * 
	 * @param imageFile
	 */
	public void responsePictureImageView(File imageFile) {

		try {

			boolean hasRepresent = false;

			LogUtil.d("file = " + imageFile);

			// A null or missing file only shows the file_post dialog, and no row is added.
			if (imageFile != null && imageFile.exists()) {

				DateUtil.getDateTimeMills();

				File file = imageFile;

				// Built outside the inner try, so a failure here goes to the outer catch and the
				// image is skipped. Failures inside the inner try only leave the orientation at 0,
				// which the switch treats like normal.
				ExifInterface exif = new ExifInterface(file.getAbsolutePath());

				int exifOrientation = 0;

				try {

					LogUtil.i("file.getAbsolutePath() = " + file.getAbsolutePath());
					LogUtil.i("file.length() = " + file.length());
					LogUtil.i("ExifInterface.ORIENTATION_ROTATE_90 = " + ExifInterface.ORIENTATION_ROTATE_90);
					LogUtil.i("ExifInterface.ORIENTATION_ROTATE_180 = " + ExifInterface.ORIENTATION_ROTATE_180);
					LogUtil.i("ExifInterface.ORIENTATION_ROTATE_270 = " + ExifInterface.ORIENTATION_ROTATE_270);

					exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

					LogUtil.i("orientation = " + exifOrientation);
					LogUtil.i("exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH) = " + exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
					LogUtil.i("exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH) = " + exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));

				} catch (Throwable e) {
					LogUtil.e(e);
				}

				BitmapFactory.Options options = new BitmapFactory.Options();
				// RGB_565 takes 2 bytes per pixel instead of 4. A sample size of 1 decodes at full
				// resolution before scaling.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inSampleSize = 1;
				options.inPurgeable = true;

				Bitmap src = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

				LogUtil.e("src.width = " + src.getWidth() + ", h = " + src.getHeight());

				// Caps the width at 960 and never enlarges the image; the height keeps the aspect
				// ratio using integer division. For example, 4000x3000 becomes 960x720
				// (3000*960/4000), while 640x480 stays 640x480.
				int width = 960;

				if (src.getWidth() < width) {
					width = src.getWidth();
				}

				int height = src.getHeight() * width / src.getWidth();

				Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, true);

				LogUtil.e("bitmap.width = " + scaled.getWidth() + ", h = " + scaled.getHeight());

				Bitmap rotated = null;

				// Rotation runs on the already scaled bitmap. A 90 or 270 turn swaps the sides, so
				// 960x720 becomes 720x960.
				switch (exifOrientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotated = ImageUtils.getRotatedBitmap(scaled, 90);
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotated = ImageUtils.getRotatedBitmap(scaled, 180);
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotated = ImageUtils.getRotatedBitmap(scaled, 270);
					break;
				case ExifInterface.ORIENTATION_NORMAL:
				default:
					rotated = scaled;
					break;
				}

				scaled = null;

				scaled = rotated;

				// Writes a new file named ".write_" plus the current milliseconds in the temp
				// folder, leaving the picked original untouched. This file is what the upload
				// sends.
				file = new File(App.getDirTempPath() + File.separator + ".write_" + System.currentTimeMillis() + ".jpg");

				FileOutputStream os = null;

				try {

					os = new FileOutputStream(file);

					scaled.compress(Bitmap.CompressFormat.JPEG, 100, os);

					os.close();

				} catch (Throwable e) {
					LogUtil.e(e);
				} finally {
					// The finally block closes the stream when compress or the first close throws.
					if (os != null) {
						try {
							os.close();
						} catch (Throwable e) {
							LogUtil.e(e);
						}
					}
				}

				// A trailing blank text row is removed so the image directly follows the last real
				// content. A fresh empty row is appended after the image below. An image row (null
				// text) is never removed here.
				if (arrayList.size() > 0) {

					int lastIndex = arrayList.size() - 1;

					CommunityWriteObject listItemVO = arrayList.get(lastIndex);

					if (listItemVO.getText() != null && listItemVO.getText().toString().trim().length() == 0) {
						arrayList.remove(lastIndex);
					}

				}

				CommunityWriteObject listItemVO = new CommunityWriteObject();
				listItemVO.setText(null);
				listItemVO.setFile(file);
				listItemVO.setBitmap(scaled);

				// Only the first image in a post with no representative row becomes
				// representative; later images keep the flag false.
				for (int i = 0; i < arrayList.size(); i++) {

					if (arrayList.get(i).isRepresent()) {
						hasRepresent = true;
						break;
					}

				}

				if (!hasRepresent) {
					listItemVO.setRepresent(true); // 대표 이미지 처리.
				}

				// The row keeps the file for upload and the bitmap for display.
				arrayList.add(listItemVO);

				listItemVO = new CommunityWriteObject();
				listItemVO.setText("");

				arrayList.add(listItemVO);

				adapter.notifyDataSetChanged();

			} else {

				DialogUtils.simpleDialog(CommunityWriteActivity.this, getString(R.string.file_post));

			}

		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	/**
	 * Moves the row at from to to. For example, from 0 to 2 in [A,B,C] removes A, giving [B,C],
	 * then inserts it at 2, giving [B,C,A]. A to of at least the list size, such as the footer
	 * position, leaves the order unchanged, but edit mode and the drag marker are still reset.
	 */
	@Override
	public void drop(int from, int to) {

		LogUtil.d("from = " + from + ", to = " + to);

		// 드래그 위치값 리셋.
		adapter.setmDragPos(-1);

		listView.setEditMode(false);

		if (to < arrayList.size()) {

			CommunityWriteObject item = arrayList.remove(from);

			arrayList.add(to, item);

		}

		adapter.notifyDataSetChanged();

	}

	/**
	 * Copies the list's current drag position into the adapter so it can draw the row being
	 * dragged.
	 */
	@Override
	public void drag(int from, int to) {

		LogUtil.d("from = " + from + ", to = " + to);

		// 현재 드래그 위치값 설정.
		adapter.setmDragPos(listView.getmDragPos());

	}

	/**
	 * 리스트 뷰 객체 반환.
	 */
	public EditDragDropListView getEditDragDropListView() {
		return listView;
	}

	/**
	 * On ACTION_DOWN in edit mode the event is forwarded to the list's drag handling. Otherwise
	 * every visible EditText loses focus. Returning false lets the list still handle the touch
	 * normally.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (v.equals(listView)) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				LogUtil.i(event.toString());

				LogUtil.i("listView.isEditMode() = " + listView.isEditMode());

				if (listView.isEditMode()) {

					listView.onInterceptTouchEvent(event);

				} else {

					// 포커스 해제.

					for (int i = 0; i <= listView.getLastVisiblePosition() - listView.getFirstVisiblePosition(); ++i) {

						View view = listView.getChildAt(i);

						LogUtil.i("view = " + view.toString());

						if (view == null) {
							continue;
						}

						EditText editText = (EditText) view.findViewById(R.id.community_write_row_layout_edittext);

						if (editText == null) {
							continue;
						}

						System.out.println(111111111);

						editText.clearFocus();
						editText = null;

					}

				}

			}

		}

		return false;
	}

	/**
	 * Mode 0 deletes the row, 1 inserts an empty row above it, 2 inserts one below it, and 3 makes
	 * it the representative image; other modes do nothing. The work runs after 300 ms on the
	 * list's thread, and any exception is only logged.
	 */
	public void responseSelectedPopupMenu(final int clickedIndex, final int clickedMode) {

		LogUtil.d("index = " + clickedIndex + ", mode = " + clickedMode);

		listView.postDelayed(new Runnable() {

			@Override
			public void run() {

				try {

					switch (clickedMode) {
					case 3:

						// 대표 이미지 변경.
						for (int i = 0; i < arrayList.size(); i++) {

							if (arrayList.get(i).isRepresent()) {
								arrayList.get(i).setRepresent(false);
							}

						}

						// Every other flag is cleared first, so exactly one row ends up
						// representative.
						arrayList.get(clickedIndex).setRepresent(true);

						LogUtil.i("리스트 갱신 요청.");

						adapter.notifyDataSetChanged();

						break;

					case 0:

						// 이미지 삭제.
						arrayList.remove(clickedIndex);

						boolean hasRepresent = false;

						for (int i = 0; i < arrayList.size(); i++) {

							if (arrayList.get(i).isRepresent()) {
								hasRepresent = true;
								break;
							}

						}

						if (!hasRepresent) {

							for (int i = 0; i < arrayList.size(); i++) {

								if (arrayList.get(i).getFile() != null) {

									arrayList.get(i).setRepresent(true);
									break;

								}

							}

						}

						adapter.notifyDataSetChanged();

						break;

					case 1: {

						// 윗줄 추가.

						CommunityWriteObject listItemVO = new CommunityWriteObject();
						listItemVO.setText("");

						// Inserting at the clicked index pushes the clicked row down one place.
						arrayList.add(clickedIndex, listItemVO);

						// Passes the new object rather than only its index, because the blank-row
						// cleanup can move it.
						setEditRequestFocus(clickedIndex, listItemVO);

					}

						break;

					case 2: {

						// 아래 줄 추가.
						int focusIndex = clickedIndex + 1;

						CommunityWriteObject listItemVO = new CommunityWriteObject();
						listItemVO.setText("");

						arrayList.add(focusIndex, listItemVO);

						setEditRequestFocus(focusIndex, listItemVO);

					}

						break;

					default:
						break;
					}

				} catch (Throwable e) {

					LogUtil.e(e);

				}

			}

		}, 300);

	}

	/**
	 * 선택한 줄 외의 빈 줄을 삭제한 후, 해당 아이템의 새 위치를 검색해 포커스 설정 처리.
	 * 
	 * @param index
	 * @param clickedItemVO
	 */
	final void setEditRequestFocus(int index, CommunityWriteObject clickedItemVO) {

		// 빈 줄 삭제.

		LogUtil.e("arrayList = " + arrayList.size());
		LogUtil.e("index = " + index);

		// Removes every blank text row except the one at index, scanning from the end. Removals
		// above index run before index is reached, so they do not shift it. For example, inserting
		// below row 2 of ["", image, "x"] gives ["", image, "x", new]; the scan skips 3, keeps "x"
		// and the image, and drops row 0, so the new row is found again at 2.
		int top = arrayList.size() - 1;

		for (int i = top; i > -1; i--) {

			if (i != index) {

				if (arrayList.get(i).getText() != null && arrayList.get(i).getText().trim().equals("")) {

					LogUtil.i("빈 줄 삭제.");

					arrayList.remove(i);

				}

			}

		}

		LogUtil.i("리스트 갱신 요청.");

		adapter.notifyDataSetChanged();

		for (int i = 0; i < arrayList.size(); i++) {

			// Finds the passed row by equals, after the removals have shifted positions.
			if (clickedItemVO.equals(arrayList.get(i))) {

				LogUtil.d("포커스 받을 인덱스 = " + i);

				setEditRequestFocus(i);

				break;

			}

		}

	}

	/**
	 * 해당 인덱스의 EditText 에 포커스 설정 후 키보드 표시 처리.
	 * 
	 * @param index
	 */
	final void setEditRequestFocus(final int index) {

		LogUtil.d("포커스 받을 인덱스 = " + index);

		listView.postDelayed(new Runnable() {

			@Override
			public void run() {

				try {

					LogUtil.e("키보드 화면에 보이게 처리...");

					LogUtil.i("focusIndex = " + index);
					LogUtil.i("listView.getFirstVisiblePosition() = " + listView.getFirstVisiblePosition());

					// Converts the adapter position into a child index by subtracting the first
					// visible position. If the row is not on screen, view is null and the
					// exception lands in the catch below, so nothing gets focus.
					View view = listView.getChildAt(index - listView.getFirstVisiblePosition());

					EditText editText = (EditText) view.findViewById(R.id.community_write_row_layout_edittext);

					LogUtil.d("view = " + view);
					LogUtil.d("editText  =  " + editText);

					// Empties the EditText shown for this row before focusing it.
					editText.setText("");

					editText.setFocusableInTouchMode(true);
					editText.requestFocus();

					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

					// Asks for the soft keyboard twice: implicitly for the EditText, then forced
					// through the window token.
					inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
					inputMethodManager.showSoftInputFromInputMethod(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED);

				} catch (Throwable e) {

					LogUtil.e(e);

				}

			}

		}, 300);

	}

	/**
	 * 리스트 뷰 순회 하면서 EditText 포커스 모두 해제 처리.
	 */
	private void setListViewClearFocus() {

		try {

			LogUtil.d("arrayList.size() = " + arrayList.size());

			LogUtil.d("listView.getFirstVisiblePosition() = " + listView.getFirstVisiblePosition());
			LogUtil.d("listView.getLastVisiblePosition() = " + listView.getLastVisiblePosition());

			// Only the rows currently laid out as children are reached; rows scrolled off screen
			// are not touched.
			for (int i = 0; i <= listView.getLastVisiblePosition() - listView.getFirstVisiblePosition(); ++i) {

				View view = listView.getChildAt(i);

				if (view == null) {
					continue;
				}

				EditText editText = (EditText) view.findViewById(R.id.community_write_row_layout_edittext);

				if (editText == null) {
					continue;
				}

				editText.clearFocus();

			}

		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	/**
	 * 서버로 글 추가 또는 수정 처리 요청.
	 */
	private void netReqContentsUpload() {

		// The checks run in order: title, board chosen (0 means none), some content, then network.
		// Each of the first three shows a dialog and stops; an UNKNOWN network state stops
		// silently.
		if (subjectEditText.getText().toString().trim().length() == 0) {

			AlertDialog.Builder d = new AlertDialog.Builder(CommunityWriteActivity.this);
			d.setMessage(getString(R.string.empty_subject));
			d.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					subjectEditText.requestFocus();
				}
			});

			d.show();

			return;

		} else if (intentMenuIndex == 0) {

			AlertDialog.Builder d = new AlertDialog.Builder(CommunityWriteActivity.this);
			d.setMessage(getString(R.string.cant_write));
			d.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			d.show();

			return;
		}

		setListViewClearFocus();

		// The post counts as non-empty if any row has non-blank text or an image file.
		boolean isEmptyAll = true; // 빈 글에 대한 처리.

		for (int i = 0; i < arrayList.size(); i++) {

			if (arrayList.get(i).getText() != null && arrayList.get(i).getText().trim().length() > 0) {

				isEmptyAll = false;
				break;

			} else if (arrayList.get(i).getFile() != null) {
				isEmptyAll = false;
				break;
			}

		}

		if (isEmptyAll) {

			AlertDialog.Builder d = new AlertDialog.Builder(CommunityWriteActivity.this);
			d.setMessage(getString(R.string.cant_write_contents));
			d.setPositiveButton(getString(R.string.yes), null);
			d.show();

			return;
		}

		if (AndroidUtil.getNetworkState(CommunityWriteActivity.this) == NetworkInfo.State.UNKNOWN) {
			return;
		}

		// setIntentMenuIndex appends "▼" to the board name, so it is removed before the name goes
		// into the confirmation message.
		final String menuTxt = titleView.getText().toString().replace("▼", "");

		String msg = String.format(getString(R.string.write_upload), menuTxt);

		AlertDialog.Builder d = new AlertDialog.Builder(CommunityWriteActivity.this);
		d.setMessage(msg);
		d.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {

					// The loading dialog opens before the worker thread starts, and the worker's
					// finally hides it on every exit, including the login return below.
					ImageLoadingDialog.show(CommunityWriteActivity.this, true);

					new Thread(new Runnable() {

						@Override
						public void run() {

							try {

								String nick_idx = App.getCookieDtNickIdx();

								// With no nickname index stored, the login prompt is shown on the
								// UI thread and nothing is sent.
								if (nick_idx == null) {
									// 다이얼로그는 UI 스레드에서 표시.
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											alertShowLogin();
										}
									});
									return;
								}

								LogUtil.d("nick_idx = " + nick_idx);

								String menuIdx = String.valueOf(intentMenuIndex);
								String title = subjectEditText.getText().toString().trim();
								StringBuilder contentSb = new StringBuilder();
								String dbIdx = intentCmsDbIndex == -1 ? "" : String.valueOf(intentCmsDbIndex);
								ArrayList<File> fileArrayList = new ArrayList<File>();
								int representFileIndex = 0;
								int fileIndex = 0;

								// Serializes the rows in order. Each text row becomes its text
								// plus "###DASIN_ROW_END###"; each image row becomes "###DASIN###"
								// plus the same row end, and its file is added to fileArrayList.
								// Blank text rows are dropped. For example, ["Hi", image, "",
								// image(representative)] gives two image markers, files [f1,f2]
								// and repre_img 2.
								for (int i = 0; i < arrayList.size(); i++) {

									CommunityWriteObject clvo = (CommunityWriteObject) arrayList.get(i);

									if (clvo.getText() != null && clvo.getText().trim().length() > 0) {

										// Text that contains "HTTP" in any letter case goes
										// through httpTransformation, which wraps each link in
										// ###AS### and ###AE###.
										if (clvo.getText().toUpperCase().contains("HTTP")) {
											contentSb.append(httpTransformation(clvo.getText()));
										} else {
											contentSb.append(clvo.getText());
										}

										contentSb.append("###DASIN_ROW_END###");
									} else if (clvo.getFile() != null) {

										// fileIndex is 1-based. representFileIndex stays 0 when no
										// image row is flagged representative.
										++fileIndex;

										contentSb.append("###DASIN###");
										fileArrayList.add(clvo.getFile());
										contentSb.append("###DASIN_ROW_END###");

										if (clvo.isRepresent()) {
											representFileIndex = fileIndex;
										}

									}

								}

								// This single key array fixes the field order; it fills the map
								// and then the multipart form fields in that order.
								String[] key = { "menu_id", "title", "contents", "idx", "Dt_NickIdx", "repre_img" };

								Map<String, String> params = new HashMap<String, String>();
								params.put(key[0], menuIdx);
								params.put(key[1], title);
								params.put(key[2], contentSb.toString());
								params.put(key[3], dbIdx);
								params.put(key[4], nick_idx);
								params.put(key[5], String.valueOf(representFileIndex));

								String reqUrl = getString(R.string.host_community_contents_upload);

								LogUtil.d("req url = " + reqUrl);
								LogUtil.d("params.toString() = " + params.toString());
								LogUtil.d("nick_idx = " + nick_idx);

								MultipartUtility multipart = new MultipartUtility(reqUrl, "utf-8");

								for (int i = 0; i < key.length; i++) {
									multipart.addFormField(key[i], params.get(key[i]));
								}

								for (int i = 0; i < fileArrayList.size(); i++) {

									File file = fileArrayList.get(i);

									// The parts are named upImg1, upImg2, and so on, in row order,
									// so the n-th part matches the n-th "###DASIN###" marker.
									multipart.addFilePart("upImg" + (i + 1), file);

								}

								String result = multipart.finish();

								LogUtil.i("result = " + result);

								// Success is any response text containing "Y". The list screen is
								// then reloaded and this screen closed on the UI thread. Any other
								// reply leaves the screen as it is, with no message.
								if (result.contains("Y")) {

									runOnUiThread(new Runnable() {

										@Override
										public void run() {

											CommunityActivity.instance.reload();
											finish();

										}
									});

								}

							} catch (Throwable e) {
								LogUtil.e(e);
							} finally {
								ImageLoadingDialog.hide();
							}

						}

					}).start();

				} catch (Throwable e) {

					LogUtil.e(e);

					ImageLoadingDialog.hide();
				}

			}
		});
		d.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		d.show();

	}

	// Show Login Page.
	final void alertShowLogin() {
		AlertDialog.Builder d = new AlertDialog.Builder(CommunityWriteActivity.this);
		d.setMessage(getString(R.string.need_login));
		d.setNegativeButton(android.R.string.no, null);
		d.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Yes opens the account screen; no just closes the dialog.
				AccountActivity.startAccountActivity(CommunityWriteActivity.this);
			}
		});
		d.show();
	}

	final String httpTransformation(String src) {

		StringBuffer sb = new StringBuffer();

		// Precondition: src contains "HTTP" in some letter case, as the caller checks; otherwise
		// the start is -1 and substring throws. Text before the link is copied unchanged, and a
		// start of 0 means there is no prefix.
		int httpStartIndex = src.toUpperCase().indexOf("HTTP");

		LogUtil.e("httpStartIndex = " + httpStartIndex);

		if (httpStartIndex > 0) {

			LogUtil.e("1 = " + src.substring(0, httpStartIndex));

			sb.append(src.substring(0, httpStartIndex));
		}

		sb.append("###AS###");

		int httpEndIndex = src.substring(httpStartIndex).indexOf(" ");
		int httpEndIndexEnter = src.substring(httpStartIndex).indexOf("\n");
		int httpEndIndexEmpty = src.substring(httpStartIndex).indexOf(" ");

		if (httpEndIndexEnter > 0 && httpEndIndexEmpty < 0) {
			httpEndIndex = httpEndIndexEnter;
		} else if (httpEndIndexEnter < 0 && httpEndIndexEmpty > 0) {
			httpEndIndex = httpEndIndexEmpty;
		} else if (httpEndIndexEnter > 0 && httpEndIndexEmpty > 0 && httpEndIndexEnter < httpEndIndexEmpty) {
			httpEndIndex = httpEndIndexEnter;
		} else if (httpEndIndexEnter > 0 && httpEndIndexEmpty > 0 && httpEndIndexEnter > httpEndIndexEmpty) {
			httpEndIndex = httpEndIndexEmpty;
		}

		LogUtil.e("data.substring(httpStartIndex) = " + src.substring(httpStartIndex));

		LogUtil.e("httpEndIndex = " + httpEndIndex);
		LogUtil.e("httpEndIndexEnter = " + httpEndIndexEnter);
		LogUtil.e("httpEndIndexEmpty = " + httpEndIndexEmpty);

		if (httpEndIndex < 0) {
			sb.append(src.substring(httpStartIndex));
			LogUtil.e("2 = " + src.substring(httpStartIndex));
			sb.append("###AE###");
		} else {
			sb.append(src.substring(httpStartIndex, httpEndIndex + httpStartIndex));
			LogUtil.e("2 = " + src.substring(httpStartIndex, httpEndIndex + httpStartIndex));

			sb.append("###AE###");

			// The rest of the text is handled recursively, so every link in it is wrapped, not
			// just the first one.
			if (src.substring(httpEndIndex + httpStartIndex).toUpperCase().contains("HTTP")) {
				sb.append(httpTransformation(src.substring(httpEndIndex + httpStartIndex)));
			} else {
				sb.append(src.substring(httpEndIndex + httpStartIndex));
			}

			LogUtil.e("contents = " + sb.toString());
		}

		return sb.toString();

	}

	/**
	 * 서버로 부터 수정할 글 내용을 가져오기 위한 네트워크 요청.
	 */
	private void netReqContents() {

		try {

			// With no network this returns with no row and no adapter, so the edit screen stays
			// empty.
			if (AndroidUtil.getNetworkState(CommunityWriteActivity.this) == NetworkInfo.State.UNKNOWN) {
				return;
			}

			ImageLoadingDialog.show(CommunityWriteActivity.this, true);

			// The detail URL is the configured prefix followed directly by the post id.
			String reqUrl = getString(R.string.host_community_contents_detail) + intentCmsDbIndex;

			LogUtil.i("url = " + reqUrl);

			final AQuery aq = new AQuery(App.getContext());

			aq.ajax(reqUrl, JSONObject.class, new AjaxCallback<JSONObject>() {

				@Override
				public void callback(String url, JSONObject object, AjaxStatus status) {

					try {

						LogUtil.d("url = " + url + "\nobject = " + object);
						LogUtil.d(status);

						String result = object.getString("RESULT");

						// A RESULT of "Y" in any letter case hands the JSON to SettingContent,
						// which later hides the loading dialog. Any other value, a null object or
						// a missing key hides it here and shows a toast.
						if (result.equalsIgnoreCase("Y")) {

							new SettingContent().execute(object);

						} else {

							throw new Exception("result n!!");

						}

					} catch (Exception e) {

						ImageLoadingDialog.hide();

						LogUtil.e(e);

						Toast.makeText(CommunityWriteActivity.this, getString(R.string.content_load_error), Toast.LENGTH_SHORT).show();

					}

				}
			});

		} catch (Throwable e) {

			LogUtil.e(e);

			ImageLoadingDialog.hide();

		}

	}

	/**
	 * 수정 모드 내용 채우기.
	 */
	class SettingContent extends AsyncTask<JSONObject, Integer, String> {

		@Override
		protected String doInBackground(JSONObject... params) {

			String subjectText = null;

			try {

				// Runs off the UI thread. A missing key or an unparsable number throws, returns
				// null, and leads onPostExecute to show the load-error toast.
				JSONObject object = params[0];

				String title = object.getString("TITLE");
				String contents = object.getString("CONTENTS");
				int representIndex = Integer.parseInt(object.getString("REPRE_IMG"));// 1
																						// 베이스.
				String menuId = object.getString("MENU_ID");
				String menuName = object.getString("MENU_NAME");

				MenuData vo = new MenuData();
				vo.setMenuIdx(menuId);
				vo.setMenuName(menuName);

				// Called from the background thread; setIntentMenuIndex posts only the title
				// update to the UI thread.
				setIntentMenuIndex(vo);

				JSONArray thumbnails = object.getJSONArray("THUMBNAIL");

				ArrayList<String> fileUrls = new ArrayList<String>();

				// URLs are collected until the first empty string; any entries after it are
				// ignored.
				for (int i = 0; i < thumbnails.length(); i++) {
					if (thumbnails.getString(i).equals("")) {
						break;
					}

					fileUrls.add(thumbnails.getString(i));
				}

				LogUtil.d("title = " + title);
				LogUtil.d("contents = " + contents);
				LogUtil.d("fileUrls = " + fileUrls);

				// String.split drops trailing empty strings, so the final row end does not create
				// an extra empty row. For example,
				// "Hi###DASIN_ROW_END######DASIN######DASIN_ROW_END###" becomes ["Hi",
				// "###DASIN###"].
				String[] split = contents.split("###DASIN_ROW_END###");

				LogUtil.d("split.length = " + split.length);

				int fileIndex = 0;

				for (int i = 0; i < split.length; i++) {

					CommunityWriteObject vo2 = new CommunityWriteObject();

					System.out.println("split[" + i + "] = " + split[i]);

					// The n-th image marker takes the n-th URL. A marker with no URL, or a failed
					// download (null file), throws and fails the whole load through the catch.
					if (split[i].equals("###DASIN###")) {

						File file = getRemoteImage(fileUrls.get(fileIndex));

						vo2.setFile(file);

						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inPreferredConfig = Bitmap.Config.RGB_565;
						options.inSampleSize = 1;
						options.inPurgeable = true;

						Bitmap bm = BitmapFactory.decodeFile(vo2.getFile().getAbsolutePath(), options);

						vo2.setBitmap(bm);

						fileIndex++;

						// fileIndex has already been incremented, so it is 1-based here, matching
						// REPRE_IMG.
						if (fileIndex == representIndex) {
							vo2.setRepresent(true);
						}

					} else {

						// Strips the link markers that httpTransformation added, giving back the
						// text as typed.
						vo2.setText(split[i].replace("###AS###", "").replace("###AE###", ""));

					}

					// Rows are added before any adapter is bound to the list; onPostExecute binds
					// the adapter to this same list.
					arrayList.add(vo2);

					LogUtil.i("arrayList = " + arrayList);

				}

				// A post that ends with an image gets a trailing empty text row, the same layout
				// responsePictureImageView leaves.
				if (split[split.length - 1].equals("###DASIN###")) {

					CommunityWriteObject vo2 = new CommunityWriteObject();
					vo2.setText("");
					arrayList.add(vo2);
				}

				subjectText = title;

			} catch (Throwable e) {

				LogUtil.e(e);

				subjectText = null;

			}

			return subjectText;

		}

		@Override
		protected void onPostExecute(String result) {

			try {

				// null is the failure signal from doInBackground.
				if (result == null) {
					throw new IOException("파싱 에러.");
				}

				subjectEditText.setText(result);

				adapter = new CommunityWriteAdapter(CommunityWriteActivity.this, arrayList);

				listView.setAdapter(adapter);

			} catch (Throwable e) {

				LogUtil.e(e);

				Toast.makeText(CommunityWriteActivity.this, getString(R.string.content_load_error), Toast.LENGTH_SHORT).show();

			} finally {

				ImageLoadingDialog.hide();

			}

			super.onPostExecute(result);

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		LogUtil.e("view = " + view + ", scrollState = " + scrollState);

		// When the user starts dragging the list, focus is cleared from every visible EditText.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {

			for (int i = 0; i <= listView.getLastVisiblePosition() - listView.getFirstVisiblePosition(); ++i) {

				View v = listView.getChildAt(i);

				LogUtil.i("v = " + v.toString());

				if (v == null) {
					continue;
				}

				EditText editText = (EditText) v.findViewById(R.id.community_write_row_layout_edittext);

				if (editText == null) {
					continue;
				}

				editText.clearFocus();

			}

		}

	}

	public int getIntentMenuIndex() {
		return intentMenuIndex;
	}

	public void setIntentMenuIndex(final MenuData data) {

		// Integer.parseInt throws if the menu id is not numeric. The title update is posted to the
		// UI thread, so this method may be called from a worker thread; the "▼" it appends is
		// removed again before upload.
		intentMenuIndex = Integer.parseInt(data.getMenuIdx());

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				titleView.setText(data.getMenuName() + "▼");
			}
		});

	}

	/**
	 * 서버로 부터 메뉴 리스트 정보 요청.
	 */
	private void netReqNewMenuInfo() {

		try {

			// Unlike netReqContents, a missing network here shows the wifi_error dialog.
			if (AndroidUtil.getNetworkState(CommunityWriteActivity.this) == NetworkInfo.State.UNKNOWN) {

				DialogUtils.simpleDialog(CommunityWriteActivity.this, getString(R.string.wifi_error));

				return;
			}

			LoadingDialog.show(CommunityWriteActivity.this, true);

			String reqUrl = getString(R.string.host_get_app_info);

			LogUtil.d("app info url = " + reqUrl);

			new AQuery(CommunityWriteActivity.this).ajax(reqUrl, JSONObject.class, new AjaxCallback<JSONObject>() {

				@Override
				public void callback(String url, JSONObject object, AjaxStatus status) {

					try {

						LogUtil.d("url = " + url + "\nobject = " + object);
						LogUtil.d(status);

						int code = status.getCode();

						if (code == HttpURLConnection.HTTP_OK) {

							// Any HTTP 200 reply is parsed and stored in App. A non-200 code is
							// only logged, and finally hides the loading dialog either way.
							response = NewMenuDataResponse.fromJson(object);

							LogUtil.d("info sb = " + response.toString());

							App.setResponse(response);

							// Only in new mode with a board id from the intent; in edit mode
							// SettingContent sets the board from the post. Every group is scanned
							// and every matching menu entry is applied.
							if (intentMenuIndex > 0 && intentCmsDbIndex == -1) {

								// 새 글 작성 상태에서 인텐트로 받은 메뉴 인덱스가 있으면
								// 해당 메뉴로 설정한다.

								for (int i = 0; i < response.getData().size(); i++) {

									for (int j = 0; j < response.getData().get(i).getData().size(); j++) {

										if (response.getData().get(i).getData().get(j).getMenuIdx().equals(String.valueOf(intentMenuIndex))) {

											setIntentMenuIndex(response.getData().get(i).getData().get(j));

										}

									}

								}

							}

						} else {

							throw new IOException("서버 응답 오류.");

						}

					} catch (Exception e) {
						LogUtil.e(e);
					} finally {
						LoadingDialog.hide();
					}

				}

			});

		} catch (Exception e) {
			LogUtil.e(e);
		}

	}

	public File getRemoteImage(String path) {

		File file = null;

		try {

			URL url = new URL(path);
			URLConnection con = url.openConnection();
			con.connect();
			InputStream in = con.getInputStream();
			// The local name is "tmp_" plus the last path segment of the URL, placed in the temp
			// folder. The file is returned, or null if any step throws.
			String[] filenames = path.split("/");
			file = new File(App.getDirTempPath() + File.separator + "tmp_" + filenames[filenames.length - 1]);
			FileOutputStream out = new FileOutputStream(file);

			byte[] buf = new byte[4096];

			int size = 0;

			// Copies in 4096-byte chunks until read returns -1 at the end of the stream.
			while ((size = in.read(buf)) != -1) {
				out.write(buf, 0, size);
			}

			out.flush();

			out.close();
			in.close();

		} catch (Exception e) {
			LogUtil.e(e);
			file = null;
		}

		return file;

	}

	private void showDownLoadProgressBar(String title) {
		// Picks the dialog theme by API level: Holo light with dark action bar from Ice Cream
		// Sandwich, Holo light dialog on Honeycomb, and the default theme below. The horizontal
		// style matches the 0 to 100 values the image handler sets, within the default maximum of
		// 100.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				mDownLoadProgressDialog = new ProgressDialog(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_DarkActionBar));
			} else {
				mDownLoadProgressDialog = new ProgressDialog(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
			}
		} else {
			mDownLoadProgressDialog = new ProgressDialog(this);
		}
		mDownLoadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDownLoadProgressDialog.setMessage(title);
		mDownLoadProgressDialog.show();
	}

	/**
	 * Same theme selection as showDownLoadProgressBar, but with an indeterminate spinner instead
	 * of a percentage bar.
	 */
	private void showDownLoadProgressBarSpinner(String title) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				mDownLoadProgressDialog = new ProgressDialog(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_DarkActionBar));
			} else {
				mDownLoadProgressDialog = new ProgressDialog(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
			}
		} else {
			mDownLoadProgressDialog = new ProgressDialog(this);
		}
		mDownLoadProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDownLoadProgressDialog.setMessage(title);
		mDownLoadProgressDialog.show();
	}

	final void updateDownLoadProgressBar(int progress) {
		// Expects a dialog created by one of the show methods.
		mDownLoadProgressDialog.setProgress(progress);
	}

	final void dismissDownLoadProgressBar() {
		mDownLoadProgressDialog.dismiss();
	}

}
