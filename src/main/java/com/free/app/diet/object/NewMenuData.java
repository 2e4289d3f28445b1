/*
 * Groups a named menu section, its root flag string and its list of MenuData entries, which are
 * Serializable with it. The only constructor sets all three through the setters.
 */
package com.free.app.diet.object;

import java.io.Serializable;
import java.util.ArrayList;

public class NewMenuData implements Serializable{

	private static final long serialVersionUID = -164340319517003297L;
	
	private String menuName = "";
	private String rootYn = "";
	/**
	 * The list is stored as given, not copied, so changes made through getData or the caller's
	 * list show up here; toString requires it to be non-null.
	 */
	private ArrayList<MenuData> data;
	
	public NewMenuData(String name, String root, ArrayList<MenuData> array) {
		setMenuName(name);
		setRootYn(root);
		setData(array);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("{ NAME = " + menuName + "\n");
		sb.append(" , ROOT = " + rootYn + "\n");
		sb.append(" , DATA = " + data.toString() + " }");
		
		return sb.toString();
	}
	
	public String getMenuName() {
		return menuName;
	}
	
	public void setMenuName(String name) {
		menuName = name;
	}
	
	public String getRootYn() {
		return rootYn;
	}
	
	public void setRootYn(String root) {
		rootYn = root;
	}
	
	public ArrayList<MenuData> getData() {
		return data;
	}
	
	public void setData(ArrayList<MenuData> array) {
		data = array;
	}
}
