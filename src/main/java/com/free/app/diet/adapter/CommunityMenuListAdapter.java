/*
 * Shows a flat list of MenuData names, inflating one row per position. It reads its own menuLists
 * reference in getView and getCount rather than the ArrayAdapter's internal list, and the
 * constructor points both at the same list.
 */
package com.free.app.diet.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.free.app.diet.R;
import com.free.app.diet.object.MenuData;

import java.util.ArrayList;

public class CommunityMenuListAdapter extends ArrayAdapter<MenuData>{
    private Activity context;
    private LayoutInflater inflater;
    private ArrayList<MenuData> menuLists = new ArrayList<MenuData>();
 
    public CommunityMenuListAdapter(Activity context, int resource, ArrayList<MenuData> objects) {
		super(context, resource, objects);
		this.context = context;
		this.menuLists = objects;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView title;
        View v;
        
        // A new row is inflated on every call; convertView is ignored.
        v = inflater.inflate(R.layout.community_menu_list_row, null);
        title = (TextView)v.findViewById(R.id.community_menu_list_row_textview);
        title.setText(menuLists.get(position).getMenuName());

        return v;
    }
    
    public ArrayList<MenuData> getMenuLists() {
		return menuLists;
	}

	/**
	 * Overridden so the count follows menuLists after setMenuLists, while ArrayAdapter's own list,
	 * used by its getItem, stays the one passed to the constructor.
	 */
	@Override
	public int getCount() {
		return menuLists.size();
	}

	/**
	 * Replacing this list changes what getView reads and what getCount reports.
	 */
	public void setMenuLists(ArrayList<MenuData> menuLists) {
		this.menuLists = menuLists;
	}
}
