/*
 * One diary entry as a plain Serializable bean: an id, a kind code from DBDiaryRowKind, a name,
 * calorie value, date text, unit, quantity, regCmsId and free text.
 */
package com.free.app.diet.db;

import java.io.Serializable;

public class DBDiaryRowObject implements Serializable{
	
	/**
	 * A fixed value keeps objects serialized earlier readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 5253581324574559844L;
	
	private int id;
	private int regKind;
	private String regName;
	private float regCalorie;
	private String regDate;
	/**
	 * regUnit and regSelfInput start as empty strings, while regName and regDate start as null, so
	 * code reading the latter two must allow for null.
	 */
	private String regUnit = "";
	private float regQuantity;
	private int regCmsId;
	private String regSelfInput = "";

	
	@Override
	public String toString() {
		// regDate is left out of this text, and a line break follows the calorie value.
		return ""
		+ id
		+ ", regKind = " +regKind
		+ ", regName = "+regName
		+ ", regCalorie = "+regCalorie+"\n"
		+ ", regUnit = "+regUnit
		+ ", regQuantity = "+regQuantity
		+ ", regCmsId = "+regCmsId
		+ ", regSelfInput = "+regSelfInput;

	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getRegKind() {
		return regKind;
	}
	public void setRegKind(int regKind) {
		this.regKind = regKind;
	}
	public String getRegName() {
		return regName;
	}
	public void setRegName(String regName) {
		this.regName = regName;
	}
	public float getRegCalorie() {
		return regCalorie;
	}
	public void setRegCalorie(float regCalorie) {
		this.regCalorie = regCalorie;
	}
	public String getRegDate() {
		return regDate;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
	public String getRegUnit() {
		return regUnit;
	}
	public void setRegUnit(String regUnit) {
		this.regUnit = regUnit;
	}
	public float getRegQuantity() {
		return regQuantity;
	}
	public void setRegQuantity(float regQuantity) {
		this.regQuantity = regQuantity;
	}
	public int getRegCmsId() {
		return regCmsId;
	}
	public void setRegCmsId(int regCmsId) {
		this.regCmsId = regCmsId;
	}
	public String getRegSelfInput() {
		return regSelfInput;
	}
	public void setRegSelfInput(String regSelfInput) {
		this.regSelfInput = regSelfInput;
	}	
}
