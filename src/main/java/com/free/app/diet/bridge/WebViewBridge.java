package com.free.app.diet.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.free.app.diet.AccountAboutActivity;
import com.free.app.diet.AccountActivity;
import com.free.app.diet.App;
import com.free.app.diet.CalendarActivity;
import com.free.app.diet.CalorieRegisterActivity;
import com.free.app.diet.CommunityActivity;
import com.free.app.diet.CommunityWriteActivity;
import com.free.app.diet.HomeTrainingViewerActivity;
import com.free.app.diet.MainActivity;
import com.free.app.diet.MemberInfoActivity;
import com.free.app.diet.MemberPictureActivity;
import com.free.app.diet.ProfileActivity;
import com.free.app.diet.R;
import com.free.app.diet.asynctask.DownloadTask;
import com.free.app.diet.db.DBCalorieDicManager;
import com.free.app.diet.db.DBManager;
import com.free.app.diet.db.DBMyCalorieRowObject;
import com.free.app.diet.db.DBTrainingClass;
import com.free.app.diet.object.DateObject;
import com.free.app.diet.object.ProfileObject;
import com.free.app.diet.object.TrainingData;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.gson.Gson;
import com.kakao.AppActionBuilder;
import com.kakao.AppActionInfoBuilder;
import com.kakao.KakaoLink;
import com.kakao.KakaoTalkLinkMessageBuilder;
import com.elrotec.android.util.AndroidUtil;
import com.elrotec.android.util.DateUtil;
import com.elrotec.android.util.LogUtil;
import com.elrotec.android.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONObject;

public class WebViewBridge {
	private static boolean isLog;

	public static final String BRIDGE_NAME = "DietBridge";

	Activity activity;
	WebView webView;

	public WebViewBridge(Activity activity, WebView webView) {
		if (isLog)
			System.out.println("WebViewBridge(Activity " + activity + ", WebView " + webView + ")");
		this.activity = activity;
		this.webView = webView;
	}

	/***
	 * 브릿지 테스트 함수
	 */
	@JavascriptInterface
	public void callTest() {
		if (isLog)
			System.out.println("callTest()");
		Toast.makeText(activity, "callTest", Toast.LENGTH_SHORT).show();
		System.out.println("DietBridge callTest()");
	}

	/***
	 * 메세지 출력 함수
	 * 
	 * @param message
	 */
	@JavascriptInterface
	public void showToast(String message) {
		if (isLog)
			System.out.println("showToast(" + message + ")");
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	/***
	 * 브릿지 콘솔 로그 유무 설정
	 * 
	 * @param isLog
	 */
	@JavascriptInterface
	public void setPrintLog(boolean isLog) {
		System.out.println("setPrintLog(boolean + " + isLog + ")");
		WebViewBridge.isLog = isLog;
		if (WebViewBridge.isLog)
			System.out.println("isLog = " + WebViewBridge.isLog);
	}

	@JavascriptInterface
	public void playYouTube(String videoId) {
		try {
			if (isLog)
				System.out.println("playYouTube(String " + videoId + ")");
			Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(activity, videoId, true, true);
			activity.startActivity(intent);
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@JavascriptInterface
	public void playYouTube(String videoId, boolean autoplay) {
		try {
			if (isLog)
				System.out.println("playYouTube(String " + videoId + ")");
			Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(activity, videoId, true, autoplay);
			activity.startActivity(intent);
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@JavascriptInterface
	public void showCalorieRegPopup(int type, String name, float gram_min, float calorie) {
		try {
			if (isLog) {
				System.out
						.println("showCalorieRegPopup(type = " + type + ", name = " + name + ", gram_min = " + gram_min + ", calorie = " + calorie + ")");
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@JavascriptInterface
	public void showMyCaloriePopup(int type, int id, String name, float gram_min, float calorie) {
		try {
			if (isLog) {
				System.out.println("showMyCaloriePopup(type = " + type + ", id = " + id + ", name = " + name + ", gram_min = " + gram_min + ", calorie = "
						+ calorie + ")");
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	@JavascriptInterface
	public String getMyCalorieJsonData(int type) {
		String json = "{}";
		try {
			if (isLog)
				System.out.println("getMyCalorieJsonData(" + type + ")");
			ArrayList<DBMyCalorieRowObject> list = null;
			DBManager db = new DBManager(activity, null);
			list = db.selectMyCalroie(type);
			db.close();

			StringBuilder sb = new StringBuilder();

			// 0 : 음식, 그 외 : 운동
			if (type == 0)
				sb.append("{'food':[");
			else
				sb.append("{'sport':[");
			for (int i = 0; i < list.size(); i++) {
				DBMyCalorieRowObject obj = list.get(i);
				sb.append("{'name':'" + jsonText(obj.getName().replace("\n", "")) + "',");
				sb.append("'id':'" + obj.getId() + "',");
				sb.append("'gram_min':'" + StringUtils.getClearFloat(obj.getGram_min()) + "',");
				sb.append("'calorie':'" + StringUtils.getClearFloat(obj.getCalorie()) + "',");
				sb.append("'cmd_db_id':'" + obj.getCms_db_id() + "',");
				sb.append("'unit_idx':'" + obj.getUnit_idx() + "'");
				if (i < list.size() - 1) {
					sb.append("},");
				} else {
					sb.append("}");
				}
			}
			sb.append("]}");

			json = sb.toString();
			json = json.replaceAll("'", "\"");
			if (isLog)
				System.out.println("json = " + json);
		} catch (Throwable e) {
			e.printStackTrace();
			json = "{}";
		}
		return json;
	}

	@JavascriptInterface
	public void setProfileJsonData(String json) {
		try {
			if (isLog)
				System.out.println("setProfileData(" + json + ")");

			Gson gson = new Gson();
			ProfileObject newProfile = gson.fromJson(json, ProfileObject.class);

			if (isLog)
				System.out.println("setProfileData() : profile.toString = " + newProfile.toString());

			// 폴더 생성 확인
			File file = new File(Environment.getExternalStorageDirectory(), "Diet");
			if (!file.exists()) {
				file.mkdir();
			}

			// 기존 파일 불러오기
			ProfileObject savedProfile = ProfileObject.getProfileObjectFileRead();

			// 값이 null 이면 빈 값, 빈 문자열이면 기존 값 유지, 그 외에는 새 값으로 변경
			// setNick_idx
			if (newProfile.getNick_idx() == null) {
				savedProfile.setNick_idx("");
			} else if (newProfile.getNick_idx().equals("")) {
				savedProfile.setNick_idx(savedProfile.getNick_idx());
			} else {
				savedProfile.setNick_idx(newProfile.getNick_idx());
			}

			// setNickname
			if (newProfile.getNickname() == null) {
				savedProfile.setNickname("");
			} else if (newProfile.getNickname().equals("")) {
				savedProfile.setNickname(savedProfile.getNickname());
			} else {
				savedProfile.setNickname(newProfile.getNickname());
			}

			// setSex
			if (newProfile.getSex() == null) {
				savedProfile.setSex("");
			} else if (newProfile.getSex().equals("")) {
				savedProfile.setSex(savedProfile.getSex());
			} else {
				savedProfile.setSex(newProfile.getSex());
			}

			// setByear
			if (newProfile.getByear() == null) {
				savedProfile.setByear("");
			} else if (newProfile.getByear().equals("")) {
				savedProfile.setByear(savedProfile.getByear());
			} else {
				savedProfile.setByear(newProfile.getByear());
			}

			// setBmonth
			if (newProfile.getBmonth() == null) {
				savedProfile.setBmonth("");
			} else if (newProfile.getBmonth().equals("")) {
				savedProfile.setBmonth(savedProfile.getBmonth());
			} else {
				savedProfile.setBmonth(newProfile.getBmonth());
			}

			// setBday
			if (newProfile.getBday() == null) {
				savedProfile.setBday("");
			} else if (newProfile.getBday().equals("")) {
				savedProfile.setBday(savedProfile.getBday());
			} else {
				savedProfile.setBday(newProfile.getBday());
			}

			// setStature - 신장
			if (newProfile.getStature() == null) {
				savedProfile.setStature("");
			} else if (newProfile.getStature().equals("")) {
				savedProfile.setStature(savedProfile.getStature());
			} else {
				savedProfile.setStature(newProfile.getStature());
			}

			// setWeight
			if (newProfile.getWeight() == null) {
				savedProfile.setWeight("");
			} else if (newProfile.getWeight().equals("")) {
				savedProfile.setWeight(savedProfile.getWeight());
			} else {
				savedProfile.setWeight(newProfile.getWeight());
			}

			// setGoal_weight - 목표 몸무게
			if (newProfile.getGoal_weight() == null) {
				savedProfile.setGoal_weight("");
			} else if (newProfile.getGoal_weight().equals("")) {
				savedProfile.setGoal_weight(savedProfile.getGoal_weight());
			} else {
				savedProfile.setGoal_weight(newProfile.getGoal_weight());
			}

			// setGoal_term
			if (newProfile.getGoal_term() == null) {
				savedProfile.setGoal_term("");
			} else if (newProfile.getGoal_term().equals("")) {
				savedProfile.setGoal_term(savedProfile.getGoal_term());
			} else {
				savedProfile.setGoal_term(newProfile.getGoal_term());
			}

			// setGoal_term_type
			if (newProfile.getGoal_term_type() == null) {
				savedProfile.setGoal_term_type("");
			} else if (newProfile.getGoal_term_type().equals("")) {
				savedProfile.setGoal_term_type(savedProfile.getGoal_term_type());
			} else {
				savedProfile.setGoal_term_type(newProfile.getGoal_term_type());
			}

			// setDay_target_cal
			if (newProfile.getDay_target_cal() == null) {
				savedProfile.setDay_target_cal("");
			} else if (newProfile.getDay_target_cal().equals("")) {
				savedProfile.setDay_target_cal(savedProfile.getDay_target_cal());
			} else {
				savedProfile.setDay_target_cal(newProfile.getDay_target_cal());
			}

			// setDay_exercise_cal
			if (newProfile.getDay_exercise_cal() == null) {
				savedProfile.setDay_exercise_cal("");
			} else if (newProfile.getDay_exercise_cal().equals("")) {
				savedProfile.setDay_exercise_cal(savedProfile.getDay_exercise_cal());
			} else {
				savedProfile.setDay_exercise_cal(newProfile.getDay_exercise_cal());
			}

			// setActive_mass
			if (newProfile.getActive_mass() == null) {
				savedProfile.setActive_mass("");
			} else if (newProfile.getActive_mass().equals("")) {
				savedProfile.setActive_mass(savedProfile.getActive_mass());
			} else {
				savedProfile.setActive_mass(newProfile.getActive_mass());
			}

			// setEmail
			if (newProfile.getEmail() == null) {
				savedProfile.setEmail("");
			} else if (newProfile.getEmail().equals("")) {
				savedProfile.setEmail(savedProfile.getEmail());
			} else {
				savedProfile.setEmail(newProfile.getEmail());
			}

			// 파일 저장
			File outFile = new File(file.getAbsoluteFile() + File.separator + "profile.dat");
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(outFile));
			oos.writeObject(savedProfile);
			oos.flush();
			oos.close();

			if (isLog)
				System.out.println("setProfileData() : file.size() = " + outFile.length());

			if (isLog)
				System.out.println("setProfileData() : savedProfile.toString = " + savedProfile.toString());

			// 칼로리 섭취 권장량 및 총 활동 에너지 저장
			DBManager db = new DBManager(activity, null);
			db.insertProfileCalorie(savedProfile.getDay_target_cal(), savedProfile.getDay_exercise_cal(), DateUtil.getDateHyphen());
			db.close();

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/***
	 * 프로파일 json 설정 닉네임 추가일때
	 * 
	 * @param nick_idx
	 * @param nickname
	 */
	@JavascriptInterface
	public void setProfileJsonNickName(String nick_idx, String nickname) {
		try {
			if (isLog)
				System.out.println("setProfileData(" + nick_idx + ", " + nickname + ")");
			String json = "{";
			ProfileObject profile = ProfileObject.getProfileObjectFileRead();
			if (nick_idx == null) {
				nick_idx = "";
			}
			json += " 'nick_idx':'" + jsonText(nick_idx) + "',";
			if (nickname == null) {
				nickname = "";
			}
			json += " 'nickname':'" + jsonText(nickname) + "',";
			json += " 'sex':'" + jsonText(profile.getSex() == null ? "" : profile.getSex()) + "',";
			json += " 'byear':'" + jsonText(profile.getByear() == null ? "" : profile.getByear()) + "',";
			json += " 'bmonth':'" + jsonText(profile.getBmonth() == null ? "" : profile.getBmonth()) + "',";
			json += " 'bday':'" + jsonText(profile.getBday() == null ? "" : profile.getBday()) + "',";
			json += " 'stature':'" + jsonText(profile.getStature() == null ? "" : profile.getStature()) + "',";
			json += " 'weight':'" + jsonText(profile.getWeight() == null ? "" : profile.getWeight()) + "',";
			json += " 'goal_weight':'" + jsonText(profile.getGoal_weight() == null ? "" : profile.getGoal_weight()) + "',";
			json += " 'goal_term':'" + jsonText(profile.getGoal_term() == null ? "" : profile.getGoal_term()) + "',";
			json += " 'goal_term_type':'" + jsonText(profile.getGoal_term_type() == null ? "" : profile.getGoal_term_type()) + "',";
			json += " 'day_target_cal':'" + jsonText(profile.getDay_target_cal() == null ? "" : profile.getDay_target_cal()) + "',";
			json += " 'day_exercise_cal':'" + jsonText(profile.getDay_exercise_cal() == null ? "" : profile.getDay_exercise_cal()) + "',";
			json += " 'active_mass':'" + jsonText(profile.getActive_mass() == null ? "" : profile.getActive_mass()) + "',";
			json += " 'email':'" + jsonText(profile.getEmail() == null ? "" : profile.getEmail()) + "'";
			json += "}";
			json = json.replaceAll("'", "\"");
			if (isLog)
				System.out.println("json = " + json);
			System.out.println("setProfileData 에서 setProfileJsonData 호출 ");
			setProfileJsonData(json);
			if (AccountActivity.instance != null)
				AccountActivity.instance.finish();

			if (ProfileActivity.instance != null)
				ProfileActivity.instance.reload();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/***
	 * 프로파일 이메일에 추가하는 json 설정
	 * 
	 * @param email
	 */
	@JavascriptInterface
	public void setProfileJsonEmail(String email) {
		try {
			if (isLog)
				System.out.println("setProfileJsonEmail(" + email + ")");
			String json = "{";
			ProfileObject profile = ProfileObject.getProfileObjectFileRead();
			json += " 'nick_idx':'" + jsonText(profile.getNick_idx() == null ? "" : profile.getNick_idx()) + "',";
			json += " 'nickname':'" + jsonText(profile.getNickname() == null ? "" : profile.getNickname()) + "',";
			json += " 'sex':'" + jsonText(profile.getSex() == null ? "" : profile.getSex()) + "',";
			json += " 'byear':'" + jsonText(profile.getByear() == null ? "" : profile.getByear()) + "',";
			json += " 'bmonth':'" + jsonText(profile.getBmonth() == null ? "" : profile.getBmonth()) + "',";
			json += " 'bday':'" + jsonText(profile.getBday() == null ? "" : profile.getBday()) + "',";
			json += " 'stature':'" + jsonText(profile.getStature() == null ? "" : profile.getStature()) + "',";
			json += " 'weight':'" + jsonText(profile.getWeight() == null ? "" : profile.getWeight()) + "',";
			json += " 'goal_weight':'" + jsonText(profile.getGoal_weight() == null ? "" : profile.getGoal_weight()) + "',";
			json += " 'goal_term':'" + jsonText(profile.getGoal_term() == null ? "" : profile.getGoal_term()) + "',";
			json += " 'goal_term_type':'" + jsonText(profile.getGoal_term_type() == null ? "" : profile.getGoal_term_type()) + "',";
			json += " 'day_target_cal':'" + jsonText(profile.getDay_target_cal() == null ? "" : profile.getDay_target_cal()) + "',";
			json += " 'day_exercise_cal':'" + jsonText(profile.getDay_exercise_cal() == null ? "" : profile.getDay_exercise_cal()) + "',";
			json += " 'active_mass':'" + jsonText(profile.getActive_mass() == null ? "" : profile.getActive_mass()) + "',";
			// email
			json += " 'email':'" + jsonText(email == null ? "" : email) + "'";
			json += "}";
			json = json.replaceAll("'", "\"");
			if (isLog)
				System.out.println("json = " + json);
			System.out.println("setProfileData 에서 setProfileJsonData 호출 ");
			setProfileJsonData(json);
			if (AccountActivity.instance != null)
				AccountActivity.instance.finish();

			if (ProfileActivity.instance != null)
				ProfileActivity.instance.reload();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	// 프로파일 데이터 가져오기
	@JavascriptInterface
	public String getProfileJsonData() {
		String json = "{}";
		try {
			ProfileObject profile = ProfileObject.getProfileObjectFileRead();

			String jsonString = "{";
			jsonString += " 'nick_idx':'" + jsonText(profile.getNick_idx() == null ? "" : profile.getNick_idx()) + "',";
			jsonString += " 'nickname':'" + jsonText(profile.getNickname() == null ? "" : profile.getNickname()) + "',";
			jsonString += " 'sex':'" + jsonText(profile.getSex() == null ? "" : profile.getSex()) + "',";
			jsonString += " 'byear':'" + jsonText(profile.getByear() == null ? "" : profile.getByear()) + "',";
			jsonString += " 'bmonth':'" + jsonText(profile.getBmonth() == null ? "" : profile.getBmonth()) + "',";
			jsonString += " 'bday':'" + jsonText(profile.getBday() == null ? "" : profile.getBday()) + "',";
			jsonString += " 'stature':'" + jsonText(profile.getStature() == null ? "" : profile.getStature()) + "',";
			jsonString += " 'weight':'" + jsonText(profile.getWeight() == null ? "" : profile.getWeight()) + "',";
			jsonString += " 'goal_weight':'" + jsonText(profile.getGoal_weight() == null ? "" : profile.getGoal_weight()) + "',";
			jsonString += " 'goal_term':'" + jsonText(profile.getGoal_term() == null ? "" : profile.getGoal_term()) + "',";
			jsonString += " 'goal_term_type':'" + jsonText(profile.getGoal_term_type() == null ? "" : profile.getGoal_term_type()) + "',";
			jsonString += " 'day_target_cal':'" + jsonText(profile.getDay_target_cal() == null ? "" : profile.getDay_target_cal()) + "',";
			jsonString += " 'day_exercise_cal':'" + jsonText(profile.getDay_exercise_cal() == null ? "" : profile.getDay_exercise_cal()) + "',";
			jsonString += " 'active_mass':'" + jsonText(profile.getActive_mass() == null ? "" : profile.getActive_mass()) + "',";
			jsonString += " 'email':'" + jsonText(profile.getEmail() == null ? "" : profile.getEmail()) + "'";
			jsonString += "}";
			json = jsonString.replaceAll("'", "\"");

			if (isLog)
				System.out.println("json = " + json);
		} catch (Throwable e) {
			e.printStackTrace();
			json = "{}";
		}
		return json;
	}

	@JavascriptInterface
	public void startActivityProfile() {
		if (isLog)
			System.out.println("startActivityProfile()");
		activity.startActivity(new Intent(activity, ProfileActivity.class));
	}

	@JavascriptInterface
	public void reload() {
		if (isLog)
			System.out.println("reload()");
		if (webView != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webView.reload();
				}
			});
		}
	}

	@JavascriptInterface
	public void activityFinish() {
		if (isLog)
			System.out.println("activityFinish() : activity = " + activity.getLocalClassName());
		if (activity != null) {
			activity.finish();
		}
	}

	@JavascriptInterface
	public void launchMarket(String url) {
		if (isLog)
			System.out.println("launchMarket(String " + url + ")");
		if (activity != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + url));
			activity.startActivity(intent);
		}
	}

	@JavascriptInterface
	public void launchWebBrowser(String url) {
		if (isLog)
			System.out.println("launchWebBrowser(String " + url + ")");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		activity.startActivity(intent);
	}

	/**
	 * A link to a site other than the app's own opens in the browser, as launchWebBrowser does,
	 * so that no foreign page is loaded where this bridge is exposed.
	 */
	public static boolean openForeignLink(WebView view, String url) {
		Uri uri = Uri.parse(url);
		if (("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
				&& !Uri.parse(view.getContext().getString(R.string.dietUrl)).getHost().equalsIgnoreCase(uri.getHost())) {
			view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
			return true;
		}
		return false;
	}

	@JavascriptInterface
	public String getPhoneNum() {
		if (isLog)
			System.out.println("getPhoneNum()");
		String num = AndroidUtil.getPhoneNum(activity);
		if (num == null) {
			num = "";
		}
		return num;
	}

	@JavascriptInterface
	public String getDeviceId() {
		if (isLog)
			System.out.println("getDeviceId()");
		String id = AndroidUtil.getDeviceId(activity);
		if (id == null) {
			id = "";
		}
		return id;
	}

	@JavascriptInterface
	public String getAppVersion() {
		if (isLog)
			System.out.println("getAppVersion()");
		String version = AndroidUtil.getPackageVersion(activity);
		if (version == null) {
			version = "";
		}
		return version;
	}

	@JavascriptInterface
	public String getPackageName() {
		if (isLog)
			System.out.println("getPackageName()");
		return AndroidUtil.getPackagePkgName(activity);
	}

	@JavascriptInterface
	public String getAppVersionCode() {
		if (isLog)
			System.out.println("getAppVersionCode()");
		return String.valueOf(AndroidUtil.getPackageVersionCode(activity));
	}

	@JavascriptInterface
	public void setSearchCalorie(String input_calorie, String type) {
		try {
			if (isLog)
				System.out.println("setSearchCalorie(" + input_calorie + ", " + type + ")");
			DBManager db = new DBManager(activity, null);
			db.insertSearchCalorie(input_calorie, type);
			db.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/***
	 * 단어 넣으면 최근 단어 json 데이터로 리턴
	 * 
	 * @param word
	 */
	@JavascriptInterface
	public String getSearchJsonData(String word) {
		String json = "{}";
		try {
			if (isLog)
				System.out.println("getLastInputCalorieJsonData(" + word + ")");
			ArrayList<String> list = null;
			DBManager db = new DBManager(activity, null);
			list = db.selectSearchCalroie(word);
			db.close();

			StringBuilder sb = new StringBuilder();

			sb.append("{'list':[");
			for (int i = 0; i < list.size(); i++) {
				sb.append("{'idx':'" + jsonText(list.get(i)));
				if (i < list.size() - 1) {
					sb.append("'},");
				} else {
					sb.append("'}");
				}
			}
			sb.append("]}");

			json = sb.toString();
			json = json.replaceAll("'", "\"");
			if (isLog)
				System.out.println("json = " + json);
		} catch (Throwable e) {
			e.printStackTrace();
			json = "{}";
		}
		return json;
	}

	@JavascriptInterface
	public void showCalorieRegUnitNamePopup(int type, String name, float gram_min, float calorie, String unitName) {
		try {
			if (isLog) {
				System.out.println("showCalorieRegPopup(type = " + type + ", name = " + name + ", gram_min = " + gram_min + ", calorie = " + calorie + ")");
				System.out.println("showCalorieRegPopup(unitName = " + unitName);
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	@JavascriptInterface
	public void showMyCalorieUnitNamePopup(int type, int id, String name, float gram_min, float calorie, String unitName) {
		try {
			if (isLog) {
				System.out.println("showMyCalorieUnitNamePopup(type = " + type + ", id = " + id + ", name = " + name + ", gram_min = " + gram_min + ", calorie = "
						+ calorie + ")");
				System.out.println("showMyCalorieUnitNamePopup(unitName = " + unitName);
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	@JavascriptInterface
	public void startActivityRegisterCalorie(int type, int cmd_db_id) {
		try {
			if (isLog) {
				System.out.println("startActivityRegisterCalorie(type = " + type + ", cms_db_id = " + cmd_db_id + "}");
			}
			Intent intent = new Intent(activity, CalorieRegisterActivity.class);
			if (cmd_db_id == 0) {
				intent.putExtra("INTENT_EXTRA_KEY_SELF_INPUT_CALL", true);
			} else {
				intent.putExtra("INTENT_EXTRA_KEY_SELF_INPUT_CALL", false);
			}
			// 마이 칼로리 등록 호출 아님
			intent.putExtra("INTENT_EXTRA_KEY_MY_CALORIE_CALL", false);
			intent.putExtra("INTENT_EXTRA_KEY_TYPE", type);
			intent.putExtra("INTENT_EXTRA_KEY_CMD_DB_ID", cmd_db_id);
			activity.startActivity(intent);
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@JavascriptInterface
	public void startActivityRegisterMyCalorie(int type, int localDbId, String name, float gram_min, float calorie, String unitName, int cmd_db_id, int unit_idx) {
		try {
			if (isLog) {
				System.out.println("startActivityRegisterMyCalorie(type = " + type);
				System.out.println(", localDbId = " + localDbId);
				System.out.println(", name = " + name);
				System.out.println(", gram_min = " + gram_min);
				System.out.println(", calorie = " + calorie);
				System.out.println(", unitName = " + unitName);
				System.out.println(", cms_db_id = " + cmd_db_id);
				System.out.println(", unit_idx = " + unit_idx + ")");
			}

			Intent intent = new Intent(activity, CalorieRegisterActivity.class);
			intent.putExtra("INTENT_EXTRA_KEY_SELF_INPUT_CALL", false);
			intent.putExtra("INTENT_EXTRA_KEY_MY_CALORIE_CALL", true);
			intent.putExtra("INTENT_EXTRA_KEY_TYPE", type);
			intent.putExtra("INTENT_EXTRA_KEY_LOCAL_DB_ID", localDbId);
			intent.putExtra("INTENT_EXTRA_KEY_NAME", name);
			intent.putExtra("INTENT_EXTRA_KEY_GRAM_MIN", gram_min);
			intent.putExtra("INTENT_EXTRA_KEY_CALORIE", calorie);
			intent.putExtra("INTENT_EXTRA_KEY_UNIT_NAME", unitName);
			intent.putExtra("INTENT_EXTRA_KEY_CMD_DB_ID", cmd_db_id);
			intent.putExtra("INTENT_EXTRA_KEY_UNIT_IDX", unit_idx);

			activity.startActivity(intent);
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@JavascriptInterface
	public void deleteSearchCalorieIdxAndType(String input_calorie, String type) {
		try {
			if (isLog)
				System.out.println("deleteSearchCalorieIdxAndType(" + input_calorie + ", " + type + ")");
			DBManager db = new DBManager(activity, null);
			db.deleteSearchCalorieIdxAndType(input_calorie, type);
			db.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@JavascriptInterface
	public void deleteAllSearchCalorieType(String type) {
		try {
			if (isLog)
				System.out.println("deleteAllSearchCalorieType(" + type + ")");
			DBManager db = new DBManager(activity, null);
			db.deleteAllSearchCalorieType(type);
			db.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@JavascriptInterface
	public void deleteAllMyCalroieType(String type) {
		try {
			if (isLog)
				System.out.println("deleteAllMyCalroieType(" + type + ")");
			DBManager db = new DBManager(activity, null);
			db.deleteAllMyCalroieType(Integer.parseInt(type));
			db.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/***
	 * 앱 마켓 구분 값 리턴
	 */
	@JavascriptInterface
	public String getAppMarket() {
		if (isLog)
			System.out.println("getAppMarket()");
		return "GOOGLE";
	}

	@JavascriptInterface
	public void startTalkZone() {
		if (isLog)
			System.out.println("startTalkZone()");
	}

	@JavascriptInterface
	public void addTalkZoneListNickName(String title, String idx) {
		if (isLog)
			System.out.println("addTalkZoneListNickName(" + title + ")");
		if (activity instanceof CommunityActivity) {
			((CommunityActivity) activity).addListNickname(title, idx);
		} else if (activity instanceof MemberInfoActivity) {
			// 커뮤니티에서 회원 정보 열어서 닉네임 추가
			((MemberInfoActivity) activity).addListNickname(title, idx);
		}

	}

	@JavascriptInterface
	public void setAccountLoginSuccess() {
		try {
			if (isLog)
				System.out.println("setAccountLogin()");
			LogUtil.i("webView = " + webView);
			MainActivity.instance.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						String str = null;
						if (webView != null) {
							LogUtil.d("webView.getUrl() = " + webView.getUrl());
							str = CookieManager.getInstance().getCookie(webView.getUrl());
							str = URLDecoder.decode(str, "utf-8");
						} else {
							str = CookieManager.getInstance().getCookie(activity.getString(R.string.dietUrl));
							str = URLDecoder.decode(str, "utf-8");
						}
						LogUtil.i("로그인 성공");
						App.setLogin(str);
						LogUtil.i("activity = " + activity.toString());
						if (activity instanceof AccountActivity) {
							LogUtil.i("브릿지를 호출 한 액티비티는 AccountActivity");
							activity.finish();
						}
						if (activity instanceof AccountAboutActivity) {
							LogUtil.i("브릿지를 호출 한 액티비티는 AccountActivity");
							activity.finish();
						}
						if (ProfileActivity.instance != null) {
							ProfileActivity.instance.finish();
						}
					} catch (Throwable e) {
						LogUtil.e(e);
					}
				}
			});
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	@JavascriptInterface
	public void setAccountMemberCancel() {
		try {
			if (isLog)
				System.out.println("setAccountMemberCancel()");
			LogUtil.i("activity = " + activity.toString());
			App.setLogin(null);
			ProfileObject.getProfileObjectFileRead().setEmail("");
			if (activity instanceof AccountActivity) {
				LogUtil.i("브릿지를 호출 한 액티비티는 AccountActivity");
				activity.finish();
			}
			if (activity instanceof AccountAboutActivity) {
				LogUtil.i("브릿지를 호출 한 액티비티는 AccountActivity");
				activity.finish();
			}
			if (ProfileActivity.instance != null) {
				ProfileActivity.instance.finish();
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/***
	 * 헤더 텍스트 뷰 지정
	 * 
	 * @param text
	 */
	@JavascriptInterface
	public void setAccountTitleBarText(String text) {
		try {
			if (isLog)
				System.out.println("setAccountTitleBarText(" + text + ")");
			if (AccountActivity.instance != null)
				AccountActivity.instance.setBridgeTitleBarText(text);
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@JavascriptInterface
	public void sendShareIntentText(String title, String url) {
		try {
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("text/plain");

			share.putExtra(Intent.EXTRA_TEXT, title + " " + url);

			List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(share, 0);
			// 네이버 계열 앱에는 링크를 HTML 형태로 전달
			for (ResolveInfo info : resInfo) {
				String packageName = info.activityInfo.packageName;
				Intent targeted = new Intent(Intent.ACTION_SEND);
				targeted.setType("text/plain");
				if (packageName.contains("nhn") || packageName.contains("naver")) {
					targeted.putExtra(Intent.EXTRA_TEXT, title + " <a href='" + url + "'>" + url + "</a>");
				} else {
					targeted.putExtra(Intent.EXTRA_TEXT, title + " " + url);
				}

				targeted.setPackage(packageName);
				targetedShareIntents.add(targeted);
			}

			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), activity.getString(R.string.changeShare));
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
			activity.startActivity(chooserIntent);

		} catch (Exception e) {
			LogUtil.e();
		}
	}

	@JavascriptInterface
	public void setCommunityKakaoLink(final String title, final String comment, final String image_url, final String mcd_db_id, final String cmd_db_id) {
		try {
			if (isLog) {
				System.out.println("setCommunityKakaoLink(" + title);
				System.out.println("," + comment);
				System.out.println("," + image_url);
				System.out.println("," + mcd_db_id);
				System.out.println("," + cmd_db_id + ");");
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						KakaoLink kakaoLink = KakaoLink.getKakaoLink(activity);
						KakaoTalkLinkMessageBuilder MessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
						MessageBuilder.addText("[" + activity.getString(R.string.app_name) + "]" + "\n" + "\"" + title + "\" " + comment);

						if (!image_url.equals(""))
							MessageBuilder.addImage(image_url, 300, 200);

						MessageBuilder.addAppButton(activity.getString(R.string.kakao_open_text), new AppActionBuilder()
								.addActionInfo(AppActionInfoBuilder.createAndroidActionInfoBuilder()
										.setExecuteParam("mainMenuName=COMMUNITY&menuId=" + mcd_db_id + "&contentsId=" + cmd_db_id)
										.setMarketParam("referrer=kakaotalklink").build()).addActionInfo(AppActionInfoBuilder.createiOSActionInfoBuilder()
										.setExecuteParam("mainMenuName=COMMUNITY&menuId=" + mcd_db_id + "&contentsId=" + cmd_db_id).build()).build());
						kakaoLink.sendMessage(MessageBuilder.build(), activity);
					} catch (Exception e) {
						LogUtil.e(e);
					}
				}
			});
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	@JavascriptInterface
	public void setHomeTrainingKakaoLink(final String title, final String comment, final String image_url, final String mcd_db_id, final String cmd_db_id) {
		try {
			if (isLog) {
				System.out.println("setCommunityKakaoLink(" + title);
				System.out.println("," + comment);
				System.out.println("," + image_url);
				System.out.println("," + mcd_db_id);
				System.out.println("," + cmd_db_id + ");");
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						KakaoLink kakaoLink = KakaoLink.getKakaoLink(activity);
						KakaoTalkLinkMessageBuilder MessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
						MessageBuilder.addText("[" + activity.getString(R.string.app_name) + "]" + "\n" + "\"" + title + "\" " + comment);

						if (!image_url.equals(""))
							MessageBuilder.addImage(image_url, 300, 200);

						MessageBuilder.addAppButton(activity.getString(R.string.kakao_open_text), new AppActionBuilder()
								.addActionInfo(AppActionInfoBuilder.createAndroidActionInfoBuilder()
										.setExecuteParam("mainMenuName=HOME_TRAINING&menuId=" + mcd_db_id + "&youtubeIdx=" + cmd_db_id)
										.setMarketParam("referrer=kakaotalklink").build()).addActionInfo(AppActionInfoBuilder.createiOSActionInfoBuilder()
										.setExecuteParam("mainMenuName=HOME_TRAINING&menuId=" + mcd_db_id + "&youtubeIdx=" + cmd_db_id).build()).build());
						kakaoLink.sendMessage(MessageBuilder.build(), activity);
					} catch (Exception e) {
						LogUtil.e(e);
					}
				}
			});
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	@JavascriptInterface
	public void setCommunityImageDownload(final String[] urls) {
		try {
			if (isLog)
				System.out.println("setCommunityImageDownload(" + (urls == null ? null : urls.length) + ")");
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

						int emptyCount = 0;
						for (int i = 0; i < urls.length; i++) {
							if (urls[i].equals("")) {
								emptyCount++;
							}
						}

						if (emptyCount == urls.length) {
							Toast.makeText(activity, activity.getString(R.string.empty_picture), Toast.LENGTH_SHORT).show();
						} else {
							DownloadTask downloadTask = new DownloadTask(activity);
							downloadTask.execute(urls);
						}
					} else {
						AlertDialog.Builder alert = new AlertDialog.Builder(activity);
						alert.setMessage(activity.getString(R.string.failed_memory));

						alert.setPositiveButton(android.R.string.ok, null);
						alert.show();
					}
				}
			});
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	@JavascriptInterface
	public void setCommunityLike(String mcd_idx) {
		try {
			if (isLog)
				System.out.println("setCommunityLike(" + mcd_idx + ")");
			DBManager dbManager = new DBManager(activity, null);
			dbManager.insertCommunityLike(mcd_idx);
			dbManager.close();
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@JavascriptInterface
	public void deleteCommunityLike(String mcd_idx) {
		try {
			if (isLog)
				System.out.println("deleteCommunityLike(" + mcd_idx + ")");
			DBManager dbManager = new DBManager(activity, null);
			dbManager.deleteCommunityLike(mcd_idx);
			dbManager.close();
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@JavascriptInterface
	public boolean isCommunityLike(String mcd_idx) {
		boolean is = false;
		try {
			if (isLog)
				System.out.println("isCommunityLike(" + mcd_idx + ")");
			DBManager dbManager = new DBManager(activity, null);
			is = dbManager.isCommunityLike(mcd_idx);
			dbManager.close();
		} catch (Throwable e) {
			LogUtil.e(e);
		}

		if (isLog)
			System.out.println("isCommunityLike : is = " + is);
		return is;
	}

	@JavascriptInterface
	public boolean setCommunityContentsModify(final String cms_db_id) {
		try {
			if (isLog)
				System.out.println("setCommunityContentsModify(" + cms_db_id + ")");
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Intent intent = new Intent(activity, CommunityWriteActivity.class);
						if (webView.getUrl().contains("stimulate")) {
							intent.putExtra("INTENT_EXTRA_MENU_INDEX", 1);
						} else if (webView.getUrl().contains("goodtip")) {
							intent.putExtra("INTENT_EXTRA_MENU_INDEX", 4);
						} else {
							intent.putExtra("INTENT_EXTRA_MENU_INDEX", 3);
						}
						intent.putExtra("INTENT_EXTRA_CMS_DB_INDEX", Integer.parseInt(cms_db_id));
						activity.startActivity(intent);
					} catch (Throwable e) {
						LogUtil.e(e);
					}
				}
			});
		} catch (Throwable e) {
			LogUtil.e(e);
		}

		boolean is = false;
		if (isLog)
			System.out.println("isCommunityLike : is = " + is);
		return is;
	}

	/***
	 * 다이어트 D-day 저장
	 */
	@JavascriptInterface
	public void setDietDday(String dday) {
		if (isLog)
			System.out.println("setDietDday(" + dday + ")");
		SharedPreferences pref = activity.getSharedPreferences("Diet", 0);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("PREFERENCE_KEY_DIET_D_DAY", dday);
		edit.commit();
		if (CalendarActivity.instance != null) {
			CalendarActivity.instance.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						CalendarActivity.instance.setLayoutRefresh();
					} catch (Throwable e) {
						LogUtil.e(e);
					}
				}
			});

		}
	}

	@JavascriptInterface
	public String getDietDday() {
		SharedPreferences pref = activity.getSharedPreferences("Diet", 0);
		if (isLog)
			System.out.println("getDietDday() : D-day = " + pref.getString("PREFERENCE_KEY_DIET_D_DAY", ""));
		return pref.getString("PREFERENCE_KEY_DIET_D_DAY", "");
	}

	/***
	 * 칼로리 사전 검색어 저장
	 * 
	 * @param word
	 * @param type
	 */
	@JavascriptInterface
	public void setCalorieDicSearchCalorie(String word, String type) {
		try {
			if (isLog)
				System.out.println("setCalorieDicSearchCalorie(" + word + ", " + type + ")");
			DBCalorieDicManager db = new DBCalorieDicManager(activity);
			db.insertDicSearchCalorie(word, type);
			db.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public String getCalorieDicSearchJsonData(String word) {
		String json = "{}";
		try {
			if (isLog)
				System.out.println("getCalorieDicSearchJsonData(" + word + ")");
			ArrayList<String> list = null;
			DBCalorieDicManager db = new DBCalorieDicManager(activity);
			list = db.selectDicSearchCalroie(word);
			db.close();

			StringBuilder sb = new StringBuilder();

			sb.append("{'list':[");
			for (int i = 0; i < list.size(); i++) {
				sb.append("{'idx':'" + jsonText(list.get(i)));
				if (i < list.size() - 1) {
					sb.append("'},");
				} else {
					sb.append("'}");
				}
			}
			sb.append("]}");

			json = sb.toString();
			json = json.replaceAll("'", "\"");
			if (isLog)
				System.out.println("json = " + json);
		} catch (Throwable e) {
			e.printStackTrace();
			json = "{}";
		}
		return json;
	}

	@JavascriptInterface
	public String deleteAllCalorieDicSearchCalorieType(String type) {
		String json = null;
		try {
			if (isLog)
				System.out.println("deleteAllCalorieDicSearchCalorieType(" + type + ")");
			DBCalorieDicManager db = new DBCalorieDicManager(activity);
			db.deleteAllDicSearchCalorieType(type);
			ArrayList<String> list = null;
			list = db.selectDicSearchCalroie(type);
			db.close();

			StringBuilder sb = new StringBuilder();

			sb.append("{'list':[");
			for (int i = 0; i < list.size(); i++) {
				sb.append("{'idx':'" + jsonText(list.get(i)));
				if (i < list.size() - 1) {
					sb.append("'},");
				} else {
					sb.append("'}");
				}
			}
			sb.append("]}");

			json = sb.toString();
			json = json.replaceAll("'", "\"");
			if (isLog)
				System.out.println("json = " + json);
		} catch (Throwable e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	@JavascriptInterface
	public String deleteCalorieDicSearchCalorieIdxAndType(String word, String type) {
		String json = null;
		try {
			if (isLog)
				System.out.println("deleteCalorieDicSearchCalorieIdxAndType(" + word + ", " + type + ")");
			DBCalorieDicManager db = new DBCalorieDicManager(activity);
			db.deleteDicSearchCalorieIdxAndType(word, type);
			ArrayList<String> list = null;
			list = db.selectDicSearchCalroie(type);
			db.close();

			StringBuilder sb = new StringBuilder();

			sb.append("{'list':[");
			for (int i = 0; i < list.size(); i++) {
				sb.append("{'idx':'" + jsonText(list.get(i)));
				if (i < list.size() - 1) {
					sb.append("'},");
				} else {
					sb.append("'}");
				}
			}
			sb.append("]}");

			json = sb.toString();
			json = json.replaceAll("'", "\"");
			if (isLog)
				System.out.println("json = " + json);
		} catch (Throwable e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	/***
	 * 계정생성 버튼 처리
	 */
	@JavascriptInterface
	public void startAccountCreate() {
		try {
			if (isLog)
				System.out.println("startAccountCreate()");
			activity.startActivity(new Intent(activity, AccountAboutActivity.class));
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@JavascriptInterface
	public void setCommunityWriteLayoutVisible(final boolean isShow) {
		try {
			if (isLog)
				System.out.println("setCommunityWriteLayoutVisible( " + isShow + ")");
			if (activity instanceof CommunityActivity) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							((CommunityActivity) activity).setCommunityWriteLayoutVisible(isShow);
						} catch (Throwable e) {
							LogUtil.e(e);
						}
					}
				});
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@JavascriptInterface
	public void setCommunityBookmark(String mcd_idx) {
		try {
			if (isLog)
				System.out.println("setCommunityBookmark(" + mcd_idx + ")");
			DBManager db = new DBManager(activity, null);
			db.insertCommunityBookmark(mcd_idx);
			db.close();
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@JavascriptInterface
	public void deleteCommunityBookmark(String mcd_idx) {
		try {
			if (isLog)
				System.out.println("deleteCommunityBookmark(" + mcd_idx + ")");
			DBManager db = new DBManager(activity, null);
			db.deleteCommunityBookmark(mcd_idx);
			db.close();
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@JavascriptInterface
	public boolean isCommunityBookmark(String mcd_idx) {
		boolean is = false;
		try {
			if (isLog)
				System.out.println("isCommunityLike(" + mcd_idx + ")");
			DBManager db = new DBManager(activity, null);
			is = db.isCommunityBookmark(mcd_idx);
			db.close();
		} catch (Throwable e) {
			LogUtil.e(e);
		}

		if (isLog)
			System.out.println("isCommunityLike : is = " + is);
		return is;
	}

	@JavascriptInterface
	public String getCommunityBookmarkList() {
		String json = "{}";
		try {
			if (isLog)
				System.out.println("getCommunityBookmarkList()");
			ArrayList<String> list = null;
			DBManager db = new DBManager(activity, null);
			list = db.selectCommunityBookmarkList();
			db.close();

			StringBuilder sb = new StringBuilder();

			sb.append("{'list':[");
			for (int i = 0; i < list.size(); i++) {
				sb.append("{'idx':'" + list.get(i));
				if (i < list.size() - 1) {
					sb.append("'},");
				} else {
					sb.append("'}");
				}
			}
			sb.append("]}");

			System.out.println("sb.toString() = " + sb.toString());
			json = sb.toString();
			json = json.replaceAll("'", "\"");
			if (isLog)
				System.out.println("json = " + json);
		} catch (Throwable e) {
			e.printStackTrace();
			json = "{}";
		}
		return json;
	}

	@JavascriptInterface
	public void startActivityMemberInfo() {
		try {
			if (isLog)
				System.out.println("startActivityMemberInfo()");
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Intent intent = new Intent(activity, MemberInfoActivity.class);
						activity.startActivity(intent);
					} catch (Throwable e) {
						LogUtil.e(e);
					}
				}
			});

		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@JavascriptInterface
	public void startActivityNonMemberInfo(final String member_info_url) {
		try {
			if (isLog)
				System.out.println("startActivityNonMemberInfo(" + member_info_url + ")");
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Intent intent = new Intent(activity, MemberInfoActivity.class);
						intent.putExtra("INTENT_EXTRA_MEMBER_INFO_URL", member_info_url);
						activity.startActivity(intent);
					} catch (Throwable e) {
						LogUtil.e(e);
					}
				}
			});

		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@JavascriptInterface
	public void startActivityMemberPicture(final String member_picture_url) {
		try {
			if (isLog)
				System.out.println("startActivityMemberPicture(" + member_picture_url + ")");
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Intent intent = new Intent(activity, MemberPictureActivity.class);
						intent.putExtra("INTENT_EXTRA_MEMBER_PICTURE_URL", member_picture_url);
						activity.startActivity(intent);
					} catch (Throwable e) {
						LogUtil.e(e);
					}
				}
			});

		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@JavascriptInterface
	public void startActivityAccountAbout(final int tab_index) {
		try {
			if (isLog)
				System.out.println("startActivityAccountAbout(" + tab_index + ")");
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Intent intent = new Intent(activity, AccountAboutActivity.class);
						intent.putExtra("INTENT_EXTRA_TAB_INDEX", tab_index);
						activity.startActivity(intent);
					} catch (Throwable e) {
						LogUtil.e(e);
					}
				}
			});

		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@JavascriptInterface
	public void setMemberInfoActivityTitleText(final String title) {
		try {
			if (isLog)
				System.out.println("setMemberInfoActivityTitleText(" + title + ")");
			if (activity instanceof MemberInfoActivity) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							((MemberInfoActivity) activity).setTopTitleView(title);
						} catch (Throwable e) {
							LogUtil.e(e);
						}
					}
				});
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@JavascriptInterface
	public void setMainTabActivityVisible(final boolean isShow) {
		try {
			if (isLog)
				System.out.println("setMainTabActivityVisible(" + isShow + ")");
			MainActivity.instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try{
						if (isShow) {
							MainActivity.bottomMenuLayout.setVisibility(View.VISIBLE);
						} else if(!isShow){
							MainActivity.bottomMenuLayout.setVisibility(View.GONE);
						}
					}catch(Throwable e){
						LogUtil.e(e);
					}
				}
			});
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@JavascriptInterface
	public void setCommunityActivityCommentVisible(final boolean isVisible, final boolean isSuda) {
		try {
			if (isLog)
				System.out.println("setCommunityActivityCommentVisible(" + isVisible + ")");
			if (activity instanceof CommunityActivity) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							((CommunityActivity) activity).setSudaMode(isSuda);
							((CommunityActivity) activity).setCommentLayoutVisiblity(isVisible);
						} catch (Throwable e) {
							LogUtil.e(e);
						}
					}
				});
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@JavascriptInterface
	public void setCommunityActivityTopLayout(final String title, final boolean isShow) {
		try {
			if (isLog)
				System.out.println("setCommunityActivityTopLayout(" + title + ":" + isShow + ")");
			if (activity instanceof CommunityActivity) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							((CommunityActivity) activity).setTopLayoutSetting(title, isShow);
						} catch (Throwable e) {
							LogUtil.e(e);
						}
					}
				});
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	@JavascriptInterface
	public String getBMIdata() {
		String result = null;
		try {
			if (isLog)
				System.out.println("getBMIdata()");
			ProfileObject profile = ProfileObject.getProfileObjectFileRead();
			LogUtil.d(profile.toString());
			if (Float.parseFloat(profile.getDay_exercise_cal()) > 0f && Float.parseFloat(profile.getDay_target_cal()) > 0f) {
				LogUtil.d("==========================================" + profile.getDay_exercise_cal());
				SharedPreferences pref = activity.getSharedPreferences("Diet", 0);
				String strDDay = pref.getString("PREFERENCE_KEY_DIET_D_DAY", "").trim();
				LogUtil.d("=======================");
				LogUtil.e(strDDay);
				LogUtil.d("=======================");
				if (!strDDay.equals("")) {
					ProfileObject profile2 = ProfileObject.getProfileObjectFileRead();
					String termSpDp = profile2.getGoal_term_type();
					String strMonth = profile2.getGoal_term();
					JSONObject object = new JSONObject();
					Calendar toDayCal = Calendar.getInstance();
					DateObject toDayObj = new DateObject();
					toDayObj.setYear(toDayCal.get(Calendar.YEAR));
					toDayObj.setMonth(toDayCal.get(Calendar.MONTH));
					toDayObj.setDay(toDayCal.get(Calendar.DAY_OF_MONTH));
					LogUtil.d("toDayObj = " + toDayObj.toString());
					if (strMonth == null || strMonth.trim().length() <= 0) {
						object.put("dday", "");
					} else {
						// "D" 이면 일 단위, 그 외에는 개월 단위(30일)
						int intMonth = 0;
						if (termSpDp.equals("D")) {
							intMonth = Integer.parseInt(strMonth);
						} else {
							intMonth = Integer.parseInt(strMonth) * 30;
						}

						// D-day 시작일은 yyyyMMdd 형식
						DateObject dDayStartObj = new DateObject();
						dDayStartObj.setYear(Integer.parseInt(strDDay.substring(0, 4)));
						dDayStartObj.setMonth(Integer.parseInt(strDDay.substring(4, 6)) - 1);
						dDayStartObj.setDay(Integer.parseInt(strDDay.substring(6, 8)));
						LogUtil.d("dDayStartObj = " + dDayStartObj.toString());
						Calendar cal = new GregorianCalendar();

						cal.set(dDayStartObj.getYear(), dDayStartObj.getMonth(), dDayStartObj.getDay());
						// 시작일로부터 목표 기간만큼 더한 날이 종료일
						cal.add(Calendar.DATE, intMonth);

						DateObject dDayEndObj = new DateObject();
						dDayEndObj.setYear(cal.get(Calendar.YEAR));
						dDayEndObj.setMonth(cal.get(Calendar.MONTH));
						dDayEndObj.setDay(cal.get(Calendar.DAY_OF_MONTH));
						long fromMil = toDayCal.getTimeInMillis();
						long toMil = cal.getTimeInMillis();
						int diffDays = (int) ((toMil - fromMil) / (24 * 60 * 60 * 1000L));

						LogUtil.d("dDayEndObj = " + dDayEndObj.toString());
						LogUtil.d("toDayObj = " + toDayObj.toString());

						object.put("dday", diffDays);
					}
					String date = String.format("%d-%02d-%02d", Integer.valueOf(toDayCal.get(Calendar.YEAR)),
							Integer.valueOf(toDayCal.get(Calendar.MONTH) + 1), Integer.valueOf(toDayCal.get(Calendar.DATE)));
					DBManager calendar_db = new DBManager(activity, DBManager.getTableName(toDayObj));
					int count = calendar_db.selectDailyRowCount(date);
					float foodCalorie = calendar_db.selectDailySumFoodCalorie(date);
					float sprtCalorie = calendar_db.selectDailySumSportCalorie(date);

					LogUtil.d("count = " + count);
					LogUtil.d("foodCalorie = " + foodCalorie);
					LogUtil.d("sportCalorie = " + sprtCalorie);

					DecimalFormat format = new DecimalFormat("###,###");
					if (count > 0) {
						object.put("foodCalorie", format.format(Integer.parseInt(String.valueOf((int) foodCalorie).replaceAll(",", ""))));
						object.put("sportCalorie", format.format(Integer.parseInt(String.valueOf((int) sprtCalorie).replaceAll(",", ""))));
					} else {
						object.put("foodCalorie", "0");
						object.put("sportCalorie", "0");
					}
					object.put("termWeight", calendar_db.selectTermWeight(DBManager.getTableName(toDayObj)));
					calendar_db.close();

					result = object.toString();
				} else {
					LogUtil.e("e2");
					result = "{}";
				}
			} else {
				LogUtil.e("e1");
				result = "{}";
			}
		} catch (Exception e) {
			LogUtil.e("e3");
			LogUtil.e(e);
			result = "{}";
		}
		LogUtil.i("jsonData = " + result);

		return result;
	}

	// 홈트레이닝 탭으로 이동
	@JavascriptInterface
	public void startActivityHomeTraining() {
		try {
			if (isLog)
				System.out.println("startActivityHomeTraining()");
			MainActivity.instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						MainActivity.instance.getTabHost().setCurrentTab(3);
						MainActivity.instance.onTabChanged("3");
					} catch (Throwable e) {
						LogUtil.e(e);
					}
				}
			});
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	// 홈트레이닝 탭으로 이동 후 뷰어 실행
	@JavascriptInterface
	public void startActivityHomeTrainingViewer(final String mcd_idx, final String video_idx) {
		try {
			if (isLog)
				System.out.println("startActivityHomeTrainingViewer(String trainingIdx, String Url)");

			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						MainActivity.instance.getTabHost().setCurrentTab(3);
						MainActivity.instance.onTabChanged("3");
						Intent intent = new Intent(activity, HomeTrainingViewerActivity.class);
						intent.putExtra("INTENT_EXTRA_TRAINING_IDX", mcd_idx);
						intent.putExtra("INTENT_EXTRA_YOUTUBE_LINK_URL", video_idx);
						activity.startActivity(intent);
					} catch (Throwable e) {
						LogUtil.e(e);
					}
				}
			});
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	// 커뮤니티 탭으로 이동
	@JavascriptInterface
	public void startActivityCommunity() {
		try {
			if (isLog)
				System.out.println("startActivityCommunity()");
			MainActivity.instance.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						MainActivity.instance.getTabHost().setCurrentTab(4);
						MainActivity.instance.onTabChanged("4");
					} catch (Throwable e) {
						LogUtil.e(e);
					}
				}
			});

		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}

	// 커뮤니티 탭으로 이동 후 해당 URL 로드
	@JavascriptInterface
	public void startActivityCommunityDetail(final String url) {
		try {
			if (isLog)
				System.out.println("startActivityCommunity()");
			MainActivity.instance.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						MainActivity.instance.getTabHost().setCurrentTab(4);
						MainActivity.instance.onTabChanged("4");
						CommunityActivity.instance.onPageLoad(url);
					} catch (Throwable e) {
						LogUtil.e(e);
					}
				}
			});

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	@JavascriptInterface
	public void setHometrainingZzim(String youtubeIdx, String mcdDbId, String boardKindIdx, String url, String durationSec, String title, String regtime, String nickIdx,
			String nickname, String textDate, String youtubeHighPhoto, String youtubeDefaultPhoto) {

		try {
			if (isLog)
				System.out.println("setHometrainingZzim(" + youtubeIdx + ")");

			DBTrainingClass dbtc = new DBTrainingClass(activity);
			dbtc.open();
			dbtc.insertList(new TrainingData(youtubeIdx, mcdDbId, boardKindIdx, url, durationSec, title, regtime, nickIdx, nickname, textDate, youtubeHighPhoto,
					youtubeDefaultPhoto, "0", "0"));
			dbtc.close();
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	@JavascriptInterface
	public void deleteHometrainingZzim(String idx) {
		try {
			if (isLog)
				System.out.println("deleteHometrainingZzim(" + idx + ")");

			DBTrainingClass dbtc = new DBTrainingClass(activity);
			dbtc.open();
			dbtc.deleteList(idx);
			dbtc.close();
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	@JavascriptInterface
	public boolean isHometrainingZzim(String idx) {
		boolean is = false;
		try {
			if (isLog)
				System.out.println("deleteHometrainingZzim(" + idx + ")");

			DBTrainingClass dbtc = new DBTrainingClass(activity);
			dbtc.open();
			int rowCount = dbtc.countTrainingList(idx);
			dbtc.close();
			if(rowCount > 0){
				is = true;
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
		return is;
	}

	@JavascriptInterface
	public void orgUrlReload() {
		if (webView != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String url = (String) webView.getTag();
					webView.loadUrl(url);
				}
			});
		}
	}

	private static String jsonText(String s) {
		String q = JSONObject.quote(s);
		return q.substring(1, q.length() - 1).replace("'", "\\u0027");
	}
}
