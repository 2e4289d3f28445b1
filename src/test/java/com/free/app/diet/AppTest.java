package com.free.app.diet;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TabHost;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowViewGroup;

import dietserver.DietServer;

/**
 * Base of the app's tests: Robolectric as the Android host with the real TabHost/TabActivity code,
 * implicit service intents accepted as on the platform the app targets, mounted external storage, a device id,
 * and the server stand-in running on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTest.RealTabHost.class, AppTest.RealTabActivity.class, AppTest.RealActivityGroup.class,
		AppTest.RealTabSpec.class, AppTest.NoSdkSandbox.class, AppTest.ImplicitServices.class})
public abstract class AppTest {

	// These empty shadows take the place of Robolectric's own shadows for these classes, so the
	// real framework code runs.
	@Implements(TabHost.class) public static class RealTabHost extends ShadowViewGroup {}
	@Implements(TabActivity.class) public static class RealTabActivity extends ShadowActivity {}
	@Implements(ActivityGroup.class) public static class RealActivityGroup extends ShadowActivity {}
	@Implements(TabHost.TabSpec.class) public static class RealTabSpec {}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		/**
		 * No intent is ever treated as one for an SDK sandbox activity.
		 */
		@Implementation protected static boolean isSdkSandboxActivityIntent(Context c, Intent i) { return false; }
	}

	@Implements(className = ShadowContextImpl.CLASS_NAME)
	public static class ImplicitServices extends ShadowContextImpl {
		/**
		 * Left empty so implicit service intents are accepted instead of rejected.
		 */
		@Override protected void validateServiceIntent(Intent service) {}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		DietServer.start();
	}

	@AfterClass
	public static void stopServer() {
		DietServer.stop();
	}

	@Before
	public void mountStorage() {
		// Setting the system property log sends Robolectric's log output to standard out.
		if (System.getProperty("log") != null) ShadowLog.stream = System.out;
		// A fixed device id, so code reading ANDROID_ID gets a value.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// App.onCreate ran before the storage was mounted: its folders are made again as at a start with storage
		App.makeAppFileDirectory();
	}

	/** Runs the main looper (its clock too) until the condition holds (network answers arrive on other threads). */
	public static void waitFor(BooleanSupplier condition) {
		// A 10 second deadline in real time, not looper time.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Each round moves the looper clock 50 ms and runs what is due, then sleeps 20 ms of
			// real time so other threads can answer.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) Assert.fail("timed out waiting");
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
