/*
 * Asks the input method service to show the soft keyboard for the activity's title field with an
 * implicit request; it does not request focus itself, so the title field must already hold focus.
 */
package com.free.app.diet;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class FocusTitleLaterRunnable implements Runnable
{
	final CalorieRegisterActivity activity;
	
	FocusTitleLaterRunnable(CalorieRegisterActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		//제목 키보드 실행
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.titleEditText, InputMethodManager.SHOW_IMPLICIT);	
	}
}
