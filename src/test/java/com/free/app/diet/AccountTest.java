/*
 * Drives the account screens against the local DietServer, which freshServer resets before each
 * test. loginAndLogout posts the login form, then follows the logout path from the member info
 * screen. myInfo loads, edits and checks a member's details and picture; memberPages opens the
 * user's own page and another member's page. Screens are chained by building each activity from
 * the intent returned by nextStarted. bridge returns the page's JavaScript interface, so the tests
 * call what the web pages would call.
 */
package com.free.app.diet;

import static com.free.app.diet.CommunityTest.bridge;
import static com.free.app.diet.CommunityTest.clickOk;
import static com.free.app.diet.CommunityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import dietserver.DietServer;

public class AccountTest extends AppTest {

	@Before
	public void freshServer() {
		DietServer.reset();
	}

	/** What the login page's form does in the WebView: posts the account, keeps the cookies it is given. */
	static void submitLogin(String url, String email, String password) throws Exception {
		// The shadow WebView only records URLs, so the form post is made here over real HTTP. The
		// cookies from the answer are then stored in CookieManager under the same URL, as the
		// WebView would store them.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			// The values are sent without URL encoding, so test accounts must not contain '&' or
			// '='.
			out.write(("email=" + email + "&password=" + password).getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
			// The status line comes back under a null key, and equalsIgnoreCase(null) is false, so
			// only real Set-Cookie headers are stored.
			if ("Set-Cookie".equalsIgnoreCase(h.getKey())) for (String cookie : h.getValue()) CookieManager.getInstance().setCookie(url, cookie);
		}
	}

	@Test
	public void loginAndLogout() throws Exception {
		// addMember returns the member's id, which later shows up as the Dt_NickIdx cookie value.
		int bob = DietServer.addMember("bob@mail.example", "pw12", "Bob");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivity.onQuickViewClick();
		MainActivity.quickView.loginTextView.performClick();
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class, nextStarted()).setup().get();
		WebView webView = account.findViewById(R.id.web_view);
		String loginUrl = account.getString(R.string.ACCOUNT_URL);
		assertEquals(loginUrl, shadowOf(webView).getLastLoadedUrl());

		submitLogin(loginUrl, "bob@mail.example", "pw12");
		// The call the login page makes after a successful post; idle then runs the main-thread
		// work it posted, such as finishing the screen.
		bridge(webView).setAccountLoginSuccess();
		idle();
		assertTrue(account.isFinishing());
		assertEquals(String.valueOf(bob), App.getCookieDtNickIdx());
		assertEquals(View.GONE, MainActivity.quickView.loginTextView.getVisibility());
		// the home page, finished with the same cookies, keeps the login
		WebView home = HomeActivity.instance.findViewById(R.id.webView);
		// The page load is simulated by calling the client's onPageFinished directly. This checks
		// that the login survives the home page finishing with the same cookies.
		shadowOf(home).getWebViewClient().onPageFinished(home, main.getString(R.string.url_default));
		assertEquals(String.valueOf(bob), App.getCookieDtNickIdx());

		// logout from the member's info screen (quick menu, member info page, "edit my info")
		MainActivity.onQuickViewClick();
		MainActivity.quickView.profileIconLayout.performClick();
		MemberInfoActivity info = Robolectric.buildActivity(MemberInfoActivity.class, nextStarted()).setup().get();
		// The argument is the tab index; memberPages shows that 1 is passed on as
		// INTENT_EXTRA_TAB_INDEX.
		bridge((WebView) info.findViewById(R.id.member_info_webview)).startActivityAccountAbout(0);
		AccountAboutActivity about = Robolectric.buildActivity(AccountAboutActivity.class, nextStarted()).setup().get();
		about.findViewById(R.id.top_logout_imagebutton).performClick();
		// Confirms the logout dialog. After that, the nick cookie and every cookie for the login
		// URL must be gone, and the logout URL must be loaded.
		clickOk();
		assertNull(App.getCookieDtNickIdx());
		assertNull(CookieManager.getInstance().getCookie(loginUrl));
		assertEquals(about.getString(R.string.phonegap_login_logout_url), shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
		// Logging out also closes the member info screen that opened this one.
		assertTrue(info.isFinishing());
	}

	static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static AccountAboutPicturePopupActivity picturePopup(AccountAboutActivity about) {
		about.findViewById(R.id.camera_imagebutton).performClick();
		return Robolectric.buildActivity(AccountAboutPicturePopupActivity.class, nextStarted()).setup().get();
	}

	/** The system's crop screen answers with the cropped picture. */
	static void crop(AccountAboutPicturePopupActivity popup) {
		// The crop request must point at a file that already exists. The answer carries a 256x256
		// bitmap under "data", which is the form the system crop screen uses.
		Intent crop = shadowOf(popup).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertTrue(new File(crop.getData().getPath()).exists());
		shadowOf(popup).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)));
		assertTrue(popup.isFinishing());
	}

	@Test
	public void myInfo() throws Exception {
		int bob = DietServer.addMember("bob@mail.example", "pw12", "Bob");
		DietServer.member(bob).resolution = "Walk daily";
		// Stands in for a finished login: the cookie string puts the member's id in both
		// Dt_NickIdx and Dt_Email.
		App.setLogin("Dt_NickIdx=" + bob + "; Dt_Email=" + bob);
		Robolectric.buildActivity(MainActivity.class).setup();
		MemberInfoActivity info = Robolectric.buildActivity(MemberInfoActivity.class).setup().get();
		bridge((WebView) info.findViewById(R.id.member_info_webview)).startActivityAccountAbout(0);
		AccountAboutActivity about = Robolectric.buildActivity(AccountAboutActivity.class, nextStarted()).setup().get();
		TextView email = about.findViewById(R.id.email_edittext);
		// The profile arrives from the server on another thread, so the test waits until the email
		// field is filled.
		waitFor(() -> email.getText().length() > 0);
		assertEquals("bob@mail.example", email.getText().toString());
		assertEquals("Bob", ((EditText) about.findViewById(R.id.nickname_edittext)).getText().toString());
		assertEquals("Walk daily", ((EditText) about.findViewById(R.id.promise_edittext)).getText().toString());

		// the membership cancel page, and back to the form
		about.findViewById(R.id.membership_cancel_textview).performClick();
		WebView webView = about.findViewById(R.id.webview);
		assertEquals(about.getString(R.string.phonegap_membership_cancel_url), shadowOf(webView).getLastLoadedUrl());
		// Back from the cancel page returns to the form rather than finishing the screen.
		about.onBackPressed();
		assertTrue(!about.isFinishing());
		assertEquals(View.VISIBLE, about.findViewById(R.id.account_about_layout).getVisibility());

		// a picture from the gallery, then one from the camera, uploaded; then deleted
		Robolectric.buildContentProvider(CommunityTest.Media.class).create("media");
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		CommunityTest.addToGallery(CommunityTest.jpeg(new File(dcim, "me.jpg"), 300, 300, Color.RED));
		AccountAboutPicturePopupActivity popup = picturePopup(about);
		popup.findViewById(R.id.gallery_image_button).performClick();
		Intent pick = shadowOf(popup).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(popup).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1")));
		crop(popup);
		waitFor(() -> DietServer.member(bob).image != null);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "The picture was saved.".equals(CommunityTest.latestDialogText()));
		popup = picturePopup(about);
		popup.findViewById(R.id.camera_image_button).performClick();
		Intent camera = shadowOf(popup).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera answers with RESULT_OK and no data intent.
		shadowOf(popup).receiveResult(camera, Activity.RESULT_OK, null);
		crop(popup);
		// imageVersion 2 shows that the camera picture replaced the gallery picture uploaded
		// before it.
		waitFor(() -> DietServer.member(bob).imageVersion == 2);
		popup = picturePopup(about);
		popup.findViewById(R.id.delete_image_button).performClick();
		waitFor(() -> DietServer.member(bob).image == null);

		// edit: the new password typed twice, then the current one checked by the server
		type(about, R.id.nickname_edittext, "Bobby");
		type(about, R.id.promise_edittext, "Swim weekly");
		// The new password and its repeat differ, so the mismatch dialog must appear at once,
		// before anything is sent to the server.
		type(about, R.id.password_edittext, "wrong");
		type(about, R.id.new_password_edittext, "pw34");
		type(about, R.id.re_new_password_edittext, "pw35");
		about.findViewById(R.id.modify_imagebutton).performClick();
		assertEquals(about.getString(R.string.account_about_pw_mismatch_info), CommunityTest.latestDialogText());
		type(about, R.id.re_new_password_edittext, "pw34");
		about.findViewById(R.id.modify_imagebutton).performClick();
		// With the new passwords matching, the wrong current password is rejected by the server.
		// Its answer arrives later, hence waitFor.
		waitFor(() -> CommunityTest.latestDialogText().equals("The password is wrong."));
		type(about, R.id.password_edittext, "pw12");
		about.findViewById(R.id.modify_imagebutton).performClick();
		// With the right current password, the server stores the nickname, the resolution and the
		// new password together.
		waitFor(() -> CommunityTest.latestDialogText().equals("Saved."));
		assertEquals("Bobby", DietServer.member(bob).nickname);
		assertEquals("Swim weekly", DietServer.member(bob).resolution);
		assertEquals("pw34", DietServer.member(bob).password);

		// the "my activity" tab
		about.findViewById(R.id.tab_my_active_info_imagebutton).performClick();
		assertEquals(about.getString(R.string.phonegap_myinfo_url), shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, webView.getVisibility());
		// Confirming the open dialog ends with the screen finishing.
		clickOk();
		assertTrue(about.isFinishing());
	}

	@Test
	public void memberPages() {
		// Two members, with only bob logged in, so his own page and carol's page can be told
		// apart.
		int bob = DietServer.addMember("bob@mail.example", "pw12", "Bob");
		int carol = DietServer.addMember("carol@mail.example", "pw56", "Carol");
		App.setLogin("Dt_NickIdx=" + bob + "; Dt_Email=" + bob);
		Robolectric.buildActivity(MainActivity.class).setup();

		// own page from the quick menu, with its "my activity" button
		MainActivity.onQuickViewClick();
		MainActivity.quickView.profileIconLayout.performClick();
		MemberInfoActivity own = Robolectric.buildActivity(MemberInfoActivity.class, nextStarted()).setup().get();
		WebView ownView = own.findViewById(R.id.member_info_webview);
		assertEquals(own.getString(R.string.phonegap_myinfo_url), shadowOf(ownView).getLastLoadedUrl());
		// The page sets the screen title through the bridge; idle runs the posted text update.
		bridge(ownView).setMemberInfoActivityTitleText("Bob");
		idle();
		assertEquals("Bob", ((TextView) own.findViewById(R.id.member_info_title_text)).getText().toString());
		bridge(ownView).startActivityAccountAbout(1);
		Intent activity = nextStarted();
		assertEquals(AccountAboutActivity.class.getName(), activity.getComponent().getClassName());
		assertEquals(1, activity.getIntExtra(AccountAboutActivity.INTENT_EXTRA_TAB_INDEX, -1));
		own.findViewById(R.id.member_info_back_button).performClick();
		assertTrue(own.isFinishing());

		// another member's page from a post's author link, and the member's picture
		CommunityActivity community = CommunityTest.openCommunity();
		// DietServer.url turns a path into an absolute URL on the local server; the member page
		// must load exactly this URL.
		String carolUrl = DietServer.url("/member/info.asp?idx=" + carol);
		bridge((WebView) community.findViewById(R.id.community_webview)).startActivityNonMemberInfo(carolUrl);
		MemberInfoActivity other = Robolectric.buildActivity(MemberInfoActivity.class, nextStarted()).setup().get();
		WebView otherView = other.findViewById(R.id.member_info_webview);
		assertEquals(carolUrl, shadowOf(otherView).getLastLoadedUrl());
		String picture = DietServer.url("/member/img/" + carol + ".jpg?v=1");
		bridge(otherView).startActivityMemberPicture(picture);
		MemberPictureActivity pictureScreen = Robolectric.buildActivity(MemberPictureActivity.class, nextStarted()).setup().get();
		assertEquals(picture, shadowOf((WebView) pictureScreen.findViewById(R.id.activity_memberpicture_webview)).getLastLoadedUrl());
		// The close button finishes the picture screen.
		pictureScreen.findViewById(R.id.activity_memberpicture_closeimagebutton).performClick();
		assertTrue(pictureScreen.isFinishing());
	}
}
