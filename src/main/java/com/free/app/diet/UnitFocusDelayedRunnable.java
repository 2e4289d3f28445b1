/*
 * Makes the activity's unit field focusable, including in touch mode, requests focus for it and
 * then shows the soft keyboard for it.
 */
package com.free.app.diet;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class UnitFocusDelayedRunnable implements Runnable
{
	final CalorieRegisterActivity activity;
	
	UnitFocusDelayedRunnable(CalorieRegisterActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		//단위 포커스와 키보드 실행
		activity.unitEditText.setFocusable(true);
		activity.unitEditText.setFocusableInTouchMode(true);
		// Focusability is enabled first because requestFocus has no effect on a view that cannot
		// take focus.
		activity.unitEditText.requestFocus();
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.unitEditText, InputMethodManager.SHOW_IMPLICIT);
	}

}
