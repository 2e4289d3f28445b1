/*
 * Lets the user pick up to a capped number of images from the device's external image store in a
 * grid and returns the picks to the caller. onCreate reads the cap from the intent, sets up the
 * grid, back and done buttons, then starts LoadImageInMediaStore, which queries the store on a
 * worker thread into loadedItems and, back on the UI thread, copies them into items, the list
 * given to the adapter. A tap on a grid cell toggles the image at the cell's tagged position,
 * keeping its selected flag, selectedItems and imgSelectedCount in step, and refreshes the done
 * button's count label. Done returns selectedItems with RESULT_OK; back just finishes.
 */
package com.free.app.diet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import com.free.app.diet.adapter.MultiSelectGridAdapter;
import com.free.app.diet.object.ImageInMediaStoreData;
import com.elrotec.android.ui.LoadingDialog;
import com.elrotec.android.util.DialogUtils;
import com.elrotec.android.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * GridView 를 이용하여 이미지를 멀티선택 처리하는 Activity Class
 */
public class MultiSelectGridActivity extends Activity {

	public static final String TAG = MultiSelectGridActivity.class.getSimpleName();

	private Context context = null;

    public final static int REQUESTCODE_MULTI_SELECT_GRID_ACTIVITY = 14265; //GRID 선택 응답활동 

    /**
     * Read in initDefaultData; when the extra is absent the cap is 20.
     */
    public static final String KEY_IMAGE_MAX_COUNT = "maxcount"; //최대 이미지 개수 키
    public static final String KEY_SELECT_IMAGE_DATA = "imagedata"; //응답 DATA 대한 키

    MultiSelectGridAdapter adapter; //그리드 어댑터
    private GridView gridView = null; //그리드	
	/**
	 * Handed to the adapter in initDefaultView; click tags are positions into this list, and it is
	 * filled only in onPostExecute.
	 */
	ArrayList<ImageInMediaStoreData> items = new ArrayList<ImageInMediaStoreData>(); //로드 이미지
	final ArrayList<ImageInMediaStoreData> loadedItems = new ArrayList<ImageInMediaStoreData>(); // read off the UI thread, moved into items on it
	/**
	 * Holds the same objects as items, in the order they were tapped, and is what selectComplete
	 * returns.
	 */
	ArrayList<ImageInMediaStoreData> selectedItems = new ArrayList<ImageInMediaStoreData>(); //선택 이미지

    private Cursor imageCursor = null; //이미지 정보 미디어 저장소
    private Button btnCompleteSelect = null; //선택완료 버튼

    /**
     * The toggle code keeps imgSelectedCount equal to the size of selectedItems and never lets it
     * pass imgMaxCount.
     */
    int imgMaxCount = 0; //최대 선택 이미지 개수
    int imgSelectedCount = 0; //선택 이미지 개수
    
    private ImageButton backImageButton = null;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	LogUtil.d("onCreate::START");
    	this.context = this;
		// Only reads the intent, so it does not depend on the layout set below.
		initDefaultData();
    	super.onCreate(savedInstanceState);		
    	setContentView(R.layout.fragment_memberphotos);

		// Has to follow setContentView because it looks views up by id.
		initDefaultView();

		//이미지 로드
		new LoadImageInMediaStore(MultiSelectGridActivity.this).execute(); //이미지 로드
	}
    
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    @Override
	protected void onDestroy() {
		if(imageCursor !=null) {
			imageCursor.close();
		}
		super.onDestroy();
	}
    
    
    /*
     * 초기 데이터를 생성한다.
     */
	private void initDefaultData() {
		// With a cap of 0 or less no image can ever be selected, since selecting needs
		// imgSelectedCount < imgMaxCount.
		imgMaxCount = getIntent().getIntExtra(KEY_IMAGE_MAX_COUNT, 20);
    }
    
    /*
     * 초기화면을 셋팅한다.
     */
    @SuppressLint("ServiceCast")
	private void initDefaultView() {
    	
    	backImageButton = (ImageButton) findViewById(R.id.back_left_image);
    	backImageButton.setOnClickListener(mListenerClick);
    	
		//그리드뷰 해상도 설정
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Display size in pixels, passed to the adapter.
		int width = display.getWidth();	
		int height = display.getHeight();
		
		gridView = (GridView) findViewById(R.id.gridView1); //그리드뷰 인식
		adapter = new MultiSelectGridAdapter(this, width, height); //사진 어댑터 생성	
		adapter.setItems(items); //아이템 어댑터에 세팅
		gridView.setAdapter(adapter); //그리드뷰에 어댑터 설정
		adapter.setOnClickListener(mListenerClick); //리스너 셋팅
    	
		btnCompleteSelect = (Button) findViewById(R.id.btn_apply_image); //사진 완료 버튼 설정
		btnCompleteSelect.setOnClickListener(mListenerClick);
		// Shows the starting label with 0 selected, for example ending in "0/20)" with the default
		// cap.
		setCompleteButtonText();
    }  
    
    
    
    
    /** 이미지 로드(Media Store) */
	/*
     * 안드로이드 미디어 스토어 DB를 통해서 이미지 정보를 가져옴
     * *_id : ID
     * *_data : PATH
     * *mini_thumb_magic : T-NAIL 
     */
	final void loadImage() {

        String[] projection = new String[]{
                MediaStore.Images.Media._ID
                , MediaStore.Images.Media.DATA //이미지 경로
                , MediaStore.Images.Media.MINI_THUMB_MAGIC //이미지 섬네일
        };        

        //PATH : MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        //ORDER_BY : 추가된 시간 내림차순 정렬
		imageCursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " desc ");

		// A null cursor or an empty store returns early, leaving loadedItems and therefore the
		// grid empty.
		if (imageCursor == null || imageCursor.getCount() <= 0) {
			return; //데이터 없음
		}

		int _ID_COLOMN = imageCursor.getColumnIndex(MediaStore.Images.Media._ID);
        int _IMG_PATH_COLOMN = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
        int _IMG_SMALL_THUMBNAIL = imageCursor.getColumnIndex(MediaStore.Images.Media.MINI_THUMB_MAGIC);
		ImageInMediaStoreData imageData = null;

		// Rows arrive newest first; only rows whose DATA path exists on disk become unselected
		// items, the rest are logged and skipped, so grid positions count found files only.
		while(imageCursor.moveToNext()) {
            
            File imgFileChecker = new File(imageCursor.getString(_IMG_PATH_COLOMN));
            
            if(imgFileChecker.exists()) {

				imageData = new ImageInMediaStoreData();
				imageData.set_imgID(imageCursor.getString(_ID_COLOMN));
				imageData.set_imgPath(imageCursor.getString(_IMG_PATH_COLOMN));
				imageData.set_imgThumb(imageCursor.getString(_IMG_SMALL_THUMBNAIL));
				imageData.set_isSelected(false);
				LogUtil.d("loadImage::" + imageData.get_imgID() + "//" + imageData.get_imgPath() + "//" + imageData.get_imgThumb());
				loadedItems.add(imageData);
			} else {
				LogUtil.d("loadImage::not File!!!=" + imageCursor.getString(_IMG_PATH_COLOMN));
			}
        }
	}
    
    /** 완료버튼 Text 변경 */
	final void setCompleteButtonText() {
		StringBuilder sb = new StringBuilder();
		// Appends count, slash, cap and ")" to the resource text; with 3 of 20 selected the tail
		// is "3/20)".
		sb.append(getString(R.string.addphoto_complete_select)).append(imgSelectedCount).append("/").append(imgMaxCount).append(")");
		btnCompleteSelect.setText(sb.toString());
	}
    
    /** 이미지 선택 완료 메소드 */
	final void selectComplete() {
        
        Intent intentMediaData = new Intent();
        // The list goes back to the caller under KEY_SELECT_IMAGE_DATA, so ImageInMediaStoreData
        // has to be Parcelable.
        intentMediaData.putParcelableArrayListExtra(KEY_SELECT_IMAGE_DATA, selectedItems);
		setResult(Activity.RESULT_OK, intentMediaData);
        
        finish();
    }

	
	/*
     * 이미지 로딩은 별도의 쓰레드에서 처리한다.
     */
	class LoadImageInMediaStore extends AsyncTask<Void, Void, Void> {

		final MultiSelectGridActivity activity;
		LoadImageInMediaStore(MultiSelectGridActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			// The loading dialog stays up from before the query until onPostExecute hides it.
			LoadingDialog.show(activity, true);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// loadImage writes only to loadedItems; items, which the adapter reads, is changed
			// after the switch back in onPostExecute.
			activity.loadImage();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			LoadingDialog.hide();
			// addAll appends, and the task is started once per onCreate, so items holds each
			// loaded image once.
			activity.items.addAll(activity.loadedItems);
			activity. notifyDataSetChanged();
			super.onPostExecute(result);
		}
	}
	
	final void notifyDataSetChanged() {
		// Does nothing until initDefaultView has created the adapter.
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
    /*
     * 각종 버튼 리스너들 처리
     */
	private View.OnClickListener mListenerClick = new View.OnClickListener() {
		public void onClick(View v) {

			LogUtil.d("mListenerClick::v.getId()=" + v.getId());
			
			switch (v.getId()) {

				//Complete 버튼
				case R.id.btn_apply_image: {
					selectComplete();
					break;
				}
	
				case R.id.iv_select_from_gallery_grid_item_thumbnail:
				case R.id.iv_select_from_gallery_grid_item_check:	
				case R.id.image_get_from_gallery_grid_item_staging_overlay: {			
					// Each of these three cell views carries its item's position as an Integer
					// tag, so a tap on the thumbnail, the check mark or the overlay toggles the
					// same image.
					int position = (Integer) v.getTag();
					ImageInMediaStoreData imageData = items.get(position);
					
					// Deselecting always works; selecting works only below the cap. With a cap of
					// 20 and 20 selected, another tap shows the max-count message formatted with
					// 20 and changes nothing.
					if (imageData.get_isSelected()) {
						
						imageData.set_isSelected(false);
						imgSelectedCount--; 
						
						if(selectedItems.contains(imageData)) {
							selectedItems.remove(imageData);
						}						
					} else {					
						//최대 선택개수 넘으면 Error 처리
						if (imgSelectedCount < imgMaxCount) {
							imageData.set_isSelected(true);
							imgSelectedCount++; 
							selectedItems.add(imageData);
						} else {
							String message = String.format(getString(R.string.addphoto_max_count_exit_msg), imgMaxCount);
							DialogUtils.showDialog(MultiSelectGridActivity.this, "", message, getString(R.string.confirm));
						}
					}

					// Redraws the cells so their check states match the flags, then refreshes the
					// count label.
					adapter.notifyDataSetChanged();
					setCompleteButtonText();
					break;
				}

				case R.id.back_left_image: {
					// Finishes without calling setResult, so the caller gets no selection data.
					finish();
					break;
				}
				
				default: {
					LogUtil.d("mListenerClick::switch default!!!!");
					break;
				}				
			}			
		}
		
	};
   
	
	
	
}
