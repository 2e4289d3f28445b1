/*
 * Posts device registration data to a push server as a form-encoded body, and records the outcome
 * through GCMRegistrar. register builds a parameter map and retries post up to MAX_ATTEMPTS times,
 * waiting a randomized, doubling delay between attempts; unregister makes one attempt and ignores
 * failure. post is the only code that does network work: it throws IOException for any non-200
 * status, and the callers treat that as a failed attempt. The backoff values are static and
 * read-only, so all callers share them, along with a single Random.
 */
package com.free.app.diet.gcm.util;

import android.content.Context;

import com.free.app.diet.R;
import com.google.android.gcm.GCMRegistrar;
import com.elrotec.android.util.LogUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * Helper class used to communicate with the push server.
 */
public final class ServerUtilities {

	/**
	 * Log constants
	 */
	private static final String TAG = "[ServerUtilities]";

	/**
	 * Counts every try, the first included, so register makes at most 5 POSTs and sleeps at most 4
	 * times.
	 */
	private static final int MAX_ATTEMPTS = 5;
	private static final int BACKOFF_MILLI_SECONDS = 2000;
	private static final Random random = new Random();

	/**
	 * Register this account/device pair within the server.
	 * 
	 * @return whether the registration succeeded or not.
	 */
	public static boolean register(final Context context, final String regId, final String deviceId, final String market, final String encPhone) {
		LogUtil.i("registering device (regId = " + regId + ")");
		String serverUrl = CommonUtilities.SERVER_URL + CommonUtilities.REGISTER_URL;
		Map<String, String> params = new HashMap<String, String>();
		params.put("encphone", encPhone);
		params.put("reg_id", regId);
		params.put("device_id", deviceId);
		params.put("market", market);
		params.put("app_path", CommonUtilities.APP_PATH);

		// The starting delay lies between 2000 and 2999 ms. Starting from 2500, for example, the
		// sleeps after attempts 1 to 4 are 2500, 5000, 10000 and 20000 ms.
		long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
		for (int i = 1; i <= MAX_ATTEMPTS; i++) {
			LogUtil.d("Attempt #" + i + " to register");
			try {
				post(serverUrl, params);
				// Runs only after post returns, which means the server answered 200. Any
				// IOException skips this line and goes to the retry branch.
				GCMRegistrar.setRegisteredOnServer(context, true);
				String message = context.getString(R.string.my_gcm_server_register_success);
				return true;
			} catch (IOException e) {
				// Retries on any error.
				LogUtil.e("Failed to register on attempt " + i + "[" + e + "]");
				// There is no sleep after the last attempt, and the method falls through to return
				// false.
				if (i == MAX_ATTEMPTS) {
					break;
				}
				try {
					LogUtil.d("Sleeping for " + backoff + " ms before retry");
					Thread.sleep(backoff);
				} catch (InterruptedException e1) {
					// Interrupted - stop retrying.
					LogUtil.d("Thread interrupted: abort remaining retries!");
					// Sets the interrupt flag again, because catching InterruptedException clears
					// it, so code further up can still see the interruption.
					Thread.currentThread().interrupt();
					return false;
				}
				// increase backoff exponentially
				backoff *= 2;
			}
		}
		// Reached only after MAX_ATTEMPTS failed posts.
		return false;
	}

	/**
	 * Unregister this account/device pair within the server.
	 */
	public static void unregister(final Context context, final String regId, final String deviceId, final String market) {
		LogUtil.i("unregistering device (regId = " + regId + ")");
		String serverUrl = CommonUtilities.SERVER_URL + CommonUtilities.UNREGISTER_URL;
		Map<String, String> params = new HashMap<String, String>();
		params.put("reg_id", regId);
		params.put("device_id", deviceId);
		params.put("market", market);
		params.put("app_path", CommonUtilities.APP_PATH);
		try {
			post(serverUrl, params);
			// The local flag is cleared only when the server answered 200, so after a failure the
			// device still counts as registered.
			GCMRegistrar.setRegisteredOnServer(context, false);
		} catch (IOException e) {
			// Failure to unregister on the server is ignored.
		}
	}

	/**
	 * Issue a POST request to the server.
	 * 
	 * @param endpoint
	 *            POST address.
	 * @param params
	 *            request parameters.
	 * 
	 * @throws IOException
	 *             propagated from POST.
	 */
	private static void post(String endpoint, Map<String, String> params) throws IOException {
		URL url;
		try {
			url = new URL(endpoint);
		} catch (MalformedURLException e) {
			// The IOException is converted to an unchecked IllegalArgumentException, which
			// register's catch does not handle, so a malformed URL leaves the retry loop at once
			// instead of being retried.
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}
		StringBuilder bodyBuilder = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
		// constructs the POST body using the parameters
		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			// Keys and values are appended exactly as given, with no escaping, and the field order
			// follows the HashMap's iteration order.
			bodyBuilder.append(param.getKey()).append('=').append(param.getValue());
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}
		String body = bodyBuilder.toString();
		LogUtil.v("Posting '" + body + "' to " + url);
		byte[] bytes = body.getBytes();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// Sets the body length ahead of time from the byte count, so exactly these bytes must
			// be written before reading the response.
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			// post the request
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			// handle the response
			int status = conn.getResponseCode();
			// Only exactly 200 counts as success. Any other code, including other 2xx codes,
			// throws, and register treats that as a failed attempt.
			if (status != 200) {
				throw new IOException("Post failed with error code " + status);
			}
		} finally {
			// conn is still null here if openConnection threw, so this check keeps the cleanup
			// from masking the original exception.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

}
