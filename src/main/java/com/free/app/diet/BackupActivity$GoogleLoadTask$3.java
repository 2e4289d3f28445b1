package com.free.app.diet;

import android.widget.Toast;

/**
 * Runnable that shows a fixed toast message on the owning activity.
 */
class BackupActivity$GoogleLoadTask$3
implements Runnable {
    final BackupActivity$GoogleLoadTask task;

    BackupActivity$GoogleLoadTask$3(BackupActivity$GoogleLoadTask googleLoadTask) {
        this.task = googleLoadTask;
    }

    @Override
    public void run() {
        Toast.makeText(this.task.this$0, this.task.this$0.getString(R.string.msg_backup_restore_extracting), Toast.LENGTH_SHORT).show();
    }
}
