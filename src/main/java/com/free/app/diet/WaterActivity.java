/*
 * Lets the user log one diary day's water intake as a grid of glasses. onCreate sets a daily goal
 * from the profile weight or from a goal saved in the diary. It then loads the day's stored row
 * and fills the grid with the drunk glasses, switched on, followed by switched-off glasses that
 * split the rest of the goal by the unit size. Taps toggle glasses and update the drunk total, and
 * changing the unit or the goal rebuilds the grid through setDayEatWaterAndGridView. onBackPressed
 * writes the switched-on glasses, the unit and the goal back as a kind-7 diary row and finishes.
 */
package com.free.app.diet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.free.app.diet.adapter.WaterGridAdapter;
import com.free.app.diet.db.DBDiaryRowObject;
import com.free.app.diet.db.DBManager;
import com.free.app.diet.object.DateObject;
import com.free.app.diet.object.ProfileObject;
import com.free.app.diet.object.WaterGlassObject;
import com.elrotec.android.util.DialogUtils;
import com.elrotec.android.util.LogUtil;
import com.elrotec.android.util.StringUtils;
import com.elrotec.android.util.VirtualKeyboardLayout;
import com.elrotec.android.util.VirtualKeyboardLayout.VirtualKeyboardListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class WaterActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener, VirtualKeyboardListener  {
	/**
	 * Key for the serializable DateObject of the diary day; onCreate calls toString on it at once,
	 * so starting without it ends in the outer catch with an empty grid.
	 */
	public static final String INTENT_EXTRA_CURRENT_DATE_OBJECT = "INTENT_EXTRA_CURRENT_DATE_OBJECT";
	
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while this screen exists.
	 */
	public static WaterActivity instance;
	
	private ImageButton backImageButton;
	
	/**
	 * Glass size in ml; it is non-focusable at first, so a tap opens the unit popup, and only the
	 * direct-input choice makes it editable.
	 */
	EditText unitEditText;
	
	/**
	 * Daily goal in ml, shown grouped; its TextWatcher keeps dayGoalMl in step with what is typed.
	 */
	EditText mlDesc1EditText;
	
	/**
	 * Total ml of the switched-on glasses, written by setDayWaterMl and read back by
	 * onBackPressed.
	 */
	private TextView mlDesc2TextView;
	
	/**
	 * Weight-based default goal, written only by setDayDefaultWaterMl.
	 */
	private TextView mlDesc3TextView;
	
	private GridView gridView;
	
	private WaterGridAdapter adapter;
	
	/**
	 * Backing list given to the adapter: drunk glasses, switched on, come first, then switched-off
	 * glasses that cover the remaining goal.
	 */
	private ArrayList<WaterGlassObject> arrayList;
	
	private DateObject intentDateObject;
	
	/**
	 * Daily goal in ml; -1 when the profile has no weight, and then taps on glasses, on the unit
	 * field and focus on the goal field show the goal dialog instead.
	 */
	int dayGoalMl;
	
	/**
	 * True when the unit was taken from the fallback unit lookup rather than from this date's row;
	 * onBackPressed then skips saving while nothing has been drunk.
	 */
	private boolean unitTextDefaulted = false;

	DecimalFormat df = new DecimalFormat("###,###");
	/**
	 * Last text the watcher wrote; comparing against it stops the setText inside onTextChanged
	 * from reformatting its own output over and over.
	 */
	String result = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 1. Master Instance
		instance = this;
		
		try {
			// 2. Layout 
			setContentView(new VirtualKeyboardLayout(this, R.layout.activity_water));
			
			// 3. Title Area
			backImageButton = (ImageButton) findViewById(R.id.back_image_button);
			
			unitEditText = (EditText) findViewById(R.id.unit_edit_text);

			mlDesc1EditText = (EditText) findViewById(R.id.ml_desc_1_edit_text);
			mlDesc2TextView = (TextView) findViewById(R.id.ml_desc_2_text_view);
			mlDesc3TextView = (TextView) findViewById(R.id.ml_desc_3_text_view);
			
			gridView = (GridView) findViewById(R.id.gridview);
			
			backImageButton.setOnClickListener(this);
			
			unitEditText.setOnClickListener(this);
			unitEditText.setOnFocusChangeListener(this);
			// Non-focusable, so taps reach onClick and open the popup instead of the keyboard.
			unitEditText.setFocusable(false);
			unitEditText.setClickable(true);

			mlDesc1EditText.setOnClickListener(this);
			mlDesc1EditText.setOnFocusChangeListener(this);
			mlDesc1EditText.setClickable(true);
			mlDesc1EditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Any new non-empty text is regrouped; the equals(result) check ends the loop
					// caused by setText firing this watcher again.
					if (!s.toString().equals("") && !s.toString().equals(result)) {

						// Group separators (a comma, dot or space by locale) are stripped before
						// parsing so an already grouped value like "1,500" becomes 1500 and is regrouped.
						result = df.format(Integer.parseInt(s.toString().replaceAll("\\D", "")));
						// Keeps the caret after the last digit while the user types.
						mlDesc1EditText.setText(result);
						mlDesc1EditText.setSelection(result.length());

					} else if (s.toString().equals("")) {

						// Clearing the field restores the weight-based goal as both hint and text,
						// e.g. 50 kg gives 1650 ml.
						try {
							ProfileObject profileObject = ProfileObject.getProfileObjectFileRead();
							String w = profileObject.getWeight();

							LogUtil.d("w = " + w);
							if (w != null && w.length() > 0) {
								float weight = Float.parseFloat(w);

								// 하루 목표 섭취량(ml) = 몸무게(kg) * 0.033 * 1000
								dayGoalMl = (int) (weight * 0.033 * 1000);

								LogUtil.d("weight = " + weight);
								LogUtil.d("dayGoalMl = " + dayGoalMl);

								mlDesc1EditText.setHint(StringUtils.getDecimalFormat(dayGoalMl));
								mlDesc1EditText.setText(StringUtils.getDecimalFormat(dayGoalMl));
								setDayDefaultWaterMl(dayGoalMl);
							}
						} catch (Throwable e) {
						}
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
					// An empty field falls back to the weight-based goal and selects it all, so
					// the next keystroke replaces it; any other text becomes the new goal from its
					// digits alone.
					if (s.toString().equals("")) {

						try {
							ProfileObject profileObject = ProfileObject.getProfileObjectFileRead();
							String w = profileObject.getWeight();
							
							LogUtil.d("w = " + w);
							if (w != null && w.length() > 0) {
								float weight = Float.parseFloat(w);

								// 하루 목표 섭취량(ml) = 몸무게(kg) * 0.033 * 1000
								dayGoalMl = (int) (weight * 0.033 * 1000);
								
								LogUtil.d("weight = " + weight);
								LogUtil.d("dayGoalMl = " + dayGoalMl);
								
								mlDesc1EditText.setHint(StringUtils.getDecimalFormat(dayGoalMl));
								mlDesc1EditText.setText(StringUtils.getDecimalFormat(dayGoalMl));
								setDayDefaultWaterMl(dayGoalMl);
								mlDesc1EditText.selectAll();
							}
						} catch (Throwable e) {
						}
					}
					else {
						// Throws when the text holds no digit; nothing here catches it.
						dayGoalMl = Integer.parseInt(s.toString().replaceAll("\\D", ""));
					}
				}
				
				
			});
			arrayList = new ArrayList<WaterGlassObject>();
			
			// GridView
			adapter = new WaterGridAdapter(this, arrayList);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(this);
			
			intentDateObject = (DateObject) getIntent().getSerializableExtra(INTENT_EXTRA_CURRENT_DATE_OBJECT);
			LogUtil.d("intentDateObject = " + intentDateObject.toString());
			
			try {
				ProfileObject profileObject = ProfileObject.getProfileObjectFileRead();
				String w = profileObject.getWeight();
				
				LogUtil.d("w = " + w);
				// With no weight the goal is marked unknown (-1), though a goal found in the diary
				// below can still replace it.
				if (w != null && w.length() > 0) {
					float weight = Float.parseFloat(w);
					
					// 하루 목표 섭취량(ml) = 몸무게(kg) * 0.033 * 1000
					dayGoalMl = (int) (weight * 0.033 * 1000);
					
					LogUtil.d("weight = " + weight);
					LogUtil.d("dayGoalMl = " + dayGoalMl);

					mlDesc1EditText.setHint(StringUtils.getDecimalFormat(dayGoalMl));
					setDayDefaultWaterMl(dayGoalMl);
				}
				else {
					dayGoalMl = -1;
					DialogUtils.simpleDialog(this, getString(R.string.goal_water_desc));
				}

				LogUtil.d("intentDateObject.getYearMonth() = " + intentDateObject.getYearMonth());
				LogUtil.d("intentDateObject.getDateHynhenFormat() = " + intentDateObject.getDateHynhenFormat());
				
				// Opens the month's diary store; kind 7 marks water rows, the same kind
				// onBackPressed writes.
				DBManager dbManager = new DBManager(this, intentDateObject.getYearMonth());
				ArrayList<DBDiaryRowObject> dbArray = dbManager.selectDailyRow(intentDateObject.getDateHynhenFormat(), 7);
				// First element is a saved goal, second its date: the goal always replaces the
				// weight-based one, but it fills the text only when saved for this same date and
				// is otherwise just the hint.
				ArrayList<String> dbUnit = dbManager.getLastDiaryWaterData(intentDateObject.getYearMonth(), intentDateObject.getDateHynhenFormat());
				// First element is a unit size, used only when this date has no water row.
				ArrayList<String> dbUnit2 = dbManager.getLastDiaryWaterEatData(intentDateObject.getYearMonth(), intentDateObject.getDateHynhenFormat());

			if(dbUnit.size()>0){
				String mlDWater = dbUnit.get(0);
				String date = dbUnit.get(1);

				if(!"".equals(mlDWater)) {
					mlDesc1EditText.setHint(StringUtils.getDecimalFormat(Integer.parseInt(mlDWater)));
					dayGoalMl = Integer.parseInt(mlDWater);
					if(date.trim().equals(intentDateObject.getDateHynhenFormat())) {
						mlDesc1EditText.setText(StringUtils.getDecimalFormat(Integer.parseInt(mlDWater)));
					}
				}
			}
				dbManager.close();
				LogUtil.d("dbArray = " + dbArray);
				// This date's row keeps the drunk glass sizes comma-separated in the name and the
				// unit size in the calorie column.
				if (dbArray.size() > 0) {
					String dbMls = dbArray.get(0).getRegName();
					int dbUnits  = (int) dbArray.get(0).getRegCalorie();

					LogUtil.d("dbMls = " + dbMls);
					LogUtil.d("dbUnit = " + dbUnits);

					unitEditText.setText(String.valueOf(dbUnits));
					int saveMlSum = 0;
					if(dbMls!=null && dbMls.length()>0){
						String [] savedWater = dbMls.split(",");

						// Each saved size becomes a switched-on glass and adds to the drunk total.
						for(int i=0 ; i<savedWater.length ; i++) {
							WaterGlassObject waterGlassObject = new WaterGlassObject();
							waterGlassObject.setMl(savedWater[i]);
							waterGlassObject.setOnOff(true);

							arrayList.add(waterGlassObject);
							saveMlSum = saveMlSum + Integer.parseInt(savedWater[i].trim());
						}
					}
					setDayWaterMl(saveMlSum);
					int dayRemainMl = dayGoalMl - saveMlSum;

					LogUtil.d("dayRemainMl = " + dayRemainMl);

					// The goal left over is split into unit glasses plus one smaller glass, e.g.
					// goal 1650, drunk 500, unit 200: 1150 gives 5 glasses of 200 and one of 150;
					// nothing is added once the goal is reached.
					if (dayRemainMl > 0) {
						int quotient = dayRemainMl / dbUnits;
						int remainder = dayRemainMl % dbUnits;

						LogUtil.d("quotient = " + quotient);
						LogUtil.d("remainder = " + remainder);

						for (int i = 0; i < quotient; i++) {
							WaterGlassObject waterGlassObject = new WaterGlassObject();
							waterGlassObject.setMl(String.valueOf(dbUnits));
							waterGlassObject.setOnOff(false);
							arrayList.add(waterGlassObject);
						}

						if(remainder > 0) {
							WaterGlassObject waterGlassObject = new WaterGlassObject();
							waterGlassObject.setMl(String.valueOf(remainder));
							waterGlassObject.setOnOff(false);
							arrayList.add(waterGlassObject);
						}
					}
				} else if (dbUnit2.size() > 0) {
					String dbMls = dbUnit2.get(0);
					if(!"".equals(dbMls)) {
						unitEditText.setText("" + (int) Float.parseFloat(dbMls));
						// Lets onBackPressed skip saving a row that would hold only this borrowed
						// unit and no drinks.
						unitTextDefaulted = true;
					}
					int dbUnits = (int) Float.parseFloat(dbMls);

					int dayRemainMl = dayGoalMl;

					LogUtil.d("dayRemainMl = " + dayRemainMl);

					if (dayRemainMl > 0) {
						int quotient = dayRemainMl / dbUnits;
						int remainder = dayRemainMl % dbUnits;

						LogUtil.d("quotient = " + quotient);
						LogUtil.d("remainder = " + remainder);

						for (int i = 0; i < quotient; i++) {
							WaterGlassObject waterGlassObject = new WaterGlassObject();
							waterGlassObject.setMl(String.valueOf(dbUnits));
							waterGlassObject.setOnOff(false);
							arrayList.add(waterGlassObject);
						}

						if(remainder > 0) {
							WaterGlassObject waterGlassObject = new WaterGlassObject();
							waterGlassObject.setMl(String.valueOf(remainder));
							waterGlassObject.setOnOff(false);
							arrayList.add(waterGlassObject);
						}
					}
				} else {
					// With neither source the grid stays empty and the drunk total shows 0.
					mlDesc2TextView.setText("0");
				}

				// One refresh after whichever branch filled arrayList.
				adapter.notifyDataSetChanged();

			} catch (Throwable e) {
				LogUtil.e(e);
			}

		} catch (Throwable e) {
			LogUtil.e(e);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Master Instance
		instance = null;
		
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
		// Grouping commas are removed so the unit and the drunk total parse; the goal keeps only
		// its digits.
		String unitText = unitEditText.getText().toString().replaceAll(",", "").trim();
		String calorieText = mlDesc1EditText.getText().toString().replaceAll("\\D", "").trim();
		String dayWaterMlStr = mlDesc2TextView.getText().toString().replaceAll(",", "").trim();
		
		LogUtil.d("unitText = " + unitText);
		LogUtil.d("dayWaterMl = " + dayWaterMlStr);
		
		if(unitText.length() > 0) {
			// Saves unless the unit was only borrowed and nothing was drunk, so opening and
			// leaving the screen adds no empty row.
			if(!unitTextDefaulted || !dayWaterMlStr.equals("0")) {
				String mls = "";
				// Only switched-on glasses are stored, as a list such as "200,200,150"; the
				// trailing comma is cut below.
				for(WaterGlassObject waterGlassObject : arrayList) {
					if(waterGlassObject.isOnOff()) {
						mls = mls + waterGlassObject.getMl() + ",";
					}
				}
				
				mls = mls.trim();
				
				LogUtil.d("mls = " + mls);
				if(mls.endsWith(",")) {
					mls = mls.substring(0, mls.length() - 1);
				}
				
				LogUtil.d("substring mls = " + mls);

				DBDiaryRowObject dbDiaryRowObject = new DBDiaryRowObject();
				dbDiaryRowObject.setRegName(mls);
				dbDiaryRowObject.setRegCalorie(Float.parseFloat(unitText));
				dbDiaryRowObject.setRegKind(7);
				dbDiaryRowObject.setRegDate(intentDateObject.getDateHynhenFormat());

				// The goal is stored only when it parses to a positive number; an empty goal field
				// leaves the unit column unset.
				try {
					int addmlDesc1 = Integer.parseInt(calorieText);
					if (addmlDesc1 > 0) {
						dbDiaryRowObject.setRegUnit(calorieText);
					}
				} catch (Exception e) {
				}

				DBManager dbManager = new DBManager(this, intentDateObject.getYearMonth());
				dbManager.insertDailyWaterData(dbDiaryRowObject);
				dbManager.close();
			}
			else {
				LogUtil.d("기본 섭취량이 true이고 먹은물이 없을때는 입력안함 DB ");
			}
		}
		
		// Finishes whether or not a row was saved; the back image button also ends up here.
		finish();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// With a known goal, the tapped glass is toggled and every switched-on glass is summed
		// again rather than changing the total by one glass.
		if(dayGoalMl>-1){
			WaterGlassObject waterGlassObject = arrayList.get(position);
			waterGlassObject.setOnOff(!waterGlassObject.isOnOff());
			
			int dayWaterMl = 0;
			for(WaterGlassObject glassObject : arrayList) {
				if(glassObject.isOnOff()) {
					dayWaterMl = dayWaterMl + Integer.parseInt(glassObject.getMl().trim());
				}
			}
			
			setDayWaterMl(dayWaterMl);
			adapter.notifyDataSetChanged();
		}
		else{DialogUtils.simpleDialog(this, getString(R.string.goal_water_desc));}
	}
	
	/**
	 * Takes the choice from the unit popup. The direct-input entry clears the unit field, makes it
	 * editable and shows the keyboard 200 ms after requesting focus; the grid is rebuilt later,
	 * when the keyboard hides. Any other entry is written as the unit and rebuilds the grid at
	 * once.
	 */
	public void onWaterUnitPopupItemClick(String which) {
		if(which.equals(getString(R.string.direct_input))) {
			unitEditText.setText("");
			unitEditText.setFocusable(true);
			unitEditText.setFocusableInTouchMode(true);
			unitEditText.requestFocus();

			unitEditText.postDelayed(new Runnable() {
				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(unitEditText, InputMethodManager.SHOW_IMPLICIT);
				}
			}, 200);
		}
		else {
			unitEditText.clearFocus();
			unitEditText.setFocusable(false);
			unitEditText.setFocusableInTouchMode(false);
			unitEditText.setText(which);
			setDayEatWaterAndGridView();
		}
	}
	
	@Override
	public void onClick(View v) {
		LogUtil.d("v = " + v.toString());
		
		if(v.equals(unitEditText)) {
			if(dayGoalMl>-1){
				// In direct-input mode the field is focused, so a tap edits the text instead of
				// reopening the popup.
				if(!unitEditText.isFocused()) {
					startActivity(new Intent(this, WaterUnitPopupActivity.class));
				}
			}
			else {DialogUtils.simpleDialog(this, getString(R.string.goal_water_desc));}
		}
		else if(v.equals(backImageButton)) {
			onBackPressed();
		}
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focus on the goal field is refused while the goal is unknown; losing focus applies the
		// typed goal to the grid.
		if(hasFocus) {
			if(v.equals(mlDesc1EditText)) {
				if(dayGoalMl<=-1){
					mlDesc1EditText.clearFocus();
					DialogUtils.simpleDialog(this, getString(R.string.goal_water_desc));
				}
			}
		}
		else {
			if(v.equals(mlDesc1EditText)) {
				if(dayGoalMl>-1){
					setDayEatWaterAndGridView();
				}
			}
		}
	}
	
	@Override
	public void onVirtualKeyboardEvent(boolean visible) {
		// When the keyboard hides, a typed unit or goal is applied by rebuilding the grid.
		if(!visible) {
			setDayEatWaterAndGridView();
		}
	}
	
	/**
	 * Rebuilds the grid for the current unit and goal: keeps copies of the switched-on glasses,
	 * then adds unit glasses and one remainder glass for what is left of the goal, e.g. goal 2000,
	 * drunk 450, unit 500 gives 3 glasses of 500 and one of 50. It also makes the unit field
	 * non-focusable again, which ends direct input. A unit that is not a number throws into the
	 * catch and leaves the grid as it was.
	 */
	private void setDayEatWaterAndGridView() {
		try {
			unitEditText.clearFocus();
			
			unitEditText.setFocusable(false);
			
			int unit = Integer.parseInt(unitEditText.getText().toString().replaceAll(",", "").trim());
	
			LogUtil.d("unit = " + unit);
			LogUtil.d("dayGoalMl = " + dayGoalMl);
			
			ArrayList<WaterGlassObject> tmpArrayList = new ArrayList<WaterGlassObject>();
			
			int saveMlSum = 0;
			for(WaterGlassObject waterGlassObject : arrayList) {
				
				if(waterGlassObject.isOnOff()) {
					WaterGlassObject easWaterGlassObject = new WaterGlassObject();
					easWaterGlassObject.setMl(waterGlassObject.getMl());
					easWaterGlassObject.setOnOff(true);
					tmpArrayList.add(easWaterGlassObject);
					saveMlSum = saveMlSum + Integer.parseInt(waterGlassObject.getMl().trim());
				}
			}
			
			LogUtil.d("saveMlSum = " + saveMlSum);
			int dayRemainMl = dayGoalMl - saveMlSum;
			
			LogUtil.d("dayRemainMl = " + dayRemainMl);
			
			if(dayRemainMl > 0) {
				int quotient = dayRemainMl / unit;
				int remainder = dayRemainMl % unit;
				
				LogUtil.d("quotient = " + quotient);
				LogUtil.d("remainder = " + remainder);
				
				for(int i = 0 ; i < quotient ; i++) {
					WaterGlassObject wObject = new WaterGlassObject();
					wObject.setMl(String.valueOf(unit));
					wObject.setOnOff(false);
					tmpArrayList.add(wObject);
				}
				
				if ( remainder > 0) {
					WaterGlassObject wObject = new WaterGlassObject();
					wObject.setMl(String.valueOf(remainder));
					wObject.setOnOff(false);
					tmpArrayList.add(wObject);
				}
			}
			
			LogUtil.d("tmpArrayList.size() = " + tmpArrayList.size());
			// Refills the list object the adapter was built with instead of replacing the
			// reference.
			arrayList.clear();
			arrayList.addAll(tmpArrayList);
			
			adapter.notifyDataSetChanged();
			
			setDayWaterMl(saveMlSum);
		}
		catch(Throwable e) {
			LogUtil.e(e);
		}
	}
	
	private void setDayGoalWaterHintMl(int ml) {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumIntegerDigits(10);
		mlDesc1EditText.setHint(nf.format(ml));
	}

	private void setDayGoalWaterMl(int ml) {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumIntegerDigits(10);
		mlDesc1EditText.setText(nf.format(ml));
	}
	
	/**
	 * Groups digits by the default locale, e.g. 1500 as 1,500 in an English locale; onBackPressed
	 * reads this text back after removing commas.
	 */
	private void setDayWaterMl(int ml) {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumIntegerDigits(10);
		mlDesc2TextView.setText(nf.format(ml));
	}
	
	/**
	 * Shows the weight-based default goal; called from onCreate and from the goal watcher when the
	 * field is cleared.
	 */
	final void setDayDefaultWaterMl(int ml) {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumIntegerDigits(10);
		mlDesc3TextView.setText(nf.format(ml));
	}
}
