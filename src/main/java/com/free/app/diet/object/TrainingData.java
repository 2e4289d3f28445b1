/*
 * Holds one training item as fourteen strings: ids and titles for the item and its main and sub
 * categories, exercise details, a link URL and two counts. It is Serializable so it can be passed
 * whole. The only constructor takes every value in a fixed order and routes each one through its
 * setter; there is no no-arg constructor. toString joins all fields as name = value pairs.
 */
package com.free.app.diet.object;

import java.io.Serializable;

public class TrainingData implements Serializable{

	/**
	 * This fixed id is checked on deserialization; changing it makes earlier serialized copies
	 * unreadable.
	 */
	private static final long serialVersionUID = -6974848742083063297L;
	
	private String trainingIdx;
	private String mainCateIdx;
	private String mainCateTitle;
	private String subCateIdx;
	private String subCateTitle;
	private String title;
	private String viewTime;
	private String sportingGoods;
	private String exercisePlain;
	private String exerciseTime;
	private String exerciseIntensity;
	private String exerciseLinkUrl;
	/**
	 * Both counts are kept as text, so arithmetic on them needs parsing first.
	 */
	private String replyCount;
	private String zzimCount;
	
	/**
	 * All fourteen parameters are Strings, so swapping two of them, e.g. exerciseTime and
	 * exerciseIntensity, still compiles and stores each value in the other's field; callers must
	 * follow this exact order.
	 */
	public TrainingData(String trainingIdx, String mainCateIdx, String mainCateTitle, String subCateIdx, String subCateTitle, String title, String viewTime, String sportingGoods, String exercisePlain, String exerciseTime, String exerciseIntensity, String exerciseLinkUrl, String replyCount, String zzimCount) {
		setTrainingIdx(trainingIdx);
		setMainCateIdx(mainCateIdx);
		setMainCateTitle(mainCateTitle);
		setSubCateIdx(subCateIdx);
		setSubCateTitle(subCateTitle);
		setTitle(title);
		setViewTime(viewTime);
		setSportingGoods(sportingGoods);
		setExercisePlain(exercisePlain);
		setExerciseTime(exerciseTime);
		setExerciseIntensity(exerciseIntensity);
		setExerciseLinkUrl(exerciseLinkUrl);
		setReplyCount(replyCount);
		setZzimCount(zzimCount);
	}
	
	/**
	 * Overrides Object.toString even without the annotation. Output follows declaration order,
	 * e.g. "trainingIdx = 12, mainCateIdx = 3, ...", and null fields print as "null".
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("trainingIdx = " + trainingIdx);
		sb.append(", mainCateIdx = " + mainCateIdx);
		sb.append(", mainCateTitle = " + mainCateTitle);
		sb.append(", subCateIdx = " + subCateIdx);
		sb.append(", subCateTitle = " + subCateTitle);
		sb.append(", title = " + title);
		sb.append(", viewTime = " + viewTime);
		sb.append(", sportingGoods = " + sportingGoods);
		sb.append(", exercisePlain = " + exercisePlain);
		sb.append(", exerciseTime = " + exerciseTime);
		sb.append(", exerciseIntensity = " + exerciseIntensity);
		sb.append(", exerciseLinkUrl = " + exerciseLinkUrl);
		sb.append(", replyCount = " + replyCount);
		sb.append(", zzimCount = " + zzimCount);
		
		return sb.toString();
	}
	
	public void setTrainingIdx(String trainingIdx) {
		this.trainingIdx = trainingIdx;
	}
	
	public String getTrainingIdx() {
		return trainingIdx;
	}
	
	public void setMainCateIdx(String mainCateIdx) {
		this.mainCateIdx = mainCateIdx;
	}
	
	public String getMainCateIdx() {
		return mainCateIdx;
	}
	
	public void setMainCateTitle(String mainCateTitle) {
		this.mainCateTitle = mainCateTitle;
	}
	
	public String getMainCateTitle() {
		return mainCateTitle;
	}
	
	public void setSubCateIdx(String subCateIdx) {
		this.subCateIdx = subCateIdx;
	}
	
	public String getSubCateIdx() {
		return subCateIdx;
	}
	
	public void setSubCateTitle(String subCateTitle) {
		this.subCateTitle = subCateTitle;
	}
	
	public String getSubCateTitle() {
		return subCateTitle;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setViewTime(String viewTime) {
		this.viewTime = viewTime;
	}
	
	public String getViewTime() {
		return viewTime;
	}
	
	public void setSportingGoods(String sportingGoods) {
		this.sportingGoods = sportingGoods;
	}
	
	public String getSportingGoods() {
		return sportingGoods;
	}
	
	public void setExerciseIntensity(String exerciseIntensity) {
		this.exerciseIntensity = exerciseIntensity;
	}
	
	public String getExerciseIntensity() {
		return exerciseIntensity;
	}
	
	public void setExerciseLinkUrl(String exerciseLinkUrl) {
		this.exerciseLinkUrl = exerciseLinkUrl;
	}
	
	public String getExerciseLinkUrl() {
		return exerciseLinkUrl;
	}
	
	public void setExerciseTime(String exerciseTime) {
		this.exerciseTime = exerciseTime;
	}
	
	public String getExerciseTime() {
		return exerciseTime;
	}
	
	public void setExercisePlain(String exercisePlain) {
		this.exercisePlain = exercisePlain;
	}
	
	public String getExercisePlain() {
		return exercisePlain;
	}

	public String getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}

	public String getZzimCount() {
		return zzimCount;
	}

	public void setZzimCount(String zzimCount) {
		this.zzimCount = zzimCount;
	}
}
