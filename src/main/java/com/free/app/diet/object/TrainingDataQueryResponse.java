/*
 * Turns a home-training list response in JSON into this object: the page counters, an optional
 * search keyword and one TrainingData per entry in HOMETRAINING_LIST. A KEYWORD field selects
 * between two layouts. In a search response each item carries its own menu index and title. In a
 * category listing they are read once at the top level. Any missing list field makes fromJson
 * return the object with result set to RESPONSE_FAIL instead of throwing.
 */
package com.free.app.diet.object;

import com.elrotec.android.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 홈트레이닝 전체 리스트에 대한 response의 객체입니다.
 */
public class TrainingDataQueryResponse {
    /**
     * Result codes that fromJson sets on every object it builds; an int field starts at 0, so a
     * fresh object reads as RESPONSE_SUCCESS until then.
     */
    public static final int RESPONSE_SUCCESS = 0;
    public static final int RESPONSE_FAIL = 1000;
    
    private int result;
    private String keyword;
    private int totalCount;
    private int page;
    private int maxPage;
    
    /**
     * Replaced only after every item has parsed, so on failure callers get this empty list rather
     * than a partial one.
     */
    private ArrayList<TrainingData> trainingList = new ArrayList<TrainingData>();
    
    public static TrainingDataQueryResponse fromJson(JSONObject response) {
        TrainingDataQueryResponse trainingResponse = new TrainingDataQueryResponse();
        
        String cateIdx = "";
        String cateTitle = "";
        boolean isSearch = false;
        // A missing KEYWORD makes getString throw, and the empty catch swallows it, leaving
        // keyword null and isSearch false, which marks a category listing.
        try {
            trainingResponse.keyword = response.getString("KEYWORD");
            isSearch = true;
        } catch(Exception e) {
        }
        
        try {
            trainingResponse.totalCount = response.getInt("TOTAL_COUNT");
            trainingResponse.page = response.getInt("NOWPAGE");
            trainingResponse.maxPage = response.getInt("MAXPAGE");
            // In a category listing every item shares the top-level menu index and title; for
            // example MENU_IDX "3" gives all items cateIdx "3".
            if (!isSearch) {
                cateIdx = response.getString("MENU_IDX");
                cateTitle = response.getString("MENU_TITLE");
            }
            JSONArray trainingRaw = response.getJSONArray("HOMETRAINING_LIST");
            
            ArrayList<TrainingData> trainingList = new ArrayList<TrainingData>();
            for (int i = 0; i < trainingRaw.length(); i++) {
                JSONObject object = trainingRaw.getJSONObject(i);
                if(isSearch) {
                    cateIdx = object.getString("MENU_IDX");
                    cateTitle = object.getString("MENU_TITLE");
                }
                // Any absent key among these throws, which abandons the whole list and leads to
                // RESPONSE_FAIL.
                TrainingData trainingData = new TrainingData(
                        object.getString("HT_IDX"), cateIdx, cateTitle, "", "", object.getString("TITLE"), object.getString("VIEW_TIME"),
                        object.getString("SPORTING_GOODS"), object.getString("EXERCISE_EXPLAIN"), object.getString("EXERCISE_TIME"),
                        object.getString("EXERCISE_INTENSITY"), object.getString("EXERCISE_LINK_URL"), object.getString("REPLY_COUNT"), 
                        object.getString("ZZIM_COUNT")     
                );
                trainingList.add(trainingData);
                LogUtil.i(trainingData.toString());
            }
            
            trainingResponse.setTrainingList(trainingList);
            trainingResponse.setResult(RESPONSE_SUCCESS);
        } catch(Exception e) {
            LogUtil.e(e);
            trainingResponse.setResult(RESPONSE_FAIL);
        }

        return trainingResponse;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public ArrayList<TrainingData> getTrainingList() {
        return trainingList;
    }

    public void setTrainingList(ArrayList<TrainingData> trainingList) {
        this.trainingList = trainingList;
    }
}
