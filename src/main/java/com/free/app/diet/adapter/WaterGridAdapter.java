/*
 * Grid adapter with one cell per glass. Each cell shows an on or off glass icon by isOnOff and the
 * glass's amount with an ml suffix.
 */
package com.free.app.diet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.app.diet.R;
import com.free.app.diet.object.WaterGlassObject;
import com.elrotec.android.util.LogUtil;

import java.util.ArrayList;

public class WaterGridAdapter extends BaseAdapter {
	private ArrayList<WaterGlassObject> list;
	private Context context; 
	private LayoutInflater inflater;
	
	
	public WaterGridAdapter(Context context, ArrayList<WaterGlassObject> list) {
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// The list must be non-null; no null check is made here.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// If anything below throws, the error is logged and this returns convertView, or the new
		// view if inflation already succeeded.
		View view=convertView;
		try {
			WaterGlassObject object = list.get(position);
			
			// A fresh view is inflated on every call and convertView is discarded.
			view = inflater.inflate(R.layout.water_gridview_item_layout, null);
			ImageView img_glass ;
			TextView tv_txt ;
			
			img_glass = (ImageView)view.findViewById(R.id.img_glass);
			tv_txt = (TextView)view.findViewById(R.id.tv_txt);
			
			img_glass.setBackgroundResource(object.isOnOff()? R.drawable.diet_water_water_side_icon_on :R.drawable.diet_water_water_side_icon_off);
			// Example: getMl() of 250 shows "250ml".
			tv_txt.setText(object.getMl()+"ml");
			
			
		} catch (Throwable e) {
			LogUtil.e(e);
		}
		
		return view;
	}

}
