/*
 * Robolectric tests drive the community tab end to end against the in-process DietServer, which is
 * reset before each test. The tests call the WebViewBridge methods directly, as the page's script
 * would, to switch the native title, write and comment bars. They build each screen the app fires
 * from its recorded intent, because Robolectric only records started activities. The writer test
 * fills the Media provider with JPEGs so the gallery grid and camera flows have real files. The
 * tests then check the post, comment, like, bookmark and download results on the server, the
 * bridge and the disk.
 */
package com.free.app.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.elrotec.android.util.MultipartUtility;
import com.free.app.diet.bridge.WebViewBridge;
import com.free.app.diet.object.CommunityWriteObject;
import com.free.app.diet.view.EditDragDropListView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dietserver.DietServer;

@Config(qualifiers = "w360dp-h1600dp")
public class CommunityTest extends AppTest {

	/**
	 * Pops the oldest activity intent the app has started since the last pop or clear, so each
	 * call yields the screen fired by the preceding click.
	 */
	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The app's main screen with its community tab tapped. */
	static CommunityActivity openCommunity() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tab index 4 is taken to be the community tab; idle() then lets its activity come up
		// before the static instance is read.
		main.getTabWidget().getChildTabViewAt(4).performClick();
		idle();
		// Clearing here means the first nextStarted() in a test sees only intents caused by the
		// test's own clicks, not those from launching the tab host.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return CommunityActivity.instance;
	}

	static WebViewBridge bridge(WebView webView) {
		// Fetches the object registered as the page's JavaScript interface, so a test can invoke
		// it as a page script would without running any script.
		return (WebViewBridge) shadowOf(webView).getJavascriptInterface(WebViewBridge.BRIDGE_NAME);
	}

	@Before
	public void freshServer() {
		// Gives every test a fresh set of members, posts and comments, so indexes such as
		// posts().size() - 1 point at this test's upload.
		DietServer.reset();
	}

	@Test
	public void communityTab() {
		int me = DietServer.addMember("ann@mail.example", "pass1", "Ann");
		// The login string carries the new member's index in both fields; every later request from
		// the app is made as this member.
		App.setLogin("Dt_NickIdx=" + me + "; Dt_Email=" + me);
		CommunityActivity community = openCommunity();
		WebView webView = community.findViewById(R.id.community_webview);
		String[] boards = community.getResources().getStringArray(R.array.url_community_quick_menu);
		// With no board chosen yet, the community tab loads the first quick-menu URL.
		assertEquals(boards[0], shadowOf(webView).getLastLoadedUrl());

		// the talk zone page: its title, no write bar, the comment bar in reply ("suda") mode
		WebViewBridge bridge = bridge(webView);
		bridge.setCommunityActivityTopLayout("Talk zone", true);
		bridge.setCommunityWriteLayoutVisible(false);
		bridge.setCommunityActivityCommentVisible(true, true);
		// Lets any UI work the three bridge calls posted to the main looper run before the views
		// are checked.
		idle();
		assertEquals("Talk zone", ((TextView) community.findViewById(R.id.community_title_text)).getText().toString());
		assertEquals(View.GONE, community.findViewById(R.id.community_write_button).getVisibility());
		assertEquals(View.VISIBLE, community.findViewById(R.id.community_comment_layout).getVisibility());
		// Names the reply target, so the comment typed next is addressed to this nickname.
		bridge.addTalkZoneListNickName("Admin", "0");
		idle();
		((EditText) community.findViewById(R.id.community_comment_edit)).setText("hello");
		community.findViewById(R.id.community_comment_reg_button).performClick();
		// Posting a comment is asynchronous, so the test polls until the server holds exactly one
		// comment for post 900 before reading it.
		waitFor(() -> DietServer.comments(900).size() == 1);
		assertEquals("Admin", DietServer.comments(900).get(0).to);
		assertEquals("hello", DietServer.comments(900).get(0).text);

		// the boards popup's five boards, the motivation board last
		int[] buttons = { R.id.quick_menu_talkzone_image_button, R.id.quick_menu_stimulate_image_button, R.id.quick_menu_wise_say_image_button,
				R.id.quick_menu_reply_worry_image_button, R.id.quick_menu_epilogue_tip_image_button };
		// Each pass reopens the popup because choosing a board finishes it; the index runs 2, 3,
		// 4, 0, 1, so the fifth pass leaves board 1 loaded.
		for (int i = 0; i < 5; i++) {
			community.findViewById(R.id.community_quick_menu_button).performClick();
			QuickMenuPopupActivity popup = Robolectric.buildActivity(QuickMenuPopupActivity.class, nextStarted()).setup().get();
			// Shifting by two makes the last button clicked buttons[1], the motivation board,
			// which the write bar below must pass on.
			popup.findViewById(buttons[(i + 2) % 5]).performClick();
			assertTrue(popup.isFinishing());
			assertEquals(boards[(i + 2) % 5], shadowOf(webView).getLastLoadedUrl());
		}

		// its page shows the write bar, which opens the writer on this board
		bridge.setCommunityActivityTopLayout("Motivation", true);
		bridge.setCommunityWriteLayoutVisible(true);
		bridge.setCommunityActivityCommentVisible(false, false);
		idle();
		assertEquals(View.GONE, community.findViewById(R.id.community_comment_layout).getVisibility());
		community.findViewById(R.id.community_write_button).performClick();
		Intent write = nextStarted();
		assertEquals(CommunityWriteActivity.class.getName(), write.getComponent().getClassName());
		// The writer is told the board index loaded last, here 1 from the loop's final pass.
		assertEquals(1, write.getIntExtra(CommunityWriteActivity.INTENT_EXTRA_MENU_INDEX, -1));
	}

	/** A JPEG of the given size at the path. */
	static File jpeg(File f, int w, int h, int color) throws Exception {
		// Parent folders are created first since a picture may go into a DCIM path that does not
		// exist in the test file system.
		f.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(f)) {
			// The JPEG keeps the bitmap's size, so a picture row can later be recognised by its
			// width.
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	/** The device's media store: the pictures put into it, newest first. */
	public static class Media extends ContentProvider {
		final List<ContentValues> rows = new ArrayList<>();

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			// IDs count up from 1 in insertion order; the URI returned below ends in the same
			// number, because rows.size() after the add equals the ID just given.
			v.put(MediaStore.Images.Media._ID, rows.size() + 1);
			rows.add(0, v);
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			ContentValues v = new ContentValues();
			v.put(MediaStore.Images.Media.DATA, path);
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
			// A null projection falls back to the two columns the tests read, ID and file path.
			if (projection == null) projection = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
			MatrixCursor c = new MatrixCursor(projection);
			for (ContentValues v : rows) {
				// A URI ending in a number selects only the row with that ID; any other URI, such
				// as the table URI, returns every row.
				if (uri.getLastPathSegment().matches("\\d+") && !uri.getLastPathSegment().equals(v.getAsString(MediaStore.Images.Media._ID))) continue;
				Object[] row = new Object[projection.length];
				// Columns a row never set come back null, since ContentValues.get returns null for
				// an absent key.
				for (int i = 0; i < row.length; i++) row[i] = v.get(projection[i]);
				c.addRow(row);
			}
			return c;
		}
	}

	static void addToGallery(File picture) {
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DATA, picture.getPath());
		// The insert goes through the resolver to the Media provider, which must already be
		// registered under the "media" authority that this URI uses.
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
	}

	static void clickOk() {
		// Presses the dialog's confirm button, then runs what that click posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static String latestDialogText() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void writePost() throws Exception {
		int me = DietServer.addMember("ann@mail.example", "pass1", "Ann");
		App.setLogin("Dt_NickIdx=" + me + "; Dt_Email=" + me);
		CommunityActivity community = openCommunity();
		// Board 1 is the motivation board, which the writer shows as its title once loaded.
		community.setQuickMenu(1);
		bridge((WebView) community.findViewById(R.id.community_webview)).setCommunityWriteLayoutVisible(true);
		idle();
		community.findViewById(R.id.community_write_button).performClick();
		// The controller is kept so the writer can be paused and resumed around the picture popup,
		// as the system would.
		ActivityController<CommunityWriteActivity> writeController = Robolectric.buildActivity(CommunityWriteActivity.class, nextStarted()).setup();
		CommunityWriteActivity write = writeController.get();
		TextView board = write.findViewById(R.id.titleView);
		waitFor(() -> board.getText().toString().equals("Motivation▼"));

		// another board from the board popup
		board.performClick();
		CommunityWritePopupActivity boards = Robolectric.buildActivity(CommunityWritePopupActivity.class, nextStarted()).setup().get();
		ExpandableListView boardList = boards.findViewById(R.id.listView_menu);
		// Picks group 3 of the board list; the popup finishes and the writer retitles itself to
		// that board.
		boardList.performItemClick(boardList.getChildAt(3), 3, 0);
		assertTrue(boards.isFinishing());
		idle();
		assertEquals("Tips and reviews▼", board.getText().toString());

		// an empty title, then an empty text, are refused
		write.findViewById(R.id.registerImageButton).performClick();
		assertEquals(write.getString(R.string.empty_subject), latestDialogText());
		((EditText) write.findViewById(R.id.subjectEditText)).setText("My salad");
		write.findViewById(R.id.registerImageButton).performClick();
		assertEquals(write.getString(R.string.cant_write_contents), latestDialogText());

		// the first text row
		EditDragDropListView list = write.findViewById(R.id.listView);
		EditText first = list.getChildAt(0).findViewById(R.id.community_write_row_layout_edittext);
		// The first text row is focused before the pictures are added; they are expected to land
		// after it.
		first.requestFocus();
		first.setText("Lunch today");

		// two pictures from the gallery
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		Robolectric.buildContentProvider(Media.class).create("media");
		addToGallery(jpeg(new File(dcim, "a.jpg"), 1200, 900, Color.RED));
		addToGallery(jpeg(new File(dcim, "b.jpg"), 400, 300, Color.GREEN));
		write.findViewById(R.id.addPictureImageButton).performClick();
		// The popup is set up before the writer pauses, as when a new screen comes up over it.
		ActivityController<CommunityPicturePopupActivity> popupController = Robolectric.buildActivity(CommunityPicturePopupActivity.class, nextStarted()).setup();
		writeController.pause();
		CommunityPicturePopupActivity popup = popupController.get();
		popup.findViewById(R.id.imageButton_gallery).performClick();
		Intent gridIntent = shadowOf(popup).getNextStartedActivityForResult().intent;
		// The first pick may take up to 20 pictures; after two are added the next popup offers 18,
		// that is 20 less the pictures present.
		assertEquals(20, gridIntent.getIntExtra("maxcount", 0));
		MultiSelectGridActivity grid = Robolectric.buildActivity(MultiSelectGridActivity.class, gridIntent).setup().get();
		GridView gridView = grid.findViewById(R.id.gridView1);
		// The grid loads its thumbnails asynchronously; with the newest row first, cell 0 is the
		// green 400-wide picture and cell 1 the red 1200-wide one.
		waitFor(() -> gridView.getChildCount() == 2);
		gridView.getChildAt(0).findViewById(R.id.iv_select_from_gallery_grid_item_thumbnail).performClick();
		gridView.getChildAt(1).findViewById(R.id.iv_select_from_gallery_grid_item_thumbnail).performClick();
		grid.findViewById(R.id.btn_apply_image).performClick();
		assertTrue(grid.isFinishing());
		// Hands the grid's result to the popup as the system would on return; the popup then
		// finishes and passes the pictures on.
		shadowOf(popup).receiveResult(gridIntent, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
		assertTrue(popup.isFinishing());
		writeController.resume();
		// The 1200×900 picture arrives 960 wide and the 400-wide one unchanged; the first picture
		// added is marked representative, and an empty text row trails them.
		waitFor(() -> rows(write).equals("Lunch today|400*|960|"));

		// one from the camera
		write.findViewById(R.id.addPictureImageButton).performClick();
		popup = Robolectric.buildActivity(CommunityPicturePopupActivity.class, nextStarted()).setup().get();
		assertEquals(18, popup.getIntent().getIntExtra("maxcount", 0));
		popup.findViewById(R.id.imageButton_camera).performClick();
		Intent camera = shadowOf(popup).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera URI is resolved through the Media provider to a file path, where a 300×400
		// JPEG is written as a camera would.
		try (Cursor c = popup.getContentResolver().query((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			c.moveToFirst();
			jpeg(new File(c.getString(0)), 300, 400, Color.BLUE);
		}
		shadowOf(popup).receiveResult(camera, Activity.RESULT_OK, null);
		idle();
		// The camera picture, narrower than 960, keeps its width and goes before the trailing
		// empty text row.
		assertEquals("Lunch today|400*|960|300|", rows(write));

		// the photo menu: a text row below the red one, the red one representative, the green one deleted
		photoMenu(write, 2, R.id.imageButton_bottom_write);
		EditText below = list.getChildAt(3).findViewById(R.id.community_write_row_layout_edittext);
		assertTrue(below.hasFocus());
		below.setText("With tea");
		photoMenu(write, 2, R.id.imageButton_represent);
		photoMenu(write, 1, R.id.imageButton_delete);
		// Row 2 became representative and row 1, the green picture, was removed, leaving text,
		// picture, text, picture.
		assertEquals("Lunch today|960*|With tea|300", rows(write));

		// the text row dragged by its handle to the top
		View handle = list.getChildAt(2).findViewById(R.id.community_write_row_layout_touch_imageview);
		int[] at = new int[2], listAt = new int[2];
		handle.getLocationInWindow(at);
		list.getLocationInWindow(listAt);
		// The touch point is the handle's centre, in coordinates relative to the list.
		int x = at[0] - listAt[0] + handle.getWidth() / 2, y = at[1] - listAt[1] + handle.getHeight() / 2;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		// A small move first starts the drag, then the row is carried to y 2, above the first row.
		touch(list, MotionEvent.ACTION_MOVE, x, y - 5);
		touch(list, MotionEvent.ACTION_MOVE, x, 2);
		touch(list, MotionEvent.ACTION_UP, x, 2);
		idle();
		// The dragged "With tea" row now heads the list, the rest keeping their order.
		assertEquals("With tea|Lunch today|960*|300", rows(write));

		write.findViewById(R.id.registerImageButton).performClick();
		// The confirm dialog names the board chosen in the popup, not the one the writer opened
		// with.
		assertEquals(write.getString(R.string.write_upload, "Tips and reviews"), latestDialogText());
		clickOk();
		WebView webView = community.findViewById(R.id.community_webview);
		waitFor(() -> write.isFinishing());
		// Once the writer finishes, the community page is reloaded once so the new post shows.
		assertEquals(1, shadowOf(webView).getReloadInvocations());
		DietServer.Post post = DietServer.posts().get(DietServer.posts().size() - 1);
		assertEquals("My salad", post.title);
		assertEquals(4, post.board);
		assertEquals(me, post.memberIdx);
		// Each row ends with ###DASIN_ROW_END###, and a picture row holds ###DASIN### in place of
		// text, so the order here is two text rows then two pictures.
		assertEquals("With tea###DASIN_ROW_END###Lunch today###DASIN_ROW_END######DASIN######DASIN_ROW_END######DASIN######DASIN_ROW_END###", post.contents);
		// The representative image is counted from 1 among the pictures; the 960-wide one is now
		// first.
		assertEquals(1, post.repreImg);
		assertEquals(2, post.images.size());
	}

	/** The rows being written: text, or a picture's width with * for the representative one. */
	static String rows(CommunityWriteActivity write) {
		StringBuilder b = new StringBuilder();
		for (CommunityWriteObject o : write.arrayList) {
			if (b.length() > 0) b.append('|');
			// An empty text row adds nothing, which leaves two separators in a row or a trailing
			// one.
			b.append(o.getText() != null ? o.getText() : o.getBitmap().getWidth() + (o.isRepresent() ? "*" : ""));
		}
		return b.toString();
	}

	static void photoMenu(CommunityWriteActivity write, int row, int button) {
		// Clicking a picture row's tap area opens its menu popup, whose button chooses the action.
		write.listView.getChildAt(row).findViewById(R.id.community_write_row_layout_click_layout).performClick();
		CommunitySelectPopupActivity menu = Robolectric.buildActivity(CommunitySelectPopupActivity.class, nextStarted()).setup().get();
		menu.findViewById(button).performClick();
		assertTrue(menu.isFinishing());
		// Advances the main looper's clock a second so work the menu delayed after finishing has
		// run before the caller checks the rows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static void touch(View list, int action, int x, int y) {
		// Down and event times are 0; the event is recycled after dispatch since obtain takes it
		// from a shared pool.
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		list.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void editPost() throws Exception {
		int me = DietServer.addMember("ann@mail.example", "pass1", "Ann");
		App.setLogin("Dt_NickIdx=" + me + "; Dt_Email=" + me);
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// Uploads a post straight to the server's upload endpoint, as the writer sends it, to give
		// the edit test a post owned by this member.
		MultipartUtility m = new MultipartUtility(DietServer.url("/community/api/contents_upload.asp"), "utf-8");
		// An empty idx makes a new post; repre_img 2 marks the second picture, and the contents
		// hold a text row then two picture rows.
		String[][] fields = { { "menu_id", "4" }, { "title", "Old title" }, { "idx", "" }, { "Dt_NickIdx", String.valueOf(me) }, { "repre_img", "2" },
				{ "contents", "Hi###DASIN_ROW_END######DASIN######DASIN_ROW_END######DASIN######DASIN_ROW_END###" } };
		for (String[] f : fields) m.addFormField(f[0], f[1]);
		m.addFilePart("upImg1", jpeg(new File(dcim, "c.jpg"), 200, 100, Color.RED));
		m.addFilePart("upImg2", jpeg(new File(dcim, "d.jpg"), 100, 200, Color.GREEN));
		// A successful upload's reply contains "Y" in quotes.
		assertTrue(m.finish().contains("\"Y\""));
		DietServer.Post post = DietServer.posts().get(DietServer.posts().size() - 1);

		// the post's page offers its author the edit button
		CommunityActivity community = openCommunity();
		WebView webView = community.findViewById(R.id.community_webview);
		// The post's page is loaded so the bridge call below comes while the web view shows that
		// post.
		webView.loadUrl(DietServer.url("/community/goodtip/view.asp?idx=" + post.idx));
		// The edit call starts the writer for this post, on board 4.
		bridge(webView).setCommunityContentsModify(String.valueOf(post.idx));
		idle();
		Intent edit = nextStarted();
		assertEquals(4, edit.getIntExtra(CommunityWriteActivity.INTENT_EXTRA_MENU_INDEX, -1));
		CommunityWriteActivity write = Robolectric.buildActivity(CommunityWriteActivity.class, edit).setup().get();
		// The writer loads the post asynchronously and creates its adapter only when done.
		waitFor(() -> write.adapter != null);
		assertEquals("Old title", ((EditText) write.findViewById(R.id.subjectEditText)).getText().toString());
		assertEquals("Tips and reviews▼", ((TextView) write.findViewById(R.id.titleView)).getText().toString());
		// The 200-wide picture comes first and the 100-wide one carries the star, matching
		// repre_img 2.
		assertEquals("Hi|200|100*|", rows(write));

		((EditText) write.findViewById(R.id.subjectEditText)).setText("New title");
		photoMenu(write, 1, R.id.imageButton_delete);
		write.findViewById(R.id.registerImageButton).performClick();
		clickOk();
		waitFor(() -> write.isFinishing());
		// The server count must be four after the upload and the edit, so the edit replaced the
		// post rather than adding one.
		assertEquals(1, DietServer.posts().size() - 3);
		post = DietServer.post(post.idx);
		assertEquals("New title", post.title);
		assertEquals("Hi###DASIN_ROW_END######DASIN######DASIN_ROW_END###", post.contents);
		assertEquals(1, post.images.size());
		// After row 1 is deleted, the remaining picture is the only one and is sent as
		// representative 1.
		assertEquals(1, post.repreImg);
	}

	@Test
	public void likesBookmarksDownload() throws Exception {
		// No member is logged in here; likes and bookmarks are still kept for the post id.
		CommunityActivity community = openCommunity();
		WebView webView = community.findViewById(R.id.community_webview);
		webView.loadUrl(DietServer.url("/community/notice/view.asp?idx=901"));
		WebViewBridge bridge = bridge(webView);

		bridge.setCommunityLike("901");
		assertTrue(bridge.isCommunityLike("901"));
		bridge.deleteCommunityLike("901");
		assertTrue(!bridge.isCommunityLike("901"));

		bridge.setCommunityBookmark("901");
		bridge.setCommunityBookmark("902");
		assertTrue(bridge.isCommunityBookmark("902"));
		bridge.deleteCommunityBookmark("902");
		assertTrue(!bridge.isCommunityBookmark("902"));
		// Only the remaining bookmark, 901, is listed after 902 is removed.
		assertEquals("{\"list\":[{\"idx\":\"901\"}]}", bridge.getCommunityBookmarkList());

		// A list whose only entry is empty saves nothing and shows the empty-picture message.
		bridge.setCommunityImageDownload(new String[] { "" });
		assertEquals(community.getString(R.string.empty_picture), ShadowToast.getTextOfLatestToast());
		bridge.setCommunityImageDownload(new String[] { DietServer.url("/img/salad.png"), "", DietServer.url("/img/tea.png") });
		// Downloading runs in the background; of three entries only the two non-empty URLs are
		// saved, so the toast reports 2.
		waitFor(() -> community.getString(R.string.download_saved, 2).equals(ShadowToast.getTextOfLatestToast()));
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// Each picture is saved under its URL's last path segment in the public Pictures folder.
		assertTrue(new File(pictures, "salad.png").length() > 0);
		assertTrue(new File(pictures, "tea.png").length() > 0);
	}
}
