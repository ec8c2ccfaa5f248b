/*
 * Checks that the discover tab pages its waterfall and opens a product. The server's page size is
 * capped at 2, so the first page stops before product 105. The test scrolls the wall to its end,
 * which must request the next page, and then taps a product cell, which must start the product
 * detail. cell() finds a product by the page link its TextView shows.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.YuikemallActivity;
import com.selneria.yuikemall.control.WaterfallScrollView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mallserver.MallServer;

/** The discover tab's waterfall of picked products (product/quality.php?type=choice), paged by next_cursor. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/** The product cell of this product: it shows the product's page link. */
	static View cell(View root, long id) {
		for (View v : Member.find(root, v -> v instanceof TextView)) {
			// Matches on the end of the text, so the link must be the last thing the TextView
			// shows.
			if (((TextView) v).getText().toString().endsWith("pdetail.php?itemid=" + id)) return v;
		}
		return null;
	}

	@Test
	public void wallPagesOnAtItsEndAndOpensAProduct() {
		// With two items per page the first load shows 102 but not 105; the finally block calls
		// capPageSize(0) so the cap is undone even when an assertion fails.
		server.capPageSize(2);
		try {
			Intent tab = new Intent(RuntimeEnvironment.getApplication(), YuikemallActivity.class).putExtra("tab", "discover");
			YuikemallActivity main = Robolectric.buildActivity(YuikemallActivity.class, tab).setup().get();
			View page = main.getSupportFragmentManager().findFragmentByTag("discover").getView();
			TestServer.waitFor(() -> cell(page, 102) != null);
			assertFalse(Member.texts(page).contains("itemid=105"));

			WaterfallScrollView wall = page.findViewById(R.id.waterfallScrollView);
			// Scrolls down by the full height of the content child, the bottom the wall checks
			// for.
			wall.scrollTo(0, wall.getChildAt(0).getHeight());
			wall.startScrollCheck();
			// startScrollCheck works through the main looper, so idling it for 200 ms lets that
			// check run and ask for more.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			TestServer.waitFor(() -> cell(page, 105) != null);
			// Cursor 2 is the position after the first capped page of two items.
			assertEquals("2", server.lastRequest("product/quality").param("cursor"));

			Shown.tap(cell(page, 101));
			// The tap only records the start on the shadow, so the started intent is read back and
			// its target class checked.
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
		} finally {
			server.capPageSize(0);
		}
	}
}
