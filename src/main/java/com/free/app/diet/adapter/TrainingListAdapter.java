/*
 * List adapter for training videos. Each row shows a thumbnail fetched with AQuery from a URL
 * built from the video link, the date, the title, the zzim count and the comment count. The zzim
 * toggle is checked when the training database holds a row for the item's index. Tapping a row
 * reports the view through contentsLogQuery and opens HomeTrainingViewerActivity with the link and
 * the index. The database is the one passed in, or one opened here when that is null; if opening
 * fails, the toggle is made unclickable. The item count comes from the trainingLists field, not
 * from the ArrayAdapter's own list.
 */
package com.free.app.diet.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.free.app.diet.HomeTrainingViewerActivity;
import com.free.app.diet.R;
import com.free.app.diet.db.DBTrainingClass;
import com.free.app.diet.object.TrainingData;
import com.elrotec.android.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class TrainingListAdapter extends ArrayAdapter<TrainingData> {
	private ArrayList<TrainingData> trainingLists = new ArrayList<TrainingData>();
	Activity context;
	private LayoutInflater inflater;
	private AQuery ajaxQuery = null;
	/**
	 * True when trainingDb can be queried; getView checks it before calling countTrainingList.
	 */
	private boolean isDbOpen = false;
	/**
	 * When false, getView hides each row's count layout.
	 */
	private boolean isCountLayout = true;
	private DBTrainingClass trainingDb;
	private Handler callback;


	public TrainingListAdapter(Activity context, int resource, ArrayList<TrainingData> trainingLists, DBTrainingClass trainingDb, Handler callback,boolean isCountLayout) {
		super(context, resource, trainingLists);
		this.context = context;
		this.trainingLists = trainingLists;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.trainingDb = trainingDb;
		this.callback =  callback;
		this.isCountLayout = isCountLayout;
		
		// A null database means the adapter opens and owns its own instance.
		if(trainingDb == null){
			isDbOpen = openTrainingDbData();
		}else{
			isDbOpen = true;
		}
		
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no state carries over
		// from a recycled row.
		View v = inflater.inflate(R.layout.training_activity_listrow, null);
		
		ImageView trainingThumb = (ImageView) v.findViewById(R.id.training_activity_listrow_thumb);
		TextView trainingRegDate = (TextView) v.findViewById(R.id.training_activity_listrow_regdate);
		TextView trainingTitle = (TextView) v.findViewById(R.id.training_activity_listrow_title);
		final ToggleButton trainingZzim = (ToggleButton) v.findViewById(R.id.training_activity_listrow_zzim);
		final TextView trainingZzimNum = (TextView) v.findViewById(R.id.training_activity_listrow_zzim_num);
		
		TextView trainingCommentNum = (TextView) v.findViewById(R.id.training_activity_listrow_comment_num);
		ImageView oddEvenImage = (ImageView) v.findViewById(R.id.training_activity_listrow_oddimage);
		LinearLayout countlayout = (LinearLayout) v.findViewById(R.id.countlayout);
		
		if(position % 2 == 0){
			v.setBackgroundResource(R.drawable.training_listbg_back_odd);
			oddEvenImage.setBackgroundResource(R.drawable.diet_icon_training_listbg_time_icon_odd);
		}else{
			v.setBackgroundResource(R.drawable.training_listbg_back_even);
			oddEvenImage.setBackgroundResource(R.drawable.diet_icon_training_listbg_time_icon_even);
		}

		// Read from the field, which setTrainingLists can replace.
		final TrainingData trainingData = trainingLists.get(position);
		
		AQuery aq = new AQuery(v);
		// Kept in a field because contentsLogQuery sends its request through the AQuery of the row
		// built last.
		ajaxQuery = aq;
		// 썸네일 이미지
		String trainingUrl = String.format(context.getString(R.string.training_contents_youtube_thumb_url), trainingData.getExerciseLinkUrl());
		ajaxQuery.id(trainingThumb).image(trainingUrl, false, true).tag(trainingUrl);
		
		// 등록 날짜
		ajaxQuery.id(trainingRegDate).text(trainingData.getViewTime());
		// 운동 타이틀
		ajaxQuery.id(trainingTitle).text(trainingData.getTitle());
		// 찜한 수
		ajaxQuery.id(trainingZzimNum).text(trainingData.getZzimCount());
		// 코멘트 수
		ajaxQuery.id(trainingCommentNum).text(trainingData.getReplyCount());
		
		int checkedButtonColor = context.getResources().getColor(R.color.diet_color_light_lightgreen);
		int unCheckedButtonColor = context.getResources().getColor(R.color.diet_color_font_darkgray);
		
		if(isCountLayout == false){
			countlayout.setVisibility(View.GONE);
		}
		
		// 찜하기 toggleButton 체크 하기		
		if(isDbOpen){
			LogUtil.d("DB오픈되어 있음" + ":"+position+ "trainingData.getTrainingIdx():"+trainingData.getTrainingIdx());
			// A count above 0 means this index is stored, so the toggle and the count text show as
			// checked.
			if(trainingDb.countTrainingList(trainingData.getTrainingIdx()) > 0){
				LogUtil.d("체크됨" + ":"+trainingData.getTrainingIdx());
				trainingZzim.setChecked(true);
				trainingZzimNum.setTextColor(checkedButtonColor);
			}else{
				LogUtil.d("체크안됨" + ":"+trainingData.getTrainingIdx());
				trainingZzim.setChecked(false);
				trainingZzimNum.setTextColor(unCheckedButtonColor);
			}
		}else{
			// DB오픈이 안되어 있다면 클릭불가 처리.
			trainingZzim.setClickable(false);
			// The count text still gets the unchecked colour so the row looks consistent.
			trainingZzimNum.setTextColor(unCheckedButtonColor);
		}
		
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The view is reported before the viewer opens; the AQuery request runs
				// asynchronously, so the activity starts without waiting for it.
				contentsLogQuery(trainingData.getTrainingIdx());				
				
				Intent i = new Intent(context, HomeTrainingViewerActivity.class);
				i.putExtra("INTENT_EXTRA_YOUTUBE_LINK_URL", trainingData.getExerciseLinkUrl());
				i.putExtra("INTENT_EXTRA_TRAINING_IDX", trainingData.getTrainingIdx());
				context.startActivity(i);
			}
		});
		return v;
	}
	
	/**
	 * 
	* <pre>
	* contentsLogQuery
	* 컨텐츠 상세 정보 조회 횟수를 서버에 보고하는 함수.
	* 파라미터 : trainingIdx - 연결된 운동 링크 아이디 .
	* </pre>
	 */
	final void contentsLogQuery(String trainingIdx) {
		LogUtil.d("contentsLogQuery Start ----------------------------------");
		String apiUrl = String.format(context.getString(R.string.training_contents_click_count_url), trainingIdx);
		
		LogUtil.d("contentsLogQuery apiUrl = " + apiUrl);
		AjaxCallback<JSONObject> cb = new AjaxCallback<JSONObject>();
		
		cb.url(apiUrl).type(JSONObject.class).weakHandler(this, "");
		// This relies on getView having run at least once, since ajaxQuery is set there.
		ajaxQuery.ajax(cb);
	}
	
	public ArrayList<TrainingData> getTrainingLists() {
		return trainingLists;
	}


	/**
	 * Only changes the field; the ArrayAdapter keeps its own list, so getCount is taken from
	 * this field.
	 */
	public void setTrainingLists(ArrayList<TrainingData> trainingLists) {
		this.trainingLists = trainingLists;
	}

	@Override
	public int getCount() {
		// Reading the field lets setTrainingLists change the row count.
		return trainingLists.size();
	}


	// 토탈수 디비 열기
	private Boolean openTrainingDbData() {
		// Any exception from open is caught and returns false, which leaves isDbOpen false and
		// disables the toggles.
		trainingDb = new DBTrainingClass(context);
		try {
			trainingDb.open();
			return true;
		} catch (Exception e) {
			LogUtil.d("DB 오픈 실패");
			return false;
		}

	}
	
}
