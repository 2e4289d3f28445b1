/*
 * Lets the user add pictures to a community post, either by picking several in the in-app grid or
 * by taking a new photo with the camera app, and hands the result straight to
 * CommunityWriteActivity.instance before closing. For the camera path, onClick creates the target
 * file and passes its URI to the camera app. onSaveInstanceState and onCreate carry that path
 * across a recreation, so onActivityResult can still find the photo. onActivityResult then gives
 * the file to the write screen and asks the media scanner to index it. For the grid path, the
 * allowed count is forwarded to the grid and the returned list is passed on unchanged.
 */
package com.free.app.diet;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;

import com.free.app.diet.object.ImageInMediaStoreData;
import com.elrotec.android.util.DateUtil;
import com.elrotec.android.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 커뮤니티 글쓰기 팝업 > 사진 > 선택 Activity
 * 
 */
public class CommunityPicturePopupActivity extends Activity implements View.OnClickListener {
	/**
	 * Request codes for startActivityForResult; onClick sends PICK_FROM_CAMERA for the camera,
	 * while the multi-select grid is started with the literal code 14265.
	 */
	private static final int PICK_FROM_CAMERA = 0;
	private static final int PICK_FROM_ALBUM = 1;
	private static final int CROP_FROM_CAMERA = 2;

	private ImageButton closeImageButton; // 닫기 버튼
	private ImageButton galleryImageButton; // 갤러리 버튼
	private ImageButton cameraImageButton; // 사진 촬영 버튼

	/**
	 * Camera output file, set in onClick before the camera app starts and read in
	 * onActivityResult; it is saved under "camaraFile" because this activity may be recreated
	 * while the camera app is in front.
	 */
	private File camaraFile;

	/**
	 * How many pictures may be chosen, taken from the "maxcount" extra (0 when no intent or extra)
	 * and forwarded unchanged to the grid.
	 */
	private int maxCount = 0;

	private ArrayList<ImageInMediaStoreData> selectedItems = new ArrayList<ImageInMediaStoreData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Restores the pending camera file, so a photo taken before a recreation still reaches the
		// write screen.
		if (savedInstanceState != null && savedInstanceState.getString("camaraFile") != null) {
			camaraFile = new File(savedInstanceState.getString("camaraFile"));
		}

		try {

			setContentView(R.layout.popup_community_picture);

			/* 데이타 받아옴. */
			Intent intent = getIntent();

			if (intent != null) {
				maxCount = intent.getIntExtra("maxcount", 0);
				LogUtil.d("onCreate::maxCount = " + maxCount);
			}

			/* 이벤트 처리 */
			closeImageButton = (ImageButton) findViewById(R.id.imageButton_close);
			galleryImageButton = (ImageButton) findViewById(R.id.imageButton_gallery);
			cameraImageButton = (ImageButton) findViewById(R.id.imageButton_camera);
			closeImageButton.setOnClickListener(this);
			galleryImageButton.setOnClickListener(this);
			cameraImageButton.setOnClickListener(this);

			// mkdir creates only the last directory level; its result is not checked.
			File dir = new File(App.getDirTempPath());
			if (dir.exists() == false) {
				/* 임시 폴더 생성 */
				dir.mkdir();
			}

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (camaraFile != null) {
			outState.putString("camaraFile", camaraFile.getPath());
		}
	}

	@Override
	public void onClick(View v) {
		try {

			if (v.equals(closeImageButton)) {
				/* 닫기 */
				finish();
			} else if (v.equals(galleryImageButton)) {
				/* 갤러리 */

				Intent intent = new Intent(this, MultiSelectGridActivity.class);
				intent.putExtra("maxcount", maxCount);
				startActivityForResult(intent, 14265);

			} else if (v.equals(cameraImageButton)) {
				/* 사진 촬영 */

				Intent intent;
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				// The file name is DateUtil.getDateTimeMills() plus ".jpg" inside the public DCIM
				// directory, so each capture gets its own file name.
				camaraFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
						DateUtil.getDateTimeMills() + ".jpg");
				// With EXTRA_OUTPUT the camera app writes the full image to camaraFile, so the
				// camera branch of onActivityResult uses only this field and not the returned
				// intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(camaraFile));// 파라미터 붙여서 보내기

				startActivityForResult(intent, PICK_FROM_CAMERA);
			}

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		LogUtil.i("requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + intent);
		LogUtil.intent(intent);
		LogUtil.i(camaraFile + ", " + (camaraFile == null ? "" : camaraFile.exists()));

		// On cancel or failure the method returns before finish(), so the popup stays open for
		// another choice.
		if (resultCode != RESULT_OK) {
			return;
		}

		try {
			switch (requestCode) {

			case PICK_FROM_ALBUM:
				/* 갤러리에서 선택을 하고 갤러리에서의 처리가 끝났을 경우. */

				Uri uri = intent.getData();
				LogUtil.d("data = " + intent);
				LogUtil.d("uri = " + uri);
				LogUtil.d("uri = " + uri.getPath());
				LogUtil.d("getRealPathFromURI = " + getRealPathFromURI(uri));

				// getRealPathFromURI turns the content URI into a filesystem path, so the write
				// screen receives a plain File.
				File file = new File(getRealPathFromURI(uri));
				LogUtil.d("file = " + file + ", exites() = " + file.exists());

				CommunityWriteActivity.instance.responsePictureImageView(file);

				break;

			case PICK_FROM_CAMERA:

				CommunityWriteActivity.instance.responsePictureImageView(camaraFile);

				// Broadcasts a media scan for the new photo so it appears in the device gallery
				// like other DCIM pictures.
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				mediaScanIntent.setData(Uri.parse("file://" + camaraFile.getPath()));
				sendBroadcast(mediaScanIntent);

				break;

			case 14265:
				// The grid returns its choices as a parcelable list of ImageInMediaStoreData under
				// "imagedata"; it replaces any earlier selection.
				selectedItems = intent.getParcelableArrayListExtra("imagedata");
				CommunityWriteActivity.instance.responsePictureImageView(selectedItems);

				break;

			default:
				break;
			}

			// The popup finishes only after the result was handled without an exception; a thrown
			// error is logged and the popup stays open.
			finish();

		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	/**
	 * Queries the content resolver for the URI and reads the MediaStore DATA column of the first
	 * row; when the resolver returns no cursor, the URI's own path is used instead. Any exception
	 * is logged and null is returned.
	 */
	private String getRealPathFromURI(Uri contentUri) {
		String realPath = null;
		try {

			Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
			if (cursor == null) {
				realPath = contentUri.getPath();
			} else {
				cursor.moveToFirst();
				int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				realPath = cursor.getString(column_index);
			}

		} catch (Throwable e) {
			LogUtil.e(e);
		}

		return realPath;
	}
}
