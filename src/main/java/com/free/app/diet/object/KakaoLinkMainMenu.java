/*
 * String tags for the main menu sections, each equal to its own constant name.
 */
package com.free.app.diet.object;

public interface KakaoLinkMainMenu {
	String HOME = "HOME";
	String COMMUNITY = "COMMUNITY";
	String HOME_TRAINING = "HOME_TRAINING";
}
