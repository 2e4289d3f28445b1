/*
 * Drives the diet app through Robolectric the way a user would, starting from the main screen's
 * calendar tab and reaching settings, reset popups, profile web pages and the backup screen by
 * clicking their rows and buttons. Afterwards it checks preferences, files, databases and the
 * calendar. seed writes data into each store the tests check, emptyApp wipes the app folder and
 * preferences, and assertRestored checks one seeded value per store, so the backup tests run seed,
 * backup, emptyApp, restore and assertRestored in that order. DriveServer swaps in an HTTP
 * transport that keeps uploads in memory, and its static lists, like CalendarActivity.instance,
 * outlive a single test.
 */
package com.free.app.diet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.elrotec.android.io.FileUtils;
import com.elrotec.android.util.DateUtil;
import com.free.app.diet.bridge.WebViewBridge;
import com.free.app.diet.db.DBDiaryRowObject;
import com.free.app.diet.db.DBManager;
import com.free.app.diet.db.DBMyCalorieRowObject;
import com.free.app.diet.db.DBPassometerManager;
import com.free.app.diet.object.DayInfo;
import com.free.app.diet.object.ProfileObject;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.http.LowLevelHttpResponse;
import com.google.api.client.testing.http.MockHttpTransport;
import com.google.api.client.testing.http.MockLowLevelHttpRequest;
import com.google.api.client.testing.http.MockLowLevelHttpResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/** Settings, resets, profile, and backup/restore on storage and on Google Drive. */
@Config(shadows = SetupTest.DriveServer.class)
public class SetupTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Read once per test object and reused as the key for seeded rows, the photo file name and
	 * every lookup in the asserts.
	 */
	private final String date = DateUtil.getDateHyphen();
	/**
	 * Kept so seed can give WebViewBridge a context.
	 */
	private MainActivity main;

	@Before
	public void startMain() {
		// Closes the pedometer database singleton before each test's activity starts; emptyApp
		// does the same before deleting the folder.
		DBPassometerManager.getInstance(app).close();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tab 1 holds the calendar, whose static instance the tests read for day cells and watch
		// for adapter swaps.
		main.getTabHost().setCurrentTab(1);
		// The calendar fills its grid in the background, so the test waits for the instance and
		// its adapter to exist.
		waitFor(() -> CalendarActivity.instance != null && CalendarActivity.instance.gridView.getAdapter() != null);
	}

	@Test
	public void settingsRowsShowTheirStateAndOpenWhatTheyName() {
		// Stored before the screen opens so the password row, index 3, shows as on.
		app.getSharedPreferences("Diet", 0).edit().putString("PREFERENCE_KEY_PASSWORD_TEXT", "1234").commit();
		SetupActivity setup = openSetup();
		ListView list = setup.findViewById(R.id.setup_list);
		// Row 1 shows the stored step count, 0 before any walking.
		assertEquals("Pedometer 0 steps", ShadowView.innerText(list.getChildAt(1)));
		// At open: water alarm off, pedometer off, push messages on, password on; rows 4 and 5
		// have their switch hidden.
		assertRowsOn(list, false, false, true, true);

		assertEquals(WaterAlarmSetActivity.class.getName(), click(list, 0).getComponent().getClassName());
		// The pedometer row starts its service by action instead of opening a page.
		click(list, 1);
		assertEquals("com.velviza.calorie140115.passometer.service", shadowOf(app).getNextStartedService().getAction());
		click(list, 2);
		// Row 2 turns the push-message preference off, which had read as on, and confirms with a
		// toast.
		assertFalse(app.getSharedPreferences("Diet", 0).getBoolean("PREFERENCE_KEY_GCM_ONOFF", true));
		assertEquals(app.getString(R.string.msg_gcm_off), ShadowToast.getTextOfLatestToast());
		// After the two taps rows 1 and 2 have traded states.
		assertRowsOn(list, false, true, false, true);
		// The password row opens a page carrying the on/off mode extra instead of toggling in
		// place.
		assertEquals("INTENT_PASSWORD_PROGRESS_VALUE_ON_OFF", click(list, 3).getStringExtra("INTENT_PASSWORD_PROGRESS_KEY"));
		assertEquals(BackupActivity.class.getName(), click(list, 4).getComponent().getClassName());
		assertEquals(SetupInitPopupActivity.class.getName(), click(list, 5).getComponent().getClassName());
	}

	@Test
	public void eachResetClearsItsDataAfterConfirmationAndTheCalendarFollows() throws Exception {
		seed();
		SetupActivity setup = openSetup();
		// Row 5 opens the reset popup; reset builds a new popup from this same intent each time.
		Intent popup = click((ListView) setup.findViewById(R.id.setup_list), 5);

		// Profile reset deletes the profile file and the D-day but keeps the meal, so today's cell
		// still has calorie data.
		reset(popup, R.id.setup_init_popup_reset_profile);
		assertFalse(new File(ProfileObject.getProfilePath()).exists());
		assertFalse(today().isDdayStart());
		assertTrue(today().isCalorieDataExits());

		// Diary reset removes the meal and today's photo file.
		reset(popup, R.id.setup_init_popup_reset_diary);
		assertFalse(today().isCalorieDataExits());
		assertFalse(new File(App.getDirPicturePath(), date).exists());

		// Pedometer reset keeps today's row but sets its calorie to 0.
		reset(popup, R.id.setup_init_popup_reset_passometer_worry);
		assertEquals(0f, DBPassometerManager.getInstance(app).selectPassometerRow(date).get(0).getRegCalorie(), 0f);

		// Seeds again so reset-all has data in every store to clear.
		seed();
		reset(popup, R.id.setup_init_popup_reset_all);
		assertEquals(app.getString(R.string.msg_complete_reset), ShadowToast.getTextOfLatestToast());
		// Reset-all stores an empty D-day string rather than removing the key, so the null default
		// is not returned.
		assertEquals("", app.getSharedPreferences("Diet", 0).getString("PREFERENCE_KEY_DIET_D_DAY", null));
		assertFalse(today().isCalorieDataExits() || today().isDdayStart());
		assertFalse(new File(ProfileObject.getProfilePath()).exists() || new File(App.getDirPicturePath(), date).exists());
		// Unlike the pedometer reset, reset-all leaves no pedometer row for today.
		assertTrue(DBPassometerManager.getInstance(app).selectPassometerRow(date).isEmpty());
	}

	@Test
	public void profilePagesSaveTheProfileCaloriesAndDdayForTheDayPageAndCalendar() {
		// Drops any start left from setup so the next read is the profile page.
		shadowOf(app).getNextStartedActivity();
		MainActivity.quickView.findViewById(R.id.quickImageButton1).performClick();
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		WebView web = profile.findViewById(R.id.profile_web_view);
		ImageButton button = profile.findViewById(R.id.profile_save_image_button);
		// The bridge object the profile pages call; the test calls it directly in their place.
		WebViewBridge page = (WebViewBridge) shadowOf(web).getJavascriptInterface("DietBridge");
		String base = "http://localhost:18765/profile/";
		assertEquals(base + "myprofile_view.asp", shadowOf(web).getLastLoadedUrl());

		// Each step reports a finished page, checks the image the save button got for it, taps it
		// and returns what loaded next: the view page's edit button opens the edit page, whose
		// save button runs the nickname script.
		assertEquals(base + "myprofile.asp", pageButton(web, button, base + "myprofile_view.asp", R.drawable.tab_profile_edit));
		assertEquals("javascript:nickreg();", pageButton(web, button, base + "myprofile.asp", R.drawable.tab_profile_save));
		// Stands in for the edit page's script sending body data; the calorie fields stay empty
		// until the next page.
		page.setProfileJsonData(profileJson("F", "165", "70", "60", "30", "D", "", ""));
		assertEquals("javascript:detailreg();", pageButton(web, button, base + "myprofile_calorie.asp", R.drawable.tab_profile_recipe));
		// The calorie page sends only target and exercise calories; the expected JSON below shows
		// them merged with the earlier body fields.
		page.setProfileJsonData(profileJson("", "", "", "", "", "", "1800", "300"));
		page.setDietDday(DateUtil.getDate());
		// the calendar reads the profile file on its own thread: the nickname and email below rewrite it
		waitFor(() -> today().isDdayStart());
		// After saving, the calorie view page's button leads back to the calorie edit page.
		assertEquals(base + "myprofile_calorie.asp", pageButton(web, button, base + "myprofile_calorie_view.asp", R.drawable.tab_profile_recipe_again));
		page.setProfileJsonNickName("77", "Kim");
		page.setProfileJsonEmail("kim@mail.example");

		// Nickname and email come from the last calls, body fields from the first page and
		// calories from the second; fields never set stay empty.
		assertEquals("{ \"nick_idx\":\"77\", \"nickname\":\"Kim\", \"sex\":\"F\", \"byear\":\"\", \"bmonth\":\"\", \"bday\":\"\", \"stature\":\"165\", "
				+ "\"weight\":\"70\", \"goal_weight\":\"60\", \"goal_term\":\"30\", \"goal_term_type\":\"D\", \"day_target_cal\":\"1800\", "
				+ "\"day_exercise_cal\":\"300\", \"active_mass\":\"\", \"email\":\"kim@mail.example\"}", page.getProfileJsonData());
		assertEquals(DateUtil.getDate(), page.getDietDday());
		// The 30 here matches the goal term of 30 with type D.
		assertTrue(page.getBMIdata().startsWith("{\"dday\":30,"));
		DBManager db = new DBManager(app, null);
		assertEquals(1800f, db.selectProfileCalorie(date).getDayTargetCal(), 0f);
		db.close();

		insertMeal();
		// indexOf finds the cell because today returns the DayInfo object held in dayArrayList
		// itself.
		shadowOf(CalendarActivity.instance.gridView).performItemClick(CalendarActivity.instance.dayArrayList.indexOf(today()));
		Activity day = Robolectric.buildActivity(DailyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		// The day page loads in the background; 500 is the inserted meal and 1800 the saved daily
		// target.
		waitFor(() -> ShadowView.innerText(day.findViewById(R.id.foodCalorieTextView)).equals("500/1800"));
		// Goal weight from the first profile page, shown with one decimal.
		assertEquals("60.0kg", ShadowView.innerText(day.findViewById(R.id.goalWeightTextView)));
	}

	@Test
	public void localBackupIsRestoredIntoAnEmptiedApp() throws Exception {
		seed();
		BackupActivity backup = openBackup();
		backup.findViewById(R.id.backup_local_backup_button).performClick();
		assertEquals(app.getString(R.string.more_backup_complete), dialogMessage());
		// Local backup always goes to this fixed name in the app folder.
		File zip = new File(App.getAppFileDirPath(), "DIET_BACKUP.zip");
		List<String> names = new ArrayList<>();
		try (ZipFile z = new ZipFile(zip)) {
			z.stream().forEach(e -> names.add(e.getName()));
		}
		// Both database files, the profile, the D-day text and today's photo, in this order.
		assertEquals(List.of("diary.db", "passometer.db", "profile.dat", "dday.txt", date), names);

		// Wipes the app but writes the same zip back, as a user copying the file onto a fresh
		// install would.
		emptyApp(Files.readAllBytes(zip.toPath()));
		backup.findViewById(R.id.backup_local_load_button).performClick();
		// The test takes loadTask returning to null as the end of the restore.
		waitFor(() -> backup.loadTask == null);
		assertEquals(app.getString(R.string.msg_backup_restore_complete), dialogMessage());
		assertRestored();
	}

	@Test
	public void restoreRefusesAFileThatIsNotAZip() throws Exception {
		BackupActivity backup = openBackup();
		// Nothing is seeded here; only text bytes sit under the backup name.
		Files.write(new File(App.getAppFileDirPath(), "DIET_BACKUP.zip").toPath(), "not a zip".getBytes());
		backup.findViewById(R.id.backup_local_load_button).performClick();
		waitFor(() -> backup.loadTask == null);
		// A file that is not a zip ends in the file-error dialog.
		assertEquals(app.getString(R.string.msg_backup_restore_file_error), dialogMessage());
	}

	@Test
	public void driveBackupIsUploadedAndRestoredIntoAnEmptiedApp() throws Exception {
		// The Drive file list is static and outlives earlier tests, so it is emptied first.
		DriveServer.files.clear();
		// A Google-type account the app can find and pick.
		shadowOf(AccountManager.get(app)).addAccount(new Account("kim@mail.example", "com.google"));
		seed();
		BackupActivity backup = openBackup();
		backup.findViewById(R.id.backup_google_backup_button).performClick();
		// The backup button starts a separate Drive activity, built here from the intent it sent.
		Activity upload = Robolectric.buildActivity(GoogleDriveBackupActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		pickAccount(upload);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// Toast shown once the upload has gone through the transport below.
		assertEquals("text file uploaded: DIET_BACKUP.zip", ShadowToast.getTextOfLatestToast());
		byte[] zip = Files.readAllBytes(new File(App.getAppFileDirPath(), "DIET_BACKUP.zip").toPath());
		// The uploaded bytes equal the local zip file written for the upload.
		assertArrayEquals(zip, DriveServer.files.get(0).bytes);

		// No local copy this time, so restore must download the zip.
		emptyApp(null);
		backup.findViewById(R.id.backup_google_load_button).performClick();
		pickAccount(backup);
		waitFor(() -> backup.googleloadTask == null);
		assertEquals(app.getString(R.string.msg_backup_restore_complete), dialogMessage());
		assertRestored();
		// Every request the server saw carried a Bearer header starting with local-.
		assertTrue(DriveServer.authorizations.stream().allMatch(a -> a != null && a.startsWith("Bearer local-")));
	}

	/** Google's Drive server, played on google-http-client's MockHttpTransport: keeps uploads, lists and serves them. */
	@Implements(value = AndroidHttp.class, isInAndroidSdk = false)
	public static class DriveServer {
		/**
		 * One stored upload; its index in files serves as its Drive id.
		 */
		static class DriveFile {
			String title;
			byte[] bytes;
		}
		/**
		 * Synchronized, since requests may come from the app's worker threads while the test reads
		 * the lists.
		 */
		static final List<DriveFile> files = Collections.synchronizedList(new ArrayList<>());
		/**
		 * The Authorization header of each request, null where it was absent.
		 */
		static final List<String> authorizations = Collections.synchronizedList(new ArrayList<>());
		static final String API = "https://www.googleapis.com/";

		@Implementation
		protected static HttpTransport newCompatibleTransport() {
			return new MockHttpTransport() {
				@Override
				public LowLevelHttpRequest buildRequest(String method, String url) {
					return new MockLowLevelHttpRequest(url) {
						@Override
						public LowLevelHttpResponse execute() throws IOException {
							// Read at execute time, once the client has set its headers.
							authorizations.add(getFirstHeaderValue("Authorization"));
							// Decoded so the title query and ids match plain regular expressions.
							return answer(method, URLDecoder.decode(url, "UTF-8"), this);
						}
					};
				}
			};
		}

		/**
		 * Picks the reply by URL: a resumable start records the title and returns a Location with
		 * the new index; a call to that Location stores the body and returns the file's metadata;
		 * a download link returns the bytes; any other URL is a title query. The first upload gets
		 * index 0, so its Location ends upload_id=0 and its downloadUrl ends download=0.
		 */
		static LowLevelHttpResponse answer(String method, String url, LowLevelHttpRequest request) throws IOException {
			MockLowLevelHttpResponse response = new MockLowLevelHttpResponse().setContentType("application/json");
			byte[] body = body(request);
			if (url.contains("uploadType=resumable")) {
				DriveFile file = new DriveFile();
				// Title taken from the JSON metadata sent with the start request; empty when it
				// has none.
				file.title = find("\"title\"\\s*:\\s*\"([^\"]*)\"", new String(body, "UTF-8"));
				files.add(file);
				// Right after the add, size minus one is the new file's index.
				return response.addHeader("Location", API + "upload/drive/v2/files?upload_id=" + (files.size() - 1));
			}
			if (url.contains("upload_id=")) {
				DriveFile file = files.get(Integer.parseInt(find("upload_id=(\\d+)", url)));
				file.bytes = body;
				// The upload's reply is the file's metadata.
				return response.setContent(item(files.indexOf(file)));
			}
			if (url.contains("download=")) {
				return response.setContentType("application/zip").setContent(files.get(Integer.parseInt(find("download=(\\d+)", url))).bytes);
			}
			// A list query such as title='DIET_BACKUP.zip' returns each stored upload with that
			// title, comma-separated; a URL without a title yields an empty string, which matches
			// only untitled uploads.
			String title = find("title='([^']*)'", url);
			StringBuilder items = new StringBuilder();
			for (int i = 0; i < files.size(); i++) {
				if (files.get(i).title.equals(title)) items.append(items.length() == 0 ? "" : ",").append(item(i));
			}
			return response.setContent("{\"items\":[" + items + "]}");
		}

		/**
		 * Metadata for one index, with a downloadUrl that leads back to the download branch of
		 * answer.
		 */
		static String item(int id) {
			return "{\"id\":\"" + id + "\",\"title\":\"" + files.get(id).title + "\",\"mimeType\":\"application/zip\",\"downloadUrl\":\""
					+ API + "drive/v2/files?download=" + id + "\"}";
		}

		/**
		 * First capture group of the first match, or an empty string when the pattern is absent,
		 * so callers never get null.
		 */
		static String find(String regex, String text) {
			Matcher m = Pattern.compile(regex).matcher(text);
			return m.find() ? m.group(1) : "";
		}

		/**
		 * Request body bytes, an empty array when there is no body.
		 */
		static byte[] body(LowLevelHttpRequest request) throws IOException {
			if (request.getStreamingContent() == null) return new byte[0];
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			request.getStreamingContent().writeTo(out);
			// Only a gzip-encoded body is inflated; any other passes through unchanged.
			if (!"gzip".equals(request.getContentEncoding())) return out.toByteArray();
			InputStream in = new GZIPInputStream(new ByteArrayInputStream(out.toByteArray()));
			return in.readAllBytes();
		}
	}

	private void pickAccount(Activity activity) {
		// Answers the account picker the activity started for a result with the seeded account
		// name, as a user's choice would.
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "kim@mail.example"));
	}

	private SetupActivity openSetup() {
		// Drops a pending start so the next read is the settings page.
		shadowOf(app).getNextStartedActivity();
		MainActivity.quickView.findViewById(R.id.setupImageButton1).performClick();
		return Robolectric.buildActivity(SetupActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	private BackupActivity openBackup() {
		// Settings row 4 opens the backup screen.
		Intent intent = click((ListView) openSetup().findViewById(R.id.setup_list), 4);
		return Robolectric.buildActivity(BackupActivity.class, intent).setup().get();
	}

	private Intent click(ListView list, int position) {
		// Runs queued UI work so the row's action finishes, then returns the activity intent it
		// started, or null when none.
		shadowOf(list).performItemClick(position);
		idle();
		return shadowOf(app).getNextStartedActivity();
	}

	private static void assertRowsOn(ListView list, boolean... on) {
		// Checks the first six rows: positions given in on must show the on or off drawable, later
		// ones a hidden switch. With four values, rows 0 to 3 are checked for images and rows 4
		// and 5 for GONE.
		for (int i = 0; i < 6; i++) {
			ImageView image = list.getChildAt(i).findViewById(R.id.setup_row_on_off_imageview);
			if (i >= on.length) {
				assertEquals(View.GONE, image.getVisibility());
			} else {
				assertEquals(on[i] ? R.drawable.ilsi_sett_on : R.drawable.ilsi_sett, shadowOf(image.getDrawable()).getCreatedFromResId());
			}
		}
	}

	private void reset(Intent popupIntent, int buttonId) {
		Activity popup = Robolectric.buildActivity(SetupInitPopupActivity.class, popupIntent).setup().get();
		popup.findViewById(buttonId).performClick();
		// Taken before confirming so a grid rebuild caused by the confirmation is not missed.
		Object before = CalendarActivity.instance.gridView.getAdapter();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Confirming closes the popup.
		assertTrue(popup.isFinishing());
		// Pedometer reset leaves the calendar untouched, so only the other buttons wait for a new
		// adapter.
		if (buttonId != R.id.setup_init_popup_reset_passometer_worry) {
			waitFor(() -> CalendarActivity.instance.gridView.getAdapter() != before);
		}
	}

	private String pageButton(WebView web, ImageButton button, String url, int image) {
		// Reports url as finished so the client sets the save button's image and action for that
		// page; the returned value is a URL or a javascript: call.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(image, shadowOf(button.getDrawable()).getCreatedFromResId());
		button.performClick();
		return shadowOf(web).getLastLoadedUrl();
	}

	private static String profileJson(String sex, String stature, String weight, String goalWeight, String term, String termType,
			String target, String exercise) {
		// The JSON the profile pages send the bridge; nickname, birth, activity and email are
		// always empty here.
		return "{\"nick_idx\":\"\",\"nickname\":\"\",\"sex\":\"" + sex + "\",\"byear\":\"\",\"bmonth\":\"\",\"bday\":\"\",\"stature\":\""
				+ stature + "\",\"weight\":\"" + weight + "\",\"goal_weight\":\"" + goalWeight + "\",\"goal_term\":\"" + term
				+ "\",\"goal_term_type\":\"" + termType + "\",\"day_target_cal\":\"" + target + "\",\"day_exercise_cal\":\"" + exercise
				+ "\",\"active_mass\":\"\",\"email\":\"\"}";
	}

	private DayInfo today() {
		// Matches by day number but skips cells from neighboring months that share it; returns
		// null if the grid has no such cell.
		int day = Integer.parseInt(DateUtil.getDay());
		for (DayInfo info : CalendarActivity.instance.dayArrayList) {
			if (info.isInMonth() && info.getDay() == day) return info;
		}
		return null;
	}

	/**
	 * One 500-calorie meal for today in the current month's diary, the figure the day page shows
	 * and assertRestored sums.
	 */
	private void insertMeal() {
		DBDiaryRowObject row = new DBDiaryRowObject();
		row.setRegName("Rice");
		row.setRegCalorie(500);
		row.setRegDate(date);
		row.setRegUnit("1");
		row.setRegQuantity(1);
		row.setRegSelfInput("");
		DBManager db = new DBManager(app, DateUtil.getDateYearMonth());
		db.insertDailyRowData(row);
		db.close();
	}

	/** Profile, D-day, a meal, a search, a bookmark, my calorie, a pedometer day and the day's photo. */
	private void seed() throws IOException {
		// Saves the profile through the bridge without any web page.
		WebViewBridge page = new WebViewBridge(main, null);
		page.setProfileJsonData(profileJson("M", "175", "80", "70", "30", "D", "1800", "300"));
		insertMeal();
		DBManager db = new DBManager(app, null);
		db.insertSearchCalorie("kimchi", "1");
		db.insertCommunityBookmark("321");
		DBMyCalorieRowObject mine = new DBMyCalorieRowObject();
		mine.setName("My soup");
		mine.setCalorie(120);
		mine.setReg_date(date);
		mine.setUnitSelfText("");
		db.insertMyCalroieData(mine);
		db.close();
		DBDiaryRowObject walk = new DBDiaryRowObject();
		// Its calorie 1234 is what the pedometer reset zeroes and assertRestored expects back.
		walk.setRegKind(5);
		walk.setRegName("만보계");
		walk.setRegCalorie(1234);
		walk.setRegDate(date);
		DBPassometerManager.getInstance(app).insertWorkingRowData(walk);
		// mkdir returns false without error when the folder already exists.
		new File(App.getDirPicturePath()).mkdir();
		try (FileOutputStream out = new FileOutputStream(new File(App.getDirPicturePath(), date))) {
			out.write(new byte[] {1, 2, 3});
		}
		// Setting the D-day rebuilds the calendar; waiting for the new adapter keeps later reads
		// from racing the seed.
		Object before = CalendarActivity.instance.gridView.getAdapter();
		page.setDietDday(DateUtil.getDate());
		waitFor(() -> CalendarActivity.instance.gridView.getAdapter() != before);
	}

	/** A fresh install: no Diet folder (but the backup file, when given) and no preferences. */
	private void emptyApp(byte[] backupZip) throws IOException {
		// Closed before the folder it lives in is deleted.
		DBPassometerManager.getInstance(app).close();
		FileUtils.deleteDir(App.getAppFileDirPath());
		// Recreates the empty app folder a fresh install has.
		App.makeAppFileDirectory();
		app.getSharedPreferences("Diet", 0).edit().clear().commit();
		if (backupZip != null) Files.write(new File(App.getAppFileDirPath(), "DIET_BACKUP.zip").toPath(), backupZip);
		// Checks the wipe really removed the profile.
		assertFalse(new File(ProfileObject.getProfilePath()).exists());
	}

	private void assertRestored() {
		// One value per seeded store: D-day, profile goal weight, meal sum, profile calories,
		// search, bookmark, own calorie item, pedometer row and photo.
		assertEquals(DateUtil.getDate(), app.getSharedPreferences("Diet", 0).getString("PREFERENCE_KEY_DIET_D_DAY", ""));
		assertEquals("70", ProfileObject.getProfileObjectFileRead().getGoal_weight());
		DBManager db = new DBManager(app, DateUtil.getDateYearMonth());
		assertEquals(500f, db.selectDailySumFoodCalorie(date), 0f);
		assertEquals(1800f, db.selectProfileCalorie(date).getDayTargetCal(), 0f);
		assertEquals(List.of("kimchi"), db.selectSearchCalroie("1"));
		assertEquals(List.of("321"), db.selectCommunityBookmarkList());
		assertEquals("My soup", db.selectMyCalroie(0).get(0).getName());
		db.close();
		assertEquals(1234f, DBPassometerManager.getInstance(app).selectPassometerRow(date).get(0).getRegCalorie(), 0f);
		assertTrue(new File(App.getDirPicturePath(), date).exists());
	}

	private static String dialogMessage() {
		// Message of the dialog shown last.
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
	}
}
