/*
 * Builds the rows of one day's diet diary list and handles every tap on them. getView picks a
 * layout by the row's title and type: a pedometer row, a water row with a progress bar, a row of
 * ten icons whose count is kept in the diary row's calorie field, an "add" header, a note, or a
 * logged food or sport entry. One shared onClick reads the row position back from each view's
 * string tag, then opens an activity, asks before deleting, or changes the icon count in the
 * date's table through DBManager. Database edits either call activity.setLayoutData() to rebuild
 * the list or remove the row from the shared list and call notifyDataSetChanged(). The pedometer
 * toggle and reset start or stop PassometerService and redraw the rows from the adapter's own
 * on/off flag.
 */
package com.free.app.diet.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.free.app.diet.CalorieAddActivity;
import com.free.app.diet.CalorieRegisterActivity;
import com.free.app.diet.DailyActivity;
import com.free.app.diet.DailyDiteNotePopupActivity;
import com.free.app.diet.R;
import com.free.app.diet.WaterActivity;
import com.free.app.diet.db.DBDiaryRowObject;
import com.free.app.diet.db.DBManager;
import com.free.app.diet.db.DBPassometerManager;
import com.free.app.diet.object.DailyListObject;
import com.free.app.diet.service.PassometerService;
import com.elrotec.android.util.DateUtil;
import com.elrotec.android.util.LogUtil;

import java.util.ArrayList;

/**
 * Serves as the single click listener for most row buttons, so each one must carry its list
 * position as a String tag for onClick to find its row.
 */
public class DailyListAdapter extends ArrayAdapter<DailyListObject> implements OnClickListener{

	/**
	 * Kept for its DailyActivity-only calls: getCurrentDateObject, setLayoutData and
	 * updateFoodAndSportCalorie.
	 */
	DailyActivity activity;
	/**
	 * The same ArrayList handed to super, so removing from it here also changes what getCount
	 * reports.
	 */
	ArrayList<DailyListObject> list;
	private LayoutInflater inflater;
	
	/**
	 * Read once from the "Diet" preferences when the adapter is built; after that, only the toggle
	 * in this class flips it.
	 */
	boolean isPassometerOn;
	/**
	 * Taken once at construction, so the "is this today" test in getView compares against the date
	 * the adapter was built on.
	 */
	private String todayDate;

	public DailyListAdapter(DailyActivity activity, ArrayList<DailyListObject> list) {
		// RESOURCE_ID is a static constant, so it already has its value here even though it is
		// declared further down.
		super(activity, RESOURCE_ID, list);
		LogUtil.d();
		
		this.activity = activity;
		this.list = list;
		// One inflater is created up front because getView inflates a fresh layout on every call.
		this.inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		LogUtil.d("list size = " + (list != null ? list.size() : "list is null "));
		
		// Uses the same hyphenated format as getDateHynhenFormat(), which makes a plain string
		// equals enough to test for today.
		this.todayDate = DateUtil.getDateHyphen();
		isPassometerOn = activity.getSharedPreferences("Diet", Context.MODE_PRIVATE).getBoolean("PREFERENCE_KEY_PASSOMETER_ONOFF", false);
		LogUtil.i("todayDate = " + todayDate);
		LogUtil.i("isPassometerOn = " + isPassometerOn);
	}

	@Override
	public int getCount(){
		return super.getCount();
	}
	
	/**
	 * The shared row layout, used both for the "add" header rows and for logged food or sport
	 * entries.
	 */
	private static final int RESOURCE_ID = R.layout.daily_row_normal;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new layout is inflated on every call and replaces convertView. If an exception is
		// thrown before that, the method returns the convertView it was given.
		View view = null;
		try{
			final DailyListObject data = list.get(position);
			// A non-null title marks a header or special row. A null title marks a stored diary
			// entry, whose getDiaryRow() must then be non-null.
			if( data.getTitle() != null ){
				//타이틀이 있는것들 
				if( data.getType() == 5 ){
					//만보계 
					passometerView = view = inflater.inflate(R.layout.daily_row_passometer, null);
					final TextView textView = (TextView) view.findViewById(R.id.daily_row_passometer_textview);;
					final ImageView passometerImageView = (ImageView) view.findViewById(R.id.daily_row_passometer_imageview);
					final ImageView init = (ImageView) view.findViewById(R.id.daily_row_passometer_init_imageview);

					// setTag(int, Object) needs a resource id as its key, so an app resource id is
					// used here. The listener parses the position back out of it.
					passometerImageView.setTag(R.string.app_name, String.valueOf(position));
					passometerImageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							final int pos = Integer.parseInt((String)v.getTag(R.string.app_name));
							onClickPassometerImageView(pos);
						}
					});
					
					init.setTag(R.string.app_name, String.valueOf(position));
					init.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							final int pos = Integer.parseInt((String)v.getTag(R.string.app_name));
							onClickPassometerInitImageView(pos);
						}
					});
					
					// Only the row for today shows the live step count and the on/off toggle; rows
					// for other dates show what was stored.
					if( todayDate.equals(activity.getCurrentDateObject().getDateHynhenFormat()) ){
						//작업하고 있는것이 오늘꺼다.
						if( isPassometerOn ){
							//켜져 있다.
							textView.setText(getPassometerHtmlOnText(PassometerService.getWorkStep()), TextView.BufferType.SPANNABLE );
							passometerImageView.setImageResource(R.drawable.calen_img_modeon);
						}else{
							//켜져있지 않다.
							if( data.getDiaryRow() != null && (int)data.getDiaryRow().getRegCalorie() > -1 ){
								//한번이상 작업한적이 있다.
								textView.setText(getPassometerHtmlOffText((int)data.getDiaryRow().getRegCalorie()), TextView.BufferType.SPANNABLE );

							}else{
								//한번도 작업한적이 없다.
								textView.setText(getPassometerHtmlOffText(-1), TextView.BufferType.SPANNABLE );
							}
							
							passometerImageView.setImageResource(R.drawable.calen_img_modeoff);
						}
						
						// The reset image is left at its layout default in this branch; it is
						// hidden only for dates other than today.
						passometerImageView.setVisibility(View.VISIBLE);
					}else{
						//갖고있는 작업이 오늘이 아니다.
						if( data.getDiaryRow() != null ){
							// For a past day, the stored calorie field holds the step count, and
							// it is drawn in the same colors as a live count.
							textView.setText(getPassometerHtmlOnText((int)data.getDiaryRow().getRegCalorie()), TextView.BufferType.SPANNABLE );
						}else{
							textView.setTextColor(Color.parseColor("#b6ada2"));
							textView.setText("만보계 :");
						}
						
						passometerImageView.setVisibility(View.GONE);
						init.setVisibility(View.GONE);
					}
					convertView = view;
					
				}else if( data.getType() == 7 ){
					//타이틀에 물 정보...
					view = inflater.inflate(R.layout.daily_row_water, null);
					final TextView textView = (TextView) view.findViewById(R.id.daily_row_water_textview);;
					final ImageView imageView = (ImageView) view.findViewById(R.id.daily_row_water_imageview);
					final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.daily_row_water_progressbar);
					
					// The water title is HTML, so it is parsed into spans instead of being shown
					// as raw text.
					textView.setText(Html.fromHtml(data.getTitle()), TextView.BufferType.SPANNABLE );
					imageView.setTag(String.valueOf(position));
					imageView.setOnClickListener(DailyListAdapter.this);
					
					LogUtil.d("data.getTag() = " + data.getTag());
					
					// The tag has the form "current|max". For "3|8", the split gives ["3","8"], so
					// the bar gets max 8 and progress 3. The pipe sits in a character class
					// because on its own it is regex alternation. A tag with no pipe, or text that
					// is not a number, throws; the error is logged and the bar keeps its layout
					// values.
					try{
						if( !data.getTag().equals("") ){
							final String[] split = data.getTag().split("[|]");
							LogUtil.d("split = " + split.length);
							LogUtil.d("split[1] = " + split[1]);
							LogUtil.d("split[0] = " + split[0]);
							final int maxProgress = Integer.parseInt(split[1]);
							final int currentProgress = Integer.parseInt(split[0]);
							progressBar.setMax(maxProgress);
							progressBar.setProgress(currentProgress);
						}
						
					}catch(Throwable t){
						LogUtil.e(t);
					}
					convertView = view;
					
				}else if( data.getType() == 200){
					// The count for this row lives in the diary row's calorie field. Up to ten
					// icons show it, and each icon is also a tap target that lowers the count.
					view = inflater.inflate(R.layout.daily_row_delight, null);
					
					final TextView textView = (TextView) view.findViewById(R.id.daily_row_delight_text);
					final ImageView imageView = (ImageView) view.findViewById(R.id.daily_row_delight_arrow_imageview);
					final RelativeLayout easyLayout = (RelativeLayout) view.findViewById(R.id.daily_row_delight_easy_layout);
					final ImageView imageView0 = (ImageView) view.findViewById(R.id.daily_row_delight_imageview0);
					final ImageView imageView1 = (ImageView) view.findViewById(R.id.daily_row_delight_imageview1);
					final ImageView imageView2 = (ImageView) view.findViewById(R.id.daily_row_delight_imageview2);
					final ImageView imageView3 = (ImageView) view.findViewById(R.id.daily_row_delight_imageview3);
					final ImageView imageView4 = (ImageView) view.findViewById(R.id.daily_row_delight_imageview4);
					final ImageView imageView5 = (ImageView) view.findViewById(R.id.daily_row_delight_imageview5);
					final ImageView imageView6 = (ImageView) view.findViewById(R.id.daily_row_delight_imageview6);
					final ImageView imageView7 = (ImageView) view.findViewById(R.id.daily_row_delight_imageview7);
					final ImageView imageView8 = (ImageView) view.findViewById(R.id.daily_row_delight_imageview8);
					final ImageView imageView9 = (ImageView) view.findViewById(R.id.daily_row_delight_imageview9);
					
					textView.setText(Html.fromHtml(data.getTitle()), TextView.BufferType.SPANNABLE );
					imageView.setTag(String.valueOf(position));
					imageView.setOnClickListener(DailyListAdapter.this);
					
					imageView0.setTag(String.valueOf(position));
					imageView0.setOnClickListener(DailyListAdapter.this);
					imageView1.setTag(String.valueOf(position));
					imageView1.setOnClickListener(DailyListAdapter.this);
					imageView2.setTag(String.valueOf(position));
					imageView2.setOnClickListener(DailyListAdapter.this);
					imageView3.setTag(String.valueOf(position));
					imageView3.setOnClickListener(DailyListAdapter.this);
					imageView4.setTag(String.valueOf(position));
					imageView4.setOnClickListener(DailyListAdapter.this);
					imageView5.setTag(String.valueOf(position));
					imageView5.setOnClickListener(DailyListAdapter.this);
					imageView6.setTag(String.valueOf(position));
					imageView6.setOnClickListener(DailyListAdapter.this);
					imageView7.setTag(String.valueOf(position));
					imageView7.setOnClickListener(DailyListAdapter.this);
					imageView8.setTag(String.valueOf(position));
					imageView8.setOnClickListener(DailyListAdapter.this);
					imageView9.setTag(String.valueOf(position));
					imageView9.setOnClickListener(DailyListAdapter.this);
					// Every icon starts hidden, so a missing row or a count of 0 shows none, and
					// the loop below only has to turn icons on.
					imageView0.setVisibility(View.INVISIBLE);
					imageView1.setVisibility(View.INVISIBLE);
					imageView2.setVisibility(View.INVISIBLE);
					imageView3.setVisibility(View.INVISIBLE);
					imageView4.setVisibility(View.INVISIBLE);
					imageView5.setVisibility(View.INVISIBLE);
					imageView6.setVisibility(View.INVISIBLE);
					imageView7.setVisibility(View.INVISIBLE);
					imageView8.setVisibility(View.INVISIBLE);
					imageView9.setVisibility(View.INVISIBLE);
					easyLayout.setVisibility(View.GONE);
					
					try{
						final DBDiaryRowObject row = data.getDiaryRow();
						// A count of n shows icons 0 through n-1; for example, 3 shows icons 0, 1
						// and 2. The extra layout appears once the count reaches 6, and counts
						// above 10 show all ten.
						if( row != null )
							for( int i = 0; i < row.getRegCalorie(); i++ ){
								switch(i){
								case 0:
									imageView0.setVisibility(View.VISIBLE);
									break;
								case 1:
									imageView1.setVisibility(View.VISIBLE);
									break;
								case 2:
									imageView2.setVisibility(View.VISIBLE);
									break;
								case 3:
									imageView3.setVisibility(View.VISIBLE);
									break;
								case 4:
									imageView4.setVisibility(View.VISIBLE);
									break;
								case 5:
									imageView5.setVisibility(View.VISIBLE);
									easyLayout.setVisibility(View.VISIBLE);
									break;
								case 6:
									imageView6.setVisibility(View.VISIBLE);
									break;
								case 7:
									imageView7.setVisibility(View.VISIBLE);
									break;
								case 8:
									imageView8.setVisibility(View.VISIBLE);
									break;
								case 9:
									imageView9.setVisibility(View.VISIBLE);
									break;
								}
							}
					}catch(Throwable t){
						LogUtil.e(t);
					}
					convertView = view;
					
				}else{
					//새로 입력하기 
					view = inflater.inflate(RESOURCE_ID, null);
					final ImageView imageView = (ImageView) view.findViewById(R.id.daily_row_imageview);
					final TextView textView = (TextView) view.findViewById(R.id.daily_row_name_textview);
					final LinearLayout easyLayout = (LinearLayout) view.findViewById(R.id.daily_row_easy_layout);
					final TextView easyNameTextView = (TextView) view.findViewById(R.id.daily_row_easy_name_textview);
					final TextView easyValueTextView = (TextView) view.findViewById(R.id.daily_row_easy_value_textview);
					final ImageView arrowImageView  = (ImageView) view.findViewById(R.id.daily_row_arrow_imageview);
					final ImageView deleteImageView = (ImageView) view.findViewById(R.id.daily_row_delete_imageview);
					final ImageView mainDevider = (ImageView) view.findViewById(R.id.daily_row_devider_imageview);
					
					imageView.setBackgroundResource(R.drawable.list_btn_bg_next);
					textView.setText(data.getTitle());
					textView.setVisibility(View.VISIBLE);
					easyLayout.setVisibility(View.GONE);
					easyNameTextView.setVisibility(View.GONE);
					arrowImageView.setVisibility(View.VISIBLE);
					deleteImageView.setVisibility(View.GONE);
					mainDevider.setVisibility(View.INVISIBLE);

					arrowImageView.setTag(String.valueOf(position));
					arrowImageView.setOnClickListener(DailyListAdapter.this);
					convertView = view;
				}
				
			}else{
				
				// Kind 6 is a stored note, and it is shown as plain text with no click handling.
				if( data.getDiaryRow().getRegKind() == 6 ){

					view = inflater.inflate(R.layout.daily_row_note, null);
					
					final TextView textView = (TextView) view.findViewById(R.id.daily_row_note_textview);
					textView.setText(data.getDiaryRow().getRegName());
					convertView = view;
				}else{

					view = inflater.inflate(RESOURCE_ID, null);
					final ImageView imageView = (ImageView) view.findViewById(R.id.daily_row_imageview);
					final TextView textView = (TextView) view.findViewById(R.id.daily_row_name_textview);
					final LinearLayout easyLayout = (LinearLayout) view.findViewById(R.id.daily_row_easy_layout);
					final TextView easyNameTextView = (TextView) view.findViewById(R.id.daily_row_easy_name_textview);
					final TextView easyValueTextView = (TextView) view.findViewById(R.id.daily_row_easy_value_textview);
					final ImageView arrowImageView  = (ImageView) view.findViewById(R.id.daily_row_arrow_imageview);
					final ImageView deleteImageView = (ImageView) view.findViewById(R.id.daily_row_delete_imageview);
					final ImageView mainDevider = (ImageView) view.findViewById(R.id.daily_row_devider_imageview);
					
					// Entry rows clear the background that header rows set on this image.
					imageView.setBackgroundColor(Color.parseColor("#00000000"));
					easyNameTextView.setText(data.getDiaryRow().getRegName());
					// The calorie value is cast to int, so a fractional value is cut toward zero
					// before " kcal" is added.
					easyValueTextView.setText((int)data.getDiaryRow().getRegCalorie()+" kcal");
					easyLayout.setVisibility(View.VISIBLE);
					textView.setVisibility(View.GONE);
					easyNameTextView.setVisibility(View.VISIBLE);
					arrowImageView.setVisibility(View.GONE);
					deleteImageView.setVisibility(View.VISIBLE);
					deleteImageView.setTag(String.valueOf(position));
					deleteImageView.setOnClickListener(DailyListAdapter.this);
					
					// A divider is drawn only when the next row is also an entry. The last row and
					// any entry just before a header get none.
					if( position < list.size() -1 ){
						if( list.get(position+1).getTitle() == null ){
							mainDevider.setVisibility(View.VISIBLE);
						}else{
							mainDevider.setVisibility(View.INVISIBLE);
						}
					}else{
						mainDevider.setVisibility(View.INVISIBLE);
					}
					
					// This tag uses the keyless setTag, which is also the one onClick reads; the
					// inner listener parses the same String.
					view.setTag(String.valueOf(position));
					view.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							LogUtil.d("v = " + v.toString());
							final int pos = Integer.parseInt((String) v.getTag());
							final DailyListObject o = list.get(pos);
							
							final DBDiaryRowObject row = o.getDiaryRow();
							LogUtil.d("row = " + row);
							if( row.getRegUnit().equals("") && row.getRegQuantity() == 0 && row.getRegCmsId() == 0 && row.getRegSelfInput().equals("") ){
								// 상세 정보 없이 등록된 항목은 수정할 수 없다.
								Toast.makeText(activity, activity.getString(R.string.toast_daily_list_cant_alarm), Toast.LENGTH_SHORT).show();
							}else{
								Intent intent = new Intent(activity, CalorieRegisterActivity.class);
								// The whole row object goes to the edit screen as an extra, so
								// DBDiaryRowObject must be Serializable or Parcelable for this
								// putExtra call.
								intent.putExtra("INTENT_EXTRA_KEY_CALORIE_MODIFY_ROW_OBJECT", row);
								activity.startActivity(intent);
							}
						}
					});
					convertView = view;
				}
				
			}
		}catch(Exception e){
			LogUtil.e(e);
		}
		
		return convertView; // 뷰를 리턴해준다.
	}

	@Override
	public void onClick(View v) {
		
		try{
			LogUtil.d("v = " + v + ", v.tag = " + v.getTag());
			// Every view routed here needs a numeric String tag. Without one, the parse throws,
			// the outer catch logs it, and nothing else happens.
			final int index = Integer.parseInt((String) v.getTag()); 
			LogUtil.d("index = " + index);
			final DailyListObject data = list.get(index);
			
			// Java matches case labels no matter where default sits, so the ten icon ids go to the
			// decrement branch and every other tagged view falls into default.
			switch(v.getId()){
			default:
				//식품추가, 물추가, 운동추가, .... ...
				//또는 메모의 경우 메모관련 팝업... 
				if( data.getTitle() != null ){
					LogUtil.d("data.getType() = " + data.getType());
					// The memo header is taken as "new" when it is the last row. Otherwise the
					// last row is taken to be the existing note; for example, with [..., memo
					// header, note], tapping the header opens the note for editing.
					if( data.getType() == 6 ){
						//메모
						if( index == list.size() -1 ){
							//메모를 선택했을시에 신규 
							final Intent intent = new Intent(activity, DailyDiteNotePopupActivity.class);
							activity.startActivity(intent);
						}else{
							//기존에 있던것 수정
							final DailyListObject noteData = list.get(list.size()-1);
							LogUtil.d("note data : " + noteData.toString());
							final Intent intent = new Intent(activity, DailyDiteNotePopupActivity.class);
							intent.putExtra("INTENT_EXTRAL_KEY_NOTE_CONTENTS", noteData.getDiaryRow().getRegName());
							activity.startActivity(intent);
						}
					}else if( data.getType() == 7 ){
						final Intent intent = new Intent(activity, WaterActivity.class);
						intent.putExtra("INTENT_EXTRA_CURRENT_DATE_OBJECT", activity.getCurrentDateObject());
						activity.startActivity(intent);
					}else if( data.getType() == 200){
						// Opens the table for the date being shown. Each path below closes it,
						// including the early return when the cap is hit.
						final DBManager dbManager = new DBManager(activity, DBManager.getTableName(activity.getCurrentDateObject()));
						final DBDiaryRowObject row = data.getDiaryRow();
						if( row != null ){
							// Caps the count at 10, one for each icon: 9 goes up to 10, and a tap
							// at 10 only shows a toast.
							if( (int)data.getDiaryRow().getRegCalorie() > 9 ){
								Toast.makeText(activity, activity.getString(R.string.toast_daily_plus_delight_cant_add), Toast.LENGTH_SHORT).show();
								dbManager.close();
								return;
							}
							
							final DBDiaryRowObject updateRow = data.getDiaryRow();
							// The row object in the list is changed in place before it is written.
							// setLayoutData() then rebuilds the list from the database.
							updateRow.setRegCalorie(data.getDiaryRow().getRegCalorie()+1);
							dbManager.updateDailyRowData(updateRow);
							
							Toast.makeText(activity, activity.getString(R.string.toast_daily_plus_delight), Toast.LENGTH_SHORT).show();
							dbManager.close();
							activity.setLayoutData(); 
						}else{
							// The first tap creates the row with a count of 1 and blank detail
							// fields, under kind 200 so that later builds of the list find it as
							// this row.
							final DBDiaryRowObject diaryRow = new DBDiaryRowObject();
							diaryRow.setRegName("배변정보");
							diaryRow.setRegCalorie(1);
							diaryRow.setRegKind(200);
							diaryRow.setRegDate(DBManager.getQueryDateName(activity.getCurrentDateObject()));
							diaryRow.setRegUnit("");
							diaryRow.setRegQuantity(0);
							diaryRow.setRegCmsId(0);
							diaryRow.setRegSelfInput("");
							dbManager.insertDailyRowData(diaryRow);

							Toast.makeText(activity, activity.getString(R.string.toast_daily_plus_delight), Toast.LENGTH_SHORT).show();
							dbManager.close();
							activity.setLayoutData(); 
						}
					
						
					}else{
						//나머지 용... 
						final Intent intent = new Intent(activity, CalorieAddActivity.class);
						intent.putExtra("INTENT_EXTRA_FOOD_TYPE", data.getType());
						activity.startActivity(intent);
					}
				}else{
					//삭제 팝업 띄우기 
					String message = null;
					
					// Kinds below 4 count as food and every other kind counts as sport; the same
					// rule picks which total to update after the delete.
					if( data.getDiaryRow().getRegKind() < 4 ){
						message = activity.getString(R.string.dailog_delete_food_message);
					}else{
						message = activity.getString(R.string.dailog_delete_sport_message);
					}
					
					final AlertDialog.Builder b = new AlertDialog.Builder(activity);
					b.setMessage(message);
					b.setNegativeButton(android.R.string.cancel, null);
					b.setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							try{
								final DBManager dbManager = new DBManager(activity, DBManager.getTableName(activity.getCurrentDateObject()));
								// data and index are captured when the dialog is built, so the
								// removal uses the row that was tapped even though it runs later.
								dbManager.removeDailyRowData(data.getDiaryRow().getId());
								dbManager.close();
								
								// Removing from the shared list and notifying redraws the rows
								// without a reload. data stays readable after removal for the
								// food/sport check below.
								list.remove(index);
								notifyDataSetChanged();
								
								boolean isDeleteFood = data.getDiaryRow().getRegKind() < 4;
								activity.updateFoodAndSportCalorie(isDeleteFood);
								
							}catch(Throwable t){
								LogUtil.e(t);
							}
						}
					}); 
					
					b.show();
				}
				break;
				
			case R.id.daily_row_delight_imageview0:
			case R.id.daily_row_delight_imageview1:
			case R.id.daily_row_delight_imageview2:
			case R.id.daily_row_delight_imageview3:
			case R.id.daily_row_delight_imageview4:
			case R.id.daily_row_delight_imageview5:
			case R.id.daily_row_delight_imageview6:
			case R.id.daily_row_delight_imageview7:
			case R.id.daily_row_delight_imageview8:
			case R.id.daily_row_delight_imageview9:
				
				final String message = activity.getString(R.string.toast_daily_minus_delight);
				final android.app.AlertDialog.Builder b = new AlertDialog.Builder(activity);
				b.setMessage(message);
				b.setNegativeButton(android.R.string.cancel, null);
				b.setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							final DBManager dbManager = new DBManager(activity, DBManager.getTableName(activity.getCurrentDateObject()));
							
							final DBDiaryRowObject row = data.getDiaryRow();
							// A count above 1 goes down by one, for example 3 to 2. A count of 1
							// deletes the row, so 0 is never stored.
							if( (int)row.getRegCalorie() > 1 ){
								final DBDiaryRowObject updateRow = data.getDiaryRow();
								updateRow.setRegCalorie(data.getDiaryRow().getRegCalorie()-1);
								dbManager.updateDailyRowData(updateRow);
							}else{
								//0이 될경우는 지운다.  
								dbManager.removeDailyRowData(data.getDiaryRow().getId());
							}
							dbManager.close();
							activity.setLayoutData(); 
							
						} catch (Throwable t) {
							LogUtil.e(t);
						}
					}
				});
				b.show();
				break;
			}
			
		}catch(Throwable t){
			LogUtil.e(t);
		}
	}
	
	/**
	 * Builds the colored "name count step | kcal" line. The kcal figure is step*0.0334 cut to an
	 * int: 1000 steps gives (int)33.4, so 33 kcal. Returns null if building it throws.
	 */
	private Spanned getPassometerHtmlOnText(int step){
		Spanned spanned = null;
		
		try{
			StringBuilder contents = new StringBuilder();
			contents.append("<font color='#b6ada2'>"+activity.getString(R.string.daily_passometer_on_name)+" </font>");
			contents.append("<font color='#73432d'>"+step+activity.getString(R.string.daily_passometer_on_step)+" | </font>");
			contents.append("<font color='#fb4451'>" + (int)(step*0.0334f) + "</font>");
			contents.append("<font color='#262626'>kcal</font>");
			
			spanned = Html.fromHtml(contents.toString());
		}catch(Throwable t){
			LogUtil.e(t);
		}
		return spanned;
	}
	
	/**
	 * Same layout as the "on" text but all grey. A step of -1 or lower prints only the name and a
	 * colon, for days with no stored count.
	 */
	private Spanned getPassometerHtmlOffText(int step){
		
		Spanned spanned = null;
		
		try{
			LogUtil.d("step = " + step);
			StringBuilder contents = new StringBuilder();
			if( step > -1 ){
				LogUtil.d("걸음 설정.");
				//한번이상 해본적이 있다.
				contents.append("<font color='#BDBDBD'>"+activity.getString(R.string.daily_passometer_on_name)+" </font>");
				contents.append("<font color='#BDBDBD'>"+step+activity.getString(R.string.daily_passometer_on_step)+" | </font>");
				contents.append("<font color='#BDBDBD'>" + (int)(step*0.0334f) + "</font>");
				contents.append("<font color='#BDBDBD'>kcal</font>");
			}else{
				LogUtil.d("걸음 없다.");
				contents.append("<font color='#BDBDBD'>"+activity.getString(R.string.daily_passometer_on_name)+" : </font>");
			}

			spanned = Html.fromHtml(contents.toString());
			
		}catch(Throwable t){
			LogUtil.e(t);
		}
		
		return spanned;
	}
	
	/**
	 * Holds the most recently inflated pedometer row. It is used only to post the delayed redraw
	 * after the toggle, and the toggle can only be reached from that row.
	 */
	private View passometerView;
	final void onClickPassometerImageView(int position){
		
		try{
			LogUtil.d("isPassometerOn = " + isPassometerOn);
			LogUtil.d("PassometerService.getWorkStep() = " + PassometerService.getWorkStep());
			
			// Starts or stops the service with an action-string intent and flips only this
			// adapter's copy of the flag, which getView reads when it redraws.
			if( isPassometerOn ){
				//끄자 
				final Intent intent = new Intent("com.velviza.calorie140115.passometer.service");
			    activity.stopService(intent);
				isPassometerOn = false;
			}else{
				final Intent intent = new Intent("com.velviza.calorie140115.passometer.service");
			    activity.startService(intent);
				isPassometerOn = true;
			}
			
			//버튼을 누르면 곧바로 리스트 변경 
			passometerView.postDelayed(new Runnable() {
				@Override
				public void run() {
					notifyDataSetChanged();
				}
			}, 250);
			
			
		}catch(Throwable t){
			LogUtil.e(t);
		}
	}
	
	/**
	 * The position is final because the dialog's listener uses it later to find the row whose
	 * count is reset.
	 */
	final void onClickPassometerInitImageView(final int position){
		
		try{
			final AlertDialog.Builder b = new AlertDialog.Builder(activity);
			b.setMessage(activity.getString(R.string.pop_passometer_alarm_for_init));
			b.setNegativeButton(android.R.string.cancel, null);
			b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try{
						// Order matters here: the counter is cleared, the service is stopped if
						// running, a zero row dated today goes into the pedometer store, the
						// in-memory row is set to 0, and the service is restarted only if it was
						// on. This uses the current date, not the todayDate captured in the
						// constructor.
						PassometerService.initWorkStep();
						if( isPassometerOn ){
							final Intent intent2 = new Intent("com.velviza.calorie140115.passometer.service");
							activity.stopService(intent2);
						}
						
						final DBDiaryRowObject data = new DBDiaryRowObject();
						data.setRegName("만보계");
						data.setRegKind(5);
						data.setRegCalorie(0);
						data.setRegDate(DateUtil.getDateHyphen());
						final DBPassometerManager dbPassometerManager = DBPassometerManager.getInstance(activity);
						dbPassometerManager.insertWorkingRowData(data);
						
						final DailyListObject object = list.get(position);
						// Setting the shown row to 0 lets the list show the reset right away
						// without reloading from the database. If the row has no diary row, the
						// call throws and is logged.
						object.getDiaryRow().setRegCalorie(0);
						
						if( isPassometerOn ){
							final Intent intent3 = new Intent("com.velviza.calorie140115.passometer.service");
							activity.startService(intent3);
						}
						
						notifyDataSetChanged();
						
					}catch(Throwable t){
						LogUtil.e(t); 
					}
				}
			});
			
			b.show();
			
		}catch(Throwable t){
			LogUtil.e(t); 
		}
	}
}
