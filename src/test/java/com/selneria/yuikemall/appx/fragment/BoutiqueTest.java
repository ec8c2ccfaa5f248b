/*
 * Checks that the boutique tab builds its tabs from the quality categories the server sends and
 * fills the current page's product wall from product/quality. The test opens the main activity
 * twice: first on home, so the categories are loaded into AppContext, then on boutique, so the tab
 * is built from them. It then waits for three products, checks the type parameter of the last
 * quality request, and taps near the wall's top-left to confirm that a product detail screen
 * starts.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.YuikemallActivity;
import com.selneria.yuikemall.control.ItemControl;
import com.selneria.yuikemall.control.Waterfallv2;
import com.selneria.yuikemall.model.OrderItem;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mallserver.MallServer;

/** The boutique tab: one tab per quality category, each a product wall from product/quality.php. */
@RunWith(RobolectricTestRunner.class)
public class BoutiqueTest {
	/**
	 * Shared by the class's tests; TestServer.get() hands out the same server each time.
	 */
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	static YuikemallActivity open(String tab) {
		// The "tab" extra picks the tab shown at start; setup runs the activity through create,
		// start and resume.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), YuikemallActivity.class).putExtra("tab", tab);
		return Robolectric.buildActivity(YuikemallActivity.class, i).setup().get();
	}

	/** A tap (down, up) at a point of the view. */
	static void tap(Waterfallv2 view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down and up are sent at the same point, in the view's own coordinates, 50 ms apart, so
		// the view sees a tap rather than a long press.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// a cell view posts its click, as a view does
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void categoriesOfTheConfigBecomeTabsOfProductWalls() {
		// the first start loads the categories; the tab shows them from then on
		open("home");
		// The second open builds its tabs from AppContext, so the categories must have arrived
		// before it.
		TestServer.waitFor(() -> AppContext.getQualityCategories() != null);
		YuikemallActivity main = open("boutique");
		assertTrue(Member.texts(main.getWindow().getDecorView()).contains("|精选|新品|热卖|特价|"));
		MyViewPagerFragment tab = (MyViewPagerFragment) main.getSupportFragmentManager().findFragmentByTag("boutique");
		Waterfallv2 wall = Shown.currentPage(tab).findViewById(R.id.waterfall);
		// Three is the number of products the test expects the server to send for the first
		// category.
		TestServer.waitFor(() -> wall.getWallSize() == 3);
		assertEquals("choice", server.lastRequest("product/quality").param("type"));
		List<ItemControl> items = wall.getWallProductlist();
		assertEquals("法式碎花连衣裙", ((OrderItem) items.get(0)).getName());
		// With the wall 320 px wide, x is 40, and y is 10: a point near the top-left, where the
		// first product is expected.
		tap(wall, wall.getWidth() / 8, 10);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
	}
}
