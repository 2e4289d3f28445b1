/*
 * Pairs an idx and a type string in public fields with no defaults, so unset fields print as null.
 */
package com.free.app.diet.object;

public class SearchBackupDBObject {
	public String idx;
	public String type;
	
	@Override
	public String toString() {
		StringBuilder temp = new StringBuilder();
		
		temp.append("idx = " + idx);
		temp.append(", type = " + type);
		
		return temp.toString();
	}
}
