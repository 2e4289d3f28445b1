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
import android.os.Process;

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
