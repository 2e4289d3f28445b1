/*
 * Dialog button handler that moves focus to the activity's gram field, then shows the keyboard for
 * it through ShowGramKeyboardTask.
 */
package com.free.app.diet;

import android.content.DialogInterface;

class GramDialogClickListener implements DialogInterface.OnClickListener
{
    final CalorieRegisterActivity activity;

    GramDialogClickListener(CalorieRegisterActivity registerActivity)
    {
        activity = registerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // 그램 에디트 텍스트 포커스와 키보드 실행
        activity.gramEditText.requestFocus();
        Runnable showGramKeyboardRunnable = new ShowGramKeyboardTask(this);
        // The task is posted 200 ms later on the view's thread, so the keyboard request follows
        // the focus change.
        activity.gramEditText.postDelayed(showGramKeyboardRunnable, 200);
    }
}
