/*
 * Lets the user set or delete a picture file whose name arrives in INTENT_EXTRA_FILE_NAME, inside
 * App's picture directory. Gallery and camera requests go through startActivityForResult.
 * onActivityResult passes the image to resizeFileImage, which writes a scaled, rotated JPEG to the
 * target file. The static DailyActivity.instance then refreshes its picture view, and the popup
 * finishes. The gallery path moves any existing picture to a ".bak" file first and moves it back
 * if no new file was written.
 */
package com.free.app.diet;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.elrotec.android.util.ImageUtils;
import com.elrotec.android.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;

public class PicturePopupActivity extends Activity implements View.OnClickListener {
	public static final String INTENT_EXTRA_FILE_NAME = "INTENT_EXTRA_FILE_NAME";
	private static final int PICK_FROM_CAMERA = 0;
	private static final int PICK_FROM_ALBUM = 1;
	private static final int CROP_FROM_CAMERA = 2;
	
	private ImageButton closeImageButton;
	private ImageButton galleryImageButton;
	private ImageButton cameraImageButton;
	private ImageButton deleteImageButton;
	
	/**
	 * Content Uri of the last gallery pick.
	 */
	private Uri uri;
	private String fileName;
	/**
	 * Target picture file. Every write in resizeFileImage goes here, whatever file it was asked to
	 * read.
	 */
	private File file;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_picturepopup);
			
			closeImageButton = findViewById(R.id.picturePopupActivity_closeImageButton);
			galleryImageButton = findViewById(R.id.picturePopupActivity_galleryImageButton);
			cameraImageButton = findViewById(R.id.picturePopupActivity_cameraImageButton);
			deleteImageButton = findViewById(R.id.picturePopupActivity_deleteImageButton);
			
			closeImageButton.setOnClickListener(this);
			galleryImageButton.setOnClickListener(this);
			cameraImageButton.setOnClickListener(this);
			deleteImageButton.setOnClickListener(this);
			
			fileName = getIntent().getStringExtra(INTENT_EXTRA_FILE_NAME);
			
			file = new File(App.getDirPicturePath() + "/" + fileName);
			
			LogUtil.d("picture path = " + App.getDirPicturePath());
			LogUtil.d("fileName = " + fileName);
			LogUtil.d("file = " + file + ", exits() = " + file.exists());
			
		} catch (Throwable t) {
			LogUtil.e(t);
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
				// The camera writes its full-size image straight into the target file, which
				// resizeFileImage later overwrites in place.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				startActivityForResult(intent, PICK_FROM_CAMERA);
			} else if (v.equals(deleteImageButton)) {
				// Deleting refreshes DailyActivity at once but keeps this popup open.
				if (file.exists()) {
					file.delete();
					DailyActivity.instance.setPictureImageView();
					Toast.makeText(this, getString(R.string.toast_deletePicture), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, getString(R.string.toast_noPicture), Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Throwable t) {
			LogUtil.e(t);
		}
	}
	
	/**
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i("requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
		LogUtil.intent(data);
		try {
			// Cancelled results leave the file untouched and the popup open.
			if (resultCode == RESULT_OK) {
				if (requestCode == PICK_FROM_ALBUM) {
					uri = data.getData();
					LogUtil.d("data = " + data);
					LogUtil.d("uri = " + uri);
					LogUtil.d("uri = " + uri.getPath());
					LogUtil.d("getRealPathFromURI = " + getRealPathFromURI(uri));
					
					// The picked image is read from its own path and written to the target file,
					// so moving the old target aside beforehand does not touch the source.
					File uriFile = new File(getRealPathFromURI(uri));
					LogUtil.d("uriFile = " + uriFile + ", exites() = " + uriFile.exists());
					
					// Example: a target "x.jpg" is moved aside to "x.jpg.bak". It is restored if
					// resizing leaves no target file and deleted otherwise.
					File backupFile = new File(file.getPath() + ".bak");
					if (file.exists()) {
						file.renameTo(backupFile);
					}
					File fileDirPictures = new File(App.getDirPicturePath());
					if (!fileDirPictures.exists()) {
						// mkdir creates only the last directory level, so the parent directory
						// must already exist.
						fileDirPictures.mkdir();
					}
					
					resizeFileImage(uriFile);
					// A decode failure writes nothing, and a write failure deletes the target.
					// Either way the target is absent, so the backup returns and the popup stays
					// open.
					if (!file.exists()) {
						backupFile.renameTo(file);
						return;
					}
					backupFile.delete();
					DailyActivity.instance.setPictureImageView();
					finish();
				} else if (requestCode == PICK_FROM_CAMERA) {
					LogUtil.i(file + ", " + (file == null ? "" : file.exists()));
					// No backup is made here, so a failed write after decoding leaves no picture
					// file.
					resizeFileImage(file);
					DailyActivity.instance.setPictureImageView();
					finish();
				}
				
			}
		} catch (Throwable t) {
			LogUtil.e(t);
		}
	}
	
	private String getRealPathFromURI(Uri contentUri) {
		// With a null cursor this falls back to the Uri's own path. Otherwise it reads the DATA
		// column of the first row.
		Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
		String result = "";
		if (cursor == null) {
			result = contentUri.getPath();
		} else {
			cursor.moveToFirst();
			int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
			result = cursor.getString(index);
		}
		return result;
	}
	
	/**
	 * Scales the image down to at most 960 px wide, applies the EXIF rotation
	 * and writes it as JPEG to this activity's picture file.
	 */
	private void resizeFileImage(File file) {
		Bitmap bitmap = null;
		try {
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());
			// Stays 0 if reading the tag fails. 0 matches none of the rotate cases below, so the
			// image is not rotated.
			int orientation = 0;
			try {
				LogUtil.i("file.getAbsolutePath() = " + file.getAbsolutePath());
				LogUtil.i("file.length() = " + file.length());
				LogUtil.i("ExifInterface.ORIENTATION_ROTATE_90 = " + ExifInterface.ORIENTATION_ROTATE_90);
				LogUtil.i("ExifInterface.ORIENTATION_ROTATE_180 = " + ExifInterface.ORIENTATION_ROTATE_180);
				LogUtil.i("ExifInterface.ORIENTATION_ROTATE_270 = " + ExifInterface.ORIENTATION_ROTATE_270);
				orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				LogUtil.i("orientation = " + orientation);
				LogUtil.i("exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH) = " + exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
				LogUtil.i("exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH) = " + exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
			} catch (Throwable t) {
				LogUtil.e(t);
			}
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inSampleSize = 1;
			options.inPurgeable = true;
			// decodeFile returns null for an undecodable file. getWidth then throws, and the outer
			// catch returns before any write.
			Bitmap src = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			
			LogUtil.e("src.width = " + src.getWidth() + ", h = " + src.getHeight());
			
			// Example: a 4000x3000 source gives width 960 and height 3000*960/4000 = 720. Sources
			// narrower than 960 keep their size. Multiplying before dividing keeps the integer
			// height exact enough.
			final int LIMITED_WIDTH_SIZE = 960;
			int createWidth = LIMITED_WIDTH_SIZE;
			if (src.getWidth() < createWidth) {
				createWidth = src.getWidth();
			}
			bitmap = Bitmap.createScaledBitmap(src, createWidth, src.getHeight() * createWidth / src.getWidth(), true);
			
			
			LogUtil.e("bitmap.width = " + bitmap.getWidth() + ", h = " + bitmap.getHeight());
			
			// Rotation comes after scaling, so the 960 limit applies to the stored width. A 90°
			// turn of the example yields 720x960.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				bitmap = ImageUtils.getRotatedBitmap(bitmap, 90);
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				bitmap = ImageUtils.getRotatedBitmap(bitmap, 180);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				bitmap = ImageUtils.getRotatedBitmap(bitmap, 270);
				break;
			}
			
		} catch (Throwable t) {
			LogUtil.e(t);
			return;
		}
		
		FileOutputStream out = null;
		try {
			// The output goes to the field this.file, not the parameter, so a gallery source is
			// only read.
			out = new FileOutputStream(this.file);
			// Quality 100. A false return becomes an exception, so the catch below removes the
			// partial file.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				throw new java.io.IOException("JPEG compression failed");
			}
			out.close();
		} catch (Throwable t) {
			LogUtil.e(t);
			if (out != null) {
				try {
					out.close();
					out = null;
				} catch (Throwable t2) {
					LogUtil.e(t2);
				}
			}
			// Leaving no target file is what the gallery path tests to decide whether to restore
			// the backup.
			this.file.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
					out = null;
				} catch (Throwable t) {
					LogUtil.e(t);
				}
			}
		}
	}
	
	
	
}
