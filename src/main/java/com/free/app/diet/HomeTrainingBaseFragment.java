/*
 * Shows one tab of training items, picked by the index passed in the "page" argument. Index 8
 * loads saved entries from the local DBTrainingClass table; every other index fetches pages of
 * JSON from the server through AQuery. onCreateView builds the views and picks one of these paths.
 * Server replies come back asynchronously in receiveDataQuery, which stores the response and
 * clears isLock so onScroll can request the next page. showTrainingList and showNoHaveCastList
 * switch between the list and the empty-list message.
 */
package com.free.app.diet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.free.app.diet.adapter.TrainingListAdapter;
import com.free.app.diet.db.DBTrainingClass;
import com.free.app.diet.object.TrainingData;
import com.free.app.diet.object.TrainingDataQueryResponse;
import com.free.app.diet.object.TrainingMainCateData;
import com.elrotec.android.ui.LoadingDialog;
import com.elrotec.android.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeTrainingBaseFragment extends Fragment implements View.OnClickListener,
		AbsListView.OnScrollListener {
	/**
	 * Message code that callbackHandler handles by reloading the local list; callbackHandler is
	 * passed to the adapter only on the local path.
	 */
	public static final int MYLIST_REFRESH = 13121;

	private ListView trainingListView = null;
	private TrainingListAdapter trainingListAdapter = null;

	private TextView noTrainingListTextView = null;

	/**
	 * Last page requested; onScroll compares it with the stored response's max page to decide
	 * whether another page exists.
	 */
	private int currentPage = 1;
	/**
	 * Set when a server request is sent and cleared in receiveDataQuery, so onScroll cannot send a
	 * second request while one is pending.
	 */
	private boolean isLock = false;

	// 정렬 여부
	private boolean currentSort = false; // false = REG / true = HIT

	/**
	 * Tab index read from the arguments; it indexes cateList, 8 selects the local list and 0 hides
	 * the sort bar.
	 */
	private int fragNum;

	private RelativeLayout subMenuLayout = null;
	private LinearLayout subListMenuLayout = null;
	private ImageButton myAllClearButton = null;
	private ImageButton regButton = null;
	private ImageButton hitButton = null;

	/**
	 * Filled by categorySetting; the position of each entry must match the tab index that fragNum
	 * uses.
	 */
	private ArrayList<TrainingMainCateData> cateList = new ArrayList<TrainingMainCateData>();

	/**
	 * Last parsed server response; set to null after an error, which stops onScroll from paging
	 * further.
	 */
	private TrainingDataQueryResponse response = null;

	public DBTrainingClass getTrainingDb() {
		return trainingDb;
	}

	public void setTrainingDb(DBTrainingClass trainingDb) {
		this.trainingDb = trainingDb;
	}

	/**
	 * Opened only on the local path (index 8); on other tabs it is passed to the adapter as
	 * whatever was last set, possibly null.
	 */
	private DBTrainingClass trainingDb = null;

	/**
	 * Stores the tab index in the arguments bundle, which is what onCreate reads back.
	 */
	public static HomeTrainingBaseFragment newInstance(int i){
		HomeTrainingBaseFragment fragment = new HomeTrainingBaseFragment();
	    Bundle bundle = new Bundle();
	    bundle.putInt("page", i);
	    fragment.setArguments(bundle);

	    return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getArguments();
		// Needs arguments to be present, so the fragment must be created through newInstance.
		fragNum = bundle.getInt("page");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup viewGroup = (ViewGroup)inflater.inflate(R.layout.home_training_base_fragment, container, false);
		
		noTrainingListTextView = (TextView) viewGroup
				.findViewById(R.id.noTrainingListTextView);
		trainingListView = (ListView) viewGroup
				.findViewById(R.id.trainingListView);
		subMenuLayout = (RelativeLayout) viewGroup
				.findViewById(R.id.subMenuLayout);
		subListMenuLayout = (LinearLayout) viewGroup
				.findViewById(R.id.subListMenuLayout);
		myAllClearButton = (ImageButton) viewGroup
				.findViewById(R.id.myAllClearButton);
		regButton = (ImageButton) viewGroup.findViewById(R.id.regButton);
		hitButton = (ImageButton) viewGroup.findViewById(R.id.hitButton);

		regButton.setOnClickListener(this);
		hitButton.setOnClickListener(this);

		// 기본 선택은 REG
		regButton.setSelected(true);
		hitButton.setSelected(false);

		// Must run before any request, because requestTrainingList looks up cateList.get(fragNum).
		categorySetting();

		if(fragNum == 8){
			openTrainingDbData();
			requestTrainingMyList();
			subMenuLayout.setVisibility(View.VISIBLE);
			subListMenuLayout.setVisibility(View.GONE);
			
			// Clear-all asks for confirmation first; on OK the table is dropped and the list is
			// reloaded, which then shows the empty message.
			myAllClearButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
							getActivity());
					alertBuilder.setMessage(getString(R.string.alert_delete));
					alertBuilder.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialogInterface,
										int arg1) {
									try {
										// A failure here is only logged; the dialog is dismissed
										// either way.
										getTrainingDb().dropTable();
										requestTrainingMyList();
									} catch (Exception e) {
										LogUtil.e(e);
									}

									dialogInterface.dismiss();
								}

							});
					alertBuilder.setNegativeButton(android.R.string.cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialogInterface,
										int arg1) {
									dialogInterface.dismiss();
								}

							});
					alertBuilder.show();
				}

			});
		}else{
			// Remote tabs start at page 1 with the current sort; the sort bar is shown for every
			// remote tab except index 0.
			requestTrainingList(getActivity(), 1, currentSort);
			subMenuLayout.setVisibility(View.GONE);
			if (fragNum != 0){
				subListMenuLayout.setVisibility(View.VISIBLE);
			}else{
				subListMenuLayout.setVisibility(View.GONE);
			}
		}
		return viewGroup;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Reloads the local list each time the tab returns to the foreground; on first display
		// this runs right after onCreateView, so the table is read twice.
		if (fragNum == 8) {
			openTrainingDbData();
			requestTrainingMyList();
		}
	}
	
	/**
	 * Creates a new DBTrainingClass on every call; returns false if open throws, but trainingDb is
	 * already assigned at that point.
	 */
	private Boolean openTrainingDbData() {

		trainingDb = new DBTrainingClass(getActivity());

		try {
			trainingDb.open();
		} catch (Exception e) {
			LogUtil.d("DB 오픈 실패");
			return false;
		}
		return true;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// True once the last item is on screen, e.g. with 20 items and 6 visible it fires when the
		// first visible item reaches 14.
		if (firstVisibleItem >= totalItemCount - visibleItemCount) {
			// A zero count skips lists that have not loaded yet; the lock blocks repeat calls
			// while a request is pending.
			if (totalItemCount != 0 && !isLock) {
				LogUtil.i("Loading next items currentMainTabPosition : "
						+ fragNum);

				if (response != null) {
					// Pages only while more remain, e.g. with maxPage 3 it asks for pages 2 and 3
					// and then stops; index 8 is excluded because the local list is not paged.
					if (currentPage < response.getMaxPage()) {
						if (fragNum < 8){
							LogUtil.i("Loading next items");
							requestTrainingList(getActivity(), currentPage + 1, currentSort);
						}
					}
				}
			}
		}

	}

	/**
	 * The first value of each entry is the category id put into the request URL; the "-1" entry at
	 * index 8 is never sent, because that tab uses the local path.
	 */
	private void categorySetting() {
		cateList.add(new TrainingMainCateData("BEST", "인기"));
		cateList.add(new TrainingMainCateData("37", "전신"));
		cateList.add(new TrainingMainCateData("38", "복부"));
		cateList.add(new TrainingMainCateData("39", "상체"));
		cateList.add(new TrainingMainCateData("40", "하체"));
		cateList.add(new TrainingMainCateData("41", "스트레칭"));
		cateList.add(new TrainingMainCateData("42", "댄스"));
		cateList.add(new TrainingMainCateData("43", "요가"));
		cateList.add(new TrainingMainCateData("-1", "My운동"));

		LogUtil.i(cateList);
	}

	private void requestTrainingList(Context context,
			int currentPage, boolean isRequestHit) {

		// Page 1 replaces the adapter with an empty one and hides the list until the reply
		// arrives; later pages append to the existing adapter.
		if (currentPage == 1) {
			trainingListAdapter = new TrainingListAdapter(getActivity(),
					R.layout.list_item_traning, new ArrayList<TrainingData>(), getTrainingDb(), null, true);
			trainingListView.setAdapter(trainingListAdapter);
			trainingListView.setVisibility(View.INVISIBLE);

			trainingListView.setOnScrollListener(this);
		}

		// Recorded before the reply so onScroll knows which page comes next.
		this.currentPage = currentPage;
		LoadingDialog.show(context, false);
		isLock = true;

		AQuery aq = new AQuery(context);
		LogUtil.d("currentMainTabPosition = " + fragNum);

		// The URL resource takes three arguments: category id, page number, and "hit" or "reg" for
		// the sort order.
		String apiUrl = String
				.format(context.getString(R.string.training_list_api_url), cateList
						.get(fragNum).getCateIdx(), currentPage,
						isRequestHit ? "hit" : "reg");

		LogUtil.d("ListApiUrl = " + apiUrl);

		AjaxCallback<JSONObject> cb = new AjaxCallback<JSONObject>();
		// weakHandler makes AQuery call receiveDataQuery by name on this fragment, held only
		// weakly, so renaming that method or changing its signature breaks the callback.
		cb.url(apiUrl).type(JSONObject.class)
				.weakHandler(this, "receiveDataQuery");

		aq.ajax(cb);
	}

	/**
	 * Must stay public with the (String, JSONObject, AjaxStatus) signature so AQuery can call it.
	 */
	public void receiveDataQuery(String url, JSONObject json, AjaxStatus status) {

		LoadingDialog.hide();
		LogUtil.d("receiveDataQuery url Result : " + url);
		LogUtil.d("receiveDataQuery Json Result : " + json);
		LogUtil.d("receiveDataQuery status Result : " + status);

		TrainingDataQueryResponse response = new TrainingDataQueryResponse();
		try {
			// Any exception from parsing or from the handling below lands in the catch, which
			// shows a network error and clears the stored response.
			response = TrainingDataQueryResponse.fromJson(json);

			switch (response.getResult()) {
			case 0: // success
				// An empty first page shows the empty message; an empty later page just appends
				// nothing.
				if (response.getPage() == 1
						&& response.getTrainingList().size() == 0) {
					LogUtil.i("showNoHaveCastList()");
					showNoHaveCastList();
				} else {
					if (response.getPage() == 1) {
						LogUtil.d("기존 리스트 삭제");
						// Clears old items so a page-1 reload, for example after a sort change,
						// replaces the list instead of extending it.
						trainingListAdapter.getTrainingLists().clear();
						trainingListAdapter.notifyDataSetChanged();
					}

					showTrainingList();

					setTrainingList(response.getTrainingList());

					if (response.getPage() == 1) {
						LogUtil.d("ListView의 처음으로 이동");
						trainingListView.setSelected(true);
						trainingListView.setSelection(0);
					}
				}
				break;

			// Result 1000 shows a network toast; the null response then stops further paging.
			case 1000: // network error
				Toast.makeText(getActivity(), R.string.err_net,
						Toast.LENGTH_SHORT).show();
				response = null;
				break;

			// Other result codes leave the view unchanged, so after a page-1 request the list
			// stays invisible.
			default:

				break;
			}
		} catch (Exception e) {
			LogUtil.e("e = " + e.getMessage());
			Toast.makeText(getActivity(), R.string.err_net, Toast.LENGTH_SHORT)
					.show();
			response = null;
		}

		// Stores the parsed response, or null after an error, for onScroll to use.
		this.response = response;
		isLock = false;
	}

	/**
	 * Rebuilds the adapter with callbackHandler and a false flag, then copies every table row into
	 * it.
	 */
	public void requestTrainingMyList() {
		// 나의 운동 setting
		trainingListAdapter = new TrainingListAdapter(getActivity(),
				R.layout.list_item_traning, new ArrayList<TrainingData>(), getTrainingDb(), callbackHandler,
				false);
		trainingListView.setAdapter(trainingListAdapter);
		trainingListView.setVisibility(View.INVISIBLE);
		trainingListView.setOnScrollListener(this);

		// With no database object nothing is loaded, and the list stays invisible.
		if (trainingDb != null) {
			Cursor mainCursor = trainingDb.fetchAllList();
			if (mainCursor != null && mainCursor.getCount() > 0) {
				mainCursor.moveToFirst();
				LogUtil.d("쿼리 불러온 커서 값 : " + mainCursor);
				ArrayList<TrainingData> trainingList = new ArrayList<TrainingData>();
				while (mainCursor.isAfterLast() == false) {
					// Columns are read by position, so this order must match the query in
					// fetchAllList; column 0 is only logged and is not passed to TrainingData.
					int rowId = mainCursor.getInt(0);
					String rowIdx = mainCursor.getString(1);
					String rowMainIdx = mainCursor.getString(2);
					String rowMainName = mainCursor.getString(3);
					String rowSubIdx = mainCursor.getString(4);
					String rowSubName = mainCursor.getString(5);
					String rowTitle = mainCursor.getString(6);
					String rowViewTime = mainCursor.getString(7);
					String rowSgoods = mainCursor.getString(8);
					String rowPlain = mainCursor.getString(9);
					String rowExtime = mainCursor.getString(10);
					String rowIntensity = mainCursor.getString(11);
					String rowUrl = mainCursor.getString(12);

					LogUtil.i("쿼리 불러온 값 _id : " + rowId);
					LogUtil.i("쿼리 불러온 값 rowIdx : " + rowIdx);
					LogUtil.i("쿼리 불러온 값 rowMainIdx : " + rowMainIdx);
					LogUtil.i("쿼리 불러온 값 rowMainName : " + rowMainName);
					LogUtil.i("쿼리 불러온 값 rowSubIdx : " + rowSubIdx);
					LogUtil.i("쿼리 불러온 값 rowSubName : " + rowSubName);
					LogUtil.i("쿼리 불러온 값 rowTitle : " + rowTitle);
					LogUtil.i("쿼리 불러온 값 rowViewTime : " + rowViewTime);
					LogUtil.i("쿼리 불러온 값 rowSgoods : " + rowSgoods);
					LogUtil.i("쿼리 불러온 값 rowPlain : " + rowPlain);
					LogUtil.i("쿼리 불러온 값 rowExtime : " + rowExtime);
					LogUtil.i("쿼리 불러온 값 rowIntensity : " + rowIntensity);
					LogUtil.i("쿼리 불러온 값 rowUrl : " + rowUrl);

					TrainingData training = new TrainingData(rowIdx, rowMainIdx,
							rowMainName, rowSubIdx, rowSubName, rowTitle,
							rowViewTime, rowSgoods, rowPlain, rowExtime,
							rowIntensity, rowUrl, "0", "0");
					trainingList.add(training);
					mainCursor.moveToNext();
				}
				
				if (trainingList.size() == 0) {
					showNoHaveCastList();
				} else { 
					LogUtil.d("기존 리스트 삭제");
					trainingListAdapter.getTrainingLists().clear();
					trainingListAdapter.notifyDataSetChanged();

					showTrainingList();

					setTrainingList(trainingList);
				}
				
				// The cursor is closed on both branches once its rows are copied or found empty.
				mainCursor.close();
				
			} else { 
				showNoHaveCastList();
				if (mainCursor != null) {
					mainCursor.close();
				}
			}
		}
	}
	
	// 나의 운동 메세지 전달
	private Handler callbackHandler = new Handler() {
		// MYLIST_REFRESH reloads the local list and other codes are ignored; any throwable is
		// logged.
		@Override
		public void handleMessage(Message msg) {
			try {
				LogUtil.e(msg.toString());

				switch (msg.what) {

				case MYLIST_REFRESH:
					requestTrainingMyList();
					break;
				default:
					break;
				}
			} catch (Throwable t) {
				LogUtil.e(t);
			}
		}
	};

	/**
	 * Appends to the adapter's current items and notifies once, after the whole batch is added.
	 */
	private void setTrainingList(ArrayList<TrainingData> trainingataList) {
		int i = 0;
		int size = trainingataList.size();
		if (trainingataList != null && size > 0) {
			for (i = 0; i < size; i += 1) {
				trainingListAdapter.getTrainingLists().add(
						trainingataList.get(i));
			}

			trainingListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the no-list text and removes the list from the layout.
	 */
	private void showNoHaveCastList() {
		noTrainingListTextView.setVisibility(View.VISIBLE);
		noTrainingListTextView.setText(getString(R.string.training_list_no_list));

		trainingListView.setVisibility(View.GONE);
	}

	private void showTrainingList() {
		trainingListView.setVisibility(View.VISIBLE);
		noTrainingListTextView.setVisibility(View.GONE);
	}

	/**
	 * Reacts only when the sort actually changes, then reloads from page 1 in the new order.
	 */
	@Override
	public void onClick(View view) {
		try {
			if (view.equals(regButton)) {
				// currentSort true means hit order, so pressing reg switches back to registration
				// order.
				if (currentSort == true) {
					regButton.setSelected(true);
					hitButton.setSelected(false);
					currentSort = false;

					requestTrainingList(getActivity(), 1, currentSort);
				}
			} else if (view.equals(hitButton)) {
				if (currentSort == false) {
					regButton.setSelected(false);
					hitButton.setSelected(true);
					currentSort = true;

					requestTrainingList(getActivity(), 1, currentSort);
				}
			}
		} catch (Throwable t) {
			LogUtil.e(t);
		}
	}

}
