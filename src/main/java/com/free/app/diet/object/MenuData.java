/*
 * Holds one menu entry, an id string and a name, and is Serializable so it can be stored or passed
 * whole; both fields start as empty strings.
 */
package com.free.app.diet.object;

import java.io.Serializable;

public class MenuData implements Serializable{
	
	private String menuIdx = "";
	private String menuName = "";
	/**
	 * This fixed id is checked on deserialization; changing it makes earlier serialized copies
	 * unreadable.
	 */
	private static final long serialVersionUID = -4623425082129667947L;
	
	public MenuData() {}
	
	public MenuData(String menuIdx, String menuName) {
		setMenuIdx(menuIdx);
		setMenuName(menuName);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("{ MENU_ID = " + menuIdx + "\n");
		sb.append(" , MENU_NAME = " + menuName + " }");
		
		return sb.toString();
	}
	
	public String getMenuIdx() {
		return menuIdx;
	}
	
	public void setMenuIdx(String idx) {
		menuIdx = idx;
	}
	
	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String name) {
		menuName = name;
	}
}
