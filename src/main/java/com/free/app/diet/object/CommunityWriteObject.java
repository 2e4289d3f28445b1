package com.free.app.diet.object;

import java.io.File;

import android.graphics.Bitmap;

/**
 * One row of a community post being written: a text row, or (text null) a picture row with its
 * file, thumbnail and whether it is the post's representative picture.
 */
public class CommunityWriteObject {
	private String text;
	private File file;
	private Bitmap bitmap;
	private boolean represent;

	@Override
	public String toString() {
		// The bitmap is left out of the text.
		return "{ text = " + text + ", file = " + file + ", represent = " + represent + "}";
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public boolean isRepresent() {
		return represent;
	}

	public void setRepresent(boolean represent) {
		this.represent = represent;
	}
}
