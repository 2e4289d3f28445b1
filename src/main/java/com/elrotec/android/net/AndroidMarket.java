/*
 * Holds six string constants naming app markets, each equal to its own field name.
 */
package com.elrotec.android.net;

public class AndroidMarket {
	// SSAPP,TSTORE:OLLEH,OZ,NAVER,GOOGLE,
	public static final String GOOGLE = "GOOGLE";
	public static final String SSAPP = "SSAPP";
	public static final String TSTORE = "TSTORE";
	public static final String OLLEH = "OLLEH";
	public static final String OZ = "OZ";
	public static final String NAVER = "NAVER";
}
