/*
 * Feeds an expandable list with a two-level menu from a NewMenuDataResponse: each top-level
 * NewMenuData is a group and its MenuData list holds that group's children. Counts, items and rows
 * all read the current response on each call, so after setResponse swaps the data the list needs
 * notifyDataSetChanged to redraw. A root group with exactly one child shows that child's name and
 * no arrow; other groups show their own name with an arrow that follows the expanded state. Every
 * row is inflated anew, and convertView is never reused.
 */
package com.free.app.diet.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.app.diet.R;
import com.free.app.diet.object.MenuData;
import com.free.app.diet.object.NewMenuData;
import com.free.app.diet.object.NewMenuDataResponse;

public class CommunityExpandedMenuListAdapter extends BaseExpandableListAdapter implements ExpandableListAdapter {
	private NewMenuDataResponse response;
	private Activity context;
	private LayoutInflater inflater;
	
    public CommunityExpandedMenuListAdapter(Activity context, NewMenuDataResponse response) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setResponse(response);
    }
 
    /**
     * Throws if the response or its data list is null, since nothing here guards against it.
     */
    public int getGroupCount() {
    	return response.getData().size();
    }
 
    public int getChildrenCount(int groupPosition) {
    	return response.getData().get(groupPosition).getData().size();
    }
 
    public NewMenuData getGroup(int groupPosition) {
        return response.getData().get(groupPosition);
    }
 
    public MenuData getChild(int groupPosition, int childPosition) {
        return response.getData().get(groupPosition).getData().get(childPosition);
    }
 
    /**
     * Ids are plain positions, and child ids repeat across groups because only childPosition is
     * used.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
 
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
 
    public boolean hasStableIds() {
        return true;
    }
  
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
       View v = inflater.inflate(R.layout.community_menu_list_row, null);
        
        TextView title;
        ImageView arrowImageView;
       
        title = (TextView)v.findViewById(R.id.community_menu_list_row_textview);
        arrowImageView = (ImageView)v.findViewById(R.id.community_menu_list_row_imageview);
        
        // 하위 메뉴가 하나뿐인 루트 메뉴는 그 하위 메뉴 이름을 화살표 없이 표시
        if(response.getData().get(groupPosition).getData().size() == 1 && response.getData().get(groupPosition).getRootYn().equals("Y")) {
        	title.setText(response.getData().get(groupPosition).getData().get(0).getMenuName());
        	arrowImageView.setVisibility(View.GONE);
        }
        else {
        	title.setText(response.getData().get(groupPosition).getMenuName());
        	arrowImageView.setVisibility(View.VISIBLE);
        	// Expanded and collapsed states use different arrow drawables.
        	if (isExpanded) {
        		arrowImageView.setImageResource(R.drawable.v55_community_talk_ic_arrow_u_b_g_61);
			}
            else {
            	arrowImageView.setImageResource(R.drawable.v55_community_talk_ic_arrow_b_b_g_61);
            }
        }
        
        return v;
    }
  
    /**
     * Shows the child's menu name in a fresh sub-row layout; isLastChild and convertView are not
     * used.
     */
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView title;
       
        View v;
        v = inflater.inflate(R.layout.community_menu_list_row_sub, null); 
        
        title = (TextView)v.findViewById(R.id.community_menu_list_row_textview);
        title.setText(response.getData().get(groupPosition).getData().get(childPosition).getMenuName());

        return v;
    }
  
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

	public NewMenuDataResponse getResponse() {
		return response;
	}

	/**
	 * Replaces the data every count and view method reads; callers must notify the list afterwards
	 * for the change to appear.
	 */
	public void setResponse(NewMenuDataResponse response) {
		this.response = response;
	}

	class ViewHolder {
		public TextView title;
	}
}
