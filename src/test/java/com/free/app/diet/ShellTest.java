/*
 * Drives the app's shell screens end to end under Robolectric: the launcher IntroActivity, the PIN
 * lock, MainActivity's tabs, the home web view, the quick menu and the back-to-exit path. Tests
 * set up DietServer's app info, members or banners where a scenario needs them, then build
 * activities and follow the intents they start, feeding each captured Intent into the next
 * buildActivity call. The helpers nextActivity and dialog wait for results that arrive later, and
 * quick opens the quick menu before clicking one of its buttons. Steps share state through the
 * shadow application, shared preferences, cookies and static fields such as HomeActivity.instance.
 */
package com.free.app.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;

import com.elrotec.android.util.DateUtil;
import com.free.app.diet.bridge.WebViewBridge;
import com.free.app.diet.db.DBDiaryRowObject;
import com.free.app.diet.db.DBPassometerManager;
import com.free.app.diet.object.DateObject;
import com.free.app.diet.service.PassometerService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import dietserver.DietServer;

public class ShellTest extends AppTest {

	/**
	 * Shadow of the application; getNextStartedActivity removes and returns queued started intents
	 * one at a time, so each call consumes one intent.
	 */
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	@Before
	public void freshServer() {
		// Resets DietServer before every test, since the tests below change its app info, members
		// and banners.
		DietServer.reset();
	}

	/**
	 * Polls through waitFor because a screen may start the next activity only later; the
	 * one-element array lets the lambda hand back the intent it consumed, since a lambda cannot
	 * assign a local variable.
	 */
	private Intent nextActivity() {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = app.getNextStartedActivity()) != null);
		return next[0];
	}

	private static AlertDialog dialog() {
		Dialog[] d = new Dialog[1];
		// ProgressDialog is itself an AlertDialog subclass, so it is skipped to keep a loading
		// spinner from being returned in place of a notice; requiring isShowing keeps an earlier
		// dismissed dialog from counting.
		waitFor(() -> (d[0] = ShadowAlertDialog.getLatestDialog()) != null && !(d[0] instanceof ProgressDialog) && d[0].isShowing());
		return (AlertDialog) d[0];
	}

	@Test
	public void startShowsTheUpdateNoticeOnceADayThenOpensHome() {
		// latestVersionCode 2 exceeds the version "1" the app reports below, so an update notice
		// appears; with viewCnt 1 the second start in this test gets no notice.
		DietServer.appInfo().latestVersionCode = 2;
		DietServer.appInfo().viewCnt = 1;
		Robolectric.buildActivity(IntroActivity.class).setup();
		AlertDialog notice = dialog();
		assertEquals(DietServer.appInfo().versionMsg, shadowOf(notice).getMessage().toString());
		assertEquals("1", DietServer.lastRequest("/app/app_info.asp").get("version"));
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());

		// Clears recorded dialogs so the check below only sees dialogs from the second start.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(IntroActivity.class).setup();
		Intent main = nextActivity();
		// A ProgressDialog from loading is allowed; any other dialog would mean the notice showed
		// a second time.
		assertTrue(ShadowAlertDialog.getLatestDialog() == null || ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog);
		MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertEquals(0, m.getTabHost().getCurrentTab());
		assertTrue(m.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);
	}

	/**
	 * Indexes ids by c - '0', so pin must hold only the digits 0 to 9; "1234" clicks buttons 1, 2,
	 * 3 and 4. The main looper then advances 300 ms so work posted with a short delay runs before
	 * the info text is read.
	 */
	private static String type(PasswordActivity p, String pin) {
		int[] ids = { R.id.passwordActivity_number0ImageButton, R.id.passwordActivity_number1ImageButton, R.id.passwordActivity_number2ImageButton,
				R.id.passwordActivity_number3ImageButton, R.id.passwordActivity_number4ImageButton, R.id.passwordActivity_number5ImageButton,
				R.id.passwordActivity_number6ImageButton, R.id.passwordActivity_number7ImageButton, R.id.passwordActivity_number8ImageButton,
				R.id.passwordActivity_number9ImageButton };
		for (char c : pin.toCharArray()) p.findViewById(ids[c - '0']).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return ((TextView) p.findViewById(R.id.passwordActivity_infoTextView)).getText().toString();
	}

	private PasswordActivity pinFromSettings() {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		ListView list = setup.findViewById(R.id.setup_list);
		// Item 3 of the settings list opens PasswordActivity, both to set a PIN and, once one is
		// saved, to remove it.
		list.performItemClick(null, 3, 3);
		// The intent is read directly rather than through nextActivity, so SetupActivity must
		// start it during the click.
		return Robolectric.buildActivity(PasswordActivity.class, app.getNextStartedActivity()).setup().get();
	}

	@Test
	public void pinSetInSettingsLocksTheStartUntilRemoved() {
		PasswordActivity set = pinFromSettings();
		// The first entry of 1234 followed by the mismatch 1243 yields the not-equal message;
		// entering 1234 again confirms, saves the PIN and finishes.
		type(set, "1234");
		assertEquals(set.getString(R.string.passwordActivity_infoNotEqual), type(set, "1243"));
		type(set, "1234");
		assertTrue(set.isFinishing());
		assertEquals("1234", set.getSharedPreferences("Diet", 0).getString("PREFERENCE_KEY_PASSWORD_TEXT", ""));

		// With a PIN saved, IntroActivity routes to PasswordActivity instead of MainActivity.
		Robolectric.buildActivity(IntroActivity.class).setup();
		Intent check = nextActivity();
		assertEquals(PasswordActivity.class.getName(), check.getComponent().getClassName());
		PasswordActivity lock = Robolectric.buildActivity(PasswordActivity.class, check).setup().get();
		assertEquals(lock.getString(R.string.passwordActivity_infoErrorPassword), type(lock, "4321"));
		// A wrong PIN starts nothing.
		assertNull(app.getNextStartedActivity());
		type(lock, "1234");
		assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

		// With a PIN set, one correct entry removes it, leaving an empty string rather than a
		// missing key, since null is the default asked for.
		PasswordActivity off = pinFromSettings();
		type(off, "1234");
		assertTrue(off.isFinishing());
		assertEquals("", off.getSharedPreferences("Diet", 0).getString("PREFERENCE_KEY_PASSWORD_TEXT", null));
	}

	private MainActivity main() {
		// Builds MainActivity from an explicit intent, skipping IntroActivity and its app-info
		// request.
		return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
	}

	@Test
	public void homeTabWalksBackAndFollowsTheLoginCookie() {
		// Grade 3 is checked below against the icn_grade_3 drawable.
		DietServer.Member member = DietServer.member(DietServer.addMember("mina@mail.example", "pw12", "Mina"));
		member.grade = 3;
		MainActivity m = main();
		// Read only after main() has set up the tabs, since HomeActivity is hosted as the first
		// tab.
		HomeActivity home = HomeActivity.instance;
		WebView web = home.findViewById(R.id.webView);
		String homeUrl = home.getString(R.string.url_default);
		assertEquals(homeUrl, shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getJavascriptInterface("DietBridge") instanceof WebViewBridge);
		// Two history entries let the web view go back, so onBackPressed returns to the home URL
		// instead of leaving the screen.
		shadowOf(web).pushEntryToHistory(homeUrl);
		shadowOf(web).pushEntryToHistory(DietServer.url("/training/view.asp?idx=1"));
		home.onBackPressed();
		assertEquals(homeUrl, web.getUrl());

		CookieManager cookies = CookieManager.getInstance();
		// Both cookies carry the member idx; Dt_NickIdx is read back below through
		// App.getCookieDtNickIdx.
		cookies.setCookie(homeUrl, "Dt_NickIdx=" + member.idx);
		cookies.setCookie(homeUrl, "Dt_Email=" + member.idx);
		((WebViewBridge) shadowOf(web).getJavascriptInterface("DietBridge")).setAccountLoginSuccess();
		TextView nick = m.findViewById(R.id.nicknameTextView);
		// The profile shows only after the login callback's work completes, so the test waits for
		// the nickname text.
		waitFor(() -> "Mina".equals(nick.getText().toString()));
		assertEquals(String.valueOf(member.idx), App.getCookieDtNickIdx());
		assertEquals(View.VISIBLE, m.findViewById(R.id.profileIconLayout).getVisibility());
		ImageView grade = m.findViewById(R.id.gradeIconView);
		assertEquals(R.drawable.icn_grade_3, shadowOf(grade.getDrawable()).getCreatedFromResId());
		// A page finish with the login cookies present leads to the attendance request that the
		// wait below looks for.
		shadowOf(web).getWebViewClient().onPageFinished(web, homeUrl);
		waitFor(() -> DietServer.lastRequest("/member/api/attendance.asp") != null);
		assertTrue(App.isLogin());

		// Clearing the cookies and finishing a page load again logs the app out, showing the login
		// text and hiding the profile icons.
		cookies.removeAllCookies(null);
		shadowOf(web).getWebViewClient().onPageFinished(web, homeUrl);
		idle();
		assertTrue(!App.isLogin());
		assertEquals(View.VISIBLE, m.findViewById(R.id.loginTextView).getVisibility());
		assertEquals(View.GONE, m.findViewById(R.id.profileIconLayout).getVisibility());
	}

	private Intent quick(int id) {
		// Opens the quick menu only when hidden, clicks the button, drains the looper, checks the
		// menu closed, and returns the started intent, which is null when the button only switches
		// tab.
		if (MainActivity.quickView.getVisibility() != View.VISIBLE) MainActivity.onQuickViewClick();
		MainActivity.quickView.findViewById(id).performClick();
		idle();
		assertEquals(View.GONE, MainActivity.quickView.getVisibility());
		return app.getNextStartedActivity();
	}

	/**
	 * Reads the URL last loaded into the community tab's web view through the
	 * CommunityActivity.instance static.
	 */
	private static String communityUrl() {
		return shadowOf((WebView) CommunityActivity.instance.findViewById(R.id.community_webview)).getLastLoadedUrl();
	}

	@Test
	public void quickMenuButtonsReachTheirScreensAndShowTheSteps() {
		// A diary row of kind 5 dated today is stored through the pedometer database; its 3000
		// appears as the step count asserted below.
		DBDiaryRowObject walk = new DBDiaryRowObject();
		walk.setRegKind(5);
		walk.setRegName("walk");
		walk.setRegCalorie(3000);
		walk.setRegDate(DateUtil.getDateHyphen());
		DBPassometerManager.getInstance(RuntimeEnvironment.getApplication()).insertWorkingRowData(walk);
		// The running PassometerService supplies the step text on MainActivity and is destroyed
		// once that text is checked.
		ServiceController<PassometerService> service = Robolectric.buildService(PassometerService.class).create().startCommand(0, 1);
		MainActivity m = main();
		// Waits for MainActivity's loading dialog to close before the quick menu is used.
		Dialog loading = ShadowAlertDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		HomeActivity.instance.findViewById(R.id.topLeftImageButton).performClick();
		assertEquals(View.VISIBLE, MainActivity.quickView.getVisibility());
		assertEquals("3000steps | 100kcal", ((TextView) m.findViewById(R.id.passometerTextView)).getText().toString());
		service.destroy();

		assertEquals(SetupActivity.class.getName(), quick(R.id.setupImageButton1).getComponent().getClassName());
		assertEquals(SetupActivity.class.getName(), quick(R.id.passometerRootLayout).getComponent().getClassName());
		assertEquals(ProfileActivity.class.getName(), quick(R.id.quickImageButton1).getComponent().getClassName());
		Intent graph = quick(R.id.quickImageButton2);
		assertEquals(StatisGraphActivity.class.getName(), graph.getComponent().getClassName());
		// The graph extra is a DateObject for day 1 of the current month; getMonth is compared
		// with Calendar.MONTH as returned, without any offset.
		DateObject month = (DateObject) graph.getSerializableExtra("INTENT_EXTRA_DATE_OBJECT");
		assertEquals(Calendar.getInstance().get(Calendar.MONTH), month.getMonth());
		assertEquals(1, month.getDay());
		assertEquals(AccountActivity.class.getName(), quick(R.id.quickImageButton3).getComponent().getClassName());
		int[] tabButtons = { R.id.quickImageButton4, R.id.quickImageButton5, R.id.quickImageButton6, R.id.quickImageButton7 };
		// Buttons 4 to 7 select tabs 1 to 4 in order: quickImageButton4 gives tab 1 and
		// quickImageButton7 gives tab 4.
		for (int i = 0; i < 4; i++) {
			quick(tabButtons[i]);
			assertEquals(i + 1, m.getTabHost().getCurrentTab());
		}
		quick(R.id.homeImageButton);
		assertEquals(0, m.getTabHost().getCurrentTab());
		// Buttons 8 to 10 all select tab 4, the community tab, and differ only in the URL its web
		// view loads.
		quick(R.id.quickImageButton8);
		assertEquals(4, m.getTabHost().getCurrentTab());
		assertEquals(m.getString(R.string.url_quick_menu_free_board), communityUrl());
		quick(R.id.quickImageButton9);
		assertEquals(DietServer.url("/community/event/list.asp"), communityUrl());
		quick(R.id.quickImageButton10);
		assertEquals(DietServer.url("/community/notice/list.asp"), communityUrl());
		// The last button builds an ACTION_SENDTO mail intent with a fixed subject.
		Intent mail = quick(R.id.quickImageButton11);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:help@mail.example", mail.getDataString());
		assertEquals("[Diet Diary Question ]", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void backOnHomeShowsTheEndNoticeThenTheEndBannersThenExits() {
		// With endUpdateYn and endViewCnt set to Y, the end message shows on the first back press;
		// the two banners added next become the end data list of size two.
		DietServer.appInfo().endUpdateYn = "Y";
		DietServer.appInfo().endViewCnt = "Y";
		DietServer.appInfo().endMsg = "Come back tomorrow.";
		String img = DietServer.url("/img/end.png"), link = DietServer.url("/community/event/list.asp");
		// Keeps the full-screen banner's id to compare with the intent extra below.
		int full = DietServer.addBanner(true, 4, 0, img, link, 1);
		DietServer.addBanner(true, 1, 0, "Join the event!", link, 1);
		Robolectric.buildActivity(IntroActivity.class).setup();
		MainActivity m = Robolectric.buildActivity(MainActivity.class, nextActivity()).setup().get();
		// Back presses depend on the end data from the server, so the test waits until both
		// banners have arrived.
		waitFor(() -> App.getRequestResponse() != null && App.getRequestResponse().getEndData() != null && App.getRequestResponse().getEndData().size() == 2);
		HomeActivity home = HomeActivity.instance;

		// Each back press advances one step: end notice, full-screen banner, text banner, exit
		// toast, then exit.
		home.onBackPressed();
		AlertDialog notice = dialog();
		assertEquals("Come back tomorrow.", shadowOf(notice).getMessage().toString());
		notice.dismiss();

		home.onBackPressed();
		Intent banner = app.getNextStartedActivity();
		assertEquals(full, banner.getIntExtra(BannerFullActivity.INTENT_EXTRA_BANNER_ID, 0));
		assertEquals(img, banner.getStringExtra(BannerFullActivity.INTENT_EXTRA_BANNER_IMGURL));
		BannerFullActivity b = Robolectric.buildActivity(BannerFullActivity.class, banner).setup().get();
		// Clicking the banner image opens its link and finishes BannerFullActivity.
		b.findViewById(R.id.activity_fullscreen_banner_imageview).performClick();
		assertEquals(link, app.getNextStartedActivity().getDataString());
		assertTrue(b.isFinishing());

		home.onBackPressed();
		AlertDialog d = dialog();
		assertEquals("Join the event!", shadowOf(d).getMessage().toString());
		// The text banner's negative button opens its link.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(link, app.getNextStartedActivity().getDataString());
		// Each banner records exactly one click on the server.
		waitFor(() -> DietServer.banners().get(0).clicks == 1 && DietServer.banners().get(1).clicks == 1);

		home.onBackPressed();
		// The first back press after the banners only shows a toast and leaves the process
		// running.
		assertEquals("Back 키를 한번 더 누르면 종료됩니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(!ShadowProcess.wasKilled(Process.myPid()));
		home.onBackPressed();
		assertTrue(!ShadowProcess.wasKilled(Process.myPid())); // the pedometer, on by default, lives in this process
		// The second press finishes MainActivity.
		assertTrue(m.isFinishing());
	}

	@Test
	public void startExitsOnAClosingNoticeAndWithoutNetwork() {
		// closeYn Y makes the update notice a closing one; its negative button opens the store
		// page, and the process survives because the pedometer is on by default.
		DietServer.appInfo().latestVersionCode = 2;
		DietServer.appInfo().closeYn = "Y";
		Robolectric.buildActivity(IntroActivity.class).setup();
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("market://details?id=com.velviza.calorie140115", nextActivity().getDataString());
		assertTrue(!ShadowProcess.wasKilled(Process.myPid()));

		// Clears the kill record so the later check only sees a kill from the start without
		// network.
		ShadowProcess.clearKilledProcesses();
		// With the pedometer off, nothing keeps the process once the app exits.
		RuntimeEnvironment.getApplication().getSharedPreferences(App.PREFERENCE_NAME, 0).edit().putBoolean(App.PREFERENCE_KEY_PASSOMETER_ONOFF, false).commit();
		// Drops the earlier closing notice so dialog() only finds the network message.
		ShadowAlertDialog.reset();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes IntroActivity show its no-network message.
		shadowOf(cm).setActiveNetworkInfo(null);
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		AlertDialog d = dialog();
		assertEquals(intro.getString(R.string.network_cannot_available), shadowOf(d).getMessage().toString());
		// Confirming exits: the process is killed, the intro finishes and no next screen starts.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(intro.isFinishing());
		assertNull(app.getNextStartedActivity());
	}
}
