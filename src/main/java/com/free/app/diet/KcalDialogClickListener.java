/*
 * Dialog button handler that focuses the activity's kcal field and posts ShowKcalKeyboardTask.
 */
package com.free.app.diet;

import android.content.DialogInterface;

class KcalDialogClickListener implements DialogInterface.OnClickListener
{

    final CalorieRegisterActivity activity;

    KcalDialogClickListener(CalorieRegisterActivity registerActivity)
    {
        activity = registerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.kcalEditText.requestFocus();
        Runnable showKcalKeyboardRunnable = new ShowKcalKeyboardTask(this);
        // The 200 ms delay makes the keyboard request run after the focus change has been applied.
        activity.kcalEditText.postDelayed(showKcalKeyboardRunnable, 200L);
    }
}
