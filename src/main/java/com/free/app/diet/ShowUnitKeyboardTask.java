/*
 * Posted by UnitDialogClickListener. It reaches the activity through the listener's activity field
 * and asks the input method service to show the keyboard for the unit field. Because SHOW_IMPLICIT
 * marks the request as not explicitly made by the user, the system may decline to show the
 * keyboard.
 */
package com.free.app.diet;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowUnitKeyboardTask implements Runnable
{

    final UnitDialogClickListener listener;

    ShowUnitKeyboardTask(UnitDialogClickListener unitDialogClickListener)
    {
        listener = unitDialogClickListener;
    }

    @Override
    public void run()
    {
        ((InputMethodManager) listener.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
                                                                                                               listener.activity.unitEditText,
                                                                                                               InputMethodManager.SHOW_IMPLICIT);
    }
}
