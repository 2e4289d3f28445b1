/*
 * Makes the activity's unit field focusable, including in touch mode, requests focus for it and
 * then shows the soft keyboard.
 */
package com.free.app.diet;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class UnitFocusRunnable implements Runnable
{
	final CalorieRegisterActivity activity;
	
	UnitFocusRunnable(CalorieRegisterActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		//단위 포커스 셋팅
		activity.unitEditText.setFocusable(true);
		activity.unitEditText.setFocusableInTouchMode(true);
		// The keyboard is requested after focus, since the input method attaches to the focused
		// view.
		activity.unitEditText.requestFocus();
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.unitEditText, InputMethodManager.SHOW_IMPLICIT);
	}
}
