package com.free.app.diet;

import static com.free.app.diet.CommunityTest.bridge;
import static com.free.app.diet.CommunityTest.clickOk;
import static com.free.app.diet.CommunityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import dietserver.DietServer;

public class AccountTest extends AppTest {

	@Before
	public void freshServer() {
		DietServer.reset();
		App.makeAppFileDirectory();
	}

	/** What the login page's form does in the WebView: posts the account, keeps the cookies it is given. */
	static void submitLogin(String url, String email, String password) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(("email=" + email + "&password=" + password).getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
			if ("Set-Cookie".equalsIgnoreCase(h.getKey())) for (String cookie : h.getValue()) CookieManager.getInstance().setCookie(url, cookie);
		}
	}

	@Test
	public void loginAndLogout() throws Exception {
		int bob = DietServer.addMember("bob@mail.example", "pw12", "Bob");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivity.onQuickViewClick();
		MainActivity.quickView.loginTextView.performClick();
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class, nextStarted()).setup().get();
		WebView webView = account.findViewById(R.id.web_view);
		String loginUrl = account.getString(R.string.ACCOUNT_URL);
		assertEquals(loginUrl, shadowOf(webView).getLastLoadedUrl());

		submitLogin(loginUrl, "bob@mail.example", "pw12");
		bridge(webView).setAccountLoginSuccess();
		idle();
		assertTrue(account.isFinishing());
		assertEquals(String.valueOf(bob), App.getCookieDtNickIdx());
		assertEquals(View.GONE, MainActivity.quickView.loginTextView.getVisibility());
		// the home page, finished with the same cookies, keeps the login
		WebView home = HomeActivity.instance.findViewById(R.id.webView);
		shadowOf(home).getWebViewClient().onPageFinished(home, main.getString(R.string.url_default));
		assertEquals(String.valueOf(bob), App.getCookieDtNickIdx());

		// logout from the member's info screen (quick menu, member info page, "edit my info")
		MainActivity.onQuickViewClick();
		MainActivity.quickView.profileIconLayout.performClick();
		MemberInfoActivity info = Robolectric.buildActivity(MemberInfoActivity.class, nextStarted()).setup().get();
		bridge((WebView) info.findViewById(R.id.member_info_webview)).startActivityAccountAbout(0);
		AccountAboutActivity about = Robolectric.buildActivity(AccountAboutActivity.class, nextStarted()).setup().get();
		about.findViewById(R.id.top_logout_imagebutton).performClick();
		clickOk();
		assertNull(App.getCookieDtNickIdx());
		assertNull(CookieManager.getInstance().getCookie(loginUrl));
		assertEquals(about.getString(R.string.phonegap_login_logout_url), shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
		assertTrue(info.isFinishing());
	}
}
