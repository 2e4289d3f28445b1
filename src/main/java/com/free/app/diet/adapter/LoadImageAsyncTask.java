/*
 * Loads one bitmap in the background for ImageLoaderGridView. It prefers the path of the media
 * store mini thumbnail for uid over the given path, decodes that file down-sampled, and rotates it
 * by the EXIF orientation of the given path. On the UI thread the result is cached in the adapter,
 * and the next deferred request is started.
 */
package com.free.app.diet.adapter;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.elrotec.android.util.ImageUtils;
import com.elrotec.android.util.LogUtil;

class LoadImageAsyncTask extends AsyncTask<Object, Void, Bitmap> {
    final ImageLoaderGridView adapter;
    /**
     * Set in doInBackground and read in onPostExecute as the cache key.
     */
    Integer uid;

    public LoadImageAsyncTask(ImageLoaderGridView adapter) {
        this.adapter = adapter;
    }

    @Override
    protected Bitmap doInBackground(Object... arg0) {
        // Arguments arrive in order as an Integer uid and a String path.
        uid = (Integer) arg0[0];
        String path = (String) arg0[1];

        String[] projection = {
        		MediaStore.Images.Thumbnails.DATA
		};

        Cursor thumbCursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(adapter.resolver,
                uid.intValue(), MediaStore.Images.Thumbnails.MINI_KIND, projection);

		// The caller's path is kept when the query finds no mini thumbnail row.
		if (thumbCursor != null && thumbCursor.moveToFirst()) {
			path = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
		}
		if (thumbCursor != null) {
			thumbCursor.close();
		}
		
		if (TextUtils.isEmpty(path)) {
			Log.d(ImageLoaderGridView.TAG, "LoadImageAsyncTask::path is null!!!");
		}
		LogUtil.d("LoadImageAsyncTask::path="+path);

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// Full source dimensions from the bounds-only decode. Example: 1280x960 gives min(8, 6) =
		// 6, already even; 480x480 gives 3, rounded down to 2.
		final int halfHeight = options.outHeight;
		final int halfWidth = options.outWidth;
		// Even sample size for a 160px thumbnail
		int inSampleSize = Math.min(halfWidth/160, halfHeight/160)/2*2;
		options.inJustDecodeBounds = false;
        // Sources smaller than 320 pixels on a side give 0 here, which BitmapFactory treats as 1,
        // so no down-sampling.
        options.inSampleSize = inSampleSize;
        options.inPurgeable = true;
		Bitmap btR = BitmapFactory.decodeFile(path, options);
		// EXIF is read from the original path, not from the thumbnail path that may have replaced
		// it.
		int degree = ImageLoaderGridView.GetExifOrientation((String)arg0[1]);
		LogUtil.e("LoadImageAsyncTask::degree="+degree);
		return ImageUtils.getRotatedBitmap(btR, degree);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // Runs on the UI thread; a null bitmap frees the slot and starts a queued load but is not
        // cached, and leaves the uid marked as requested.
        adapter.runningCount--;

        if(result != null) {
            adapter.loadImages.put(uid, result);
            adapter.listener.notifyDataSetChanged();
        }
        adapter.getNextImage();
    }
}
