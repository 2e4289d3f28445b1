/*
 * Copies a file through NIO channels and deletes a directory tree recursively. Both methods are
 * static and share no state, and failures are printed as stack traces instead of being thrown.
 */
package com.elrotec.android.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {

	public static void copy(String srFile, String dtFile) {
		FileChannel fcin = null;
		FileChannel fcout = null;
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			inputStream = new FileInputStream(srFile);
			// The source is opened first, so a missing source fails before the destination is
			// created or truncated.
			outputStream = new FileOutputStream(dtFile);
			fcin = inputStream.getChannel();
			fcout = outputStream.getChannel();

			long size = fcin.size();
			fcin.transferTo(0, size, fcout);

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Each close has its own try, so one failing close does not stop the rest; channels
			// close before their streams.
			try {
				if (fcout != null) {
					fcout.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (fcin != null) {
					fcin.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * The result only tells whether the path existed, because the return values of delete() are
	 * not checked.
	 */
	public static boolean deleteDir(String pathStr) {
		boolean rst = false;
		File path = new File(pathStr);
		if (path.exists()) {
			// listFiles gives null for a plain file, so a file path skips the loop and is deleted
			// below.
			File[] files = path.listFiles();
			if (files != null) {
				for (File f : files) {
					if (f.isDirectory()) {
						deleteDir(f.getAbsolutePath());
					} else {
						f.delete();
					}
				}
			}
			// Children go first because File.delete cannot remove a non-empty directory.
			path.delete();
			rst = true;
		} else {
			rst = false;
		}
		return rst;
	}
}
