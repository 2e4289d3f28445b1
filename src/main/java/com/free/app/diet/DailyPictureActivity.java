/*
 * Shows the app's saved pictures one at a time, full screen with pinch zoom, starting at the file
 * whose name equals the date passed in the intent. onCreate lists the 10-character file names in
 * the picture folder, sorts them and finds the starting index. The close, previous and next
 * buttons and horizontal swipes then change the shared position by one and call
 * setImageViewPicture. That method decodes the file at that index, corrects its EXIF rotation and
 * updates the counter. The files array and position are shared by every handler, and position must
 * be a valid index before each redraw.
 */
package com.free.app.diet;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrotec.android.ui.photoview.PhotoViewAttacher;
import com.elrotec.android.util.ImageUtils;
import com.elrotec.android.util.LogUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

public class DailyPictureActivity extends Activity implements View.OnClickListener {

	/**
	 * The string stored under this key is compared with file names to choose the first picture
	 * shown.
	 */
	public final static String INTENT_EXTRA_POSITION_DATE = "INTENT_EXTRA_POSITION_DATE";

	private ImageView imageView;
	private TextView numberTextView;
	private File[] files;
	private String positionDate;
	/**
	 * Stays -1 unless onCreate finds a file whose name equals positionDate.
	 */
	private int position = -1;

	// Image Zoom
	private PhotoViewAttacher imageAttacher;

	// 이미지 변경, 이전, 다음 버튼.
	private ImageButton leftImageButton;
	private ImageButton rightImageButton;
	private ImageButton closeImageButton;

	// 터치 좌표 값을 저장할 변수들.
	private float touchX;
	/**
	 * Recorded on ACTION_DOWN and compared with the ACTION_UP point to measure the swipe distance.
	 */
	private float touchY;

	// 이동 여부. 좌표 값이 너무 작을 때는 이동 처리 하지 않음.
	private boolean isMove;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			
			setContentView(R.layout.activity_daily_picture);

			imageView = (ImageView) findViewById(R.id.imageView);
			closeImageButton = (ImageButton) findViewById(R.id.imageButtonClose);
			numberTextView = (TextView) findViewById(R.id.numberTextView);
			leftImageButton = (ImageButton) findViewById(R.id.leftImageButton);
			rightImageButton = (ImageButton) findViewById(R.id.rightImageButton);

			// Instantiate a new PhotoAttacher
			imageAttacher = new PhotoViewAttacher(imageView);

			closeImageButton.setOnClickListener(this);
			leftImageButton.setOnClickListener(this);
			rightImageButton.setOnClickListener(this);

			positionDate = getIntent().getStringExtra(INTENT_EXTRA_POSITION_DATE);
			LogUtil.d("positionDate = " + positionDate);

			// listFiles returns null when the path is not a readable directory; files.length below
			// would then throw, and the catch at the end of onCreate logs it.
			files = new File(App.getDirPicturePath()).listFiles(new FileFilter() {
				@Override
				public boolean accept(File file) {
					// 파일리스트에서 10자리인것만 가져오도록함.
					LogUtil.d("accept file = " + file);
					if (file.getName().length() == 10) {
						return true;
					}
					return false;
				}
			});

			LogUtil.d(files + ", length = " + files.length);

			LogUtil.d("정렬 전");
			for (int i = 0; i < files.length; i++) {
				LogUtil.d(files[i].getName());
			}

			// 파일 이름 순으로 정렬.
			Arrays.sort(files);

			LogUtil.d("정렬 후");
			for (int i = 0; i < files.length; i++) {
				LogUtil.d(files[i].getName());
			}

			// The search runs after the sort, so position indexes the same sorted order that the
			// buttons and swipes step through.
			for (int i = 0; i < files.length; i++) {
				LogUtil.d("files[" + i + "].getName() = " + files[i].getName());
				if (files[i].getName().equals(positionDate)) {
					position = i;
					break;
				}
			}

			LogUtil.d("position = " + position);

			// With zero or one file there is nothing to step to, so both arrows are hidden.
			if (files.length < 2) {
				leftImageButton.setVisibility(View.GONE);
				rightImageButton.setVisibility(View.GONE);
			}

			setImageViewPicture();

		} catch (Throwable e) {
			// Any failure during setup, including decoding the first picture, is only logged and
			// the activity stays open.
			LogUtil.e(e);
		}
	}

	@Override
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {

		// The close button goes through onBackPressed, so it ends the activity the same way as the
		// back key.
		if (view.equals(closeImageButton)) {
			// 자세히 보기 종료.
			onBackPressed();

		} else if (view.equals(leftImageButton)) {
			// 이전 사진.

			if ((position - 1) < 0) {
				Toast.makeText(DailyPictureActivity.this, getString(R.string.message_has_previous_picture), Toast.LENGTH_SHORT).show();

			} else {
				position--;
				setImageViewPicture();
			}

		} else if (view.equals(rightImageButton)) {
			// 다음 사진.

			if ((position + 1) > (files.length - 1)) {
				// Bound check for the last index: with 5 files, position 4 gives 4 + 1 = 5 > 4, so
				// a toast is shown and position is unchanged.
				Toast.makeText(DailyPictureActivity.this, getString(R.string.message_has_next_picture), Toast.LENGTH_SHORT).show();

			} else {
				position++;
				setImageViewPicture();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Down.
			// 마우스 또는 손가락이 닿은 상태에서 드래그 했을 때 이동한다.
			touchX = event.getX();
			touchY = event.getY();

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Move.
			// 드래그를 하고 있다.
			isMove = true;

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Up.

			// 손 또는 마우스를 때었다.
			if (isMove) {
				// 이동했다.
				LogUtil.d("Math.abs(touchY - event.getY()) = " + Math.abs(touchY - event.getY()));
				LogUtil.d("Math.abs(touchX - event.getX()) = " + Math.abs(touchX - event.getX()));

				// A swipe counts only with at most 250 px vertical and at least 90 px horizontal
				// travel. For example, down at (300,400) and up at (150,420) gives dx 150 and dy
				// 20, which is accepted.
				if (Math.abs(touchY - event.getY()) > 250.f || Math.abs(touchX - event.getX()) < 90.f) {
					// 상하로 너무 많이 이동시키거나 좌우 이동 간격이 너무 작으면 액션 처리 하지 않는다.
					isMove = false;
					LogUtil.d("이동 좌표 값이 작다. 액션 처리 하지 않는다.");

					return super.onTouchEvent(event);
				}

				// A finger moving left (x decreasing) moves to the next file; moving right goes to
				// the previous one.
				if (event.getX() < touchX) {
					// 터치한 위치에서 왼쪽으로 이동했다.
					LogUtil.d("터치가 오른쪽 -> 왼쪽 이동. 다음달 이동.");

					if ((position + 1) > (files.length - 1)) {
						Toast.makeText(DailyPictureActivity.this, getString(R.string.message_has_next_picture), Toast.LENGTH_SHORT).show();
						return true;
					}
					position++;
					setImageViewPicture();
					return true;

				} else {
					// 왼쪽 -> 오른쪽으로 이동했다.
					LogUtil.d("터치가 왼쪽 -> 오른쪽 이동. 이전달 이동.");

					if ((position - 1) < 0) {
						Toast.makeText(DailyPictureActivity.this, getString(R.string.message_has_previous_picture), Toast.LENGTH_SHORT).show();
						return true;
					}
					position--;
					setImageViewPicture();
					return true;
				}
			}

			isMove = false;
		}

		return super.onTouchEvent(event);
	}

	private void setImageViewPicture() {
		// Callers keep position between 0 and files.length - 1 before calling this method.
		File file = files[position];

		// 이미지 Rotate값 가져오기.
		int orientation = ExifInterface.ORIENTATION_UNDEFINED;
		// If EXIF cannot be read or lacks the size tags, parseInt or the constructor throws and
		// the catch leaves any unset values at these defaults: no rotation and a sample size of 1.
		int width = 0, height = 0;
		try {
			LogUtil.i("file.getAbsolutePath() = " + file.getAbsolutePath());
			LogUtil.i("file.length() = " + file.length());
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());

			LogUtil.i("ExifInterface.ORIENTATION_ROTATE_90 = " + ExifInterface.ORIENTATION_ROTATE_90);
			LogUtil.i("ExifInterface.ORIENTATION_ROTATE_180 = " + ExifInterface.ORIENTATION_ROTATE_180);
			LogUtil.i("ExifInterface.ORIENTATION_ROTATE_270 = " + ExifInterface.ORIENTATION_ROTATE_270);
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			width = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
			height = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));

			LogUtil.i("orientation = " + orientation);
			LogUtil.i("exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH) = " + height); // Height
			LogUtil.i("exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH) = " + width); // Width

		} catch (Throwable e) {
			LogUtil.e(e);
		}

		// inSampleSize 값 정하기.
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap memory.
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		// For example, a 3000x2000 photo decodes at 1500x1000, a quarter of the pixels.
		if (width > 1500 || height > 1500) {
			options.inSampleSize = 2;
		} else {
			options.inSampleSize = 1;
		}
		options.inPurgeable = true;

		LogUtil.d("options.inSampleSize = " + options.inSampleSize);
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		// Only the three rotation values are corrected; any other orientation is shown as decoded.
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
		imageView.setImageBitmap(bitmap);
		// The counter is 1-based: position 0 of 7 files shows "(1/7)".
		numberTextView.setText("(" + (position + 1) + "/" + files.length + ")");

		// Refreshes the zoom attacher after the new bitmap is set on the view.
		imageAttacher.update();
	}

}
