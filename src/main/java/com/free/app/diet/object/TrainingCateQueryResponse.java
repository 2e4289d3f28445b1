/*
 * Parses a MENU_LIST JSON array into TrainingMainCateData entries built from MENU_IDX and
 * MENU_TITLE, logging each one, and reports the outcome through an int result code.
 */
package com.free.app.diet.object;

import com.elrotec.android.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainingCateQueryResponse {
	public static int RESPONSE_SUCCESS = 0;
	public static int RESPONSE_FAIL = 1000;

	/**
	 * Starts at 0, which equals RESPONSE_SUCCESS, until fromJson sets it.
	 */
	private int result;
	/**
	 * Starts as an empty list, so a failed parse leaves getCateList() empty rather than null.
	 */
	private ArrayList<TrainingMainCateData> cateList = new ArrayList<TrainingMainCateData>();

	/**
	 * The full list is built before it is stored, and success is set last. Any exception, such as
	 * a missing MENU_TITLE, gives RESPONSE_FAIL (1000) and keeps the empty list.
	 */
	public static TrainingCateQueryResponse fromJson(JSONObject json) {
		TrainingCateQueryResponse response = new TrainingCateQueryResponse();
		
		try {
			
			JSONArray jsonArray = json.getJSONArray("MENU_LIST");
			ArrayList<TrainingMainCateData> cateList = new ArrayList<TrainingMainCateData>();
			
			for(int i = 0; i < jsonArray.length(); i++) {
				JSONObject data = jsonArray.getJSONObject(i);
				TrainingMainCateData cate = new TrainingMainCateData(data.getString("MENU_IDX"), data.getString("MENU_TITLE"));
				cateList.add(cate);
				LogUtil.i(cate.toString());
			}
			response.setCateList(cateList);
			response.setResult(TrainingCateQueryResponse.RESPONSE_SUCCESS);
			
		} catch(Exception e) {
			LogUtil.e(e);
			response.setResult(TrainingCateQueryResponse.RESPONSE_FAIL);
		}
		return response;
	}
	
	public int getResult() {
		return result;
	}
	
	public void setResult(int result) {
		this.result = result;
	}
	
	public void setCateList(ArrayList<TrainingMainCateData> cate) {
		this.cateList = cate;
	}
	
	public ArrayList<TrainingMainCateData> getCateList() {
		return cateList;
	}
}
