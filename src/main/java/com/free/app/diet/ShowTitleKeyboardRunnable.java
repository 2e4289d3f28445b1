/*
 * Shows the soft keyboard for the activity's title field through the input method service, holding
 * the activity directly rather than through a dialog listener.
 */
package com.free.app.diet;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowTitleKeyboardRunnable implements Runnable
{
	final CalorieRegisterActivity activity;
	
	ShowTitleKeyboardRunnable(CalorieRegisterActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.titleEditText, InputMethodManager.SHOW_IMPLICIT);
	}
}
