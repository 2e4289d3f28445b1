/*
 * Lets rows of a ListView be moved by touch while edit mode is on. The first intercepted touch
 * that lands on a row starts a drag: the row is drawn into a bitmap, which dispatchDraw paints
 * over the list at the finger's height, and the list then takes every following event of the
 * gesture. Each move to a new row is reported to DragListener, and up or cancel clears the drag
 * state and reports the source and last row to DropListener. An mSrcPos of -1 means no drag is
 * under way, and both listeners may be null.
 */
package com.free.app.diet.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose rows can be moved by dragging while edit mode is on. The touched row follows
 * the finger; each change of the row under the finger is reported by drag(from, to) and the
 * release by drop(source, target).
 */
public class EditDragDropListView extends ListView {

	public interface DragListener {
		void drag(int from, int to);
	}

	public interface DropListener {
		void drop(int from, int to);
	}

	private DragListener dragListener;
	private DropListener dropListener;
	private boolean editMode;
	private int mSrcPos = -1;
	private int mDragPos = -1;
	private Bitmap dragBitmap;
	private int dragY;
	private int dragOffset;

	public EditDragDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragListener(DragListener listener) {
		dragListener = listener;
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public boolean isEditMode() {
		return editMode;
	}

	public int getmDragPos() {
		return mDragPos;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (editMode) {
			// A touch that misses every row leaves mSrcPos at -1, so the event falls through to
			// the normal ListView handling below.
			if (mSrcPos < 0) {
				startDrag(ev);
			}
			if (mSrcPos >= 0) {
				int action = ev.getActionMasked();
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					stopDrag();
				}
				// Returning true sends the rest of the gesture to onTouchEvent instead of to the
				// child rows.
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mSrcPos < 0) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			dragY = (int) ev.getY();
			// Probes at the list's horizontal middle, so only the finger's height picks the row. A
			// point between rows gives INVALID_POSITION and keeps the last row.
			int pos = pointToPosition(getWidth() / 2, dragY);
			if (pos != INVALID_POSITION && pos != mDragPos) {
				int from = mDragPos;
				mDragPos = pos;
				if (dragListener != null) {
					// Dragging from row 2 down through 3 to 4 reports drag(2, 2) when the drag
					// starts, then drag(2, 3) and drag(3, 4).
					dragListener.drag(from, pos);
				}
				invalidateViews();
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		}
		return true;
	}

	private void startDrag(MotionEvent ev) {
		int pos = pointToPosition((int) ev.getX(), (int) ev.getY());
		// pointToPosition returns an adapter position, but getChildAt takes an index among the
		// visible children, hence the subtraction.
		View row = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
		if (row == null || row.getWidth() == 0 || row.getHeight() == 0) {
			return;
		}
		dragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(dragBitmap));
		dragY = (int) ev.getY();
		// Keeps the grab point: touching 30 px below the row's top keeps the bitmap's top 30 px
		// above the finger as it moves.
		dragOffset = dragY - row.getTop();
		mSrcPos = pos;
		mDragPos = pos;
		if (dragListener != null) {
			dragListener.drag(pos, pos);
		}
		invalidateViews();
	}

	private void stopDrag() {
		// Read before the reset so the listener gets them, while the view already reports no drag
		// under way when drop runs.
		int from = mSrcPos;
		int to = mDragPos;
		mSrcPos = -1;
		mDragPos = -1;
		dragBitmap = null;
		invalidate();
		if (dropListener != null) {
			dropListener.drop(from, to);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragBitmap != null) {
			// Drawn at x 0, so the floating row stays aligned with the list's left edge and only
			// moves vertically.
			canvas.drawBitmap(dragBitmap, 0, dragY - dragOffset, null);
		}
	}
}
