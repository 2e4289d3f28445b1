/*
 * An Android screen that searches training entries by keyword against a remote JSON API and shows
 * the results in a paged list. Pressing done or enter, or tapping the search image, checks that
 * the keyword has at least two characters. requestTrainingList then URL-encodes it, shows a
 * loading dialog and sends the request. receiveDataQuery handles the reply, replacing the rows for
 * page 1 and appending them for later pages. Scrolling to the end asks for the next page; the last
 * response supplies the page limit and isLock stops a second request while one is pending.
 */
package com.free.app.diet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.integration.app.info.TerminateAlertDialog;
import com.free.app.diet.adapter.TrainingListAdapter;
import com.free.app.diet.db.DBTrainingClass;
import com.free.app.diet.object.TrainingData;
import com.free.app.diet.object.TrainingDataQueryResponse;
import com.elrotec.android.ui.LoadingDialog;
import com.elrotec.android.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class HomeTrainingSearchActivity extends Activity implements AbsListView.OnScrollListener{
	
	private ImageButton topLeftImageButton;
	
	//Training Search List
	private TrainingDataQueryResponse searchResponse = null;
	/**
	 * The 1-based page most recently requested. It is set when the request starts, not when the
	 * reply arrives, and onScroll compares it with the last response's max page.
	 */
	private int currentSearchPage = 1;
	ListView trainingSearchListView = null;
	private TrainingListAdapter trainingSearchListAdapter = null;
	private TextView noTrainingListTextView = null;
	
	/**
	 * Set to true when a request starts and cleared at the end of receiveDataQuery. onScroll
	 * starts no page load while it is true.
	 */
	private boolean isLock = false;
	
	EditText inputKeywordBox = null;
	ImageButton delButton = null;
	private ImageView inputKeywordSearchImageView = null;
	
	/**
	 * Keyword used to build the request URL. It is set on a valid search and reset when the edit
	 * box is emptied.
	 */
	String searchKeyword = "";
	private DBTrainingClass trainingDb = null;
	
	public static final int MYLIST_REFRESH = 13121;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.hometraining_search_view);
            
            // Opened before uiInit because the list adapter is given trainingDb when it is built
            // there.
            openTrainingDbData();
            
            uiInit();
           
        } catch (Throwable t) {
            LogUtil.e(t);
        }
    }
    
    private void uiInit() {
        try {
            topLeftImageButton = (ImageButton) findViewById(R.id.id_top_left_imagebutton);
            
            trainingSearchListView = (ListView) findViewById(R.id.id_list_search);
            noTrainingListTextView = (TextView) findViewById(R.id.id_list_tv_notthing);
            delButton = (ImageButton) findViewById(R.id.id_ib_delete_keyword);
            
            topLeftImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                    	
                    	finish();

                    } catch (Throwable t) {
                        LogUtil.e(t);
                    }
                }
            });
            
            
            //List Part
            trainingSearchListAdapter = new TrainingListAdapter(this, R.layout.hometraining_item_view, new ArrayList<TrainingData>(), trainingDb, null, true);
			// The adapter starts with an empty list that receiveDataQuery fills. The list stays
			// invisible until the first search.
			trainingSearchListView.setAdapter(trainingSearchListAdapter);
			trainingSearchListView.setVisibility(View.INVISIBLE);
			trainingSearchListView.setOnScrollListener(this);
			
			noTrainingListTextView.setVisibility(View.GONE);
            
			inputKeywordBox = (EditText) findViewById(R.id.edit_input_keyword);
			inputKeywordBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					try{
						LogUtil.d("v = "+v+", actionId = "+actionId+", event = "+event);
						
						// The search image also lands here, because it calls onEditorAction with
						// IME_ACTION_DONE. Example: "a" shows the second guide toast; "ab" starts
						// a search.
						if(actionId == EditorInfo.IME_ACTION_DONE || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))){
							
							String keyword = inputKeywordBox.getText().toString();
							
							if(keyword.equals("")){
								
								Toast.makeText(HomeTrainingSearchActivity.this, R.string.hometraining_str_search_input_guide, Toast.LENGTH_SHORT).show();
								
							}else if(keyword.length() < 2){
								
								Toast.makeText(HomeTrainingSearchActivity.this, R.string.hometraining_str_search_input_guide2, Toast.LENGTH_SHORT).show();
								
							}else{
								searchKeyword = keyword;
								inputKeywordBox.clearFocus();
								trainingSearchListView.bringToFront();
								trainingSearchListView.invalidateViews();
								
								showTrainingList();
								// A new keyword always starts at page 1, so the reply clears the
								// previous results instead of appending to them.
								requestTrainingList(HomeTrainingSearchActivity.this, 1);
								
							}
						}
						
					}catch(Throwable t){
						LogUtil.e(t);
					}
					
					// Returning false leaves the action unconsumed, so the editor's default
					// handling still runs.
					return false;
				}
				
			});
			
			inputKeywordBox.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Any text change shows the delete button. afterTextChanged hides it again
					// once the box is empty.
					HomeTrainingSearchActivity.this.runOnUiThread(new Runnable() {
						 public void run() {
							delButton.setVisibility(View.VISIBLE);
						 }								
					});					
						
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(final Editable s) {
					// Runs only when the box has become empty. It then resets the stored keyword
					// to that empty text and hides the delete button.
					if(s.toString().length() < 1){
						
						HomeTrainingSearchActivity.this.runOnUiThread(new Runnable() {
							 public void run() {
								searchKeyword = s.toString();
								if(s.length() < 1){
									delButton.setVisibility(View.GONE);
								}
							 }								
						});
					}
				}
			});
			
			inputKeywordSearchImageView = (ImageView) findViewById(R.id.id_bt_keword_search);
			inputKeywordSearchImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					try{
						inputKeywordBox.onEditorAction(EditorInfo.IME_ACTION_DONE);
					} catch (Throwable t) {
						LogUtil.e(t);
					}
				}
			});
			
			delButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Emptying the box fires the text watcher above, which hides this button.
					inputKeywordBox.setText("");
				}
			});

        } catch (Throwable t) {
            LogUtil.e(t);
        }
    }

    final void requestTrainingList(Context context, int page) {
		// Stored before sending so onScroll can compute the next page as currentSearchPage + 1.
		this.currentSearchPage = page;
		
		LoadingDialog.show(context, false);
		isLock = true;
		
		AQuery listQuery = new AQuery(context);
		
    	// URL을 가져온다.
		String encodedKeyword = searchKeyword;
		try {
			// Form encoding, for example "push up" becomes "push+up". If encoding fails, the raw
			// keyword is used.
			encodedKeyword = URLEncoder.encode(searchKeyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(e);
		}
		// The format string takes the encoded keyword first and the page number second.
		String ListApiUrl = String.format(context.getString(R.string.training_name_url), encodedKeyword, page);
		LogUtil.d("ListApiUrl = "+ListApiUrl);

		AjaxCallback<JSONObject> queryCb = new AjaxCallback<JSONObject>();
		// The reply is delivered by calling the method named "receiveDataQuery" on this activity.
		// It must keep that name and its (String, JSONObject, AjaxStatus) signature.
		queryCb.url(ListApiUrl).type(JSONObject.class).weakHandler(this, "receiveDataQuery");
		listQuery.ajax(queryCb);
    }
    
    /**
     * Result code 0 means success and 1000 shows a failure toast. Any other code changes nothing
     * on screen, but its response is still kept for paging.
     */
    public void receiveDataQuery(String url, JSONObject json, AjaxStatus status){
    	
    	LoadingDialog.hide();
    	
    	TrainingDataQueryResponse result = null;
    	
    	LogUtil.d("receiveDataQuery url Result : " + url);
        LogUtil.d("receiveDataQuery Json Result : " + json);
        LogUtil.d("receiveDataQuery status Result : " + status);

        
    	try{
    		// Any exception while parsing or handling the reply goes to the catch below. That
    		// shows the failure toast and clears the result.
    		result = TrainingDataQueryResponse.fromJson(json);

			switch (result.getResult()) {
			case 0:
				
				// An empty first page shows the "no list" message instead of the list.
				if (result.getPage() == 1 && result.getTrainingList().size() == 0) {
					LogUtil.i("showNoHaveCastList()");
					showNoHaveCastList();
					
					break;
				}

				if(result.getPage() == 1)
				{
					LogUtil.d("기존 리스트 삭제");
					// Old rows are removed before page 1 is appended, so results from a previous
					// keyword do not remain.
					trainingSearchListAdapter.getTrainingLists().clear();
					trainingSearchListAdapter.notifyDataSetChanged();
				}
				
				showTrainingList();
				setTrainingList(result.getTrainingList());
				
				if(result.getPage() == 1)
				{
					LogUtil.d("ListView의 처음으로 이동");
					trainingSearchListView.setSelected(true);
					// Jumps back to the top of the list for a fresh search.
					trainingSearchListView.setSelection(0);
				}
				
				break;
				
			case 1000:
				
				Toast.makeText(HomeTrainingSearchActivity.this, R.string.hometraining_str_fitness_info_api_fail, Toast.LENGTH_SHORT).show();
				// With no stored response, onScroll requests no further pages.
				result = null;
				
				break;
				
			default:
				break;
			}
    	}catch(Exception e){
    		LogUtil.e("e = "+e.getMessage());
    		
    		Toast.makeText(HomeTrainingSearchActivity.this, R.string.hometraining_str_fitness_info_api_fail, Toast.LENGTH_SHORT).show();
    		result = null;
    	}
    	
    	// Stored whatever the outcome. Pending is then cleared so scrolling can trigger the next
    	// page.
    	searchResponse = result;
    	isLock = false;
    }
    
    private void setTrainingList(ArrayList<TrainingData> stepList) {
		int realCount = 0;
		
		realCount = stepList.size();
		
		if(stepList != null && realCount > 0){
			// Appends to the adapter's own list, so successive pages build up in order.
			trainingSearchListAdapter.getTrainingLists().addAll(stepList);
			trainingSearchListAdapter.notifyDataSetChanged();
		}
	}
    
    private void showNoHaveCastList(){
    	
		noTrainingListTextView.setVisibility(View.VISIBLE);
		noTrainingListTextView.setText(getString(R.string.nolist_training_msg));
		
		trainingSearchListView.setVisibility(View.GONE);
	}
    
    final void showTrainingList(){
    	trainingSearchListView.setVisibility(View.VISIBLE);
    	noTrainingListTextView.setVisibility(View.GONE);
    }
    
    @Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True once the last item is visible. Example: 20 rows with 8 visible triggers when the
		// first visible index is 12 or more. A zero total keeps the empty list from triggering a
		// load.
		if ((firstVisibleItem >= totalItemCount - visibleItemCount)
				&& totalItemCount != 0 && isLock == false) {

			if (searchResponse != null) {
				// Example: with maxPage 3, pages 2 and 3 are fetched, then loading stops at
				// currentSearchPage 3.
				if (currentSearchPage < searchResponse.getMaxPage()) {
					LogUtil.i("Loading next items");
					requestTrainingList(this, currentSearchPage + 1);
				}
			}
		}
	}
    
    @Override
   	public void onScrollStateChanged(AbsListView view, int scrollState) {
   	}
    
    @Override
	public void onBackPressed() {
		try{
			// If the main screen's quick view is showing, Back closes it and keeps this screen
			// open. Any exception is ignored and the screen finishes.
			if(MainActivity.quickView.getVisibility() == View.VISIBLE){
				MainActivity.onQuickViewClick();
				TerminateAlertDialog.initFinishKey();
				
				return;
			}
		} catch (Exception e) {
			
		}
		
		finish();
	}
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
	}
    
    @Override protected void onResume() {
		super.onResume();
	}
    
    @Override
	protected void onPause() {
		super.onPause();
	}
    
    private Boolean openTrainingDbData( )
	{
		// The adapter built in uiInit receives this same instance.
		trainingDb = new DBTrainingClass(this);
  	
		try{
		    // On failure the method returns false. onCreate ignores the returned value.
		    trainingDb.open();
		}
		catch(Exception e){
			LogUtil.d("DB 오픈 실패");
			return false;
		}
		
		return true;
	}
}
