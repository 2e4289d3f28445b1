/*
 * Downloads each non-empty URL passed to execute on a background thread into the public Pictures
 * folder. It counts only the files that were fully copied, and then, on the main thread, shows
 * that count in a toast built from the download_saved string. A URL that fails at any step is
 * logged and skipped, so the count can be lower than the number of URLs given.
 */
package com.free.app.diet.asynctask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.elrotec.android.util.LogUtil;
import com.free.app.diet.R;

/**
 * Saves the pictures at the given URLs (empty ones are skipped) into the device's Pictures
 * folder and tells how many were saved.
 */
public class DownloadTask extends AsyncTask<String, Void, Integer> {

	private final Activity activity;

	public DownloadTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(String... urls) {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The result of mkdirs is ignored: it returns false when the folder already exists, and
		// the loop still runs.
		dir.mkdirs();
		int saved = 0;
		for (String url : urls) {
			if (url == null || url.equals("")) {
				continue;
			}
			try {
				String name = new URL(url).getPath();
				// Keeps the text after the last slash of the URL path, so "/img/a.jpg" gives
				// "a.jpg". A path that ends in "/" or is empty gives "", which the next check
				// replaces with the current time in millis plus ".jpg".
				name = name.substring(name.lastIndexOf('/') + 1);
				if (name.equals("")) {
					name = System.currentTimeMillis() + ".jpg";
				}
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(new File(dir, name));
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} finally {
					// These closes run in finally, so the streams and the connection are released
					// even when a read or write throws. In that case saved++ below is skipped and
					// the catch logs the error.
					out.close();
					in.close();
					conn.disconnect();
				}
				saved++;
			} catch (Throwable e) {
				LogUtil.e(e);
			}
		}
		return saved;
	}

	@Override
	protected void onPostExecute(Integer saved) {
		Toast.makeText(activity, activity.getString(R.string.download_saved, saved), Toast.LENGTH_SHORT).show();
	}
}
