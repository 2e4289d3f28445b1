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
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;

import dietserver.DietServer;

public class ShellTest extends AppTest {

	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	@Before
	public void freshServer() {
		DietServer.reset();
	}

	private Intent nextActivity() {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = app.getNextStartedActivity()) != null);
		return next[0];
	}

	private static AlertDialog dialog() {
		Dialog[] d = new Dialog[1];
		waitFor(() -> (d[0] = ShadowAlertDialog.getLatestDialog()) != null && !(d[0] instanceof ProgressDialog) && d[0].isShowing());
		return (AlertDialog) d[0];
	}

	@Test
	public void startShowsTheUpdateNoticeOnceADayThenOpensHome() {
		DietServer.appInfo().latestVersionCode = 2;
		DietServer.appInfo().viewCnt = 1;
		Robolectric.buildActivity(IntroActivity.class).setup();
		AlertDialog notice = dialog();
		assertEquals(DietServer.appInfo().versionMsg, shadowOf(notice).getMessage().toString());
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());

		ShadowAlertDialog.reset();
		Robolectric.buildActivity(IntroActivity.class).setup();
		Intent main = nextActivity();
		assertTrue(ShadowAlertDialog.getLatestDialog() == null || ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog);
		MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertEquals(0, m.getTabHost().getCurrentTab());
		assertTrue(m.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);
	}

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
		list.performItemClick(null, 3, 3);
		return Robolectric.buildActivity(PasswordActivity.class, app.getNextStartedActivity()).setup().get();
	}

	@Test
	public void pinSetInSettingsLocksTheStartUntilRemoved() {
		PasswordActivity set = pinFromSettings();
		type(set, "1234");
		assertEquals(set.getString(R.string.passwordActivity_infoNotEqual), type(set, "1243"));
		type(set, "1234");
		assertTrue(set.isFinishing());
		assertEquals("1234", set.getSharedPreferences("Diet", 0).getString("PREFERENCE_KEY_PASSWORD_TEXT", ""));

		Robolectric.buildActivity(IntroActivity.class).setup();
		Intent check = nextActivity();
		assertEquals(PasswordActivity.class.getName(), check.getComponent().getClassName());
		PasswordActivity lock = Robolectric.buildActivity(PasswordActivity.class, check).setup().get();
		assertEquals(lock.getString(R.string.passwordActivity_infoErrorPassword), type(lock, "4321"));
		assertNull(app.getNextStartedActivity());
		type(lock, "1234");
		assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

		PasswordActivity off = pinFromSettings();
		type(off, "1234");
		assertTrue(off.isFinishing());
		assertEquals("", off.getSharedPreferences("Diet", 0).getString("PREFERENCE_KEY_PASSWORD_TEXT", null));
	}

	@Test
	public void startExitsOnAClosingNoticeAndWithoutNetwork() {
		DietServer.appInfo().latestVersionCode = 2;
		DietServer.appInfo().closeYn = "Y";
		Robolectric.buildActivity(IntroActivity.class).setup();
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("market://details?id=com.velviza.calorie140115", nextActivity().getDataString());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		ShadowProcess.clearKilledProcesses();
		ShadowAlertDialog.reset();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		AlertDialog d = dialog();
		assertEquals(intro.getString(R.string.network_cannot_available), shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(intro.isFinishing());
		assertNull(app.getNextStartedActivity());
	}
}
