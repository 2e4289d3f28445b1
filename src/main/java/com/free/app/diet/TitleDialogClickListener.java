/*
 * Dialog button handler that focuses the activity's title field and posts ShowTitleKeyboardTask.
 */
package com.free.app.diet;

import android.content.DialogInterface;

class TitleDialogClickListener implements DialogInterface.OnClickListener
{

    final CalorieRegisterActivity activity;

    TitleDialogClickListener(CalorieRegisterActivity registerActivity)
    {
        activity = registerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.titleEditText.requestFocus();
        Runnable showTitleKeyboardRunnable = new ShowTitleKeyboardTask(this);
        // The 200 ms delay makes the keyboard request run after the focus change has been applied.
        activity.titleEditText.postDelayed(showTitleKeyboardRunnable, 200L);
    }
}
