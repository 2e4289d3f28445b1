package com.free.app.diet;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

/**
 * The start command (README): runs the app from its launcher, IntroActivity, through the app-info
 * request to the server stand-in, into MainActivity's first tab; saves a picture of the screen
 * (-Dpng=..., default target/start.png) and prints the text it shows.
 * Run with: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		// IntroActivity starts MainActivity only after its app-info request answers, so the start
		// is polled for rather than read at once.
		Robolectric.buildActivity(IntroActivity.class).setup();
		Intent[] next = new Intent[1];
		// A one-slot array, because the lambda cannot assign a local variable.
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		System.out.println("IntroActivity started " + next[0].getComponent().getClassName());
		// MainActivity is built from the recorded intent so that whatever IntroActivity put into
		// it reaches the activity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
		waitFor(() -> main.getTabHost().getCurrentView() != null);
		// An extra pause so that late updates to the first tab land before the screen is drawn.
		Thread.sleep(500);
		idle();
		View decor = main.getWindow().getDecorView();
		// The decor size follows the w360dp-h640dp qualifier; NATIVE graphics mode makes draw()
		// produce real pixels.
		Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(b));
		File png = new File(System.getProperty("png", "target/start.png"));
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("tab " + main.getTabHost().getCurrentTabTag() + ": "
				+ main.getLocalActivityManager().getCurrentActivity().getClass().getSimpleName());
		System.out.println("screen text: " + ShadowView.innerText(decor));
		System.out.println("picture: " + png.getAbsolutePath());
	}
}
