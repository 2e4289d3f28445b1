/*
 * Shows a bottom popup for the account picture with four actions: close, pick from the gallery,
 * take a photo, or delete the current picture. A gallery or camera result is passed to cropImage,
 * which starts a second activity for a square crop. The cropped bitmap is handed to
 * AccountAboutActivity.instance, and then the popup closes. The flow runs onClick, then
 * onActivityResult with a pick code, then cropImage, then onActivityResult with the crop code.
 * camaraFile is shared across these steps and is kept in the saved instance state so the flow
 * survives recreation.
 */
package com.free.app.diet;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;

import com.elrotec.android.util.DateUtil;
import com.elrotec.android.util.LogUtil;

import java.io.File;

public class AccountAboutPicturePopupActivity extends Activity implements View.OnClickListener {

	private ImageButton closeImageButton;
	private ImageButton galleryImageButton;
	private ImageButton cameraImageButton;
	private ImageButton deleteImageButton;

	/**
	 * Target file for the camera capture. onClick sets it before launching the camera and
	 * onActivityResult reads it back, so it has to outlive a recreation of this activity while the
	 * camera app is in front.
	 */
	private File camaraFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Restores the path that onSaveInstanceState stored. Without it, camaraFile would be
			// null when the camera result arrives, and Uri.fromFile would throw; that exception is
			// only logged.
			if (savedInstanceState != null && savedInstanceState.getString("camaraFile") != null) {
				camaraFile = new File(savedInstanceState.getString("camaraFile"));
			}
			setContentView(R.layout.popup_bottom_account_about_picture);

			closeImageButton = (ImageButton) findViewById(R.id.close_image_button);
			galleryImageButton = (ImageButton) findViewById(R.id.gallery_image_button);
			cameraImageButton = (ImageButton) findViewById(R.id.camera_image_button);
			deleteImageButton = (ImageButton) findViewById(R.id.delete_image_button);

			closeImageButton.setOnClickListener(this);
			galleryImageButton.setOnClickListener(this);
			cameraImageButton.setOnClickListener(this);
			deleteImageButton.setOnClickListener(this);

			// mkdir creates only the last directory level, so the parent of App.getDirTempPath()
			// must already exist.
			File tempDir = new File(App.getDirTempPath());
			if (!tempDir.exists()) tempDir.mkdir();
		} catch (Throwable t) {
			LogUtil.e(t);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (camaraFile != null) {
			outState.putString("camaraFile", camaraFile.getAbsolutePath());
		}
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.equals(closeImageButton)) {
				finish();
			} else if (v.equals(galleryImageButton)) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
				startActivityForResult(intent, PICK_FROM_ALBUM);
			} else if (v.equals(cameraImageButton)) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				camaraFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
						DateUtil.getDateTimeMills() + ".jpg");

				// EXTRA_OUTPUT makes the camera write the image into camaraFile, which is why the
				// PICK_FROM_CAMERA branch reads the file rather than the returned intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(camaraFile));
				startActivityForResult(intent, PICK_FROM_CAMERA);
			} else if (v.equals(deleteImageButton)) {
				// Relies on AccountAboutActivity.instance being set; if it is null, the exception
				// is caught below and the popup stays open.
				AccountAboutActivity.instance.deletePictureImageView();
				finish();
			}
		} catch (Throwable t) {
			LogUtil.e(t);
		}
	}

	/**
	 * Request codes that tell the three results apart; CROP_FROM_CAMERA is used for the crop of
	 * gallery images as well as camera images.
	 */
	private static final int PICK_FROM_CAMERA = 0;
	private static final int PICK_FROM_ALBUM = 1;
	private static final int CROP_FROM_CAMERA = 2;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		LogUtil.i("requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
		LogUtil.intent(data);
		LogUtil.i(camaraFile + ", " +  (camaraFile==null?"":camaraFile.exists()));

		// A cancelled or failed pick, capture or crop leaves the popup open and the picture
		// unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}

		if (requestCode == PICK_FROM_ALBUM) {
			try {
				Uri uri = data.getData();

				LogUtil.d("data = " + data);
				LogUtil.d("uri = " + uri);
				LogUtil.d("uri = " + uri.getPath());
				LogUtil.d("getRealPathFromURI = " + getRealPathFromURI(uri));
				// The content URI is turned into a file path and wrapped again as a file URI for
				// the crop. If getRealPathFromURI returns null, new File throws, and the exception
				// is logged.
				File file = new File(getRealPathFromURI(uri));
				LogUtil.d("file = " + file + ", exites() = " + file.exists());

				cropImage(Uri.fromFile(file));

				return;
			} catch (Throwable t) {
				LogUtil.e(t);
			}
		} else if (requestCode == PICK_FROM_CAMERA) {
			try {
				Uri uri = Uri.fromFile(camaraFile); // 촬영 결과는 미리 지정한 파일에 저장됨.
				cropImage(uri);
				return;
			} catch (Throwable t) {
				LogUtil.e(t);
			}
		} else if (requestCode == CROP_FROM_CAMERA) {
			try {
				// The crop was requested with return-data, so the bitmap comes back in the extras
				// under "data". With no extras, the popup still finishes but the picture is not
				// updated.
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Bitmap photo = (Bitmap) bundle.get("data");
					AccountAboutActivity.instance.responsePictureImageView(photo);
				}
				finish();
				return;
			} catch (Throwable t) {
				LogUtil.e(t);
			}
		}
	}

	/**
	 * Queries the content resolver and reads the DATA column of the first row. A null cursor falls
	 * back to the URI's own path, and any exception makes the method return null.
	 */
	private String getRealPathFromURI(Uri contentUri) {
		String path = null;

		try {
			Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
			if (cursor == null) {
				path = contentUri.getPath();
			} else {
				cursor.moveToFirst();
				int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				path = cursor.getString(index);
			}
		} catch (Throwable t) {
			LogUtil.e(t);
		}

		return path;
	}

	/**
	 * Asks for a 1:1 crop scaled to 256 by 256 pixels and returned inline as a bitmap; the result
	 * arrives under CROP_FROM_CAMERA.
	 */
	private void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 256);
		intent.putExtra("outputY", 256);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CROP_FROM_CAMERA);
	}
}
