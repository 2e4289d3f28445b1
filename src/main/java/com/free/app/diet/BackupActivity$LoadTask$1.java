package com.free.app.diet;

import com.elrotec.android.util.LogUtil;

import java.io.File;
import java.io.FileFilter;

class BackupActivity$LoadTask$1
implements FileFilter {
    final BackupActivity$LoadTask task;

    BackupActivity$LoadTask$1(BackupActivity$LoadTask loadTask) {
        this.task = loadTask;
    }

    @Override
    public boolean accept(File file) {
        LogUtil.d("filter file = " + file);
        return file.getName().startsWith("20");
    }
}
