/*
 * Turns a JSON object with an ALLMENU array into a list of NewMenuData, one per entry, built from
 * its NAME, ROOT and DATA fields. Each DATA item becomes a MenuData made from MENU_ID and
 * MENU_NAME.
 */
package com.free.app.diet.object;

import com.elrotec.android.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewMenuDataResponse {

	private ArrayList<NewMenuData> data;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("{ NEWMENUDATA = ");
		for(int i = 0; i < data.size(); i++) {
			sb.append(", " + data.get(i).toString());
		}
		sb.append(" }");
		  
		return sb.toString();
	}
	
	/**
	 * Builds the whole list before storing it. On any parse error the exception is logged and the
	 * response comes back with data still null, never half-filled; for example, a missing ROOT in
	 * the second entry leaves getData() null.
	 */
	public static  NewMenuDataResponse fromJson(JSONObject json) {
		
		NewMenuDataResponse response = new NewMenuDataResponse();
		try {
			//ALLMENU
			JSONArray ALLMENU = json.getJSONArray("ALLMENU");
			ArrayList<NewMenuData> mdata = new ArrayList<NewMenuData>();
			
			for(int i = 0; i < ALLMENU.length(); i++) {
				JSONObject AllMenuInDATA = ALLMENU.getJSONObject(i);
				
				//DATA
				JSONArray DATA = AllMenuInDATA.getJSONArray("DATA");
				ArrayList<MenuData> menu = new ArrayList<MenuData>();
				for(int j = 0; j < DATA.length(); j++) {
					JSONObject Menu = DATA.getJSONObject(j);
					MenuData tmp = new MenuData(Menu.getString("MENU_ID"), Menu.getString("MENU_NAME"));
					menu.add(tmp);
				}
				
				NewMenuData dataTmp = new NewMenuData(AllMenuInDATA.getString("NAME"), AllMenuInDATA.getString("ROOT"), menu);
				mdata.add(dataTmp);
			}
			
			response.setData(mdata);
			
		} catch(Exception e) {
			LogUtil.e(e);
		}
		
		return response;
	}
	
	public ArrayList<NewMenuData> getData() {
		return data;
	}
	
	public void setData(ArrayList<NewMenuData> data) {
		this.data = data;
	}
}
