/*
 * Grid adapter for picking images from the media store. Each cell shows the item's image through
 * the inherited getImage loader, plus a check mark and an overlay that are visible only while the
 * item is selected. The click listener and the position tag are set on the thumbnail, the check
 * mark and the overlay, so one listener can tell which item was tapped. Each cell is a third of
 * lcdWidth wide and a quarter of lcdHeight tall.
 */
package com.free.app.diet.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.free.app.diet.R;
import com.free.app.diet.object.ImageInMediaStoreData;

import java.util.ArrayList;

public class MultiSelectGridAdapter extends ImageLoaderGridView {
	private static final String TAG = MultiSelectGridAdapter.class.getSimpleName();
	
	private ContentResolver resolver;
	private Resources resources = null;
	private ArrayList<ImageInMediaStoreData> items = new ArrayList<ImageInMediaStoreData>();
	private Bitmap mPlaceHolderBitmap = null;
	private LayoutInflater inflater = null;
	/**
	 * Pixel size used to size each cell; the one-argument constructor takes it from the display
	 * metrics.
	 */
	private int lcdWidth = 0;
	private int lcdHeight = 0;
	private Context context = null;
	private View.OnClickListener mListenerClick = null;
	private Handler callBackHandler;
	/**
	 * <pre>
	 * 생성자
	 * </pre>
	 * @param context
	 */
	public MultiSelectGridAdapter(Context context, int lcdWidth, int lcdHeight){
		super(context);
		this.context = context;
		resolver = this.context.getContentResolver();
		resources = this.context.getResources();	// 리소스 객체 생성
		this.lcdWidth = lcdWidth;
		this.lcdHeight = lcdHeight;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPlaceHolderBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher);
	}
	
	/**
	 * Takes lcdWidth and lcdHeight from the display metrics of the context's resources.
	 */
	public MultiSelectGridAdapter(Context context){	
		super(context);
		this.context = context;
		resolver = this.context.getContentResolver();
		resources = this.context.getResources();	// 리소스 객체 생성
		this.lcdWidth = resources.getDisplayMetrics().widthPixels;
		this.lcdHeight = resources.getDisplayMetrics().heightPixels;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPlaceHolderBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher);
	}
	
	public void setCallBackHandler(Handler callBackHandler){
		this.callBackHandler = callBackHandler;
	}
	public void setOnClickListener(View.OnClickListener listener){
		this.mListenerClick = listener;
	}
	/**
	 * The list is kept by reference; getCount treats null as empty.
	 */
	public void setItems(ArrayList<ImageInMediaStoreData> items) { this.items = items; }
	
	@Override
	public int getCount() { return (items == null) ? 0 : items.size(); }
  
	@Override
	public Object getItem(int position) {
		return (items == null) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Always 0, so ids don't tell items apart.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Unlike getCount, this needs items to be non-null.
		ImageInMediaStoreData image = items.get(position);
		if (image != null) {
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.multi_select_grid_item, parent, false);
				// Example: 1080x1920 gives 360x480 cells. Params are set only on newly inflated
				// views; recycled views keep theirs.
				convertView.setLayoutParams(new AbsListView.LayoutParams(lcdWidth / 3, lcdHeight / 4));
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_select_from_gallery_grid_item_thumbnail);
			// Null until the background load caches the bitmap; the listener's
			// notifyDataSetChanged then redraws the cell with it.
			imageView.setImageBitmap(getImage(Integer.valueOf(image.get_imgID()), image.get_imgPath()));
			imageView.setOnClickListener(mListenerClick);
			// The position tag tells the shared click listener which item was tapped.
			imageView.setTag(position);
			
			ImageView checkImageView = (ImageView) convertView.findViewById(R.id.iv_select_from_gallery_grid_item_check);
			if (image.get_isSelected()){
				checkImageView.setVisibility(View.VISIBLE);
			} else {
				checkImageView.setVisibility(View.GONE);
			}
			checkImageView.setOnClickListener(mListenerClick);
			checkImageView.setTag(position);
			
			View stagingOverlay = (View) convertView.findViewById(R.id.image_get_from_gallery_grid_item_staging_overlay);
			// The overlay follows the same selected state as the check mark.
			if (image.get_isSelected()){
				stagingOverlay.setVisibility(View.VISIBLE);
			} else {
				stagingOverlay.setVisibility(View.GONE);
			}
			stagingOverlay.setOnClickListener(mListenerClick);
			stagingOverlay.setTag(position);
		}
		// For a null item, a recycled view comes back unchanged, or null if there was none.
		return convertView;
	}
}
