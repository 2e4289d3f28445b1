package com.free.app.diet;

import com.elrotec.android.util.LogUtil;

import java.io.File;
import java.io.FileFilter;

class BackupActivity$GoogleLoadTask$4
implements FileFilter {
    final BackupActivity$GoogleLoadTask task;

    BackupActivity$GoogleLoadTask$4(BackupActivity$GoogleLoadTask googleLoadTask) {
        this.task = googleLoadTask;
    }

    @Override
    public boolean accept(File file) {
        LogUtil.d("filter file = " + file);
        // Other names are rejected, so files named otherwise never pass this filter.
        return file.getName().startsWith("20");
    }
}
