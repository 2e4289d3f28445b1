/*
 * Supplies the entity that NetworkThread attaches as a POST body.
 */
package com.elrotec.android.net;

import org.apache.http.HttpEntity;

public interface ReqData {
	public HttpEntity getHttpEntity();
}
