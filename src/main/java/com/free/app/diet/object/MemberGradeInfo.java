/*
 * Holds a member's grade reply as read by Gson. Each field is filled from the upper-case JSON key
 * in its SerializedName annotation, not from the field name. Fields have no defaults, so keys
 * absent from the JSON stay null. All values are kept as strings, and toString prints them one per
 * line.
 */
package com.free.app.diet.object;

import com.google.gson.annotations.SerializedName;

public class MemberGradeInfo {
	
	@SerializedName("RESULT")
	private String result;
	@SerializedName("MEM_GRADE")
	private String memberGrade;
	@SerializedName("MEM_REG_BOARD")
	private String memberRegBoard;
	@SerializedName("MEM_REG_REPLY")
	private String memberRegReply;
	/**
	 * The JSON key is MEM_ATTEN while the field and its accessors use memberRegAtten, so renaming
	 * the field does not change what it reads.
	 */
	@SerializedName("MEM_ATTEN")
	private String memberRegAtten;
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("{ result = " + result + "\n");
		sb.append(" , memberGrade = " + memberGrade + "\n");
		sb.append(" , memberRegBoard = " + memberRegBoard + "\n");
		sb.append(" , memberRegReply = " + memberRegReply + "\n");
		sb.append(" , memberRegAtten = " + memberRegAtten + " }");
		
		return sb.toString();
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMemberGrade() {
		return memberGrade;
	}

	public void setMemberGrade(String memberGrade) {
		this.memberGrade = memberGrade;
	}

	public String getMemberRegBoard() {
		return memberRegBoard;
	}

	public void setMemberRegBoard(String memberRegBoard) {
		this.memberRegBoard = memberRegBoard;
	}

	public String getMemberRegReply() {
		return memberRegReply;
	}

	public void setMemberRegReply(String memberRegReply) {
		this.memberRegReply = memberRegReply;
	}

	public String getMemberRegAtten() {
		return memberRegAtten;
	}

	public void setMemberRegAtten(String memberRegAtten) {
		this.memberRegAtten = memberRegAtten;
	}
}
