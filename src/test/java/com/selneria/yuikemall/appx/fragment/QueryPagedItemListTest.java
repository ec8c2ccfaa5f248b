/*
 * Checks QueryPagedItemList's paging against the shared test server. loadMoreIfNeeded requests the
 * next page from the list's cursor and appends its items. Paging stops once the server returns a
 * negative next cursor or a request fails. The pager passed in is an empty stub, since only the
 * list's own size, cursor and loading fields are checked.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.selneria.yuikemall.ProductQualityUrls;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.model.ProductItem;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mallserver.MallServer;

/** The product pager's paging: each page from the last next_cursor, until the cursor is negative or a page fails. */
@RunWith(RobolectricTestRunner.class)
public class QueryPagedItemListTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/**
	 * A stub with no pages, there only to satisfy loadMoreIfNeeded's parameter.
	 */
	static final PagerAdapter pager = new PagerAdapter() {
		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return false;
		}
	};

	static QueryPagedItemList list(String url) {
		ArrayList<ProductItem> items = new ArrayList<>();
		items.add(new ProductItem());
		// Each list starts with one placeholder item that counts in its size: two items on the
		// first page make the size 3.
		return new QueryPagedItemList(items, items.get(0), 0, url);
	}

	@Test
	public void pagesFollowTheCursorUntilItEndsOrFails() throws Exception {
		// With at most two items per page, the seed gives two pages, 2 items and then 1, so the
		// size goes 1, 3, 4 and the second request carries cursor 2.
		server.capPageSize(2);
		QueryPagedItemList list = list(ProductQualityUrls.productQualityUrl("choice", 13825622953L, UserParams.sectionCount, false, null));
		list.loadMoreIfNeeded(0, pager);
		TestServer.waitFor(() -> list.size() == 3);
		assertEquals("0", server.lastRequest("product/quality").param("cursor"));
		list.loadMoreIfNeeded(2, pager);
		TestServer.waitFor(() -> list.size() == 4);
		assertEquals("2", server.lastRequest("product/quality").param("cursor"));

		// next_cursor -1: no further request
		list.loadMoreIfNeeded(3, pager);
		// loading turning false shows the call has returned. With next_cursor at -1 no request is
		// sent, so the count stays 2.
		TestServer.waitFor(() -> !list.loading);
		assertEquals(2, server.requests("product/quality").size());

		// a failed page ends the paging too
		QueryPagedItemList failing = list(server.baseUrl() + "gmall/api/1.0/no/such.php?cursor=13825622953");
		failing.loadMoreIfNeeded(0, pager);
		// A failed request sets the cursor to -1, the same end mark a last page leaves, so the
		// second call sends nothing.
		TestServer.waitFor(() -> failing.cursor == -1);
		failing.loadMoreIfNeeded(0, pager);
		TestServer.waitFor(() -> !failing.loading);
		assertEquals(1, server.requests("no/such").size());
		// Size 1 is the placeholder alone; nothing was added from the failed page.
		assertEquals(1, failing.size());
	}
}
