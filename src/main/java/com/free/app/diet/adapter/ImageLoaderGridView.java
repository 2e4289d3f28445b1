/*
 * Loads image bitmaps in the background on first request, keyed by uid, and caches them for a grid
 * adapter. getImage returns a cached bitmap, or null on a miss. On a miss it marks the uid as
 * requested and either starts a LoadImageAsyncTask or, once 15 are counted as running, pushes the
 * request onto a stack. A finished task caches a non-null result, notifies listener and calls
 * getNextImage, which pops the most recently deferred request. reset clears pending bookkeeping
 * but keeps bitmaps already loaded.
 */
package com.free.app.diet.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.widget.BaseAdapter;

import com.elrotec.android.util.LogUtil;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;

public abstract class ImageLoaderGridView extends BaseAdapter  {
    static final String TAG = ImageLoaderGridView.class.getSimpleName();
    
    private final int IMAGE_WITH = 160;
    private final int IMAGE_HEIGHT = 160;

    /**
     * Raised by getImage when it starts a task and lowered by the task's onPostExecute; getImage
     * defers requests once it reaches 15.
     */
    int runningCount = 0;
    ContentResolver resolver;
    /**
     * Adapter told to refresh when a bitmap arrives; defaults to this adapter.
     */
    BaseAdapter listener;
    Hashtable<Integer, Bitmap> loadImages = new Hashtable<Integer, Bitmap>();
    // Async Task running 중에도 재호출 방지를 위해
    Hashtable<Integer, String> positionRequested = new Hashtable<Integer, String>();
    /**
     * A stack, so the request deferred last is loaded first.
     */
    Stack<ItemPair> queue = new Stack<ItemPair>();
    Context context;
	
    public ImageLoaderGridView(Context context) {
		resolver = context.getContentResolver();
		listener = this;
		this.context = context;
	}

    public ImageLoaderGridView(ContentResolver resolver) {
        this.resolver = resolver;
        listener = this;
    }

    public void setListener(BaseAdapter listener) {
        this.listener = listener;
        // Clearing the requested marks lets the new listener's uids be requested again.
        reset();
    }

    public void reset() {
        positionRequested.clear();
        runningCount = 0;
        queue.clear();
    }
    
    public Bitmap getImage(int uid, String path) {
        Bitmap bitmap = loadImages.get(uid);
         
        if(bitmap == null) {
        	// The requested mark stops repeat getView calls from starting a second load for the
        	// same uid while one is pending.
        	if(!positionRequested.containsKey(uid)) {
        		positionRequested.put(uid, path);
        		
                // Example: with 15 counted as running, a 16th uid is pushed and waits until a task
                // finishes and pops it.
                if(runningCount >= 15) {
                    queue.push(new ItemPair(uid, path));
                } else {

                    runningCount++;
                    new LoadImageAsyncTask(this).execute(uid, path);
                }     		
        	}
        	bitmap = null;
        }

        return bitmap;
    }

    public void getNextImage() {
        if(!queue.isEmpty()) {
            ItemPair pair = queue.pop();
            new LoadImageAsyncTask(this).execute(pair.uid, pair.path);
        }
    }
    
	/**
	 * Maps the EXIF rotate tags to 90, 180 or 270 and returns 0 otherwise, including for a missing
	 * tag or a file ExifInterface throws IOException on.
	 */
	public static int GetExifOrientation(String src) {
		int degree = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(src);
		} catch (IOException e) {
			LogUtil.e("GetExifOrientation::ExifInterface::="+e.toString());
			e.printStackTrace();
		}
		if (exif != null) {
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if (ori != -1) {
				switch(ori) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				}
			}
		}
		return degree;
	}
}
