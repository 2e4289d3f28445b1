/*
 * Robolectric tests for the home-training tab, keyword search, the video viewer, saved favourites
 * and shared links, all run against the local DietServer fixture. The helpers open MainActivity on
 * tab 3, reach the pager fragments and their lists, and pop the intents the app starts. The tests
 * then check both the screens and the requests DietServer logged. waitFor and idle come from
 * AppTest and let background loads finish before each assertion.
 */
package com.free.app.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.free.app.diet.bridge.WebViewBridge;
import com.free.app.diet.db.DBTrainingClass;
import com.free.app.diet.object.TrainingData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dietserver.DietServer;

public class HomeTrainingTest extends AppTest {

	/**
	 * These are the endpoint paths whose logged query parameters the tests read through
	 * DietServer.lastRequest.
	 */
	private static final String LIST = "/training/api/list.asp", SEARCH = "/training/api/search.asp";

	/**
	 * The controller is kept in a field so that favouritesSavedByTheViewerPageShowInMyList can
	 * pause MainActivity and restart it later.
	 */
	private ActivityController<MainActivity> main;

	private HomeTrainingFragmentActivity trainingTab() {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().getTabHost().setCurrentTab(3);
		idle();
		// The tab host's embedded activities are looked up by string id, and here id "3" is the
		// training tab selected just above.
		return (HomeTrainingFragmentActivity) main.get().getLocalActivityManager().getActivity("3");
	}

	private static View page(HomeTrainingFragmentActivity t, int i) {
		ViewPager pager = t.findViewById(R.id.home_training_fragment_activity_list_pager);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
	}

	private static ListView list(View page) {
		return page.findViewById(R.id.trainingListView);
	}

	private static String rowTitle(ListView l, int i) {
		// getChildAt counts the rows currently laid out, not adapter positions, so index 0 is the
		// top visible row.
		return ((TextView) l.getChildAt(i).findViewById(R.id.training_activity_listrow_title)).getText().toString();
	}

	private static Intent next() {
		// This pops the next start intent queued on the application, or returns null when none is
		// left. The checks for null rely on that.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static HomeTrainingViewerActivity viewerFromFirstRow(ListView l) {
		// The row click only queues an intent, and the viewer is built from that intent so it
		// receives the row's extras.
		l.getChildAt(0).performClick();
		return Robolectric.buildActivity(HomeTrainingViewerActivity.class, next()).setup().get();
	}

	@Test
	public void trainingTabListsCategoriesSortsPagesAndClearsMyList() {
		// One saved training is seeded in the local database before the tab opens, so My list
		// (page 8) has a row with no server call.
		DBTrainingClass db = new DBTrainingClass(RuntimeEnvironment.getApplication()).open();
		db.insertList(new TrainingData("309", "41", "Stretching", "", "", "Morning stretch", "2015.01.10", "", "", "", "", "tr309morning", "0", "0"));
		db.close();
		HomeTrainingFragmentActivity t = trainingTab();
		ListView best = list(page(t, 0)), abs = list(page(t, 2)), my = list(page(t, 8));
		// The first server page fills Best with 10 rows, while the abs category has only 2 entries
		// in the fixture.
		waitFor(() -> best.getCount() == 10 && abs.getCount() == 2);
		assertEquals("Flat belly crunch set", rowTitle(best, 0));
		assertEquals("Plank challenge", rowTitle(abs, 0));
		assertEquals("Morning stretch", rowTitle(my, 0));

		// Selecting the last row asks for the next page, which appends the fixture's remaining 4
		// rows (10 + 4 = 14) and sends page=2 with the default sort=reg.
		best.setSelection(9);
		waitFor(() -> best.getCount() == 14);
		assertEquals("page=2 sort=reg", "page=" + DietServer.lastRequest(LIST).get("page") + " sort=" + DietServer.lastRequest(LIST).get("sort"));

		t.findViewById(R.id.fragment_main_menu_2_button).performClick();
		assertEquals(2, ((ViewPager) t.findViewById(R.id.home_training_fragment_activity_list_pager)).getCurrentItem());
		page(t, 2).findViewById(R.id.hitButton).performClick();
		// Changing the sort replaces the list instead of adding to it, so the count is still 2,
		// and the request carries the category number the fixture uses for abs.
		waitFor(() -> "hit".equals(DietServer.lastRequest(LIST).get("sort")) && abs.getCount() == 2);
		idle();
		assertEquals("38", DietServer.lastRequest(LIST).get("cate"));
		assertEquals("Flat belly crunch set", rowTitle(abs, 0));

		page(t, 8).findViewById(R.id.myAllClearButton).performClick();
		// Confirming the clear dialog empties My list: the empty message is shown and the list
		// view is hidden.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(text(R.string.training_list_no_list), ((TextView) page(t, 8).findViewById(R.id.noTrainingListTextView)).getText().toString());
		assertEquals(View.GONE, my.getVisibility());
	}

	@Test
	public void searchPagesOnThroughTheResults() {
		HomeTrainingSearchActivity s = Robolectric.buildActivity(HomeTrainingSearchActivity.class).setup().get();
		ListView l = s.findViewById(R.id.id_list_search);
		((EditText) s.findViewById(R.id.edit_input_keyword)).setText("e ");
		s.findViewById(R.id.id_bt_keword_search).performClick();
		waitFor(() -> l.getCount() == 10);
		l.setSelection(9);
		waitFor(() -> l.getCount() == 14);
		assertEquals("2", DietServer.lastRequest(SEARCH).get("page"));
		assertEquals("e ", DietServer.lastRequest(SEARCH).get("keyword"));
		l.getChildAt(0).performClick();
		assertEquals(HomeTrainingViewerActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void searchRefusesShortKeywordAndSaysWhenNothingFound() {
		HomeTrainingSearchActivity s = Robolectric.buildActivity(HomeTrainingSearchActivity.class).setup().get();
		EditText kw = s.findViewById(R.id.edit_input_keyword);
		TextView none = s.findViewById(R.id.id_list_tv_notthing);
		// The logged search requests are counted first, so an unchanged count proves the
		// one-letter keyword was refused before any request was sent.
		int asked = DietServer.logs(SEARCH).size();
		kw.setText("y");
		s.findViewById(R.id.id_bt_keword_search).performClick();
		idle();
		assertEquals(text(R.string.hometraining_str_search_input_guide2), ShadowToast.getTextOfLatestToast());
		assertEquals(asked, DietServer.logs(SEARCH).size());

		// A two-character non-Latin keyword passes the length check and is sent unchanged. The
		// fixture has no match for it, so the no-list message appears.
		kw.setText("요가");
		s.findViewById(R.id.id_bt_keword_search).performClick();
		waitFor(() -> none.getVisibility() == View.VISIBLE);
		assertEquals("요가", DietServer.lastRequest(SEARCH).get("keyword"));
		assertEquals(text(R.string.nolist_training_msg), none.getText().toString());
	}

	@Test
	public void viewerShowsThePagePlaysTheVideoAndPostsAComment() {
		HomeTrainingFragmentActivity t = trainingTab();
		ListView best = list(page(t, 0));
		waitFor(() -> best.getCount() == 10);
		HomeTrainingViewerActivity v = viewerFromFirstRow(best);
		WebView web = v.findViewById(R.id.WebView_Viewer);
		ImageView thumb = v.findViewById(R.id.ImageView_Viewer_Thumbnail);
		// The viewer loads its thumbnail and logs a click for idx 303 in the background, so both
		// are awaited before the page address is checked.
		waitFor(() -> thumb.getDrawable() != null && DietServer.lastRequest("/training/api/click.asp") != null);
		assertEquals("303", DietServer.lastRequest("/training/api/click.asp").get("idx"));
		assertEquals(DietServer.url("/training/view.asp?idx=303"), shadowOf(web).getLastLoadedUrl());

		v.findViewById(R.id.RelativeLayout_YoutubeView).performClick();
		// Tapping the video area starts a view intent with the vnd. scheme, built from the row's
		// link id and pinned to a video app's package.
		Intent play = next();
		assertEquals("vnd.youtube:tr303crunch", play.getDataString());
		assertEquals("com.google.android.youtube", play.getPackage());

		// a link to another site opens in the browser, away from the page's bridge; the app's own loads in place
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/diet"));
		assertEquals("https://example.org/diet", next().getDataString());
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, DietServer.url("/training/view.asp?idx=304")));
		// A null here means that loading the app's own address started no outside activity.
		assertNull(next());

		EditText comment = v.findViewById(R.id.EditText_Comment);
		comment.setText("Did three sets");
		// Without a login, tapping post only asks the user to log in, and the positive button
		// opens AccountActivity.
		v.findViewById(R.id.ImageButton_Comment_Reg).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.app_msg_board_comment_required_login), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(AccountActivity.class.getName(), next().getComponent().getClassName());

		// A member is created on the server, and the app is given a login string carrying that
		// member's index, so the next post is made under that member.
		int member = DietServer.addMember("lee@example.com", "pw1234", "Lee");
		App.setLogin("Dt_NickIdx=" + member);
		// The comment count is taken before posting, so the new comment sits at index before.
		int before = DietServer.comments(303).size();
		v.findViewById(R.id.ImageButton_Comment_Reg).performClick();
		// Exactly one reload of the page marks the end of the post. By then the server holds the
		// comment and the input field has been cleared.
		waitFor(() -> shadowOf(web).getReloadInvocations() == 1);
		DietServer.Comment c = DietServer.comments(303).get(before);
		assertEquals("Did three sets", c.text);
		assertEquals(member, c.memberIdx);
		assertEquals("", comment.getText().toString());
	}

	@Test
	public void favouritesSavedByTheViewerPageShowInMyList() {
		HomeTrainingFragmentActivity t = trainingTab();
		ListView best = list(page(t, 0)), my = list(page(t, 8));
		waitFor(() -> best.getCount() == 10);
		HomeTrainingViewerActivity v = viewerFromFirstRow(best);
		// MainActivity is paused and stopped so that restarting it later makes My list read the
		// database again.
		main.pause().stop();
		// The bridge object registered with the WebView is called directly, the same way a page
		// script would call it.
		WebViewBridge page = (WebViewBridge) shadowOf((WebView) v.findViewById(R.id.WebView_Viewer)).getJavascriptInterface("DietBridge");
		assertFalse(page.isHometrainingZzim("303"));
		page.setHometrainingZzim("303", "38", "Abs", "", "", "Flat belly crunch set", "2015.01.20", "None", "Crunches", "8 min", "Medium", "tr303crunch");
		page.setHometrainingZzim("304", "38", "Abs", "", "", "Plank challenge", "2015.03.02", "Mat", "Planks", "5 min", "Medium", "tr304plank");
		// Saving 304 and then deleting it leaves only 303 stored, which the two checks below
		// confirm.
		page.deleteHometrainingZzim("304");
		assertTrue(page.isHometrainingZzim("303"));
		assertFalse(page.isHometrainingZzim("304"));
		v.finish();
		// On resume My list reloads and shows the single saved row. Clicking that row reopens the
		// viewer with the stored idx and link.
		main.restart().start().resume();
		idle();
		assertEquals(1, my.getCount());
		assertEquals("Flat belly crunch set", rowTitle(my, 0));
		my.getChildAt(0).performClick();
		Intent open = next();
		assertEquals("303", open.getStringExtra(HomeTrainingViewerActivity.INTENT_EXTRA_TRAINING_IDX));
		assertEquals("tr303crunch", open.getStringExtra(HomeTrainingViewerActivity.INTENT_EXTRA_YOUTUBE_LINK_URL));
	}

	private static Intent openLink(Intent message) {
		String exec = message.getBundleExtra("appAction").getBundle("android").getString("executeParam");
		while (next() != null) ;
		Robolectric.buildActivity(IntroActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("kakaodiet://kakaolink?" + exec))).setup();
		// A one-element array is used because the lambda can capture only effectively final locals
		// but must hand back the intent it found.
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = next()) != null);
		return started[0];
	}

	@Test
	public void shareLinksOpenTheVideoOrThePost() {
		Intent row = new Intent(RuntimeEnvironment.getApplication(), HomeTrainingViewerActivity.class)
				.putExtra(HomeTrainingViewerActivity.INTENT_EXTRA_TRAINING_IDX, "313").putExtra(HomeTrainingViewerActivity.INTENT_EXTRA_YOUTUBE_LINK_URL, "tr313yoga");
		HomeTrainingViewerActivity v = Robolectric.buildActivity(HomeTrainingViewerActivity.class, row).setup().get();
		WebViewBridge page = (WebViewBridge) shadowOf((WebView) v.findViewById(R.id.WebView_Viewer)).getJavascriptInterface("DietBridge");
		// Sharing starts an ACTION_SEND intent aimed at a chat app's package, with the quoted
		// title plus the description as text and the thumbnail address as imageUrl.
		page.setHomeTrainingKakaoLink("Yoga for beginners", "Slow poses.", DietServer.url("/training/thumb/tr313yoga.png"), "313", "tr313yoga");
		Intent message = next();
		assertEquals(Intent.ACTION_SEND, message.getAction());
		assertEquals("com.kakao.talk", message.getPackage());
		assertTrue(message.getStringExtra("text").contains("\"Yoga for beginners\" Slow poses."));
		assertEquals(DietServer.url("/training/thumb/tr313yoga.png"), message.getStringExtra("imageUrl"));

		// The video link reopens MainActivity on tab 3 and then starts exactly one viewer with the
		// shared idx and link.
		MainActivity m = Robolectric.buildActivity(MainActivity.class, openLink(message)).setup().get();
		assertEquals(3, m.getTabHost().getCurrentTab());
		Intent video = next();
		assertEquals(HomeTrainingViewerActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("313", video.getStringExtra(HomeTrainingViewerActivity.INTENT_EXTRA_TRAINING_IDX));
		assertEquals("tr313yoga", video.getStringExtra(HomeTrainingViewerActivity.INTENT_EXTRA_YOUTUBE_LINK_URL));
		assertNull(next());

		// Switching to tab 4 creates CommunityActivity, which sets CommunityActivity.instance for
		// the lookup below.
		m.getTabHost().setCurrentTab(4);
		WebView community = CommunityActivity.instance.findViewById(R.id.community_webview);
		((WebViewBridge) shadowOf(community).getJavascriptInterface("DietBridge")).setCommunityKakaoLink("Week one", "Down 2 kg", "", "26", "1001");
		MainActivity m2 = Robolectric.buildActivity(MainActivity.class, openLink(next())).setup().get();
		assertEquals(4, m2.getTabHost().getCurrentTab());
		assertEquals(DietServer.url("/community/view.asp?idx=1001"), shadowOf((WebView) CommunityActivity.instance.findViewById(R.id.community_webview)).getLastLoadedUrl());
	}
}
