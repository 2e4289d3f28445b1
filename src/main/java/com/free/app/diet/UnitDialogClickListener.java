/*
 * Dialog button handler that focuses the activity's unit field and posts ShowUnitKeyboardTask.
 */
package com.free.app.diet;

import android.content.DialogInterface;

class UnitDialogClickListener implements DialogInterface.OnClickListener
{

    final CalorieRegisterActivity activity;

    UnitDialogClickListener(CalorieRegisterActivity registerActivity)
    {
        activity = registerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.unitEditText.requestFocus();
        Runnable showUnitKeyboardRunnable = new ShowUnitKeyboardTask(this);
        // The 200 ms delay makes the keyboard request run after the focus change has been applied.
        activity.unitEditText.postDelayed(showUnitKeyboardRunnable, 200L);
    }
}
