/*
 * Pairs a response body (object) with a caller-supplied value (otherObject), so NetworkThread can
 * send both in one Message.
 */
package com.elrotec.android.net;

public class SendToTargetObject {
	private Object object;
	private Object otherObject;

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public Object getOtherObject() {
		return otherObject;
	}

	public void setOtherObject(Object otherObject) {
		this.otherObject = otherObject;
	}

}
