/*
 * Holds two URL strings read by Gson from the JSON keys "26" and "20"; these key strings, not the
 * field names, must match the reply.
 */
package com.free.app.diet.object;

import com.google.gson.annotations.SerializedName;

public class QuickMenuUrlInfo {
	
	/**
	 * Key "26" fills quickMenuUrl1 and key "20" fills quickMenuUrl2, so the field numbering does
	 * not follow the key values.
	 */
	@SerializedName("26")
	private String quickMenuUrl1;
	@SerializedName("20")
	private String quickMenuUrl2;
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("{ quickMenuUrl1 = " + quickMenuUrl1 + "\n");
		sb.append(" , quickMenuUrl2 = " + quickMenuUrl2 + "\n");
		
		return sb.toString();
	}

	public String getQuickMenuUrl1() {
		return quickMenuUrl1;
	}

	public void setQuickMenuUrl1(String quickMenuUrl1) {
		this.quickMenuUrl1 = quickMenuUrl1;
	}

	public String getQuickMenuUrl2() {
		return quickMenuUrl2;
	}

	public void setQuickMenuUrl2(String quickMenuUrl2) {
		this.quickMenuUrl2 = quickMenuUrl2;
	}
}
