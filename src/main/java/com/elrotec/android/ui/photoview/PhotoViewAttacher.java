/*
 * Lets the user zoom and pan the picture in an ImageView through three matrices. baseMatrix
 * centre-fits the drawable into the view, zoomMatrix holds the user's pinch and drag, and
 * drawMatrix is base followed by zoom, set on the view by apply. A size change on layout refits
 * through update and drops the zoom. Touches go to the scale detector and are also turned into
 * drags of the finger centroid, and apply clamps every result.
 */
package com.elrotec.android.ui.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/** Pinch zoom (1x..4x) and drag of the picture in an ImageView. */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

	private static final float MAX_SCALE = 4f;

	private final ImageView imageView;
	private final ScaleGestureDetector scaleDetector;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	private float lastX, lastY;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomMatrix.getValues(values);
				float scale = values[Matrix.MSCALE_X];
				// Clamps the zoom to 1..4. For example, at 3.5x a factor of 1.5 asks for 5.25; the
				// target becomes 4, so the matrix is scaled by 4/3.5 ≈ 1.14 around the focus.
				float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
				zoomMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
				apply();
				return true;
			}
		});
		update();
	}

	/** Fits the current drawable into the view again and drops the zoom. */
	public void update() {
		Drawable d = imageView.getDrawable();
		baseMatrix.reset();
		zoomMatrix.reset();
		// Before the first layout the width is 0, so base stays identity until onLayoutChange
		// calls update again.
		if (d != null && imageView.getWidth() > 0 && imageView.getHeight() > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	private void apply() {
		Drawable d = imageView.getDrawable();
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		if (d != null) {
			RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(r);
			float dx = offset(r.left, r.right, imageView.getWidth());
			float dy = offset(r.top, r.bottom, imageView.getHeight());
			// The correction goes into zoomMatrix so it lasts through later gestures, and into
			// drawMatrix so this frame already shows it.
			zoomMatrix.postTranslate(dx, dy);
			drawMatrix.postTranslate(dx, dy);
		}
		imageView.setImageMatrix(drawMatrix);
	}

	/**
	 * Content narrower than the view is centred; wider content is shifted so no gap shows at
	 * either edge. For example, width 600 at 100 in a 1000 view gives (1000-600)/2-100 = 100, so
	 * it now starts at 200. A 1500-wide image starting at 50 gets -50.
	 */
	private static float offset(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2f - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (imageView.getDrawable() == null) {
			return false;
		}
		scaleDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// On ACTION_POINTER_UP the lifting finger is left out, so the centroid matches the
		// remaining fingers and the next move does not jump. At least one finger always counts, so
		// the division is safe.
		int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		float x = 0, y = 0;
		int count = 0;
		for (int i = 0; i < event.getPointerCount(); i++) {
			if (i != skip) {
				x += event.getX(i);
				y += event.getY(i);
				count++;
			}
		}
		x /= count;
		y /= count;
		if (action == MotionEvent.ACTION_MOVE) {
			zoomMatrix.postTranslate(x - lastX, y - lastY);
			apply();
		}
		// Updated on every event, including the first touch, so each move is measured from the
		// previous event.
		lastX = x;
		lastY = y;
		return true;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Only a size change refits; a pure move keeps the zoom.
		if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
			update();
		}
	}
}
