package com.free.app.diet.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.app.diet.App;
import com.free.app.diet.R;
import com.elrotec.android.util.LogUtil;

import java.util.ArrayList;

/**
 * Statistics list whose titles come from a fixed array by position and whose values come from the
 * given list.
 */
public class StatisticsListAdapter extends ArrayAdapter<String> {

	private static final int RESOURCE_ID = R.layout.two_line_text_list_row;
	
	private Activity context;
	private ArrayList<String> list;
	private LayoutInflater inflater;
	
	/**
	 * Entries 9 and 10 of the English array are still in Korean.
	 */
	private static final String[] LIST_ARRAY_ENG = { 
		"► Most eaten Food", //0 가장 많이 먹은 음식 및 칼로리"
		"► Most eaten Day",//1	가장 많이 먹은 날 
		"► Most Act Day", //2	운동을 가장 많이 한 날
		"► Avg Food Cal",//3	평균 음식 칼로리
		"► Avg Act Cal",//4	평균 운동 칼로리
		"► Avg Weight",//5	평균 몸무게
		"► This month Weight Loss",//6	이달의 감량 몸무게
		"► Avg Step Count",//7	평균 걸음 수 
		"► Avg Water Vol.",//8	평균 물 섭취량
		"► 평균 배변 횟수",//9 평균 배변 횟수
		"► 평균 영양소별 섭취량"//10	평균 영양소별 섭취량
	};
	
	private static final String[] LIST_ARRAY_KO = { 
		"► 가장 많이 먹은 음식 및 칼로리", //0 가장 많이 먹은 음식 및 칼로리"
		"► 가장 많이 먹은 날",//1	가장 많이 먹은 날 
		"► 운동을 가장 많이 한 날", //2	운동을 가장 많이 한 날
		"► 평균 음식 칼로리",//3	평균 음식 칼로리
		"► 평균 운동 칼로리",//4	평균 운동 칼로리
		"► 평균 몸무게",//5	평균 몸무게
		"► 이달의 감량 몸무게",//6	이달의 감량 몸무게
		"► 평균 걸음 수",//7	평균 걸음 수 
		"► 평균 물 섭취량",//8	평균 물 섭취량
		"► 평균 배변 횟수",//9 평균 배변 횟수
		"► 평균 영양소별 섭취량"//10	평균 영양소별 섭취량
	};
	
	/**
	 * Static, so the most recently built adapter sets the language for every instance.
	 */
	private static String[] LIST_ARRAY = null;
	
	public StatisticsListAdapter(Context context, ArrayList<String> list) {
		super(context, RESOURCE_ID, list);
		LogUtil.d();

		this.context = (Activity) context;
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LogUtil.d("list = " + (list!=null?list.size():"list is null ") );
		
		// The title array must have at least as many entries as the list, or getView throws and
		// the error is only logged.
		if(App.isLangKr)
			LIST_ARRAY = LIST_ARRAY_KO;
		else
			LIST_ARRAY = LIST_ARRAY_ENG;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			
			convertView = inflater.inflate(RESOURCE_ID, null);
			viewHolder = new ViewHolder();
			
			try {
				viewHolder.bgImageView = (ImageView) convertView.findViewById(R.id.listview_listrow_class_image);
				viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.listview_listrow_class_title_textview);
				viewHolder.subTextView = (TextView) convertView.findViewById(R.id.listview_listrow_class_item_count_textview);
				// If a lookup throws, no tag is set and the view cannot be reused as a holder.
				convertView.setTag(viewHolder);
			} catch (Exception ie) {
				LogUtil.e(ie.toString());
			}
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (list != null) {
			try {
				// Rows alternate between the even and odd backgrounds.
				viewHolder.bgImageView.setBackgroundResource(((position % 2)==0)?R.drawable.cm_bg_img_listrow_even:R.drawable.cm_bg_img_listrow_odd );
				viewHolder.titleTextView.setText( LIST_ARRAY[position] );	// 제목
				viewHolder.subTextView.setText(list.get(position));		// 값
	
			} catch (Exception e) {
				LogUtil.e(e.toString());
			}
		}
		
		return convertView;
	}
	
	public int getCount(){
		return super.getCount();
	}
}
