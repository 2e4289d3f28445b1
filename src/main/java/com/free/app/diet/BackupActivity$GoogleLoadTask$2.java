package com.free.app.diet;

import android.widget.Toast;

import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

/**
 * Runnable that shows a toast naming the first file in the given list; built with a Drive file
 * list.
 */
class BackupActivity$GoogleLoadTask$2
implements Runnable {
    final BackupActivity$GoogleLoadTask task;
    private final FileList fileList;

    BackupActivity$GoogleLoadTask$2(BackupActivity$GoogleLoadTask googleLoadTask, FileList fileList) {
        this.task = googleLoadTask;
        this.fileList = fileList;
    }

    @Override
    public void run() {
        // Takes item 0, so the list must hold at least one file or this throws.
        Toast.makeText(this.task.this$0, String.format(this.task.this$0.getString(R.string.msg_backup_restore_found_file), ((File)this.fileList.getItems().get(0)).getTitle()), Toast.LENGTH_SHORT).show();
    }
}
