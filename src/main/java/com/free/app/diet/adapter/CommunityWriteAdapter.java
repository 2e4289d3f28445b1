/*
 * Builds the rows of a post editor in which each CommunityWriteObject is either a text block
 * (non-null text, shown in an EditText) or an image block (a bitmap with an optional represent
 * marker). Text is copied back into its list item when the EditText loses focus, and the focused
 * EditText is tracked so that tapping any row's click area first clears focus and so saves pending
 * text. Pressing a row's touch handle puts the activity's drag list into edit mode through the
 * static CommunityWriteActivity.instance. The row whose position equals mDragPos is drawn
 * invisible.
 */
package com.free.app.diet.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.app.diet.CommunityWriteActivity;
import com.free.app.diet.CommunitySelectPopupActivity;
import com.free.app.diet.R;
import com.free.app.diet.object.CommunityWriteObject;
import com.elrotec.android.util.LogUtil;

import java.util.ArrayList;

public class CommunityWriteAdapter extends ArrayAdapter<CommunityWriteObject> {
    Context context;
    private LayoutInflater inflater;
    ArrayList<CommunityWriteObject> list;
    private static final int RESOURCE_ID = R.layout.community_write_row_layout;
    /**
     * Set when a row's EditText gains focus and cleared when it loses focus; the click handler
     * uses it to force the save.
     */
    EditText focusEditText;
	/**
	 * -1 matches no position, so no row is hidden until a drag position is set.
	 */
	private int mDragPos = -1;
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public CommunityWriteObject getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
    public CommunityWriteAdapter(Context context, ArrayList<CommunityWriteObject> list) {
        super(context, RESOURCE_ID, list);
        this.context = context;
        this.list = list;
        
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        LogUtil.d("list = " + (list == null ? null : list.size()));
    }
	
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	// Inflating anew on every call means tags and listeners never carry over from a recycled
    	// view.
    	View v = inflater.inflate(RESOURCE_ID, null);
    	
        try {
        	EditText editText;
            RelativeLayout contentLayout;
            ImageView imageView;
            ImageView representImageView;
            TextView textView;
            RelativeLayout clickLayout;
            ImageView touchView;
            
        	editText = (EditText)v.findViewById(R.id.community_write_row_layout_edittext);
        	contentLayout = (RelativeLayout)v.findViewById(R.id.community_write_row_layout_content_layout);
        	clickLayout = (RelativeLayout)v.findViewById(R.id.community_write_row_layout_click_layout);
        	imageView = (ImageView)v.findViewById(R.id.community_write_row_layout_imageview);
        	touchView = (ImageView)v.findViewById(R.id.community_write_row_layout_touch_imageview);
        	representImageView = (ImageView)v.findViewById(R.id.community_write_row_layout_imageview_represent_imageview);
        	textView = (TextView)v.findViewById(R.id.community_write_row_layout_position_textview);
        	
			CommunityWriteObject obj = list.get(position);
			if(obj.getText() != null) {
				editText.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
				
				// Whitespace-only text shows the hint with an empty field, so on focus loss the
				// stored text becomes whatever the field holds, often "".
				if(obj.getText().trim().equals("")) {
					editText.setHint(context.getString(R.string.common_input_content));
				}
				else {
					editText.setText(obj.getText());
				}
				
				// The position is kept as a String tag and parsed back in the focus listener to
				// find which list item to update.
				editText.setTag(String.valueOf(position));			
				editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		            @Override
					public void onFocusChange(View v, boolean hasFocus) {
		        		try {
		        			LogUtil.e("v = " + v.toString() + ", hasFocus = " + hasFocus);
		            		if(!hasFocus) {
		            			// 포커스를 잃으면 입력된 내용을 목록 항목에 저장
		        				focusEditText = null;
		        				int index = Integer.parseInt((String) v.getTag());
		        	    		LogUtil.e("index = " + index);
		        	    		list.get(index).setText(((EditText)v).getText().toString());
		            		}
		            		else {
		            			focusEditText = (EditText)v;
		            		}
		            	} catch (Throwable th) {
		            		LogUtil.e(th);
		            	}
		            }
		        });
			}
			else {
				// Image blocks hide the editor and show the bitmap, with the represent marker
				// visible only for the representative image.
				editText.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				imageView.setImageBitmap(obj.getBitmap());
				
				if(obj.isRepresent()) {
					representImageView.setVisibility(View.VISIBLE);
				}
				else {
					representImageView.setVisibility(View.GONE);
				}
			}
			
			// Returning false lets the touch continue to other handlers after edit mode is
			// switched on.
			touchView.setOnTouchListener(new View.OnTouchListener() {	
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
					    if (event.getAction() == MotionEvent.ACTION_DOWN) {
					    	CommunityWriteActivity.instance.getEditDragDropListView().setEditMode(true);
					    }
			    	} catch (Throwable th) {
			    		LogUtil.e(th);
			    	}
			    	return false;
				}
			});
			
	        clickLayout.setTag(String.valueOf(position));
	        clickLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						LogUtil.e("v = " + v.toString());
						
						// Clearing focus fires the focus listener above, which saves the text
						// before the popup opens.
						if(focusEditText != null) {
							focusEditText.clearFocus();
						}
						
						int index = Integer.parseInt((String) v.getTag());
			    		LogUtil.i("index = " + index);
				    	CommunityWriteObject obj = list.get(index); 
				    	// Only items with a non-null file open the popup, which receives the list
				    	// index and the represent flag as extras.
				    	if(obj.getFile() != null) {
				    		Intent intent = new Intent(context, CommunitySelectPopupActivity.class);
							intent.putExtra("INTENT_EXTRA_LIST_INDEX", index);
							intent.putExtra("INTENT_EXTRA_IS_REPRESENT", obj.isRepresent());
							context.startActivity(intent);
				    	}
					} catch (Throwable th) {
			    		LogUtil.e(th);
			    	}
				}
			});
			
			// Hides the row at the drag position while keeping its space in the layout.
			if(mDragPos == position){
	            v.setVisibility(View.INVISIBLE);
	        }
        } catch (Throwable th) {
        	// Any error is logged and the row is returned partly bound.
        	LogUtil.e(th);
        }
        return v;
    }

	public int getmDragPos() {
		return mDragPos;
	}

	public void setmDragPos(int mDragPos) {
		this.mDragPos = mDragPos;
	}
}
