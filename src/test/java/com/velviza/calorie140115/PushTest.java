/*
 * Exercises push handling against the local DietServer. push sends a GCM RECEIVE broadcast, and
 * runPushService runs the GCMIntentService start that this broadcast requested. The tests then
 * check the notifications, the log requests the server got, where the gateway activities lead,
 * per-post reply counts in DBGCMListDBClass, and registration at start and from the setup list.
 */
package com.velviza.calorie140115;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.free.app.diet.AppTest;
import com.free.app.diet.IntroActivity;
import com.free.app.diet.R;
import com.free.app.diet.SetupActivity;
import com.free.app.diet.db.DBGCMListDBClass;
import com.google.android.gcm.GCMBroadcastReceiver;
import com.google.android.gcm.GCMRegistrar;

import dietserver.DietServer;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class PushTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void pushServerOnThisMachine() {
		// Requests from clients that read these standard proxy properties go to DietServer on this
		// machine instead of the hosts in their URLs.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(DietServer.PORT));
	}

	@After
	public void noProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Runs the service start that GCMBroadcastReceiver asked for, as the system would. */
	private void runPushService() {
		idle();
		Intent intent;
		// Started services are taken in order, and those without a component are skipped; at least
		// one with a component must be queued, or intent ends up null.
		do intent = shadowOf(app).getNextStartedService(); while (intent.getComponent() == null);
		assertEquals(GCMIntentService.class.getName(), intent.getComponent().getClassName());
		// Calling onHandleIntent directly runs the work synchronously, so checks can follow at
		// once instead of waiting on the service's worker thread.
		Robolectric.buildService(GCMIntentService.class, intent).create().get().onHandleIntent(intent);
	}

	private void push(String... extras) {
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(app, GCMBroadcastReceiver.class).addCategory(app.getPackageName());
		// Extras come as name, value pairs, so an odd count fails at the missing value.
		for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
		app.sendBroadcast(intent);
		runPushService();
	}

	private static View shown(RemoteViews views) {
		// Applying the RemoteViews inflates real views, so their text and images can be checked.
		return views.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private Intent opened(int pushId) {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is the push id; the saved intent of its PendingIntent starts the
		// gateway activity, which must finish at once, and what it started is returned.
		Intent open = shadowOf(shadowOf(nm).getNotification(pushId).contentIntent).getSavedIntent();
		GCMNotificationGatewayActivity gate = Robolectric.buildActivity(GCMNotificationGatewayActivity.class, open).create().get();
		assertTrue(gate.isFinishing());
		return shadowOf(gate).getNextStartedActivity();
	}

	@Test
	@Config(qualifiers = "ko")
	public void aGeneralPushIsLoggedShownAndOpened() {
		// Values arrive URL-encoded: + becomes a space and %21 becomes !, as the title check
		// shows.
		push("pushId", "41", "title", "Spring+challenge+%21", "message", "Join+today", "linkType", "pageLink",
				"imgUrl", DietServer.BASE + "/img/a.png", "bigImgUrl", DietServer.BASE + "/training/thumb/1.png");
		// Receipt alone posts one connected_log.asp request carrying the push id.
		waitFor(() -> DietServer.logs("/push/connected_log.asp").size() == 1);
		assertEquals("41", DietServer.lastRequest("/push/connected_log.asp").get("push_id"));
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(41);
		View small = shown(n.contentView), big = shown(n.bigContentView);
		assertEquals("Spring challenge !", text(small, R.id.title));
		assertEquals("Join today", text(big, R.id.text));
		assertNotNull(((ImageView) small.findViewById(R.id.image)).getDrawable());
		assertEquals(View.VISIBLE, big.findViewById(R.id.img_big).getVisibility());

		assertEquals(IntroActivity.class.getName(), opened(41).getComponent().getClassName());
		waitFor(() -> DietServer.logs("/push/saved_log.asp").size() == 1);
		// Opening 41 a second time adds no saved_log.asp entry: after 42 and 43, the list holds 41
		// only once.
		assertEquals(IntroActivity.class.getName(), opened(41).getComponent().getClassName());

		push("pushId", "42", "title", "App", "linkUrl", "market://details?id=" + app.getPackageName());
		// A market link to the app's own package is opened as a launcher intent.
		assertEquals(Intent.CATEGORY_LAUNCHER, opened(42).getCategories().iterator().next());
		push("pushId", "43", "title", "Web", "linkUrl", DietServer.BASE + "/home/index.asp?id=none");
		Intent web = opened(43);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(DietServer.BASE + "/home/index.asp?id=none", web.getDataString());
		waitFor(() -> DietServer.logs("/push/saved_log.asp").size() == 3);
		assertEquals("[{push_id=41}, {push_id=42}, {push_id=43}]", DietServer.logs("/push/saved_log.asp").toString());
	}

	@Test
	public void repliesAreCountedPerPostUntilTheNotificationIsOpened() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		String link = DietServer.BASE + "/community/view.asp?idx=1001";
		// Two replies on post 1001 share notification 1001 with a count of 2; post 1002 gets its
		// own notification with 1.
		for (int i = 0; i < 2; i++) push("gcm_type", "reply", "contentId", "1001", "title", "New+reply", "message", "Nice+post", "linkUrl", link);
		push("gcm_type", "reply", "contentId", "1002", "title", "New+reply", "message", "Hello", "linkUrl", link + "2");
		View shown = shown(shadowOf(nm).getNotification(1001).contentView);
		assertEquals("New reply", text(shown, R.id.title));
		assertEquals("2", text(shown, R.id.replyId_cnt));
		assertEquals("1", text(shown(shadowOf(nm).getNotification(1002).contentView), R.id.replyId_cnt));

		Intent open = shadowOf(shadowOf(nm).getNotification(1001).contentIntent).getSavedIntent();
		GCMReplyNotificationGatewayActivity gate = Robolectric.buildActivity(GCMReplyNotificationGatewayActivity.class, open).create().get();
		Intent view = shadowOf(gate).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(link, view.getDataString());
		// Opening the notification clears the stored count for that post only, so the next reply
		// on 1001 starts again at 1.
		assertEquals(0, DBGCMListDBClass.getInstance(app).countForReplyIdMessage(1001));
		assertEquals(1, DBGCMListDBClass.getInstance(app).countForReplyIdMessage(1002));
		push("gcm_type", "reply", "contentId", "1001", "title", "New+reply", "message", "Again", "linkUrl", link);
		assertEquals("1", text(shown(shadowOf(nm).getNotification(1001).contentView), R.id.replyId_cnt));
		push("gcm_type", "reply", "contentId", "1003", "title", "New+reply", "message", "No+link");
		assertEquals("1", text(shown(shadowOf(nm).getNotification(1003).contentView), R.id.replyId_cnt));
	}

	@Test
	public void theStartRegistersOnceAndSettingsSwitchPushOffAndOn() {
		Robolectric.buildActivity(IntroActivity.class).create();
		// The first start requests a registration service; handling it registers with the server
		// under these market and app_path values.
		runPushService();
		String regId = GCMRegistrar.getRegistrationId(app);
		Map<String, String> reg = DietServer.pushRegistrations().get(regId);
		assertEquals("GOOGLE", reg.get("market"));
		assertEquals("DIETSIN", reg.get("app_path"));
		assertEquals(true, GCMRegistrar.isRegisteredOnServer(app));

		Robolectric.buildActivity(IntroActivity.class).create();
		// A second start starts no service, yet a second gcm_auto.asp request carries the stored
		// id, and the server still holds one registration.
		waitFor(() -> DietServer.logs("/gcm/gcm_auto.asp").size() == 2);
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(regId, DietServer.lastRequest("/gcm/gcm_auto.asp").get("reg_id"));
		assertEquals(1, DietServer.pushRegistrations().size());

		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		ListView rows = setup.findViewById(R.id.setup_list);
		// Row 2 of the setup list toggles push: the first click unregisters on the server, and the
		// second registers again with a new registration id.
		shadowOf(rows).performItemClick(2);
		runPushService();
		assertEquals(0, DietServer.pushRegistrations().size());
		assertEquals(false, GCMRegistrar.isRegisteredOnServer(app));

		shadowOf(rows).performItemClick(2);
		runPushService();
		assertEquals(1, DietServer.pushRegistrations().size());
		assertNotEquals(regId, GCMRegistrar.getRegistrationId(app));
	}
}
