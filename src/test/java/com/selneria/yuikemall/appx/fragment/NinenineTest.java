/*
 * Checks the 9.9 tab against the shared test server. Opening the home screen first primes the
 * channel's categories, and then the tab is opened and switched to its 家居 page. That page's
 * waterfall must show the seeded product. The server must also have seen list requests with the
 * page's category ids, in default order at first and in sales order after the sort button is
 * clicked.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.YuikemallActivity;
import com.selneria.yuikemall.control.Waterfallv2;
import com.selneria.yuikemall.model.OrderItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mallserver.MallServer;

/** The 9.9 tab: a page per channel category (ninenine/category_list.php) listing ninenine/list.php, with sort buttons. */
@RunWith(RobolectricTestRunner.class)
public class NinenineTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/** Whether the 家居 page asked for its list in this order. */
	static boolean asked(String sort) {
		// Scans every recorded ninenine/list request. Once a matching request has been sent, this
		// stays true even if later requests used another order.
		return server.requests("ninenine/list").stream().anyMatch(r -> "21,22".equals(r.param("category_ids")) && sort.equals(r.param("sort")));
	}

	@Test
	public void categoryPagesListNineNineProductsInTheChosenOrder() {
		// the first start saves the channel's categories; the tab shows them from then on
		BoutiqueTest.open("home");
		// Polls loadTabs(true) until it returns something, so the tab cannot be opened before the
		// categories can be read back.
		TestServer.waitFor(() -> NineTagLoader.loadTabs(true) != null);
		YuikemallActivity main = BoutiqueTest.open("ninenine");
		View root = main.getWindow().getDecorView();
		assertTrue(Member.texts(root).contains(" 女装 | 家居 | 美妆 |"));
		Shown.tap(root, " 家居 ");
		NinenineTabFragment tab = (NinenineTabFragment) main.getSupportFragmentManager().findFragmentByTag("ninenine");
		Waterfallv2 wall = Shown.currentPage(tab).findViewById(R.id.waterfall);
		// The wall loads asynchronously after the tap, so the product is checked only once exactly
		// one item is on it.
		TestServer.waitFor(() -> wall.getWallSize() == 1);
		assertEquals("陶瓷马克杯", ((OrderItem) wall.getWallProductlist().get(0)).getName());
		assertTrue(asked("default"));

		tab.getView().findViewById(R.id.sort_sales).performClick();
		// Waits for both the sales request and the refilled wall, since the click only starts a
		// reload and the wall may still hold the old page.
		TestServer.waitFor(() -> asked("sales") && wall.getWallSize() == 1);
		assertTrue(tab.getView().findViewById(R.id.sort_sales).isSelected());
	}
}
