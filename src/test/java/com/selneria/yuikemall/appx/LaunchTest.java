/*
 * Starts the app from its manifest's launcher intent and follows it to the main screen. The splash
 * is created, the main looper's clock is moved on so its hand-off to YuikemallActivity runs, and
 * the main screen is built from the intent it started. The test checks that all nine tab specs
 * exist with home current, polls the visible texts until the first feed item shows, then draws the
 * window into a bitmap and saves it. Native graphics mode makes that drawing produce real pixels.
 */
package com.selneria.yuikemall.appx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.selneria.yuikemall.TestServer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Opens the app from its launcher as a user would: the splash goes on to the main screen, whose
 * home tab fills from the server stand-in. Writes target/screen.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

	@BeforeClass
	public static void startServer() {
		// Starts the shared test server once, before the splash or the home feed requests
		// anything.
		TestServer.get();
	}

	@Test
	public void launcherOpensMainScreenWithTabsAndFeed() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// A null launch intent means the manifest declares no launcher activity for this package.
		assertNotNull("the manifest names a launcher", launch);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertTrue(SplashActivity.sSplashShown);

		// Advances the main looper's clock by three seconds, so posts delayed up to then run now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(YuikemallActivity.class.getName(), next.getComponent().getClassName());

		YuikemallActivity main = Robolectric.buildActivity(YuikemallActivity.class, next).setup().visible().get();
		// Robolectric's TabHost keeps the specs, not the indicator views
		TabHost host = main.findViewById(android.R.id.tabhost);
		for (String tab : new String[] {"home", "ninenine", "boutique", "activity", "brand", "discover", "category", "cart", "mine"}) {
			// Checks the specs by tag rather than the indicator views, since only the specs are
			// kept.
			assertNotNull(tab, shadowOf(host).getSpecByTag(tab));
		}
		assertEquals("home", host.getCurrentTabTag());

		View root = main.getWindow().getDecorView();
		List<String> texts = new ArrayList<>();
		// Each poll rebuilds the list from scratch, so texts holds exactly the last scan when the
		// wait ends.
		TestServer.waitFor(() -> {
			texts.clear();
			collectTexts(root, texts);
			return texts.stream().anyMatch(t -> t.contains(FIRST_FEED_ITEM));
		});

		// Uses the laid-out size of the decor view; visible() above gave it a layout, and a zero
		// width or height would make createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// The path is relative to the working directory, and the target directory must already
		// exist, or the stream fails to open.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Texts on screen: " + texts);
	}

	/**
	 * The text the home feed's first item is expected to contain once it has loaded.
	 */
	private static final String FIRST_FEED_ITEM = "桌面好物";

	/**
	 * Depth-first walk that skips a view and its whole subtree unless it is VISIBLE, so both
	 * INVISIBLE and GONE branches are left out. Any TextView subclass with non-empty text counts,
	 * including buttons and edit fields.
	 */
	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
