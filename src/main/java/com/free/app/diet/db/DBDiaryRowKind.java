/*
 * Integer codes that tag diary rows by kind, with a title string for most kinds. 0 to 7 form one
 * run, while 100, 200 and 201 sit apart from it.
 */
package com.free.app.diet.db;

import com.free.app.diet.App;

public interface DBDiaryRowKind {
	public static final int TYPE_BREAKFAST = 0;	//아침
	
	public static final int TYPE_LUNCH = 1;			//점심
	public static final int TYPE_DINNER = 2;			//저녁
	public static final int TYPE_SNACK = 3;				//간식
	
	public static final int TYPE_SPORT = 4;					//운동	
	public static final int TYPE_PASSOMETER = 5;		//걷기
	
	public static final int TYPE_DITE_NOTE = 6;
	public static final int TYPE_WATER = 7;
	
	
	/**
	 * Interface fields are set once, when the interface is first initialized. Each title keeps the
	 * value App.isLangKr had at that moment and does not change if the flag changes later.
	 */
	String TITLE_BREAKFAST = App.isLangKr ? "아침 식사" : "Early";
	String TITLE_LUNCH = App.isLangKr ? "점심 식사" : "Noon";
	String TITLE_DINNER = App.isLangKr ? "저녁 식사" : "Dinner";
	String TITLE_SNACK = App.isLangKr ? "간식" : "Snack";
	String TITLE_WATER = App.isLangKr ? "물 섭취량" : "Water";
	String TITLE_SPORT = App.isLangKr ? "운동" : "Act";
	String TITLE_PASSOMETER = App.isLangKr ? "만보계" : "Pedo";
	String TITLE_DITE_NOTE = App.isLangKr ? "다이어트 노트" : "memo";
	
	
	public static final int TYPE_WEIGHT = 100;			//몸무게
	public static final String TITLE_DUNG =  titleDung();		//배변 체크
	public static final int TYPE_DUNG = 200;				//배변 체크
	public static final int TYPE_STATISTICS_CALORIE = 201;	//통계 오늘 칼로리
	
	/**
	 * Both branches return the same text, so TITLE_DUNG is the same whatever the language flag.
	 */
	static String titleDung(){
		if(App.isLangKr){
			return "배변 체크"; 
		}else{
			return "배변 체크"; 
		}
	}
	
	
}
