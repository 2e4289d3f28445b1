/*
 * Registers a food or exercise calorie entry in the daily diary, saves it as a personal entry in
 * the local database, or edits an existing diary row. onCreate reads the intent extras, or the
 * serialized DBDiaryRowObject when editing, and picks one setup path: a server fetch through
 * AQuery when cmsDbId is positive, a personal entry read from the local DB, or an empty self-input
 * form. Each setup path fills the shared foodCalorieObject or sportsCalorieObject along with gram,
 * calorie and selectedUnitIndex. The click, focus-loss and unit-selection handlers recompute the
 * gram and kcal fields from those values, so a setup path has to run before any of them. The
 * register button either passes the result to DailyActivity or writes it straight into the month
 * database, and the second button inserts or deletes a personal row.
 */
package com.free.app.diet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.free.app.diet.db.DBDiaryRowObject;
import com.free.app.diet.db.DBManager;
import com.free.app.diet.db.DBMyCalorieRowObject;
import com.free.app.diet.log.NetLog;
import com.free.app.diet.object.FoodCalorieObject;
import com.free.app.diet.object.SportsCalorieObject;
import com.elrotec.android.ui.LoadingDialog;
import com.elrotec.android.util.AndroidUtil;
import com.elrotec.android.util.DateUtil;
import com.elrotec.android.util.LogUtil;
import com.elrotec.android.util.VirtualKeyboardLayout;
import com.elrotec.android.util.VirtualKeyboardLayout.VirtualKeyboardListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 
 * 칼로리 상세 페이지 (음식, 운동 등록 및 수정)
 * 
 */
public class CalorieRegisterActivity extends Activity implements OnClickListener, OnFocusChangeListener, VirtualKeyboardListener {

	/** 최초 호출 시 self input 구분 값 */
	public final static String INTENT_EXTRA_KEY_SELF_INPUT_CALL = "INTENT_EXTRA_KEY_SELF_INPUT_CALL";

	/** 최초 호출이 내 칼로리 인지의 구분 값 */
	public final static String INTENT_EXTRA_KEY_MY_CALORIE_CALL = "INTENT_EXTRA_KEY_MY_CALORIE_CALL";

	/** 운동이냐 음식이냐의 구분 값 */
	public final static String INTENT_EXTRA_KEY_TYPE = "INTENT_EXTRA_KEY_TYPE";

	/** 넘어 왔을때 로컬 DB 인덱스 번호 값 */
	public final static String INTENT_EXTRA_KEY_LOCAL_DB_ID = "INTENT_EXTRA_KEY_LOCAL_DB_ID";

	/** 음식의 이름 */
	public final static String INTENT_EXTRA_KEY_NAME = "INTENT_EXTRA_KEY_NAME";

	/** 음식의 그램 단위 */
	public final static String INTENT_EXTRA_KEY_GRAM_MIN = "INTENT_EXTRA_KEY_GRAM_MIN";

	/** 칼로리 값 */
	public final static String INTENT_EXTRA_KEY_CALORIE = "INTENT_EXTRA_KEY_CALORIE";

	/** 단위 값 */
	public final static String INTENT_EXTRA_KEY_UNIT_NAME = "INTENT_EXTRA_KEY_UNIT_NAME";

	/** 단위의 인덱스 값 */
	public final static String INTENT_EXTRA_KEY_UNIT_IDX = "INTENT_EXTRA_KEY_UNIT_IDX";

	/** 넘어 왔을때 CMS DB 인덱스 번호 값 */
	public final static String INTENT_EXTRA_KEY_CMS_DB_ID = "INTENT_EXTRA_KEY_CMD_DB_ID";

	/** 넘어 왔을때 수정시 수정 대상 객체 값 */
	public final static String INTENT_EXTRA_KEY_CALORIE_MODIFY_ROW_OBJECT = "INTENT_EXTRA_KEY_CALORIE_MODIFY_ROW_OBJECT";

	// 기본 관련
	public static CalorieRegisterActivity instance;

	/**
	 * Set from the intent for new entries. In edit mode it is recomputed from the row's self-input
	 * code, where any code other than "X" counts as self input.
	 */
	private boolean isSelfInputCall; // 자가 입력으로 접근 했을 경우 활성화
	boolean isMyCalorieCall; // 나만의 음식 등록에서 넘어온 경우
	/**
	 * Set true when a personal food's unit text cannot be split, and on every personal exercise
	 * setup. While true, the gram steppers scale kcal by the ratio calorie / gram, and a tap on
	 * the unit field posts UnitFocusLaterRunnable instead of opening the unit popup.
	 */
	private boolean isNoneMyCalUnitName;

	/**
	 * A value below 4 takes the food path everywhere in this class, and 4 or above takes the
	 * exercise path. It is 0 when the extra is missing.
	 */
	private int type; // 음식, 운동 구분
	private int localDbId; // (나만의 음식에서 넘어왔을 때) 로컬 DB 인덱스 번호
	private int cmsDbId; // 음식, 운동 인덱스 번호
	/**
	 * Defaults to 4 when the extra is missing. When editing a catalog entry it is replaced by the
	 * index of the first unit-list entry that contains unitName.
	 */
	int unitIdx; // 단위 인덱스 번호
	private String name; // 이름
	String unitName; // 단위명
	/**
	 * Base quantity from the intent or the edited row: grams for food, minutes or count for
	 * exercise. The self-input exercise handlers divide by it to scale kcal proportionally.
	 */
	float gram;
	float calorie;

	/**
	 * Non-null only when an existing diary row is being edited. Both buttons and several step
	 * handlers branch on it to choose between add and update behaviour.
	 */
	private DBDiaryRowObject modifyObject;

	/**
	 * Set by setCheckFoodGramNoneValue and setCheckSportsUnitFieldAndGramField when the gram field
	 * is empty or "0". Nothing in this class sets it back to false, and while it holds, unit
	 * changes scale only kcal and leave the gram field empty.
	 */
	private boolean isFoodNoneGramValue;
	FoodCalorieObject foodCalorieObject;
	SportsCalorieObject sportsCalorieObject;
	/**
	 * Index into FOOD_UNIT_ARRAYLIST for food. For exercise it indexes either the intensity list
	 * or SPORTS_SET_ARRAYLIST, depending on the time/count mode.
	 */
	int selectedUnitIndex; // 체크된 음식 단위 카운트 값(운동은 +,- 용)

	// 상단
	private ImageButton topBackImageButton;
	private TextView topTitleTextView;

	// 중단
	EditText titleEditText, unitEditText, kcalEditText;
	TextView unitNameTextView;

	// 음식 관련 뷰
	EditText gramEditText;
	private ImageButton gramPrevImageButton, gramNextImageButton;
	private ImageButton kcalPrevImageButton, kcalNextImageButton;
	TextView gramInfoTextView;
	private RelativeLayout foodTopLayout, foodBottomLayout;

	// 운동 관련 뷰
	private LinearLayout sportsLayout;
	TextView sportsDescTextView;
	private TextView workTextView, runTextView, jumpRopeTextView, bikeTextView, swimmingTextView;
	private ImageButton regKcalImageButton, myKcalRegImageButton;

	LinearLayout carbohydrateView, proteinView, fatView;
	TextView nutrientTextView, nutrientDescTextView;

	// 운동 관련 자가 입력 옵션 관련 뷰
	private LinearLayout sportsSelfInputUnitOptionLayout;
	private ImageButton sportsSelfInputUnitOptionTimeImageButton;
	private ImageButton sportsSelfInputUnitOptionSetImageButton;

	/**
	 * Builds the screen and picks exactly one setup path from the intent: new or edit, food or
	 * exercise, then catalog, personal or self input. The layout is wrapped in
	 * VirtualKeyboardLayout with this activity as its listener, so keyboard show and hide events
	 * arrive in onVirtualKeyboardEvent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Everything below runs in one try block. Any Throwable is only logged, so a failure part
		// way leaves the screen partly filled but still open.
		try {
			// static 변수 생성
			instance = this;

			// 루트 페이지 할당
			VirtualKeyboardLayout keyboardLayout = new VirtualKeyboardLayout(this, R.layout.calorie_register);
			// VirtualKeyboardLayout is built from the layout resource and then set as the whole
			// content, so findViewById below resolves views inside it.
			setContentView(keyboardLayout);

			// 화면 뷰 할당
			topTitleTextView = (TextView) findViewById(R.id.calorie_register_top_title_tv);
			topBackImageButton = (ImageButton) findViewById(R.id.calorie_register_top_back_ib);
			titleEditText = (EditText) findViewById(R.id.calorie_register_title_et);
			unitEditText = (EditText) findViewById(R.id.calorie_register_unit_et);
			unitNameTextView = (TextView) findViewById(R.id.calorie_register_unit_tv);
			gramInfoTextView = (TextView) findViewById(R.id.calorie_register_gram_info_tv);
			gramPrevImageButton = (ImageButton) findViewById(R.id.calorie_register_gram_prev_ib);
			gramEditText = (EditText) findViewById(R.id.calorie_register_gram_et);
			gramNextImageButton = (ImageButton) findViewById(R.id.calorie_register_gram_next_ib);
			kcalPrevImageButton = (ImageButton) findViewById(R.id.calorie_register_kcal_prev_ib);
			kcalEditText = (EditText) findViewById(R.id.calorie_register_kcal_et);
			kcalNextImageButton = (ImageButton) findViewById(R.id.calorie_register_kcal_next_ib);
			foodTopLayout = (RelativeLayout) findViewById(R.id.calorie_register_food_top_layout);
			foodBottomLayout = (RelativeLayout) findViewById(R.id.calorie_register_food_bottom_layout);
			sportsLayout = (LinearLayout) findViewById(R.id.calorie_register_sports_layout);
			carbohydrateView = (LinearLayout) findViewById(R.id.calorie_register_carbohydrate_view);
			proteinView = (LinearLayout) findViewById(R.id.calorie_register_protein_view);
			fatView = (LinearLayout) findViewById(R.id.calorie_register_fat_view);
			nutrientTextView = (TextView) findViewById(R.id.calorie_register_nutrient_tv);
			nutrientDescTextView = (TextView) findViewById(R.id.calorie_register_nutrient_desc_tv);
			workTextView = (TextView) findViewById(R.id.calorie_register_working_tv);
			runTextView = (TextView) findViewById(R.id.calorie_register_running_tv);
			jumpRopeTextView = (TextView) findViewById(R.id.calorie_register_jumping_rope_tv);
			bikeTextView = (TextView) findViewById(R.id.calorie_register_bike_tv);
			swimmingTextView = (TextView) findViewById(R.id.calorie_register_swimming_tv);
			sportsDescTextView = (TextView) findViewById(R.id.calorie_register_sports_desc_tv);
			regKcalImageButton = (ImageButton) findViewById(R.id.calorie_register_reg_kcal_button);
			myKcalRegImageButton = (ImageButton) findViewById(R.id.calorie_register_my_kcal_reg_ib);
			sportsSelfInputUnitOptionLayout = (LinearLayout) findViewById(R.id.activity_calorie_regigster_sports_unit_select_layout);
			sportsSelfInputUnitOptionTimeImageButton = (ImageButton) findViewById(R.id.activity_calorie_regigster_sports_option_time_ib);
			sportsSelfInputUnitOptionSetImageButton = (ImageButton) findViewById(R.id.activity_calorie_regigster_sports_option_set_ib);

			// Click Listener 할당
			topBackImageButton.setOnClickListener(this);
			// The unit field needs both listeners. A click opens the unit popup or the keyboard,
			// and losing focus recomputes gram and kcal from the typed unit.
			unitEditText.setOnClickListener(this);
			unitEditText.setOnFocusChangeListener(this);
			gramPrevImageButton.setOnClickListener(this);
			gramEditText.setOnClickListener(this);
			gramEditText.setOnFocusChangeListener(this);
			gramNextImageButton.setOnClickListener(this);
			kcalPrevImageButton.setOnClickListener(this);
			kcalEditText.setOnClickListener(this);
			kcalEditText.setOnFocusChangeListener(this);
			kcalNextImageButton.setOnClickListener(this);
			regKcalImageButton.setOnClickListener(this);
			myKcalRegImageButton.setOnClickListener(this);
			sportsSelfInputUnitOptionTimeImageButton.setOnClickListener(this);
			sportsSelfInputUnitOptionSetImageButton.setOnClickListener(this);

			// 넘어온 Extra 값 할당
			isSelfInputCall = getIntent().getBooleanExtra(INTENT_EXTRA_KEY_SELF_INPUT_CALL, false); // 자가 입력 구분 값
			// Marks a call that came from the personal list; in that case the second button
			// deletes the personal row instead of saving a new one.
			isMyCalorieCall = getIntent().getBooleanExtra(INTENT_EXTRA_KEY_MY_CALORIE_CALL, false);
			type = getIntent().getIntExtra(INTENT_EXTRA_KEY_TYPE, 0); // 음식, 운동 구분 값
			localDbId = getIntent().getIntExtra(INTENT_EXTRA_KEY_LOCAL_DB_ID, 0);
			name = getIntent().getStringExtra(INTENT_EXTRA_KEY_NAME);
			gram = getIntent().getFloatExtra(INTENT_EXTRA_KEY_GRAM_MIN, 0);
			calorie = getIntent().getFloatExtra(INTENT_EXTRA_KEY_CALORIE, 0);
			unitName = getIntent().getStringExtra(INTENT_EXTRA_KEY_UNIT_NAME);
			cmsDbId = getIntent().getIntExtra(INTENT_EXTRA_KEY_CMS_DB_ID, 0);
			// The fallback of 4 only matters for catalog entries, where unitIdx becomes
			// selectedUnitIndex. Self-input paths reset the index to 0.
			unitIdx = getIntent().getIntExtra(INTENT_EXTRA_KEY_UNIT_IDX, 4);
			// Stays null unless the caller passed a row to edit, and the null check below splits
			// new registration from editing.
			modifyObject = (DBDiaryRowObject) getIntent().getSerializableExtra(INTENT_EXTRA_KEY_CALORIE_MODIFY_ROW_OBJECT);

			LogUtil.d("isSelfInputCall = " + isSelfInputCall);
			LogUtil.d("isMyCalorieCall = " + isMyCalorieCall);
			LogUtil.d("type = " + type);
			LogUtil.d("localDbId = " + localDbId);
			LogUtil.d("name = " + name);
			LogUtil.d("gram = " + gram);
			LogUtil.d("calorie = " + calorie);
			LogUtil.d("unitName = " + unitName);
			LogUtil.d("cmdDbId = " + cmsDbId);
			LogUtil.d("unitIdx = " + unitIdx);
			LogUtil.d("modifyObject = " + modifyObject);

			// 초기화 및 설정 작업
			sportsSelfInputUnitOptionLayout.setVisibility(View.GONE);

			// For a new entry the register button image defaults to daily intake for food and
			// daily burn for exercise. In edit mode, different images are set further down.
			LogUtil.e("칼로리 신규 등록 / 수정 처리 시작.");
			// New-entry branch. Only self input makes the title editable, because catalog and
			// personal names come from elsewhere.
			if (modifyObject == null) {
				LogUtil.e("칼로리 신규 등록 이다.");

				// 포커스 셋팅
				titleEditText.setFocusable(isSelfInputCall);

				// 나만의 음식 등록 하러 온 거라면
				if (isMyCalorieCall)
					myKcalRegImageButton.setImageResource(R.drawable.btn_general_calorie_add_my);

				// Food setup shows both food layouts and hides the exercise block. The exercise
				// branch below keeps only the top food layout and shows the exercise block.
				if (type < 4) {
					// 음식 설정
					topTitleTextView.setText(getString(R.string.activity_calorie_register_top_title_food)); // 음식화면 타이틀 설정

					foodTopLayout.setVisibility(View.VISIBLE);
					foodBottomLayout.setVisibility(View.VISIBLE);
					sportsLayout.setVisibility(View.GONE);

					// The unit field is made non-focusable, so a tap fires onClick, which opens
					// CalorieUnitPopupActivity instead of raising the keyboard.
					unitEditText.setFocusable(false);
					unitEditText.setClickable(true);

					regKcalImageButton.setImageResource(R.drawable.btn_general_calorie_add_ok); // 기본은 일일 섭취로 등록 이미지 버튼

					// A positive cmsDbId means a catalog item that has to be fetched from the
					// server. Zero means the data is already in the extras, either as a personal
					// entry or an empty self-input form.
					if (cmsDbId > 0) {
						// 네트웍
						netReqFoodCalorie();
					} else {
						if (isSelfInputCall) {
							// 프리 버전 자가 입력
							titleEditText.setHint(getString(R.string.calorie_register_top_tv_hint)); // 힌트 설정
							setUserSelfInputFoodCalroie();
						} else {
							// 프리 버전 나만의 음식
							setPrevVersionMyFoodCaloie();
						}
					}
				} else {
					// 운동 설정
					topTitleTextView.setText(getString(R.string.activity_calorie_register_top_title_sports)); // 운동화면 타이틀 설정

					foodTopLayout.setVisibility(View.VISIBLE);
					foodBottomLayout.setVisibility(View.GONE);
					sportsLayout.setVisibility(View.VISIBLE);

					unitEditText.setFocusable(false);
					unitEditText.setClickable(true);

					regKcalImageButton.setImageResource(R.drawable.btn_general_calorie_add_use); // 기본은 일일 소비로 등록 이미지 버튼

					// Same three-way split as food: a catalog fetch, an empty self-input form, or
					// a personal exercise built from the extras.
					if (cmsDbId > 0) {
						// 네트웍
						netReqSportsCalorie();
					} else {
						if (isSelfInputCall) {
							// 프리 버전 자가 입력
							titleEditText.setHint(getString(R.string.calorie_register_top_tv_hint_sports)); // 힌트 설정
							setUserSelfInputSportsCalorie();
						} else {
							// 프리 버전 나만의 운동
							setPreVersionMySportsCaloie();
						}
					}
				}
			} else {

				// 수정 처리 과정
				myKcalRegImageButton.setVisibility(View.INVISIBLE);

				LogUtil.e("칼로리 수정 하러 들어왔다....여기서 부터 셋팅 시작...");

				// Edit mode rebuilds every field from the row. The code is "X" for catalog
				// entries, and "F", "T" or "N" for self input, as written by
				// onClickRegKcalImageButton. localDbId is zeroed because an edited diary row has
				// no personal-entry id.
				isSelfInputCall = !modifyObject.getRegSelfInput().equals("X");
				type = modifyObject.getRegKind();
				localDbId = 0;
				name = modifyObject.getRegName();
				gram = modifyObject.getRegQuantity();
				calorie = modifyObject.getRegCalorie();
				unitName = modifyObject.getRegUnit();
				cmsDbId = modifyObject.getRegCmsId();

				LogUtil.i("modifyObject = " + modifyObject);
				LogUtil.i("isSelfInputCall = " + isSelfInputCall);
				LogUtil.i("type = " + type);
				LogUtil.i("localDbId = " + localDbId);
				LogUtil.i("name = " + name);
				LogUtil.i("gram = " + gram);
				LogUtil.i("calorie = " + calorie);
				LogUtil.i("unitName = " + unitName);
				LogUtil.i("cmdDbId = " + cmsDbId);
				LogUtil.i("unitIdx = " + unitIdx);

				// Food and exercise get different register images in edit mode, and the second
				// button is already hidden above.
				if (type < 4) {
					topTitleTextView.setText(getString(R.string.activity_calorie_register_top_title_food));
					regKcalImageButton.setImageResource(R.drawable.btn_bottom_calorie_add);
				} else {
					topTitleTextView.setText(getString(R.string.activity_calorie_register_top_title_sports));
					regKcalImageButton.setImageResource(R.drawable.btn_bottom_calorie_modify);
				}

				if (isSelfInputCall) {
					// 프리 버전 자가 입력
					unitIdx = 0;
					// Self-input edit: the stored name, unit text, quantity and kcal are shown
					// directly, with quantity and kcal truncated to whole numbers. No network
					// request is made.
					titleEditText.setText(name); // 음식 명
					unitEditText.setText(unitName); // 1회 기준
					gramEditText.setText(String.valueOf((int) gram)); // gram or 시간 or 단위
					kcalEditText.setText(String.valueOf((int) calorie));
					unitEditText.setHintTextColor(Color.parseColor("#E6E6E6"));

					unitNameTextView.setText("");

					foodBottomLayout.setVisibility(View.GONE);
					sportsLayout.setVisibility(View.GONE);

					if (type < 4) {

						unitEditText.setFocusable(false);
						unitEditText.setClickable(true);

						gramInfoTextView.setText(getString(R.string.calorie_register_gram_common_hint));

						// The food object is built only from the row, with the unit text in all
						// three unit fields, so later unit math works on what the row stored.
						foodCalorieObject = new FoodCalorieObject();
						foodCalorieObject.setTITLE(name);
						foodCalorieObject.setFOOD_CAL(String.valueOf(calorie));
						foodCalorieObject.setFOOD_QUANTITY(String.valueOf(gram));
						foodCalorieObject.setBASIC_UNIT(unitName);
						foodCalorieObject.setFOOD_ALL_UNIT(unitName);
						foodCalorieObject.setFOOD_UNIT_NUM(unitName);

						LogUtil.d("foodCalorieObject = " + foodCalorieObject);

						// When the stored quantity is 0, the gram field is now "0", so the gram
						// controls are disabled and isFoodNoneGramValue is set.
						setCheckFoodGramNoneValue();
					} else {
						// A self-input exercise gets a single intensity entry carrying the stored
						// kcal. This lets index-0 lookups in the step and focus handlers find a
						// base value.
						sportsCalorieObject = new SportsCalorieObject();
						sportsCalorieObject.setEXERCISE_TITLE(name); // 기본 제목으로 자가입력 텍스트 사용
						sportsCalorieObject.setEXERCISE_EXPLAIN(""); // 설명 넣지 않음
						sportsCalorieObject.setEXERCISE_UNIT(unitName);
						// The row's code is "T" for time or "N" for count, and it drives the
						// time/set branches in every exercise handler.
						sportsCalorieObject.setTIME_OR_NUM(modifyObject.getRegSelfInput());

						// 기본 1개만 넣음 - 1의 한개 부하 레벨만 필요함
						ArrayList<SportsCalorieObject.INTENSITY> list = new ArrayList<SportsCalorieObject.INTENSITY>();
						SportsCalorieObject.INTENSITY intensity = new SportsCalorieObject.INTENSITY();
						intensity.setEI_TITLE("1"); // 기본 부하 1로 설정
						intensity.setEI_CAL(String.valueOf(calorie));
						list.add(intensity);
						sportsCalorieObject.setEXERCISE_INTENSITY(list);

						LogUtil.d("sportsCalorieObject = " + sportsCalorieObject);

						// 자가 입력 옵션 설정
						sportsSelfInputUnitOptionLayout.setVisibility(View.VISIBLE);
						// The option buttons mirror the stored code. Time mode accepts free text
						// in the unit field, and count mode accepts digits only.
						sportsSelfInputUnitOptionTimeImageButton.setSelected(modifyObject.getRegSelfInput().equals("T"));
						sportsSelfInputUnitOptionSetImageButton.setSelected(modifyObject.getRegSelfInput().equals("N"));
						if (sportsSelfInputUnitOptionTimeImageButton.isSelected()) {
							gramInfoTextView.setText(getString(R.string.calorie_register_time_hint)); // 그램/시간 => 시간
							unitEditText.setInputType(InputType.TYPE_CLASS_TEXT); // 자가 입력 텍스트로 설정
						} else {
							gramInfoTextView.setText(getString(R.string.activity_calorie_register_gram_hint)); // 그램/시간 => 세트
							unitEditText.setInputType(InputType.TYPE_CLASS_NUMBER); // 자가 입력 숫자로 설정
						}
						// Disables the gram and unit controls if either field came out empty or
						// "0".
						setCheckSportsUnitFieldAndGramField();
					}
				} else {
					LogUtil.d("수정할 정보가 직접 입력이 아니다...");
					// Catalog-entry edit: the unit stays non-focusable, so tapping it opens the
					// unit popup.
					unitEditText.setFocusable(false);
					unitEditText.setClickable(true);

					if (type < 4) {
						LogUtil.d("수정할 정보가 음식이다.");

						// 단위명으로 단위 인덱스 선별
						for (int i = 0; i < CalorieUnitPopupActivity.FOOD_UNIT_ARRAYLIST.size(); i++) {
							// The match uses contains, not equals, so the first entry whose text
							// includes unitName wins. If nothing matches, unitIdx keeps its value
							// from the intent.
							if (CalorieUnitPopupActivity.FOOD_UNIT_ARRAYLIST.get(i).contains(unitName)) {
								unitIdx = i;
								break;
							}
						}

						foodTopLayout.setVisibility(View.VISIBLE);
						foodBottomLayout.setVisibility(View.VISIBLE);
						sportsLayout.setVisibility(View.GONE);
						// Refetches the catalog item when cmsDbId is positive. Otherwise the form
						// is filled from the row fields without the network.
						netReqFoodCalorieModify();

					} else {
						// 단위명으로 단위 인덱스 선별
						for (int i = 0; i < CalorieUnitPopupActivity.SPORTS_SET_ARRAYLIST.size(); i++) {
							if (CalorieUnitPopupActivity.SPORTS_SET_ARRAYLIST.get(i).contains(unitName)) {
								unitIdx = i;
								break;
							}
						}
						foodTopLayout.setVisibility(View.VISIBLE);
						foodBottomLayout.setVisibility(View.GONE);
						sportsLayout.setVisibility(View.VISIBLE);
						netReqSportsCalorieModify();
					}

				}
			}

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 네트웍 : 음식 칼로리 내용 불러오기
	 */
	private void netReqFoodCalorie() {
		// The item id is appended to a URL resource. If the network state is UNKNOWN, nothing is
		// requested and no loading dialog appears, so the form keeps its layout defaults.
		// FoodInfoCallback receives the JSON result.
		String url = getString(R.string.calorie_unit_network_url_food_popup) + cmsDbId;

		if (AndroidUtil.getNetworkState(this) != State.UNKNOWN) {
			LoadingDialog.show(CalorieRegisterActivity.this, true);
			new AQuery(this).ajax(url, JSONObject.class, new FoodInfoCallback(this));
		}

	}

	/**
	 * 네트웍 : 음식 칼로리 내용 불러오기 (수정 시)
	 * 단, cms_db_id 값이 0 인 자가 입력 일 경우 네트웍 없이 처리
	 */
	private void netReqFoodCalorieModify() {
		// A positive cmsDbId means the request goes to the server, with FoodModifyCallback
		// receiving the JSON. Otherwise a food object is built from the edited row and applied at
		// once.
		if (cmsDbId > 0) {
			String url = getString(R.string.calorie_unit_network_url_food_popup) + cmsDbId;

			if (AndroidUtil.getNetworkState(this) != State.UNKNOWN) {
				LoadingDialog.show(this, true);
				new AQuery(this).ajax(url, JSONObject.class, new FoodModifyCallback(this));
			}
		} else {
			// 수정할 정보가 네트웍이 아닌 자가 입력이다.
			foodCalorieObject = new FoodCalorieObject();
			// Only title, kcal, quantity and unit text are set here. The nutrient fields are left
			// as FoodCalorieObject initialises them.
			foodCalorieObject.setTITLE(name);
			foodCalorieObject.setFOOD_CAL(String.valueOf(calorie));
			foodCalorieObject.setFOOD_QUANTITY(String.valueOf(gram));
			foodCalorieObject.setFOOD_ALL_UNIT(unitName);

			setFoodCalorieModify();
		}
	}

	/**
	 * 수정시 음식 셋팅 하는 부분.
	 */
	final void setFoodCalorieModify() {
		// Package-private so code outside this class can apply a loaded food object. It reads
		// foodCalorieObject together with the unitIdx, unitName, gram and calorie fields, so those
		// must be set before it is called.
		try {
			LogUtil.d("unitIdx = " + unitIdx + ", unitName = " + unitName + ", gram = " + gram + ", calorie = " + calorie);
			// Copying unitIdx lets setSelectedFoodUnit and onFocusChange work on the unit that
			// matched the stored unit name.
			selectedUnitIndex = unitIdx;
			titleEditText.setText(foodCalorieObject.getTITLE()); // 음식 명
			unitNameTextView.setText(foodCalorieObject.getFOOD_HNA_UNIT()); // 1회 기준 값
			gramInfoTextView.setText(getString(R.string.calorie_register_gram_common_hint) + "(" + foodCalorieObject.getBASIC_UNIT() + ")"); // gram or 시간 or 단위 설정

			unitEditText.setText(unitName);
			gramEditText.setText(String.valueOf((int) gram));
			kcalEditText.setText(String.valueOf((int) calorie));

			// Each nutrient bar gets its value as layout weight, so the free space is shared in
			// proportion. For example, carbohydrate 30, protein 10 and fat 5 split it 30:10:5. An
			// empty or "0" value hides the bar, and a value that cannot be parsed throws into the
			// catch and stops the rest of the setup.
			if (foodCalorieObject.getCARBOHYDRATE().equals("") || foodCalorieObject.getCARBOHYDRATE().equals("0")) {
				carbohydrateView.setVisibility(View.GONE);
			} else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Float.parseFloat(foodCalorieObject.getCARBOHYDRATE()));
				carbohydrateView.setLayoutParams(params);
			}

			if (foodCalorieObject.getPROTEIN().equals("") || foodCalorieObject.getPROTEIN().equals("0")) {
				proteinView.setVisibility(View.GONE);
			} else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Float.parseFloat(foodCalorieObject.getPROTEIN()));
				proteinView.setLayoutParams(params);
			}

			if (foodCalorieObject.getFAT().equals("") || foodCalorieObject.getFAT().equals("0")) {
				fatView.setVisibility(View.GONE);
			} else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Float.parseFloat(foodCalorieObject.getFAT()));
				fatView.setLayoutParams(params);
			}

			// The labels get padding spaces, and the values are printed exactly as the server sent
			// them. setFoodCalorieSportMin later replaces this line with values scaled to the
			// current kcal.
			String carbo = " " + getString(R.string.activity_calorie_register_nutrient_carbo) + " ";
			String carboValue = " : " + foodCalorieObject.getCARBOHYDRATE();
			String prot = " " + getString(R.string.activity_calorie_register_nutrient_prot) + " ";
			String protValue = " : " + foodCalorieObject.getPROTEIN();
			String fat = " " + getString(R.string.activity_calorie_register_nutrient_fat) + " ";
			String fatValue = " : " + foodCalorieObject.getFAT();
			// Html.fromHtml turns the font tags into coloured square markers ahead of each
			// nutrient name.
			nutrientTextView.setText(Html.fromHtml("<font color='#3333CC'>■</font>" + carbo + carboValue + "     " + "<font color='#00FF00'>■</font>" + prot + protValue + "     " + "<font color='#EB783F'>■</font>" + fat + fatValue), TextView.BufferType.SPANNABLE);

			StringBuilder sb = new StringBuilder();

			// The description sentence is built in Korean or English according to App.isLangKr.
			// The kcal is truncated to int, so 250.7 shows as 250.
			if (App.isLangKr) {
				sb.append("<font color='#fe7454'>" + foodCalorieObject.getTITLE() + "</font>");
				sb.append(" 칼로리(");
				sb.append("<font color='#fe7454'>" + String.valueOf((int) calorie) + "</font>");
				sb.append("kcal)와 동일한 운동을 확인하세요.");
			} else {
				sb.append("<font color='#fe7454'> Check the same Exercises as the calories of " + foodCalorieObject.getTITLE() + "</font>");
				sb.append(" (");
				sb.append("<font color='#fe7454'>" + String.valueOf((int) calorie) + "</font>");
				sb.append("kcal)");
			}

			nutrientDescTextView.setText(Html.fromHtml(sb.toString()), TextView.BufferType.SPANNABLE);

			// Fills the five exercise-minute labels and the scaled nutrient line from the kcal
			// field, which was set just above.
			setFoodCalorieSportMin();

			// This has to come after gramEditText is filled, because it reads that field to decide
			// whether to disable the gram controls.
			setCheckFoodGramNoneValue();

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 프리 버전 음식 관련 셋팅 (미리 설정 된 거라 네트웍을 입지 않기 때문에 별도로 구현 필요)
	 */
	private void setPrevVersionMyFoodCaloie() {
		// Sets up a personal food entirely from the extras and the local DB, with no network
		// request.
		try {
			LogUtil.d("localDbId = " + localDbId);
			foodCalorieObject = new FoodCalorieObject();

			// 음식 정보 셋
			foodCalorieObject.setTITLE(name);
			foodCalorieObject.setFOOD_CAL(String.valueOf(calorie));
			foodCalorieObject.setFOOD_QUANTITY(String.valueOf(gram));
			foodCalorieObject.setFOOD_ALL_UNIT(unitName);

			try {
				// The stored unit text has the form count===name(basic). For example,
				// "2===cup(ml)" gives FOOD_UNIT_NUM "2", FOOD_HNA_UNIT "cup" and BASIC_UNIT "ml".
				// The self-input unit label skips the split and uses count "1".
				if (!unitName.equals(getString(R.string.activity_calorie_register_unit_self_input))) {
					String[] split = unitName.split("===");
					LogUtil.d("split = " + (split != null ? split.length : null));
					if (split != null) {
						for (int i = 0; i < split.length; i++) {
							LogUtil.d(split[i]);
						}

						// This split and the loop above only log the parts. The fields are set
						// from fresh splits below.
						String[] ss = split[1].split("[(]");
						LogUtil.d("ss = " + (ss != null ? ss.length : null));
					}

					// 단위 텍스트를 수량, 단위명, 기본 단위로 분리
					foodCalorieObject.setBASIC_UNIT(split[1].split("[(]")[1].replaceAll("[)]", ""));
					// FOOD_UNIT_NUM is later the divisor in setSelectedFoodUnit, so the part
					// before "===" has to parse as a number.
					foodCalorieObject.setFOOD_UNIT_NUM(split[0]);
					foodCalorieObject.setFOOD_HNA_UNIT(split[1].split("[(]")[0]);
				} else {
					foodCalorieObject.setBASIC_UNIT("");
					foodCalorieObject.setFOOD_UNIT_NUM("1");
					foodCalorieObject.setFOOD_HNA_UNIT("");
				}
			} catch (Throwable e) {
				LogUtil.e(e);
				// Any failure, including a null unitName or text with no "===" or "(", falls back
				// to a count of 1 with empty unit names. It also flags the entry, which changes
				// how the unit field and steppers behave.
				isNoneMyCalUnitName = true;
				foodCalorieObject.setBASIC_UNIT("");
				foodCalorieObject.setFOOD_UNIT_NUM("1");
				foodCalorieObject.setFOOD_HNA_UNIT("");
			}

			// Keeps the intent's unit index, so the unit field can show the list entry at that
			// position.
			selectedUnitIndex = unitIdx;
			titleEditText.setText(foodCalorieObject.getTITLE()); // 음식 명

			// The DB is opened only for the self-text lookup and closed right after. A null or
			// empty self text shows the unit-list entry at selectedUnitIndex, and an index outside
			// that list throws into the catch.
			DBManager db = new DBManager(CalorieRegisterActivity.this, null);
			String unitSelfText = db.getMyCalroieUnitSelfText(localDbId);
			LogUtil.d("unitSelfText = " + unitSelfText);
			if (unitSelfText == null || unitSelfText.equals(""))
				unitEditText.setText(CalorieUnitPopupActivity.FOOD_UNIT_ARRAYLIST.get(selectedUnitIndex)); // 1회 기준 값
			else
				unitEditText.setText(unitSelfText);
			db.close();
			unitNameTextView.setText(foodCalorieObject.getFOOD_HNA_UNIT()); // 1회 기준 텍스트 설정
			// With no basic unit, the generic gram hint is used; otherwise the basic unit is
			// appended in parentheses.
			if (foodCalorieObject.getBASIC_UNIT().equals("")) {
				gramInfoTextView.setText(getString(R.string.calorie_register_gram_hint)); // gram or 시간 설정
			} else {
				gramInfoTextView.setText(getString(R.string.calorie_register_gram_common_hint) + "(" + foodCalorieObject.getBASIC_UNIT() + ")"); // gram or 시간 or 단위 설정
			}

			gramEditText.setText(String.valueOf((int) gram));
			kcalEditText.setText(String.valueOf((int) calorie));

			// Personal foods carry no nutrient data, so all three bars are hidden and the nutrient
			// line shows empty values.
			carbohydrateView.setVisibility(View.GONE);
			proteinView.setVisibility(View.GONE);
			fatView.setVisibility(View.GONE);

			String carbo = " " + getString(R.string.activity_calorie_register_nutrient_carbo) + " ";
			String prot = " " + getString(R.string.activity_calorie_register_nutrient_prot) + " ";
			String fat = " " + getString(R.string.activity_calorie_register_nutrient_fat) + " ";
			nutrientTextView.setText(Html.fromHtml("<font color='#3333CC'>■</font>" + carbo + " :      " + "<font color='#00FF00'>■</font>" + prot + " :      " + "<font color='#EB783F'>■</font>" + fat + " : "), TextView.BufferType.SPANNABLE);

			StringBuilder sb = new StringBuilder();
			if (App.isLangKr) {
				sb.append("<font color='#fe7454'></font>").append(" 칼로리(").append("<font color='#fe7454'></font>").append(")와 동일한 운동을 확인하세요.");
			} else {
				sb.append("<font color='#fe7454'> Check the same Exercises as the calories of ~ </font>").append(" (").append("<font color='#fe7454'></font>").append("kcal)");
			}

			nutrientDescTextView.setText(""); // 수치상 의미가 없으니 초기화

			// Personal food objects have no nutrient values, so the nutrient part of this call may
			// end in its own catch. The exercise-minute labels are set first either way.
			setFoodCalorieSportMin();

			setCheckFoodGramNoneValue();
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 프리 버전 음식 자가 입력 설정 <br>
	 * ( 자가 입력을 위한 네트웍 요청이 발생 하지 않아야 한다 )
	 */
	private void setUserSelfInputFoodCalroie() {
		// Empty food form for free typing. Title and unit become focusable in touch mode, the food
		// bottom and exercise blocks are hidden, and the keyboard is requested through a Runnable
		// posted 200 ms after the focus request.
		try {
			// Self input always uses unit index 0, and no FoodCalorieObject is created on this
			// path.
			selectedUnitIndex = 0;
			titleEditText.setText(""); // 음식 명
			unitEditText.setText(""); // 1회 기준
			unitEditText.setHint(getString(R.string.activity_calorie_register_unit_text_food_hint));
			unitEditText.setHintTextColor(Color.parseColor("#E6E6E6"));
			unitNameTextView.setText(""); // 1회 기준 텍스트 넣지 않음
			gramInfoTextView.setText(getString(R.string.calorie_register_gram_common_hint));
			gramEditText.setText("");
			kcalEditText.setText("");

			carbohydrateView.setVisibility(View.GONE);
			proteinView.setVisibility(View.GONE);
			fatView.setVisibility(View.GONE);

			// Exercise-minute labels and nutrient bars are hidden because a self-typed food has no
			// reference values to convert.
			foodBottomLayout.setVisibility(View.GONE);
			sportsLayout.setVisibility(View.GONE);

			String carbo = " " + getString(R.string.activity_calorie_register_nutrient_carbo) + " ";
			String prot = " " + getString(R.string.activity_calorie_register_nutrient_prot) + " ";
			String fat = " " + getString(R.string.activity_calorie_register_nutrient_fat) + " ";
			nutrientTextView.setText(Html.fromHtml("<font color='#3333CC'>■</font>" + carbo + " :      " + "<font color='#00FF00'>■</font>" + prot + " :      " + "<font color='#EB783F'>■</font>" + fat + " : "), TextView.BufferType.SPANNABLE);

			StringBuilder sb = new StringBuilder();
			if (App.isLangKr) {
				sb.append("<font color='#fe7454'></font>").append(" 칼로리(").append("<font color='#fe7454'></font>").append(")와 동일한 운동을 확인하세요.");
			} else {
				sb.append("<font color='#fe7454'> Check the same Exercises as the calories of ~ </font>").append(" (").append("<font color='#fe7454'></font>").append("kcal)");
			}

			nutrientDescTextView.setText(""); // 수치상 의미가 없으니 초기화
			workTextView.setText("");
			runTextView.setText("");
			jumpRopeTextView.setText("");
			bikeTextView.setText("");
			swimmingTextView.setText("");

			// Both calls are needed. Focusable alone does not let a touch give the field focus;
			// focusable in touch mode does.
			titleEditText.setFocusable(true);
			titleEditText.setFocusableInTouchMode(true);

			unitEditText.setFocusable(true);
			unitEditText.setFocusableInTouchMode(true);

			// 포커스 요청
			titleEditText.requestFocus();
			titleEditText.postDelayed(new ShowTitleKeyboardRunnable(this), 200);

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 네트웍 : 운동 칼로리 내용 불러오기
	 */
	private void netReqSportsCalorie() {
		// Same pattern as the food fetch, but it uses the exercise URL resource and
		// SportsInfoCallback. Nothing happens when the network state is UNKNOWN.
		String url = getString(R.string.calorie_unit_network_url_sports_popup) + cmsDbId;

		if (AndroidUtil.getNetworkState(this) != State.UNKNOWN) {
			LoadingDialog.show(CalorieRegisterActivity.this, true);
			new AQuery(this).ajax(url, JSONObject.class, new SportsInfoCallback(this));
		}

	}

	/**
	 * 네트웍 : 운동 칼로리 내용 불러오기 (수정 시)
	 * 단, cms_db_id 값이 0 인 자가 입력 일 경우 네트웍 없이 처리
	 */
	private void netReqSportsCalorieModify() {
		// A positive cmsDbId refetches with SportsModifyCallback. Zero builds an exercise object
		// from the edited row and applies it with setSportsModify.
		if (cmsDbId > 0) {
			String url = getString(R.string.calorie_unit_network_url_sports_popup) + cmsDbId;

			if (AndroidUtil.getNetworkState(this) != State.UNKNOWN) {
				LoadingDialog.show(this, true);

				new AQuery(this).ajax(url, JSONObject.class, new SportsModifyCallback(this));
			}
		} else {
			// 수정할 정보가 네트웍이 아닌 자가 입력이다.
			sportsCalorieObject = new SportsCalorieObject();
			sportsCalorieObject.setEXERCISE_TITLE(name); // 기본 제목으로 자가입력 텍스트 사용
			sportsCalorieObject.setEXERCISE_EXPLAIN(""); // 설명 넣지 않음
			// EXERCISE_UNIT holds the stored quantity as text. The count-mode math multiplies by
			// it, so gram 10 makes each set step 10.
			sportsCalorieObject.setEXERCISE_UNIT(String.valueOf(gram));
			sportsCalorieObject.setTIME_OR_NUM(modifyObject.getRegSelfInput()); // 여기 T or N 으로 온다.

			// 기본 1개만 넣음 - 1의 한개 부하 레벨만 필요함
			ArrayList<SportsCalorieObject.INTENSITY> list = new ArrayList<SportsCalorieObject.INTENSITY>();
			SportsCalorieObject.INTENSITY intensity = new SportsCalorieObject.INTENSITY();
			intensity.setEI_TITLE("1"); // 기본 부하 1로 설정
			intensity.setEI_CAL(String.valueOf(calorie));
			list.add(intensity);

			sportsCalorieObject.setEXERCISE_INTENSITY(list);

			LogUtil.d("sportsCalorieObject = " + sportsCalorieObject);

			setSportsModify();
		}
	}

	/**
	 * 수정시 운동 셋팅 하는 부분
	 */
	final void setSportsModify() {
		// Package-private for the same reason as setFoodCalorieModify. It needs
		// sportsCalorieObject and its intensity list to be present.
		try {
			selectedUnitIndex = unitIdx; // 수정할 단위 인덱스가 부하 리스트 범위를 넘으면 최대 값으로 변경
			// An index past the end is clamped to the last intensity. For example, unitIdx 4 with
			// three intensities gives 2, and an empty list gives -1.
			if (selectedUnitIndex > sportsCalorieObject.getEXERCISE_INTENSITY().size() - 1)
				selectedUnitIndex = sportsCalorieObject.getEXERCISE_INTENSITY().size() - 1;

			titleEditText.setText(sportsCalorieObject.getEXERCISE_TITLE());
			gramInfoTextView.setText(getString(R.string.activity_calorie_register_gram_text_time_hint));
			sportsDescTextView.setText(sportsCalorieObject.getEXERCISE_EXPLAIN());
			// "T" (case ignored) selects the time hints; anything else selects the set-count
			// hints. This overrides the time hint set two lines above.
			if (sportsCalorieObject.getTIME_OR_NUM().equalsIgnoreCase("T")) {
				gramInfoTextView.setText(getString(R.string.activity_calorie_register_gram_text_time_hint));
				unitNameTextView.setText(getString(R.string.activity_calorie_register_unit_text_time_hint));
			} else {
				gramInfoTextView.setText(getString(R.string.activity_calorie_register_gram_hint));
				unitNameTextView.setText(getString(R.string.activity_calorie_register_unit_text_set_hint));
			}

			// The stored unit, quantity and kcal are shown as saved, with quantity and kcal
			// truncated to whole numbers.
			unitEditText.setText(unitName);
			gramEditText.setText(String.valueOf((int) gram));
			kcalEditText.setText(String.valueOf((int) calorie));

			setCheckSportsUnitFieldAndGramField();

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 프리 버전 운동 관련 셋팅 <br>
	 * (미리 설정 된 거라 네트웍을 입지 않기 때문에 별도로 구현 필요)
	 */
	private void setPreVersionMySportsCaloie() {
		// Sets up a personal exercise from the extras plus the unit self text stored in the local
		// DB. It builds a single-intensity object like the self-input edit path.
		try {
			LogUtil.d("localDbId = " + localDbId);
			sportsCalorieObject = new SportsCalorieObject();

			// 운동 정보 셋
			sportsCalorieObject.setEXERCISE_TITLE(name); // 기본 제목으로 자가입력 텍스트 사용
			sportsCalorieObject.setEXERCISE_EXPLAIN(""); // 설명 넣지 않음
			sportsCalorieObject.setEXERCISE_UNIT(String.valueOf(gram));

			// 기본 1개만 넣음 - 1의 한개 부하 레벨만 필요함
			ArrayList<SportsCalorieObject.INTENSITY> list = new ArrayList<SportsCalorieObject.INTENSITY>();
			SportsCalorieObject.INTENSITY intensity = new SportsCalorieObject.INTENSITY();
			intensity.setEI_TITLE("1"); // 기본 부하 1로 설정
			intensity.setEI_CAL(String.valueOf(calorie));
			list.add(intensity);

			sportsCalorieObject.setEXERCISE_INTENSITY(list);

			// Always set here, so the gram steppers and the gram focus handler scale kcal from the
			// stored calorie / gram ratio.
			isNoneMyCalUnitName = true;
			selectedUnitIndex = 0; // 0 index 기본 설정
			titleEditText.setText(sportsCalorieObject.getEXERCISE_TITLE());

			DBManager db = new DBManager(CalorieRegisterActivity.this, null);
			String unitSelfText = db.getMyCalroieUnitSelfText(localDbId);
			LogUtil.d("unitSelfText = " + unitSelfText);
			int sportUnitOption = -1; // 기본값
			// The self text has the form text|option, as written by onClickMyKcalRegImageButton,
			// where option 0 is time and 1 is count. For example, "30 min|0" gives text "30 min"
			// and option 0. If the DB returns null, contains throws and the rest of the setup ends
			// in the catch.
			if (unitSelfText.contains("|")) {
				String[] unitSelfTextSplit = unitSelfText.split("[|]");
				for (String string : unitSelfTextSplit)
					LogUtil.d(string);

				unitSelfText = unitSelfTextSplit[0];
				try {
					// The option comes from the last segment. If it cannot be parsed, the option
					// stays -1 and the time/count selector stays hidden.
					sportUnitOption = Integer.parseInt(unitSelfTextSplit[unitSelfTextSplit.length - 1]);
				} catch (Throwable e) {
					LogUtil.e(e);
				}
			}

			LogUtil.d("unitSelfText = " + unitSelfText);

			if (unitSelfText == null || unitSelfText.equals(""))
				unitEditText.setText("");
			else
				unitEditText.setText(unitSelfText);
			db.close();
			unitEditText.setInputType(InputType.TYPE_CLASS_TEXT); // 자가 입력 텍스트로 설정

			unitNameTextView.setText(getString(R.string.activity_calorie_register_unit_text_time_hint));
			gramInfoTextView.setText(getString(R.string.activity_calorie_register_gram_text_time_hint));

			sportsDescTextView.setText(sportsCalorieObject.getEXERCISE_EXPLAIN());
			gramEditText.setText(String.valueOf((int) gram));
			kcalEditText.setText(String.valueOf((int) calorie));

			// 자가 입력 단위 옵션값에 따라 optionTime | optionSet
			LogUtil.d("sportUnitOption = " + sportUnitOption);
			// A parsed option shows the selector. Option 0 sets TIME_OR_NUM to "T" with a text
			// unit field, and any other value sets "N" with a numeric unit field. The handlers
			// branch on that code.
			if (sportUnitOption > -1) {
				sportsSelfInputUnitOptionLayout.setVisibility(View.VISIBLE);
				if (sportUnitOption == 0) {
					sportsCalorieObject.setTIME_OR_NUM("T");
					sportsSelfInputUnitOptionTimeImageButton.setSelected(true);
					sportsSelfInputUnitOptionSetImageButton.setSelected(false);
					gramInfoTextView.setText(getString(R.string.activity_calorie_register_gram_text_time_hint)); // 그램/시간 => 시간
					unitNameTextView.setText(""); // 1회 기준 텍스트 넣지 않음
					unitEditText.setInputType(InputType.TYPE_CLASS_TEXT); // 자가 입력 텍스트로 설정
				} else {
					sportsCalorieObject.setTIME_OR_NUM("N");
					sportsSelfInputUnitOptionTimeImageButton.setSelected(false);
					sportsSelfInputUnitOptionSetImageButton.setSelected(true);
					gramInfoTextView.setText(getString(R.string.activity_calorie_register_gram_hint)); // 그램/시간 => 세트
					unitNameTextView.setText(getString(R.string.activity_calorie_register_unit_text_set_hint));
					unitEditText.setInputType(InputType.TYPE_CLASS_NUMBER); // 자가 입력 숫자로 설정
				}
			}

			setCheckSportsUnitFieldAndGramField();

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 프리 버전 운동 자가 입력 설정 <br>
	 * ( 자가 입력을 위한 네트웍 요청이 발생 하지 않아야 한다 )
	 */
	private void setUserSelfInputSportsCalorie() {
		try {
			// 운동 자가 입력 옵션 설정(시간이 default)
			sportsSelfInputUnitOptionLayout.setVisibility(View.VISIBLE);
			// A new self-input exercise starts in time mode, so the check that follows takes the
			// time branch.
			sportsSelfInputUnitOptionTimeImageButton.setSelected(true);
			sportsSelfInputUnitOptionSetImageButton.setSelected(false);
			if (sportsSelfInputUnitOptionTimeImageButton.isSelected()) {
				gramInfoTextView.setText(getString(R.string.activity_calorie_register_gram_text_time_hint)); // 그램/시간 => 시간
				unitEditText.setInputType(InputType.TYPE_CLASS_TEXT); // 자가 입력 텍스트로 설정
			} else {
				gramInfoTextView.setText(getString(R.string.activity_calorie_register_gram_hint)); // 그램/시간 => 세트
				unitEditText.setInputType(InputType.TYPE_CLASS_NUMBER); // 자가 입력 숫자로 설정
			}

			// The unit field is cleared twice below, and its hint shows the time unit text to
			// match the default mode.
			selectedUnitIndex = 0; // 자가 입력은 항상 0
			titleEditText.setText(""); // 운동 명
			unitEditText.setText("");
			unitEditText.setHint(getString(R.string.activity_calorie_register_unit_text_time_hint));
			unitEditText.setHintTextColor(Color.parseColor("#E6E6E6"));
			sportsDescTextView.setText("");
			unitEditText.setText(""); // 1회 기준 운동 부하
			gramEditText.setText("");
			kcalEditText.setText("");

			// Only the top input block stays visible. No SportsCalorieObject is created on this
			// path.
			foodBottomLayout.setVisibility(View.GONE);
			sportsLayout.setVisibility(View.GONE);

			titleEditText.setFocusable(true);
			titleEditText.setFocusableInTouchMode(true);

			unitEditText.setFocusable(true);
			unitEditText.setFocusableInTouchMode(true);

			LogUtil.d("unitEditText.isFocusable = " + unitEditText.isFocusable());
			LogUtil.d("unitEditText.isFocusableInTouchMode = " + unitEditText.isFocusableInTouchMode());

			// 포커스 요청
			titleEditText.requestFocus();
			// FocusTitleLaterRunnable runs 200 ms later, after this onCreate pass and the focus
			// request above.
			titleEditText.postDelayed(new FocusTitleLaterRunnable(this), 200);

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 운동, 음식 구분값.
	 * 
	 * @return 음식, 운동 구분 값
	 */
	public int getType() {
		// A value below 4 is food and 4 or above is exercise, the same split this class uses.
		return type;
	}

	/**
	 * 운동 칼로리 정보.
	 * 
	 * @return 운동 칼로리 정보
	 */
	public SportsCalorieObject getSportsCalorieObject() {
		return sportsCalorieObject;
	}

	/**
	 * 선택된 음식 단위 인덱스를 반영한다.
	 * 
	 * @param selectedUnitIndex
	 */
	public void setSelectedFoodUnit(int selectedUnitIndex) {
		// Applies the unit at the given index of FOOD_UNIT_ARRAYLIST and makes the unit field
		// non-focusable again. The user-set entry clears the field and focuses it 200 ms later for
		// typing; any other entry rescales gram and kcal.
		try {
			this.selectedUnitIndex = selectedUnitIndex;
			unitEditText.setFocusable(false);

			LogUtil.d("CalorieUnitPopupActivity.FOOD_UNIT_ARRAYLIST.get(" + selectedUnitIndex + ") = " + CalorieUnitPopupActivity.FOOD_UNIT_ARRAYLIST.get(selectedUnitIndex));
			if (CalorieUnitPopupActivity.FOOD_UNIT_ARRAYLIST.get(selectedUnitIndex).equals(getString(R.string.activity_calorie_popup_user_set_unit))) {
				unitEditText.setText(""); // 자가 입력은 초기화를 해줌

				unitEditText.postDelayed(new UnitFocusRunnable(this), 200);
			} else {
				// 자가 입력 제외 하고 다른 값이 선택 되었다.
				// 비율 설정 및 세팅(분수 값이 넘어 왔을 때와 아닐때 구분해야함)
				String foodUnitNum = CalorieUnitPopupActivity.FOOD_UNIT_ARRAYLIST.get(selectedUnitIndex);
				float unitNum;
				LogUtil.d("foodUnitNum = " + foodUnitNum);
				// A fractional entry is split on "/", so "1/2" gives 0.5. Any other entry is
				// parsed whole, and text that is not a number throws into the catch with no field
				// changed.
				if (foodUnitNum.contains("/")) {
					String[] split = foodUnitNum.split("/");
					LogUtil.d("split.length = " + split.length);
					LogUtil.d("split[0] = " + split[0]);
					LogUtil.d("split[1] = " + split[1]);
					unitNum = Float.parseFloat(split[0]) / Float.parseFloat(split[1]);
				} else {
					unitNum = Float.parseFloat(CalorieUnitPopupActivity.FOOD_UNIT_ARRAYLIST.get(selectedUnitIndex));
				}

				LogUtil.d("isFoodNoneGramValue = " + isFoodNoneGramValue);
				LogUtil.d("foodCalorieObject = " + foodCalorieObject);
				float gramNum, kcalNum;
				// Quantity and kcal are per-serving values divided by FOOD_UNIT_NUM and multiplied
				// by the chosen amount. For example, FOOD_QUANTITY 200, FOOD_CAL 300,
				// FOOD_UNIT_NUM 1 and unit 1/2 give 100 g and 150 kcal, both truncated to int.
				if (!isFoodNoneGramValue) {
					// 1회 기준 수량 대비 선택 단위 비율로 환산
					gramNum = (Float.parseFloat(foodCalorieObject.getFOOD_QUANTITY()) / Float.parseFloat(foodCalorieObject.getFOOD_UNIT_NUM())) * unitNum;
					kcalNum = (Float.parseFloat(foodCalorieObject.getFOOD_CAL()) / Float.parseFloat(foodCalorieObject.getFOOD_UNIT_NUM())) * unitNum;
					LogUtil.d("foodCalorieObject.getFOOD_QUANTITY() = " + foodCalorieObject.getFOOD_QUANTITY());
					LogUtil.d("foodCalorieObject.getFOOD_CAL() = " + foodCalorieObject.getFOOD_CAL());
					LogUtil.d("unitNum = " + unitNum);
					LogUtil.d("gramNum = " + gramNum);
					LogUtil.d("kcalNum = " + kcalNum);

					unitEditText.setText(foodUnitNum);
					gramEditText.setText(String.valueOf((int) gramNum));
					kcalEditText.setText(String.valueOf((int) kcalNum));
				} else {
					// With no gram value the quantity field stays empty. Only kcal is scaled, and
					// FOOD_CAL is divided by FOOD_UNIT_NUM before being multiplied by the unit.
					// For example, FOOD_CAL "300" for FOOD_UNIT_NUM "2" with unit "2" gives 300.
					kcalNum = (Float.parseFloat(foodCalorieObject.getFOOD_CAL()) / Float.parseFloat(foodCalorieObject.getFOOD_UNIT_NUM())) * unitNum;
					LogUtil.d("foodCalorieObject.getFOOD_QUANTITY() = " + foodCalorieObject.getFOOD_QUANTITY());
					LogUtil.d("foodCalorieObject.getFOOD_CAL() = " + foodCalorieObject.getFOOD_CAL());
					LogUtil.d("unitNum = " + unitNum);
					LogUtil.d("kcalNum = " + kcalNum);
					unitEditText.setText(foodUnitNum);
					gramEditText.setText("");
					kcalEditText.setText(String.valueOf((int) kcalNum));
				}

				// Updates the exercise-minute labels and nutrient line from the kcal field written
				// just above.
				setFoodCalorieSportMin();
			}

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 선택된 운동 단위 인덱스를 반영한다.
	 * 
	 * @param selectedUnitIndex
	 */
	public void setSelectedSportUnitIndex(int selectedUnitIndex) {
		// Applies a chosen exercise unit. In time mode it multiplies the intensity's kcal by the
		// current gram field. In count mode it takes the entry from SPORTS_SET_ARRAYLIST, or opens
		// the field for typing 350 ms later when the user-set entry is chosen.
		try {
			LogUtil.d("selectedSportUnitIndex = " + selectedUnitIndex);

			this.selectedUnitIndex = selectedUnitIndex;
			unitEditText.setFocusable(false);

			if (sportsCalorieObject.getTIME_OR_NUM().equalsIgnoreCase("T")) {
				unitEditText.setText(sportsCalorieObject.getEXERCISE_INTENSITY().get(selectedUnitIndex).getEI_TITLE());
				float unitNum = Float.parseFloat(sportsCalorieObject.getEXERCISE_INTENSITY().get(selectedUnitIndex).getEI_CAL());
				// An empty gram field fails to parse here and throws into the catch, so the kcal
				// field keeps its old value.
				float gramNum = Float.parseFloat(gramEditText.getText().toString().trim());
				float kcalNum = (unitNum * gramNum); // 시간 부하 적용시 시간과 부하의 곱
				LogUtil.d("unitNum = " + unitNum);
				LogUtil.d("gramNum = " + gramNum);
				LogUtil.d("kcalNum = " + gramNum);

				kcalEditText.setText(String.valueOf((int) kcalNum));
			} else {
				String foodUnitNum = CalorieUnitPopupActivity.SPORTS_SET_ARRAYLIST.get(selectedUnitIndex);
				unitEditText.setText(foodUnitNum);
				if (foodUnitNum.equals(getString(R.string.activity_calorie_popup_user_set_unit))) {
					unitEditText.setText("");
					unitEditText.postDelayed(new UnitFocusDelayedRunnable(this), 350);
				} else {
					// In count mode the index itself is the number of sets. For example, index 3
					// with EXERCISE_UNIT "10" and first-intensity kcal "0.5" gives gram 30 and
					// kcal 15.
					float basicCal = Float.parseFloat(sportsCalorieObject.getEXERCISE_INTENSITY().get(0).getEI_CAL());
					float gramNum = selectedUnitIndex * Float.parseFloat(sportsCalorieObject.getEXERCISE_UNIT());
					float kcalNum = (gramNum * basicCal); // 세트 부하 적용시 수와 부하의 곱
					LogUtil.d("sportsCalorieObject.getEXERCISE_INTENSITY().get(0).getEI_CAL() = " + sportsCalorieObject.getEXERCISE_INTENSITY().get(0).getEI_CAL());
					LogUtil.d("sportsCalorieObject.getEXERCISE_UNIT() = " + sportsCalorieObject.getEXERCISE_UNIT());
					LogUtil.d("basicCal = " + basicCal);
					LogUtil.d("gramNum = " + gramNum);
					LogUtil.d("kcalNum = " + kcalNum);
					gramEditText.setText(String.valueOf((int) gramNum));
					kcalEditText.setText(String.valueOf((int) kcalNum));
				}
			}

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * Recalculates only when the unit, gram or kcal field loses focus. Gaining focus does nothing
	 * beyond logging.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		try {
			LogUtil.d("v = " + v + ", hasFocus = " + hasFocus);
			if (v.equals(unitEditText)) {
				LogUtil.d("unitEditText.isClickable = " + unitEditText.isClickable());
				LogUtil.d("unitEditText.isFocusable = " + unitEditText.isFocusable());
				LogUtil.d("unitEditText.isFocusableInTouchMode = " + unitEditText.isFocusableInTouchMode());
				if (!hasFocus) {
					// An empty enabled unit field becomes "0" so the parses below succeed. A
					// disabled field is left empty.
					if (unitEditText.getText().toString().trim().equals("") && unitEditText.isEnabled())
						unitEditText.setText("0");

					if (type < 4) {
						LogUtil.d("CalorieUnitPopupActivity.FOOD_UNIT_ARRAYLIST.get(" + selectedUnitIndex + ") = " + CalorieUnitPopupActivity.FOOD_UNIT_ARRAYLIST.get(selectedUnitIndex));
						// For food, only the user-set unit entry rescales here, multiplying the
						// per-serving quantity and kcal by the typed amount. For example, unit 3
						// with FOOD_QUANTITY 100 and FOOD_CAL 150 gives 300 g and 450 kcal.
						if (CalorieUnitPopupActivity.FOOD_UNIT_ARRAYLIST.get(selectedUnitIndex).equals(getString(R.string.activity_calorie_popup_user_set_unit))) {
							if (!isFoodNoneGramValue) {
								// The unit is parsed as float but shown truncated. For example,
								// "2.5" yields 250 g from 100 g, while the field then displays
								// "2".
								float unitNum = Float.parseFloat(unitEditText.getText().toString().trim());
								float gramNum = unitNum * Float.parseFloat(foodCalorieObject.getFOOD_QUANTITY());
								float kcalNum = unitNum * Float.parseFloat(foodCalorieObject.getFOOD_CAL());
								LogUtil.d("foodCalorieObject.getFOOD_QUANTITY() = " + foodCalorieObject.getFOOD_QUANTITY());
								LogUtil.d("foodCalorieObject.getFOOD_CAL() = " + foodCalorieObject.getFOOD_CAL());
								LogUtil.d("unitNum = " + unitNum);
								LogUtil.d("gramNum = " + gramNum);
								LogUtil.d("kcalNum = " + kcalNum);

								unitEditText.setText(String.valueOf((int) unitNum));
								gramEditText.setText(String.valueOf((int) gramNum));
								kcalEditText.setText(String.valueOf((int) kcalNum));
							} else {
								float unitNum = Float.parseFloat(unitEditText.getText().toString().trim());
								float kcalNum = unitNum * Float.parseFloat(foodCalorieObject.getFOOD_CAL());
								LogUtil.d("foodCalorieObject.getFOOD_QUANTITY() = " + foodCalorieObject.getFOOD_QUANTITY());
								LogUtil.d("foodCalorieObject.getFOOD_CAL() = " + foodCalorieObject.getFOOD_CAL());
								LogUtil.d("unitNum = " + unitNum);
								LogUtil.d("kcalNum = " + kcalNum);

								unitEditText.setText(String.valueOf((int) unitNum));
								gramEditText.setText("");
								kcalEditText.setText(String.valueOf((int) kcalNum));
							}

							setFoodCalorieSportMin();
						}

					} else {
						// In count mode gram is the unit times EXERCISE_UNIT, and kcal is gram
						// times the first intensity's kcal. For example, unit 3, EXERCISE_UNIT 10
						// and base kcal 2 give 30 and 60. Time mode is left unchanged here.
						if (sportsCalorieObject.getTIME_OR_NUM().equalsIgnoreCase("N")) {
							float unitNum = Float.parseFloat(unitEditText.getText().toString().trim());
							float basicCal = Float.parseFloat(sportsCalorieObject.getEXERCISE_INTENSITY().get(0).getEI_CAL());
							float gramNum = unitNum * Float.parseFloat(sportsCalorieObject.getEXERCISE_UNIT());
							float kcalNum = (gramNum * basicCal); // 세트 부하 적용시 수와 부하의 곱

							LogUtil.d("modifyObject = " + modifyObject + ", isSelfInputCall = " + isSelfInputCall + ", gramEditText.isEnabled() = " + gramEditText.isEnabled());
							// When editing a self-input exercise, the ratio to the stored unit
							// drives both values. For example, EXERCISE_UNIT "5" and unit 10 give
							// basicNum 2, so a stored gram of 20 becomes 40 and a base kcal of 100
							// becomes 200.
							if (modifyObject != null && isSelfInputCall) {
								// 수정 시 자가 입력은 1회 기준 수량으로 나누어 환산
								float basicNum = unitNum / Float.parseFloat(sportsCalorieObject.getEXERCISE_UNIT());
								LogUtil.d("basicNum = " + basicNum);

								if (gramEditText.isEnabled())
									gramNum = gram * basicNum; // 기존 갯수 곱해줌
								kcalNum = (basicNum * basicCal);

							}

							LogUtil.d("sportsCalorieObject.getEXERCISE_INTENSITY().get(0).getEI_CAL() = " + sportsCalorieObject.getEXERCISE_INTENSITY().get(0).getEI_CAL());
							LogUtil.d("sportsCalorieObject.getEXERCISE_UNIT() = " + sportsCalorieObject.getEXERCISE_UNIT());
							LogUtil.d("unitNum = " + unitNum);
							LogUtil.d("basicCal = " + basicCal);
							LogUtil.d("gramNum = " + gramNum);
							LogUtil.d("kcalNum = " + kcalNum);

							// A gram field disabled by the setup checks is kept empty rather than
							// showing the computed count.
							if (gramEditText.isEnabled())
								gramEditText.setText(String.valueOf((int) gramNum));
							else
								gramEditText.setText("");

							kcalEditText.setText(String.valueOf((int) kcalNum));
						}
					}
				}

			} else if (v.equals(gramEditText)) {
				if (!hasFocus) {
					float gramNum;
					try {
						// Text that cannot be parsed, such as an empty field, is treated as 0 and
						// written back as "0".
						gramNum = Float.parseFloat(gramEditText.getText().toString());
					} catch (Throwable e) {
						gramEditText.setText("0");
						gramNum = 0;
					}

					float kcalNum;

					// Food kcal scales linearly from the per-serving values. For example, FOOD_CAL
					// 300 for FOOD_QUANTITY 200 with 150 typed gives 225.
					if (type < 4) {
						// foodCalorieObject.getFOOD_QUANTITY() : 1회 기준의 그램 값
						kcalNum = (Float.parseFloat(foodCalorieObject.getFOOD_CAL()) * gramNum) / Float.parseFloat(foodCalorieObject.getFOOD_QUANTITY());

						LogUtil.d("gramNum = " + gramNum);
						LogUtil.d("kcalNum = " + kcalNum);

						gramEditText.setText(String.valueOf((int) gramNum));
						kcalEditText.setText(String.valueOf((int) kcalNum));
						setFoodCalorieSportMin();

					} else {
						float unitNum;
						LogUtil.d("isNoneMyCalUnitName = " + isNoneMyCalUnitName);
						// Personal and self-input exercises scale the stored kcal by gramNum /
						// gram, so 200 kcal for 30 becomes 300 for 45. Catalog exercises multiply
						// by the selected intensity's kcal instead.
						if (isNoneMyCalUnitName || isSelfInputCall) {
							// 자가 입력은 넘어온 값의 비율로 연산
							unitNum = 0;
							kcalNum = (calorie * gramNum) / gram;
						} else {
							unitNum = Float.parseFloat(sportsCalorieObject.getEXERCISE_INTENSITY().get(selectedUnitIndex).getEI_CAL());
							kcalNum = (gramNum * unitNum); // 시간 부하 적용시 시간과 부하의 곱
						}

						LogUtil.d("unitNum = " + unitNum);
						LogUtil.d("gramNum = " + gramNum);
						LogUtil.d("kcalNum = " + gramNum);

						gramEditText.setText(String.valueOf((int) gramNum));
						kcalEditText.setText(String.valueOf((int) kcalNum));

					}
				}

			} else if (v.equals(kcalEditText)) {
				float kcalNum;
				// Only normalises the typed kcal to a whole number, with text that cannot be
				// parsed becoming 0. For food it refreshes the exercise-minute and nutrient labels
				// without touching the gram field.
				if (!hasFocus) {
					try {
						kcalNum = Float.parseFloat(kcalEditText.getText().toString());
					} catch (Throwable e) {
						kcalNum = 0;
					}

					kcalEditText.setText(String.valueOf((int) kcalNum));

					if (type < 4) {
						// gramEditText 까지는 건들지 않는다
						setFoodCalorieSportMin();
					}
				}
			}

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * Called through VirtualKeyboardLayout. When the keyboard hides, the edit fields lose focus,
	 * which runs the onFocusChange recalculation, and the bottom buttons come back. When it shows,
	 * the cursor moves to the end and the buttons are hidden so they don't sit above the keyboard.
	 */
	@Override
	public void onVirtualKeyboardEvent(boolean isShow) {
		try {
			LogUtil.d("isShow = " + isShow);
			if (!isShow) {
				if (unitEditText.isFocused()) {
					// Outside self input, the unit field is made non-focusable again, so the next
					// tap opens the unit popup instead of the keyboard.
					if (!isSelfInputCall) // 일반 일경우
						unitEditText.setFocusable(false);

					unitEditText.clearFocus();
				}
				if (gramEditText.isFocused()) {
					gramEditText.clearFocus();
				}
				if (kcalEditText.isFocused()) {
					kcalEditText.clearFocus();
				}

				regKcalImageButton.setVisibility(View.VISIBLE);
				myKcalRegImageButton.setVisibility(View.VISIBLE);
			} else {
				if (gramEditText.isFocused()) {
					Selection.setSelection(gramEditText.getText(), gramEditText.getText().toString().length());
				} else if (kcalEditText.isFocused()) {
					Selection.setSelection(kcalEditText.getText(), kcalEditText.getText().toString().length());
				}

				regKcalImageButton.setVisibility(View.GONE);
				myKcalRegImageButton.setVisibility(View.GONE);
			}

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * Routes every button and tappable field to its action. A Throwable from any branch, such as a
	 * number parse on an empty field, is only logged.
	 */
	@Override
	public void onClick(View v) {
		LogUtil.d("v = " + v);
		try {
			if (v.equals(topBackImageButton)) {
				finish();
			} else if (v.equals(unitEditText)) {
				LogUtil.d("unitEditText.isFocusable = " + unitEditText.isFocusable());
				LogUtil.d("unitEditText.isFocusableInTouchMode = " + unitEditText.isFocusableInTouchMode());
				LogUtil.d("isNoneMyCalUnitName = " + isNoneMyCalUnitName);
				LogUtil.d("isSelfInputCall = " + isSelfInputCall);

				// 나만의 음식, 운동 에서 넘어온 경우
				if (isNoneMyCalUnitName) {
					// Personal entries read the unit self text (it is only logged) and then post
					// UnitFocusLaterRunnable after 250 ms, instead of opening the unit popup.
					DBManager manager = new DBManager(CalorieRegisterActivity.this, null);
					String unitSelfText = manager.getMyCalroieUnitSelfText(localDbId);
					manager.close();
					LogUtil.d("unitSelfText = " + unitSelfText);

					unitEditText.postDelayed(new UnitFocusLaterRunnable(this), 250);

				} else if (modifyObject == null && isSelfInputCall) {
					// In a new self-input form, only type exactly 4 raises the keyboard on tap.
					// For a self-input food the tap does nothing here beyond what touch focus
					// already does.
					if (isSelfInputCall && type == 4) {
						// 가상 키보드 보여주기
						InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMethodManager.showSoftInput(unitEditText, InputMethodManager.SHOW_IMPLICIT);
					}
				} else {
					if (type < 4) {
						LogUtil.d("selectedUnitIndex = " + selectedUnitIndex);
						// A non-focusable food unit field opens the unit popup. A focusable one,
						// which happens after the user-set unit is chosen, raises the keyboard
						// instead. The exercise branch opens the popup every time.
						if (!unitEditText.isFocusable()) {
							Intent foodunitActivityIntent = new Intent(CalorieRegisterActivity.this, CalorieUnitPopupActivity.class);
							startActivity(foodunitActivityIntent);
						} else {
							// 가상 키보드 보여주기
							InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							inputMethodManager.showSoftInput(unitEditText, InputMethodManager.SHOW_IMPLICIT);
						}

					} else {
						Intent sportsUnitActivityIntent = new Intent(CalorieRegisterActivity.this, CalorieUnitPopupActivity.class);
						startActivity(sportsUnitActivityIntent);
					}

					// 팝업에서 돌아왔을때 gram, kcal 필드에 포커스가 남지 않도록 제거
					gramEditText.clearFocus();
					kcalEditText.clearFocus();
				}

				LogUtil.d("unitEditText.isFocusable = " + unitEditText.isFocusable());
				LogUtil.d("unitEditText.isFocusableInTouchMode = " + unitEditText.isFocusableInTouchMode());

			} else if (v.equals(gramPrevImageButton) || v.equals(gramNextImageButton)) {
				// The gram arrows step by 10. In count mode the exercise branch replaces that step
				// below.
				int plusMinusValue;
				if (v.equals(gramPrevImageButton))
					plusMinusValue = -10;
				else
					plusMinusValue = 10;

				LogUtil.d("plusMinusValue = " + plusMinusValue);

				// An empty or disabled gram field fails to parse and throws into onClick's catch,
				// so nothing changes. A negative result is clamped to 0.
				float gramNum = Float.parseFloat(gramEditText.getText().toString()) + plusMinusValue;
				float kcalNum;

				if (gramNum < 0)
					gramNum = 0;

				LogUtil.d("isSelfInputCall = " + isSelfInputCall);
				LogUtil.d("modifyObject = " + modifyObject);

				// A new self-input form has no base values, so only the gram field moves (and food
				// labels refresh). Other food entries rescale kcal as FOOD_CAL × gram /
				// FOOD_QUANTITY; for example, 300 kcal per 200 g at 210 g gives 315.
				if (modifyObject == null && isSelfInputCall) {
					// 신규 자가 입력은 gram 값만 변경
					gramEditText.setText(String.valueOf((int) gramNum));
					if (type < 4)
						setFoodCalorieSportMin();
				} else if (type < 4) {
					// foodCalorieObject.getFOOD_QUANTITY() : 1회 기준의 그램 값
					kcalNum = (Float.parseFloat(foodCalorieObject.getFOOD_CAL()) * gramNum) / Float.parseFloat(foodCalorieObject.getFOOD_QUANTITY());

					LogUtil.d("gramNum = " + gramNum);
					LogUtil.d("kcalNum = " + kcalNum);

					gramEditText.setText(String.valueOf((int) gramNum));
					kcalEditText.setText(String.valueOf((int) kcalNum));
					setFoodCalorieSportMin();

				} else {
					LogUtil.d("sportsCalorieObject = " + sportsCalorieObject);
					int sportsUnitIndex = selectedUnitIndex;
					// Count mode recomputes the step from the field's text. Editing a self-input
					// entry steps by 10; otherwise it steps by EXERCISE_UNIT, so 30 with unit 10
					// becomes 40. The first intensity is then used because counts carry a single
					// base value.
					if (sportsCalorieObject.getTIME_OR_NUM().equalsIgnoreCase("N")) {
						LogUtil.d("gramEditText.getText().toString() = " + gramEditText.getText().toString());
						LogUtil.d("sportsCalorieObject.getEXERCISE_UNIT() = " + sportsCalorieObject.getEXERCISE_UNIT());

						// 운동 : 유닛 타입이 숫자일때 갯수 단위로 set 가산
						if (isSelfInputCall && modifyObject != null) {
							if (v.equals(gramPrevImageButton)) {
								gramNum = Float.parseFloat(gramEditText.getText().toString()) - 10;
							} else {
								gramNum = Float.parseFloat(gramEditText.getText().toString()) + 10;
							}
						} else {
							if (v.equals(gramPrevImageButton)) {
								gramNum = Float.parseFloat(gramEditText.getText().toString()) - Float.parseFloat(sportsCalorieObject.getEXERCISE_UNIT());
							} else {
								gramNum = Float.parseFloat(gramEditText.getText().toString()) + Float.parseFloat(sportsCalorieObject.getEXERCISE_UNIT());
							}
						}

						if (gramNum < 0)
							gramNum = 0;

						sportsUnitIndex = 0; // 횟수 개념으로 증가 되기 때문에 0번째 인덱스만 사용
					}

					LogUtil.d("sportsUnitIndex = " + sportsUnitIndex);
					LogUtil.d("isNoneMyCalUnitName = " + isNoneMyCalUnitName + ", isSelfInputCall = " + isSelfInputCall);

					float unitNum = 0;
					// Personal and self-input exercises scale the stored kcal by gramNum / gram.
					// Catalog exercises multiply gramNum by the chosen intensity's kcal.
					if (isNoneMyCalUnitName || isSelfInputCall) {
						// 자가 입력은 넘어온 값의 비율로 연산
						kcalNum = (calorie * gramNum) / gram;
						LogUtil.d("(" + gramNum + "*" + calorie + ")/" + gram + " = " + kcalNum);
					} else {
						unitNum = Float.parseFloat(sportsCalorieObject.getEXERCISE_INTENSITY().get(sportsUnitIndex).getEI_CAL());
						kcalNum = (unitNum * gramNum); // 세트 부하 적용시 수와 부하의 곱
					}

					LogUtil.d("unitNum = " + unitNum);
					LogUtil.d("gramNum = " + gramNum);
					LogUtil.d("kcalNum = " + kcalNum);

					gramEditText.setText(String.valueOf((int) gramNum));
					kcalEditText.setText(String.valueOf((int) kcalNum));
				}

			} else if (v.equals(kcalPrevImageButton) || v.equals(kcalNextImageButton)) {
				// The kcal arrows step by 10 for food and time-mode exercise and are clamped at 0.
				// An empty kcal field throws into onClick's catch.
				int plusMinusValue;
				if (v.equals(kcalPrevImageButton))
					plusMinusValue = -10;
				else
					plusMinusValue = 10;

				LogUtil.d("plusMinusValue = " + plusMinusValue);
				float kcalNum;
				if (type < 4) {
					kcalNum = plusMinusValue + Float.parseFloat(kcalEditText.getText().toString().trim());
					if (kcalNum < 0)
						kcalNum = 0;

					kcalEditText.setText(String.valueOf((int) kcalNum));
					setFoodCalorieSportMin();
				} else {
					LogUtil.d("운동 : " + sportsCalorieObject.getTIME_OR_NUM());
					// In count mode one step is one unit's worth: EXERCISE_UNIT × first-intensity
					// kcal, so 10 × 0.5 moves 5 kcal per tap. Editing a self-input entry uses 1 ×
					// 10 instead.
					if (sportsCalorieObject.getTIME_OR_NUM().equalsIgnoreCase("N")) {
						// 운동 타입이 숫자일 때 set 가산
						LogUtil.d("운동 세트...");

						LogUtil.d("isSelfInputCall = " + isSelfInputCall);
						float intensityKcal = Float.parseFloat(sportsCalorieObject.getEXERCISE_INTENSITY().get(0).getEI_CAL());
						float basicUnit = Float.parseFloat(sportsCalorieObject.getEXERCISE_UNIT());
						float basicKcal;

						if (isSelfInputCall && modifyObject != null) {
							// 수정 시 자가 입력은 1개 단위로 10 kcal 씩 가감
							basicKcal = 10;
							basicUnit = 1;
						} else {
							basicKcal = intensityKcal;
						}
						LogUtil.d("basicKcal = " + basicKcal);
						LogUtil.d("basicUnit = " + basicUnit);

						float basicPlusMinus = basicUnit * basicKcal;
						if (v.equals(kcalPrevImageButton)) {
							basicPlusMinus = -1 * basicPlusMinus;
						}

						LogUtil.d("basicPlusMinus = " + basicPlusMinus);

						kcalNum = basicPlusMinus + Float.parseFloat(kcalEditText.getText().toString().trim());
						LogUtil.d("kcalNum = " + kcalNum);

						if (kcalNum < 0)
							kcalNum = 0;

						kcalEditText.setText(String.valueOf((int) kcalNum));
					} else {
						LogUtil.d("운동 시간...");
						kcalNum = plusMinusValue + Float.parseFloat(kcalEditText.getText().toString().trim());

						if (kcalNum < 0)
							kcalNum = 0;

						kcalEditText.setText(String.valueOf((int) kcalNum));
					}

				}

			} else if (v.equals(regKcalImageButton)) {
				onClickRegKcalImageButton();
			} else if (v.equals(myKcalRegImageButton)) {
				onClickMyKcalRegImageButton();
			} else if (v.equals(sportsSelfInputUnitOptionTimeImageButton)) {
				// Switches self input to time mode. The unit field takes text (URI variation) and
				// gets focus, and the hints switch to time. TIME_OR_NUM on the exercise object is
				// not changed here.
				sportsSelfInputUnitOptionTimeImageButton.setSelected(true);
				sportsSelfInputUnitOptionSetImageButton.setSelected(false);

				gramInfoTextView.setText(getString(R.string.activity_calorie_register_gram_text_time_hint));
				unitNameTextView.setText("");

				unitEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
				unitEditText.requestFocus();
			} else if (v.equals(sportsSelfInputUnitOptionSetImageButton)) {
				// Switches self input to count mode with a digits-only unit field and set-count
				// hints. onClickRegKcalImageButton reads the selected state to choose "N".
				sportsSelfInputUnitOptionTimeImageButton.setSelected(false);
				sportsSelfInputUnitOptionSetImageButton.setSelected(true);

				gramInfoTextView.setText(getString(R.string.activity_calorie_register_gram_hint));
				unitNameTextView.setText(getString(R.string.activity_calorie_register_unit_text_set_hint));
				unitEditText.requestFocus();

				unitEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 일일 (섭취, 소비) 등록 버튼 액션 처리
	 */
	private void onClickRegKcalImageButton() {
		// Validates the form, then adds or updates the diary entry and closes this screen along
		// with CalorieAddActivity. A validation failure returns before finish, so the alert shows
		// over the still-open form. An exception after validation is logged and the screen still
		// closes.
		try {

			// Returns true after showing an alert, so the early return keeps the user on the form
			// to correct it.
			if (checkEditTextField())
				return;

			// 자가 입력일 때 로그 전송
			if (isSelfInputCall)
				netSendSelfInpuLog(type, titleEditText.getText().toString().trim(), kcalEditText.getText().toString(), gramEditText.getText().toString());

			// 일일 등록 데이터 셋팅 ( 음식 or 운동 동일 )
			String name = titleEditText.getText().toString().trim();
			// A disabled or empty gram field is saved as quantity 0, and the same applies to kcal
			// text that cannot be parsed.
			float quantity, calorie;
			try {
				quantity = Float.parseFloat(gramEditText.getText().toString());
			} catch (Throwable e) {
				quantity = 0;
			}
			try {
				calorie = Float.parseFloat(kcalEditText.getText().toString());
			} catch (Throwable e) {
				calorie = 0;
			}
			String unit = unitEditText.getText().toString();
			String regSelfInput;

			// Writes the self-input code that onCreate reads back when editing: "F" for self-input
			// food, "T" or "N" for self-input exercise by the selected option, and "X" for catalog
			// or personal entries.
			if (isSelfInputCall)
				if (type < 4)
					regSelfInput = "F";
				else if (sportsSelfInputUnitOptionTimeImageButton.isSelected())
					regSelfInput = "T";
				else
					regSelfInput = "N";
			else
				regSelfInput = "X";

			// A new entry goes through addDailyFoodAndSport. An edit mutates the passed row and
			// hands it to DailyActivity.instance, which therefore must exist in edit mode.
			if (modifyObject == null) {
				// 일일 등록 모듈 호출
				addDailyFoodAndSport(name, calorie, unit, quantity, regSelfInput);
			} else {
				// 일일 수정 모듈 호출
				modifyObject.setRegName(name);
				modifyObject.setRegCalorie(calorie);
				modifyObject.setRegUnit(unit);
				modifyObject.setRegQuantity(quantity);
				modifyObject.setRegSelfInput(regSelfInput);

				DailyActivity.instance.updateDailyFoodAndSport(modifyObject);
			}

		} catch (Throwable e) {
			LogUtil.e(e);
		}

		// CalorieAddActivity is closed too when it is open, so the user lands back on the screen
		// below both.
		finish();

		// CalorieAddActivity 도 함께 종료
		if (CalorieAddActivity.instance != null)
			CalorieAddActivity.instance.finish();
	}

	/**
	 * 나만의 음식, 운동 등록 버튼 액션 처리
	 */
	private void onClickMyKcalRegImageButton() {
		// Two roles in one button. When opened from the personal list it deletes that personal
		// row. Otherwise it validates the form, inserts a personal row, adds or updates the diary
		// entry the same way as the register button, and closes the screen. finish sits inside the
		// try, so a failure keeps the screen open.
		try {
			if (isMyCalorieCall) {
				// Deletes by localDbId, which is the id passed in by the caller. It then closes
				// CalorieAddActivity and this screen.
				DBManager manager = new DBManager(CalorieRegisterActivity.this, null);
				manager.deleteMyCalroieData(localDbId);
				manager.close();

				Toast.makeText(this, getString(R.string.activity_calorie_register_delete_popup), Toast.LENGTH_SHORT).show();

				// 삭제 후 CalorieAddActivity 도 종료
				if (CalorieAddActivity.instance != null)
					CalorieAddActivity.instance.finish();
			} else {

				if (checkEditTextField())
					return;

				DBMyCalorieRowObject object = new DBMyCalorieRowObject();
				object.setName(titleEditText.getText().toString());
				// Personal rows store kind 0 for food and 1 for exercise, not the raw type value.
				object.setKind(type < 4 ? 0 : 1);
				float gram = 0;
				try {
					gram = Float.parseFloat(gramEditText.getText().toString());
				} catch (Throwable e) {
					gram = 0;
				}
				object.setGram_min(gram);
				float calorie = 0;
				try {
					calorie = Float.parseFloat(kcalEditText.getText().toString());
				} catch (Throwable e) {
					calorie = 0;
				}
				object.setCalorie(calorie);
				object.setCms_db_id(cmsDbId);
				// Self input stores index 0. Other entries store selectedUnitIndex, so a reopened
				// personal food shows the same list entry.
				if (isSelfInputCall)
					object.setUnit_idx(0);
				else
					object.setUnit_idx(selectedUnitIndex); // 로컬 및 CMS 동일 처리

				// For count-mode exercise with type exactly 4, the unit index holds the typed
				// count instead. A non-integer such as "2.5" throws, so nothing is saved and the
				// screen stays open.
				if (type == 4 && sportsCalorieObject != null && sportsCalorieObject.getTIME_OR_NUM().equalsIgnoreCase("N")) {
					object.setUnit_idx(Integer.parseInt(unitEditText.getText().toString().trim())); // 세트 운동은 입력한 단위 값 넣기
				}

				// Food self text is the raw unit text. Exercise self text is the text with any "|"
				// removed, plus "|0" for time or "|1" for count. For example, "30 min" in time
				// mode becomes "30 min|0", which setPreVersionMySportsCaloie splits back apart.
				if (isSelfInputCall) {
					if (type < 4)
						object.setUnitSelfText(unitEditText.getText().toString());
					else {
						String unitName = unitEditText.getText().toString();
						unitName = unitName.replace("|", "");
						object.setUnitSelfText(unitName + "|" + (sportsSelfInputUnitOptionTimeImageButton.isSelected() ? 0 : 1));
					}
				} else
					object.setUnitSelfText("");
				// The registration date uses DateUtil's hyphenated date format.
				object.setReg_date(DateUtil.getDateHyphen());

				// 로컬 DB 등록
				DBManager manager = new DBManager(CalorieRegisterActivity.this, null);
				// The personal row is stored before the diary entry is added, so it is kept even
				// if the diary step fails.
				manager.insertMyCalroieData(object);
				manager.close();

				Toast.makeText(this, getString(R.string.calorie_add_reg_toast), Toast.LENGTH_SHORT).show();

				// 자가 입력일 때 로그 전송
				if (isSelfInputCall)
					netSendSelfInpuLog(type, titleEditText.getText().toString().trim(), kcalEditText.getText().toString(), this.gramEditText.getText().toString());

				// 일일 등록 데이터 셋팅 ( 음식 or 운동 동일 )
				String name = titleEditText.getText().toString().trim();
				String unit = unitEditText.getText().toString();
				String regSelfInput;
				if (isSelfInputCall)
					if (type < 4)
						regSelfInput = "F";
					else if (sportsSelfInputUnitOptionTimeImageButton.isSelected())
						regSelfInput = "T";
					else
						regSelfInput = "N";
				else
					regSelfInput = "X";

				// The gram and calorie used here are the locals parsed above, not the class
				// fields, so the diary entry matches what was saved as the personal row.
				if (modifyObject == null) {
					// 일일 등록 모듈 호출
					addDailyFoodAndSport(name, calorie, unit, gram, regSelfInput);
				} else {
					// 일일 수정 모듈 호출
					modifyObject.setRegName(name);
					modifyObject.setRegCalorie(calorie);
					modifyObject.setRegUnit(unit);
					modifyObject.setRegQuantity(gram);
					modifyObject.setRegSelfInput(regSelfInput);

					DailyActivity.instance.updateDailyFoodAndSport(modifyObject);
				}
			}

			finish();
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * Adds the entry to the open day screen; without one (registering from the calorie dictionary) it goes into today.
	 */
	private void addDailyFoodAndSport(String name, float calorie, String unit, float quantity, String regSelfInput) {
		// The entry goes to the open DailyActivity when there is one. Otherwise a diary row dated
		// today is inserted into the DB opened with the current year-month, and today's stats row
		// is removed.
		if (DailyActivity.instance != null) {
			DailyActivity.instance.addDailyFoodAndSport(type, name, calorie, unit, quantity, cmsDbId, regSelfInput);
			return;
		}
		// The row carries the same values DailyActivity would receive, including cmsDbId and the
		// self-input code.
		DBDiaryRowObject row = new DBDiaryRowObject();
		row.setRegKind(type);
		row.setRegName(name);
		row.setRegCalorie(calorie);
		row.setRegDate(DateUtil.getDateHyphen());
		row.setRegUnit(unit);
		row.setRegQuantity(quantity);
		row.setRegCmsId(cmsDbId);
		row.setRegSelfInput(regSelfInput);
		DBManager manager = new DBManager(this, DateUtil.getDateYearMonth());
		manager.insertDailyRowData(row);
		// today's nutrient totals are asked from the server again when the day is shown next
		manager.removeDailyStatsData(DateUtil.getDateHyphen());
		manager.close();
	}

	/**
	 * 
	 * 자가 입력 로그 전송
	 * 
	 * @param kind
	 *            : 종류
	 * @param name
	 *            : 제목
	 * @param kcal
	 *            : cals
	 * @param gram
	 *            : gram
	 */
	private void netSendSelfInpuLog(int kind, String name, String kcal, String gram) {
		// Sends the self-typed entry to NetLog with kind "F" for food and "E" for exercise. A
		// nickname index that cannot be parsed is sent as 0, and any Throwable is only logged.
		try {

			String kindString = kind < 4 ? "F" : "E";
			int nickIdx = 0;
			try {
				nickIdx = Integer.parseInt(App.getCookieDtNickIdx());
			} catch (Throwable e) {
			}
			NetLog.netMemberRegCalorie(kindString, name, kcal, gram, nickIdx);

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 칼로리를 운동 종목별 시간과 영양소 수치로 환산해 표시한다.
	 */
	final void setFoodCalorieSportMin() {
		// Turns the kcal field into five exercise-time labels and a nutrient line scaled to that
		// kcal. Text that cannot be parsed counts as 0 kcal.
		float kcal;
		try {
			kcal = Float.parseFloat(kcalEditText.getText().toString().trim());
		} catch (Throwable e) {
			kcal = 0;
		}

		try {
			// Each label is kcal divided by its own constant and truncated. For 140 kcal the five
			// labels read 70, 20, 14, 17 and 15.
			workTextView.setText((int) (kcal / 2.0F) + getString(R.string.activity_calorie_register_detail_min_tv));
			runTextView.setText((int) (kcal / 7.0F) + getString(R.string.activity_calorie_register_detail_min_tv));
			jumpRopeTextView.setText((int) (kcal / 10.0F) + getString(R.string.activity_calorie_register_detail_min_tv));
			bikeTextView.setText((int) (kcal / 8.0F) + getString(R.string.activity_calorie_register_detail_min_tv));
			swimmingTextView.setText((int) (kcal / 9.0F) + getString(R.string.activity_calorie_register_detail_min_tv));

			float carbo, prot, fat;

			// Each nutrient scales with the ratio of the shown kcal to the item's base kcal. For
			// example, carbohydrate 40 for FOOD_CAL 200 at 100 kcal gives 20.00. If
			// foodCalorieObject is null or its fields don't parse, the catch leaves the nutrient
			// line as it was, after the exercise labels are already set.
			carbo = (Float.parseFloat(foodCalorieObject.getCARBOHYDRATE()) * kcal) / Float.parseFloat(foodCalorieObject.getFOOD_CAL());
			prot = (Float.parseFloat(foodCalorieObject.getPROTEIN()) * kcal) / Float.parseFloat(foodCalorieObject.getFOOD_CAL());
			fat = (Float.parseFloat(foodCalorieObject.getFAT()) * kcal) / Float.parseFloat(foodCalorieObject.getFOOD_CAL());

			LogUtil.e("cal=" + kcal);
			LogUtil.e("Float.parseFloat(foodCalorieObject.getFOOD_CAL())=" + Float.parseFloat(foodCalorieObject.getFOOD_CAL()));
			LogUtil.e("Float.parseFloat(foodCalorieObject.getCARBOHYDRATE())=" + Float.parseFloat(foodCalorieObject.getCARBOHYDRATE()));
			LogUtil.e("Float.parseFloat(foodCalorieObject.getPROTEIN())=" + Float.parseFloat(foodCalorieObject.getPROTEIN()));
			LogUtil.e("Float.parseFloat(foodCalorieObject.getFAT())=" + Float.parseFloat(foodCalorieObject.getFAT()));

			LogUtil.e("carbo=" + carbo);
			LogUtil.e("prot=" + prot);
			LogUtil.e("fat=" + fat);

			String carbo1 = " " + getString(R.string.activity_calorie_register_nutrient_carbo) + " ";
			// String.format uses the default locale, so the decimal separator follows the device
			// setting.
			String carboValue = " : " + String.format("%.2f", carbo);
			String prot1 = " " + getString(R.string.activity_calorie_register_nutrient_prot) + " ";
			String protValue = " : " + String.format("%.2f", prot);
			String fat1 = " " + getString(R.string.activity_calorie_register_nutrient_fat) + " ";
			String fatValue = " : " + String.format("%.2f", fat);
			nutrientTextView.setText(Html.fromHtml("<font color='#3333CC'>■</font>" + carbo1 + carboValue + "     " + "<font color='#00FF00'>■</font>" + prot1 + protValue + "     " + "<font color='#EB783F'>■</font>" + fat1 + fatValue), TextView.BufferType.SPANNABLE);

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 음식의 gram 값이 없으면 gram 입력 영역을 비활성화 한다.
	 */
	final void setCheckFoodGramNoneValue() {
		// Disables the gram field, its arrows and its background, and sets isFoodNoneGramValue,
		// when the field reads empty or "0". There is no branch that re-enables them.
		LogUtil.d("gramEditText.getText() = " + gramEditText.getText().toString().trim());
		if (gramEditText.getText().toString().trim().equals("") || gramEditText.getText().toString().trim().equals("0")) {
			isFoodNoneGramValue = true;
			gramEditText.setText("");
			gramInfoTextView.setText(getString(R.string.calorie_register_gram_hint));
			gramEditText.setEnabled(false);
			gramPrevImageButton.setEnabled(false);
			gramNextImageButton.setEnabled(false);
			gramEditText.setBackgroundResource(R.drawable.bg_calorie_calorie_edittext_none);
			gramPrevImageButton.setImageResource(R.drawable.btn_bottom_none_up);
			gramNextImageButton.setImageResource(R.drawable.btn_bottom_none_down);
		}
	}

	/**
	 * 운동의 gram, 단위 값이 없으면 해당 입력 영역을 비활성화 한다.
	 */
	private void setCheckSportsUnitFieldAndGramField() {
		// Same gram check as the food variant, plus the unit field, which is cleared and disabled
		// when empty or "0". Both checks set isFoodNoneGramValue, and a disabled unit field skips
		// the "0" default in onFocusChange.
		LogUtil.d("unitEditText.getText() = " + unitEditText.getText().toString().trim());
		LogUtil.d("gramEditText.getText() = " + gramEditText.getText().toString().trim());
		if (gramEditText.getText().toString().trim().equals("") || gramEditText.getText().toString().trim().equals("0")) {
			isFoodNoneGramValue = true;
			gramEditText.setText("");
			gramEditText.setEnabled(false);
			gramPrevImageButton.setEnabled(false);
			gramNextImageButton.setEnabled(false);
			gramEditText.setBackgroundResource(R.drawable.bg_calorie_calorie_edittext_none);
			gramPrevImageButton.setImageResource(R.drawable.btn_bottom_none_up);
			gramNextImageButton.setImageResource(R.drawable.btn_bottom_none_down);
		}

		if (unitEditText.getText().toString().trim().equals("") || unitEditText.getText().toString().trim().equals("0")) {
			isFoodNoneGramValue = true;

			unitEditText.setText("");
			unitEditText.setEnabled(false);
			unitEditText.setBackgroundResource(R.drawable.bg_calorie_calorie_edittext_none);
		}
	}

	/**
	 * 제목과 칼로리 값을 검증 한다.
	 * 
	 * @return true : 에러, false : 정상 처리 가능
	 */
	private boolean checkEditTextField() {
		// Returns true, meaning an error, after showing one alert. An empty trimmed title is
		// checked first; then a kcal of 0 or text that cannot be parsed. Only when both pass does
		// it return false.
		boolean isError = true;

		if (titleEditText.getText().toString().trim().length() == 0) {
			isError = true;
			showAlertName();
		} else {
			try {
				if (Float.parseFloat(kcalEditText.getText().toString()) == 0) {
					isError = true;
					showAlertKcal();
				} else {
					isError = false;
				}
			} catch (Throwable e) {
				isError = true;
				showAlertKcal();
			}

		}

		return isError;
	}

	// 음식 재료, 운동 종목 제목
	private void showAlertName() {
		// The message depends on type, with one text for food and another for exercise. The
		// confirm button is handled by TitleDialogClickListener.
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			if (type < 4)
				alert.setMessage(getString(R.string.dialog_calorie_detail_food_unit_alert));
			else
				alert.setMessage(getString(R.string.dialog_calorie_detail_food_unit_alert2));

			alert.setPositiveButton(getString(R.string.dialog_regist_agree_btn), new TitleDialogClickListener(this));
			alert.show();
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	// 1회 기준 단위명
	private void showAlertUnit() {
		// Unit-name alert, with a message chosen by type; its confirm button is handled by
		// UnitDialogClickListener.
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			if (type < 4)
				alert.setMessage(getString(R.string.dialog_calorie_detail_food_unit_alert5));
			else
				alert.setMessage(getString(R.string.dialog_calorie_detail_food_unit_alert4));

			alert.setPositiveButton(getString(R.string.dialog_regist_agree_btn), new UnitDialogClickListener(this));
			alert.show();
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	// 그램(미사용)
	private void showAlertGram() {

		// Gram alert, with a message chosen by type; its confirm button is handled by
		// GramDialogClickListener.
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			if (type < 4)
				alert.setMessage(getString(R.string.dialog_calorie_detail_food_unit_alert3));
			else
				alert.setMessage(getString(R.string.dialog_calorie_detail_food_unit_alert6));

			alert.setPositiveButton(getString(R.string.dialog_regist_agree_btn), new GramDialogClickListener(this));
			alert.show();
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	// 1회 섭취 cals
	private void showAlertKcal() {
		// Shown by checkEditTextField when kcal is 0 or cannot be parsed. The confirm button is
		// handled by KcalDialogClickListener.
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage(getString(R.string.dialog_calorie_detail_kcal_alert));
			alert.setPositiveButton(getString(R.string.dialog_regist_agree_btn), new KcalDialogClickListener(this));
			alert.show();
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}
}
