/*
 * A LinearLayout that, after applying each setVisibility call, passes the requested value to one
 * optional listener so outside code can react when it is shown or hidden.
 */
package com.elrotec.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VisiblityLinearLayout extends LinearLayout {
	@SuppressLint("NewApi")
	public VisiblityLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public VisiblityLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VisiblityLinearLayout(Context context) {
		super(context);
	}

	/**
	 * Holds one listener; setting another replaces it, and null turns reporting off.
	 */
	private OnVisibilityChangedListener visibilityListener;

	public void setVisibilityListener(OnVisibilityChangedListener listener) {
		this.visibilityListener = listener;
	}

	public void setVisibility(int visibility) {
		// The listener runs after super, even when the value is unchanged.
		super.setVisibility(visibility);
		if (visibilityListener != null) {
			visibilityListener.visibilityChanged(visibility);
		}
	}

	public interface OnVisibilityChangedListener {
	    public abstract void visibilityChanged(int visible);
	}
}
