/*
 * Parses a JSON response into two lists of BannerData, one from the INTRO_BANNER array and one
 * from the END_BANNER array, using the same field mapping for both. fromJson always returns an
 * object, even when parsing fails, so callers must be ready for either list to be null.
 */
package com.free.app.diet.object;

import com.elrotec.android.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerDataResponse {

	private ArrayList<BannerData> introData;
	private ArrayList<BannerData> endData;
	
	/**
	 * Calls size() on both lists, so it needs introData and endData both set. Each entry is
	 * preceded by ", ", including the first.
	 */
	@Override
	public String toString() {
		String str = "";
		str += "{ INTRO_BANNERDATA = ";
		for (int i = 0; i < introData.size(); i++) {
			str += ", "+introData.get(i).toString();
		}
		str += " }";
		str += ",{ END_BANNERDATA = ";
		for (int i = 0; i < endData.size(); i++) {
			str += ", "+endData.get(i).toString();
		}
		str += " }";
		return str;
	}

	public static BannerDataResponse fromJson(JSONObject response) {
		BannerDataResponse introBannerResource = new BannerDataResponse();
		try {
			// Both arrays are looked up before either is parsed, so a missing END_BANNER key
			// throws here and leaves introData null too.
			JSONArray introJsonArray = response.getJSONArray("INTRO_BANNER");
			JSONArray endJsonArray = response.getJSONArray("END_BANNER");

			ArrayList<BannerData> bannerArrList = new ArrayList<BannerData>();
			for (int i = 0; i < introJsonArray.length(); i++) {
				JSONObject jsonObject = introJsonArray.getJSONObject(i);
				bannerArrList.add(new BannerData(jsonObject.getInt("BANNER_ID"), jsonObject.getInt("BANNER_TYPE"),
						jsonObject.getInt("MOVING_ROUTE"), jsonObject.getString("BANNER_CONTS"), jsonObject
								.getString("LINK_URL"), jsonObject.getInt("VIEWTIME")));
			}
			// If a later END_BANNER element fails, the intro list has already been set, so the
			// object comes back with introData filled and endData null.
			introBannerResource.setIntroData(bannerArrList);
			
			
			ArrayList<BannerData> endBannerArrList = new ArrayList<BannerData>();
			for (int i = 0; i < endJsonArray.length(); i++) {
				JSONObject jsonObject = endJsonArray.getJSONObject(i);
				endBannerArrList.add(new BannerData(jsonObject.getInt("BANNER_ID"), jsonObject.getInt("BANNER_TYPE"),
						jsonObject.getInt("MOVING_ROUTE"), jsonObject.getString("BANNER_CONTS"), jsonObject
								.getString("LINK_URL"), jsonObject.getInt("VIEWTIME")));
			}
			introBannerResource.setEndData(endBannerArrList);
		} catch (Exception t) {
			LogUtil.e(t);
		}
		return introBannerResource;
	}

	public ArrayList<BannerData> getIntroData() {
		return introData;
	}

	public void setIntroData(ArrayList<BannerData> introData) {
		this.introData = introData;
	}

	public ArrayList<BannerData> getEndData() {
		return endData;
	}

	public void setEndData(ArrayList<BannerData> endData) {
		this.endData = endData;
	}

	

}
