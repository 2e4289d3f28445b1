package com.free.app.diet;

import android.widget.Toast;

/**
 * Runnable that tells the user the Drive search for the backup file has started.
 */
class BackupActivity$GoogleLoadTask$1
implements Runnable {
    final BackupActivity$GoogleLoadTask task;

    BackupActivity$GoogleLoadTask$1(BackupActivity$GoogleLoadTask googleLoadTask) {
        this.task = googleLoadTask;
    }

    @Override
    public void run() {
        Toast.makeText(this.task.this$0, this.task.this$0.getString(R.string.more_backup_google_searching), Toast.LENGTH_SHORT).show();
    }
}
