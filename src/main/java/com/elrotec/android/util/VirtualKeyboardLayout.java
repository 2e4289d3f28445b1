/*
 * Reports the soft keyboard showing or hiding by comparing each measured height with a base height
 * taken from the first sizing. onSizeChanged records that base once. onMeasure then fires the
 * listener only when the height crosses the base, and tracks the last reported state. Events go
 * only to a Context that implements VirtualKeyboardListener.
 */
package com.elrotec.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 가상키보드 이벤처 받기 위한 레이아웃
 *
 *
 */
public class VirtualKeyboardLayout extends LinearLayout {
    private static final String TAG = "[VirtualKeyboardLayout]";

    private int baseHeight;
    private boolean isVirtualKeyboardShow;

    private VirtualKeyboardListener listener;

    public VirtualKeyboardLayout(Context context, int resource) {
        super(context);
        init(context, resource);
    }

    private void init(Context context, int resource) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(resource, this);
        if (context instanceof VirtualKeyboardListener) {
            listener = (VirtualKeyboardListener)context;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base is set only when the view grows from zero height, so later keyboard-driven
        // resizes never replace the reference.
        if (baseHeight == 0 && oldh == 0) {
            baseHeight = h;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (listener != null && baseHeight != 0) {
            int newSpec = View.MeasureSpec.getSize(heightMeasureSpec);
            // With a base of 1000, a measured 600 reports shown and a later 1000 reports hidden.
            // The flag stops repeats of the same state.
            if (baseHeight <= newSpec && isVirtualKeyboardShow) {
                listener.onVirtualKeyboardEvent(false);
                isVirtualKeyboardShow = false;
            } else if (baseHeight > newSpec && !isVirtualKeyboardShow) {
                listener.onVirtualKeyboardEvent(true);
                isVirtualKeyboardShow = true;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 가상키보드 이벤트를 받기 위한 리스너
     *
     */
    public interface VirtualKeyboardListener {
        public void onVirtualKeyboardEvent(boolean isShow);
    }
}
