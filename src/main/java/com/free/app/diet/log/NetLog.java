/*
 * Sends fire-and-forget logging requests through AQuery's asynchronous ajax call, using server
 * URLs taken from the app's string resources. Each method builds its request and returns at once.
 * Its callback only writes the URL, the response text and the status to the log. Every method
 * catches Throwable around setup and logs it, so no failure reaches the caller. The private
 * constructor means the class is used only through its static methods.
 */
package com.free.app.diet.log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.free.app.diet.App;
import com.free.app.diet.R;
import com.elrotec.android.security.StringEncrypter;
import com.elrotec.android.util.AndroidUtil;
import com.elrotec.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class NetLog {

	private NetLog() {
	}

	public static void netAppExec() {
		try {
			String serverUrl = App.getContext().getString(R.string.net_log_app_exec);
			// The key and IV both come from string resources, and the same encrypter produces the
			// device id value here and on the parameter line below.
			StringEncrypter seMyKey = new StringEncrypter(App.getContext().getString(R.string.my_old_query_key), App.getContext().getString(R.string.my_old_query_iv));
			LogUtil.e("device_id = " + seMyKey.encrypt(AndroidUtil.getDeviceId(App.getContext())));
			Map<String, Object> params = new HashMap<String, Object>();
			// encrypt runs a second time for the value that is actually sent. The result logged
			// above comes from a separate call.
			params.put("device_id", seMyKey.encrypt(AndroidUtil.getDeviceId(App.getContext())));

			AQuery aq = new AQuery(App.getContext());
			aq.ajax(serverUrl, params, String.class, new AjaxCallback<String>() {
				@Override
				public void callback(String url, String json, AjaxStatus status) {
					try {
						LogUtil.d("url = " + url + "\n" + "object = " + json);
						LogUtil.d(status);
					} catch (Exception e) {
						LogUtil.e(e);
					}
				}
			});
		} catch (Throwable t) {
			LogUtil.e(t);
		}
	}

	public static void netMemberRegCalorie(String TYPE, String TITLE, String CALORIE, String QUANTITY, int KEY) {
		try {
			// A quantity that is empty or only whitespace is sent as "0". A null QUANTITY throws
			// here, so the outer catch logs it and no request is made.
			if (0 == QUANTITY.trim().length()) {
				QUANTITY = "0";
			}
			String serverUrl = App.getContext().getString(R.string.net_log_myself_registration_cal_data);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("cal_type", TYPE);
			params.put("title", TITLE);
			params.put("cal", CALORIE);
			params.put("quantity", QUANTITY);
			// KEY is an int, so it is boxed to an Integer in the Object-valued map.
			params.put("nick_idx", KEY);
			LogUtil.d("params.toString() = " + params.toString());

			AQuery aq = new AQuery(App.getContext());

			aq.ajax(serverUrl, params, String.class, new AjaxCallback<String>() {
				@Override
				public void callback(String url, String json, AjaxStatus status) {
					try {
						LogUtil.d("url = " + url + "\n" + "object = " + json);
						LogUtil.d(status);
					} catch (Exception e) {
						LogUtil.e(e);
					}
				}
			});
		} catch (Throwable t) {
			LogUtil.e(t);
		}
	}

	public static void netHomeTrainingKakaoLinkLog() {
		try {
			String serverUrl = App.getContext().getString(R.string.net_log_home_training_kakao_link);
			LogUtil.d("hometraining kakao link log url = " + serverUrl);
			AQuery aq = new AQuery(App.getContext());
			// This overload takes no parameter map, so only the resource URL itself is requested.
			aq.ajax(serverUrl, String.class, new AjaxCallback<String>() {
				@Override
				public void callback(String url, String json, AjaxStatus status) {
					try {
						LogUtil.d("url = " + url + "\n" + "object = " + json);
						LogUtil.d(status);
					} catch (Exception e) {
						LogUtil.e(e);
					}
				}
			});
		} catch (Throwable t) {
			LogUtil.e(t);
		}

	}
}
