/*
 * Holds a member profile reply read by Gson: result, thumbnail URL, grade, email, nickname and
 * resolution, each mapped from the upper-case JSON key in its annotation. Keys absent from the
 * JSON leave their field null. toString prints every field, with resolution placed before email,
 * unlike the declaration order.
 */
package com.free.app.diet.object;

import com.google.gson.annotations.SerializedName;

public class NewMenuberInfo {
	
	@SerializedName("RESULT")
	private String result;
	@SerializedName("THUMBNAIL")
	private String thumbnailUrl;
	/**
	 * The key here is MEMGRADE with no underscore, unlike MEM_GRADE in MemberGradeInfo, so the two
	 * classes read the grade from differently named keys.
	 */
	@SerializedName("MEMGRADE")
	private String memberGrade;
	@SerializedName("EMAIL")
	private String email;
	@SerializedName("NICKNAME")
	private String nickName;
	@SerializedName("RESOLUTION")
	private String resolution;
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("{ result = " + result + "\n");
		sb.append(" , thumbnailUrl = " + thumbnailUrl + "\n");
		sb.append(" , memberGrade = " + memberGrade + "\n");
		sb.append(" , resolution = " + resolution + "\n");
		sb.append(" , email = " + email + "\n");
		sb.append(" , nickName = " + nickName + " }");
		
		return sb.toString();
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getMemberGrade() {
		return memberGrade;
	}

	public void setMemberGrade(String memberGrade) {
		this.memberGrade = memberGrade;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}
}
