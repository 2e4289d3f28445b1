package com.free.app.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.free.app.diet.bridge.WebViewBridge;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import dietserver.DietServer;

public class CommunityTest extends AppTest {

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The app's main screen with its community tab tapped. */
	static CommunityActivity openCommunity() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getTabWidget().getChildTabViewAt(4).performClick();
		idle();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return CommunityActivity.instance;
	}

	static WebViewBridge bridge(WebView webView) {
		return (WebViewBridge) shadowOf(webView).getJavascriptInterface(WebViewBridge.BRIDGE_NAME);
	}

	@Before
	public void freshServer() {
		DietServer.reset();
	}

	@Test
	public void communityTab() {
		int me = DietServer.addMember("ann@mail.example", "pass1", "Ann");
		App.setLogin("Dt_NickIdx=" + me + "; Dt_Email=" + me);
		CommunityActivity community = openCommunity();
		WebView webView = community.findViewById(R.id.community_webview);
		String[] boards = community.getResources().getStringArray(R.array.url_community_quick_menu);
		assertEquals(boards[0], shadowOf(webView).getLastLoadedUrl());

		// the talk zone page: its title, no write bar, the comment bar in reply ("suda") mode
		WebViewBridge bridge = bridge(webView);
		bridge.setCommunityActivityTopLayout("Talk zone", true);
		bridge.setCommunityWriteLayoutVisible(false);
		bridge.setCommunityActivityCommentVisible(true, true);
		idle();
		assertEquals("Talk zone", ((TextView) community.findViewById(R.id.community_title_text)).getText().toString());
		assertEquals(View.GONE, community.findViewById(R.id.community_write_button).getVisibility());
		assertEquals(View.VISIBLE, community.findViewById(R.id.community_comment_layout).getVisibility());
		bridge.addTalkZoneListNickName("Admin", "0");
		idle();
		((EditText) community.findViewById(R.id.community_comment_edit)).setText("hello");
		community.findViewById(R.id.community_comment_reg_button).performClick();
		waitFor(() -> DietServer.comments(900).size() == 1);
		assertEquals("Admin", DietServer.comments(900).get(0).to);
		assertEquals("hello", DietServer.comments(900).get(0).text);

		// the boards popup: the motivation board
		community.findViewById(R.id.community_quick_menu_button).performClick();
		QuickMenuPopupActivity popup = Robolectric.buildActivity(QuickMenuPopupActivity.class, nextStarted()).setup().get();
		popup.findViewById(R.id.quick_menu_stimulate_image_button).performClick();
		assertTrue(popup.isFinishing());
		assertEquals(boards[1], shadowOf(webView).getLastLoadedUrl());

		// its page shows the write bar, which opens the writer on this board
		bridge.setCommunityActivityTopLayout("Motivation", true);
		bridge.setCommunityWriteLayoutVisible(true);
		bridge.setCommunityActivityCommentVisible(false, false);
		idle();
		assertEquals(View.GONE, community.findViewById(R.id.community_comment_layout).getVisibility());
		community.findViewById(R.id.community_write_button).performClick();
		Intent write = nextStarted();
		assertEquals(CommunityWriteActivity.class.getName(), write.getComponent().getClassName());
		assertEquals(1, write.getIntExtra(CommunityWriteActivity.INTENT_EXTRA_MENU_INDEX, -1));
	}
}
