/*
 * Sends one multipart/form-data POST. The constructor opens the connection and its output stream
 * at once, each add writes one part straight into that stream, and finish writes the closing
 * delimiter and reads the reply. Calls must go constructor, any adds, then finish once, with
 * nothing written after finish.
 */
package com.elrotec.android.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/** A multipart/form-data POST. */
public class MultipartUtility {

	private static final String LINE = "\r\n";

	/**
	 * Taken from the clock at construction; the header and every part must use this same value.
	 */
	private final String boundary = "----" + System.currentTimeMillis();
	private final String charset;
	private final HttpURLConnection conn;
	private final OutputStream out;

	public MultipartUtility(String requestUrl, String charset) throws IOException {
		this.charset = charset;
		conn = (HttpURLConnection) new URL(requestUrl).openConnection();
		conn.setUseCaches(false);
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		out = conn.getOutputStream();
	}

	private void write(String s) throws IOException {
		out.write(s.getBytes(charset));
	}

	public void addFormField(String name, String value) throws IOException {
		// Each part opens with "--" plus the boundary, then its headers, a blank line and the
		// content.
		write("--" + boundary + LINE);
		write("Content-Disposition: form-data; name=\"" + name + "\"" + LINE);
		write("Content-Type: text/plain; charset=" + charset + LINE + LINE);
		write(value + LINE);
	}

	public void addFilePart(String fieldName, File file) throws IOException {
		// Guessed from the file extension; when no type is known, it falls back to
		// application/octet-stream.
		String type = URLConnection.guessContentTypeFromName(file.getName());
		write("--" + boundary + LINE);
		write("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + file.getName() + "\"" + LINE);
		write("Content-Type: " + (type == null ? "application/octet-stream" : type) + LINE + LINE);
		InputStream in = new FileInputStream(file);
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		// This CRLF ends the file bytes before the next delimiter.
		write(LINE);
	}

	/** Ends the request and returns the response body. */
	public String finish() throws IOException {
		// The closing delimiter adds "--" after the boundary.
		write("--" + boundary + "--" + LINE);
		out.close();
		int status = conn.getResponseCode();
		// Any status other than 200, even another 2xx, throws after disconnecting, and the body is
		// not read.
		if (status != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("Server returned status " + status);
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
		} finally {
			in.close();
			conn.disconnect();
		}
		// The reply is decoded with the same charset used for the request.
		return body.toString(charset);
	}
}
