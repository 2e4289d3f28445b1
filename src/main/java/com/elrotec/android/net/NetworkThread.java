/*
 * Performs one HTTP request with AndroidHttpClient, either on its own thread through run or
 * synchronously through getHttpResponse, and reports through an optional Handler. The URI comes
 * from reqFullUrl when set, otherwise from the scheme, host, port, path and fragment fields. A
 * POST body comes from the ReqData entity. Replies go out as Messages: RECEIVED_SUCCEEDED carries
 * the UTF-8 body, and RECEIVED_FAIL covers HEAD replies, non-200 replies and exceptions.
 * Interruption is checked between steps and drops the message.
 */
package com.elrotec.android.net;

import android.os.Handler;
import android.os.Message;

import com.elrotec.android.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

public class NetworkThread extends Thread {
	/**
	 * Message.what for a 200 reply to a GET or POST.
	 */
	public static final int RECEIVED_SUCCEEDED = 100;
	/**
	 * Message.what for HEAD replies, non-200 replies and exceptions; obj tells these cases apart.
	 */
	public static final int RECEIVED_FAIL = 200;
	private static final String USER_AGENT = "";
	private static final String TAG = "[NetworkThread]";

	private String httpMethod = "GET"; // GET/POST
	private Handler handler;
	private ReqData reqData;
	private String reqUserAgent;
	private SendToTargetObject sendToTargetObject;
	private String cookieValue;

	private String scheme;
	private String host;
	private String path;
	private String fragment;
	private int port;
	private String reqFullUrl;

	@Override
	public void run() {
		getHttpResponse();
	}

	/**
	 * Returns the body only when no handler is set and the status is 200; in every other case it
	 * returns "" and any result goes through the handler.
	 */
	public String getHttpResponse() {

		LogUtil.d("NetworkThread.getHttpResponse reqFullUrl = " + reqFullUrl);

		String receivedMessage = "";
		HttpUriRequest req = null;
		AndroidHttpClient client = null;

		try {
			URI uri = null;
			// A null or empty reqFullUrl falls back to the multi-argument URI constructor, which
			// quotes illegal characters in each part.
			if (reqFullUrl == null || reqFullUrl.equals("")) {
				uri = new URI(scheme, null, host, port, path, null, fragment);
			} else {
				uri = new URI(reqFullUrl);
			}

			LogUtil.d("NetworkThread.getHttpResponse reqHttpMethod = " + httpMethod);
			if (httpMethod.equals("POST")) {
				HttpPost post = new HttpPost(uri);
				post.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				// reqData must be set for POST; otherwise the exception lands in the generic catch
				// and is reported as RECEIVED_FAIL.
				if (reqData.getHttpEntity() != null) {
					post.setEntity(reqData.getHttpEntity());
				}
				req = post;
			} else if (httpMethod.equals("HEAD")) {
				req = new HttpHead(uri);
			} else {
				req = new HttpGet(uri);
			}

			LogUtil.d("NetworkThread.getHttpResponse reqUserAgent = " + reqUserAgent);
			if (reqUserAgent != null) {
				// A new client is built on every call and closed in the finally block.
				client = AndroidHttpClient.newInstance(reqUserAgent);
			} else {
				client = AndroidHttpClient.newInstance(USER_AGENT);
			}
			// Each check turns a pending interrupt into InterruptedException, which is caught
			// below without sending any message.
			if (isInterrupted()) {
				throw new InterruptedException();
			}

			LogUtil.d("NetworkThread.getHttpResponse client.execute");
			HttpResponse response = client.execute(req);
			LogUtil.d("NetworkThread.getHttpResponse statusCode = "
					+ response.getStatusLine().getStatusCode());
			if (isInterrupted()) {
				throw new InterruptedException();
			}

			final int statusCode = response.getStatusLine().getStatusCode();

			// For HEAD the status code is sent as a string in obj under RECEIVED_FAIL, whatever
			// its value.
			if (httpMethod.equals("HEAD")) {
				Message message = Message.obtain(handler, RECEIVED_FAIL);
				message.obj = String.valueOf(statusCode);
				if (isInterrupted()) {
					throw new InterruptedException();
				}
				message.sendToTarget();
			} else {
				if (statusCode == HttpStatus.SC_OK) {
					final HttpEntity entity = response.getEntity();
					final ByteArrayOutputStream content = new ByteArrayOutputStream();
					// The whole entity is buffered in memory before it is decoded as UTF-8.
					entity.writeTo(content);
					content.flush();
					content.close();

					if (handler != null) {
						Message message = Message.obtain(handler, RECEIVED_SUCCEEDED);
						// After setHandler(handler, obj), the body is stored in the shared
						// SendToTargetObject next to obj, so the receiver reads both from one
						// Message.
						if (sendToTargetObject == null) {
							message.obj = content.toString("UTF-8");
						} else {
							sendToTargetObject.setObject(content.toString("UTF-8"));
							message.obj = sendToTargetObject;
						}
						if (isInterrupted()) {
							throw new InterruptedException();
						}
						LogUtil.d("NetworkThread.getHttpResponse send handler = " + handler);
						message.sendToTarget();
					} else {
						receivedMessage = content.toString("UTF-8");
						LogUtil.d("NetworkThread.getHttpResponse receivedMessage = " + receivedMessage);
					}
				} else {
					// A non-200 body is read but discarded; obj carries the reqData instead.
					final HttpEntity entity = response.getEntity();
					final ByteArrayOutputStream content = new ByteArrayOutputStream();
					entity.writeTo(content);
					content.flush();
					content.close();
					if (handler != null) {
						Message message = Message.obtain(handler, RECEIVED_FAIL);
						message.obj = reqData;
						if (isInterrupted()) {
							throw new InterruptedException();
						}
						message.sendToTarget();
					}
				}
			}
		} catch (InterruptedException ie) {
			LogUtil.e("NetworkThread.getHttpResponse InterruptedException : ie = " + ie);
		} catch (Exception e) {
			LogUtil.e("NetworkThread.getHttpResponse getHttpResponse() : e = " + e);
			LogUtil.e("NetworkThread.getHttpResponse handler = " + handler);
			if (handler != null) {
				Message message = Message.obtain(handler, RECEIVED_FAIL);
				message.obj = e;
				message.sendToTarget();
			}
		} finally {
			if (client != null) {
				client.close();
			}
			LogUtil.d("NetworkThread.getHttpResponse getHttpResponse end");
		}

		return receivedMessage;
	}

	public String getReqUrl() {
		return reqFullUrl;
	}

	public void setReqUrl(String reqUrl) {
		this.reqFullUrl = reqUrl;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * The same SendToTargetObject instance is refilled with the body on each later request.
	 */
	public void setHandler(Handler handler, Object obj) {
		this.handler = handler;
		this.sendToTargetObject = new SendToTargetObject();
		this.sendToTargetObject.setOtherObject(obj);
	}

	public String getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	public ReqData getReqData() {
		return reqData;
	}

	public void setReqData(ReqData reqData) {
		this.reqData = reqData;
	}

	public String getReqUserAgent() {
		return reqUserAgent;
	}

	public void setReqUserAgent(String reqUserAgent) {
		this.reqUserAgent = reqUserAgent;
	}
	
}
