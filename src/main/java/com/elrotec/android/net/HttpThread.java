/*
 * Runs one HTTP request on its own thread with HttpURLConnection and hands the result to an
 * Android Handler. Callers set the URL and method, optionally add form data and a handler, then
 * start the thread. run reads the whole body only on status 200. Its finally block posts a Message
 * whose what is the response code and whose obj is the body text, which is empty when nothing was
 * read.
 */
package com.elrotec.android.net;

import android.os.Handler;
import android.os.Message;

import com.elrotec.android.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpThread extends Thread {
	public static final String ENCODING_SET = "UTF-8";
	private Handler handler;
	private String reqUrl;
	private String method = "GET"; // GET/POST
	private String userAgent;
	private StringBuffer postData;

	public HttpThread(String reqUrl) {
		this.reqUrl = reqUrl;
	}

	public HttpThread(String reqUrl, String method) {
		this.reqUrl = reqUrl;
		this.method = method;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setPostData(StringBuffer postData) {
		this.postData = postData;
	}

	/**
	 * Appends "key=value&" without URL encoding, so values must already be encoded, and a repeated
	 * key is appended again. Example: ("a","1") then ("b","2") gives "a=1&b=2&".
	 */
	public void addPostData(String key, String value) {
		if (postData == null) {
			postData = new StringBuffer();
		}
		postData.append(key).append("=").append(value).append("&");
	}

	public void run() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		HttpURLConnection http = null;
		try {
			LogUtil.i("reqUrl = " + reqUrl.toString());
			URL url = new URL(reqUrl);
			http = (HttpURLConnection) url.openConnection(); // 접속~~ //접속 시도
			http.setConnectTimeout(20000); // 서버에 연결되는 Timeout 시간 설정
			http.setReadTimeout(20000); // InputStream 읽어 오는 Timeout 시간 설정
			http.setDefaultUseCaches(false);
			http.setUseCaches(false);
			http.setRequestMethod(method); // Method 타입 설정.
			http.setDoInput(true);
			if (userAgent != null) {
				http.setRequestProperty("User-Agent", userAgent);
				http.connect();
			}

			// A body is sent only for an exact "POST" method that has data; any other method sends
			// headers only.
			if (method.equals("POST") && postData != null) {
				http.setDoOutput(true);
				http.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded;charset=UTF-8");
				String encodedStr = postData.toString();
				if (encodedStr.endsWith("&")) {
					encodedStr = encodedStr.substring(0, (encodedStr.length()) - 2);
				}

				// The body is encoded as UTF-8, which matches the charset declared in the
				// Content-Type header.
				PrintWriter out = new PrintWriter(new OutputStreamWriter(
						http.getOutputStream(), ENCODING_SET));
				out.write(postData.toString());
				out.flush();
				out.close();
			}

			LogUtil.i("http.getResponseCode() = " + http.getResponseCode());
			LogUtil.i("http.getResponseMessage() = " + http.getResponseMessage());
			LogUtil.i("http.getContentLength() = " + http.getContentLength());
			LogUtil.i("http.getErrorStream() = " + http.getErrorStream());

			// HttpURLConnection throws here for error statuses such as 404, so control jumps to
			// the catch with an empty body, and the finally still reports the code.
			InputStream is = http.getInputStream();
			int statusCode = http.getResponseCode();
			// 접속해서 얻은 Code 값으로 200 일경우 정상적인 접속
			if (statusCode == HttpURLConnection.HTTP_OK) {
				LogUtil.d("is.available() = " + is.available());
				byte[] buffer = new byte[2048];
				int readLen = 0;
				long time = System.currentTimeMillis();
				// read returns -1 at end of stream, and each chunk of up to 2048 bytes is appended
				// as it arrives.
				while ((readLen = is.read(buffer)) > -1) {
					baos.write(buffer, 0, readLen);
				}
				baos.flush();
				baos.close();
				long time2 = System.currentTimeMillis();
				LogUtil.d("read time = " + (time2 - time));
				LogUtil.d("baos.size() = " + baos.size());
			}

			is.close();
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (handler != null) {
				LogUtil.d("handler message send = " + handler);
				// If the URL was malformed, http is still null, so this call throws inside the
				// inner try and the code stays 0.
				int responseCode = 0;
				try {
					responseCode = http.getResponseCode();
					http.disconnect();
				} catch (Exception e) {
					LogUtil.e(e);
				}
				// A response code of 0 in what means the request failed before any HTTP response
				// arrived.
				Message message = Message.obtain(handler,
						responseCode, baos.toString());
				message.sendToTarget();
			}
		}
	}

}
