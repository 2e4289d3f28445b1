/*
 * Rotates a bitmap about its centre into a new filtered bitmap. Null input and any multiple of
 * 360, including -360, return the same instance.
 */
package com.elrotec.android.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageUtils {

	private ImageUtils() {
	}

	public static Bitmap getRotatedBitmap(Bitmap bitmap, int degrees) {
		if (bitmap == null || degrees % 360 == 0) {
			return bitmap;
		}
		Matrix m = new Matrix();
		m.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}
}
