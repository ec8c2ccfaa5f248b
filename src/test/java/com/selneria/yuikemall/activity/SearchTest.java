/*
 * Tests two search screens against the TestServer. MySearchActivity searches its server-given hint
 * when the field is empty, then searches a typed keyword submitted with Enter. Each search goes
 * into SearchKeywordHistory, and the two fragments survive a recreate. SearchActivity in brand
 * mode ignores an empty keyword, lists a matching brand, shows a no-result header for an unknown
 * one, and hands product searches on to ProductlistActivity. Waits match on request parameters,
 * because the shared server keeps requests from earlier steps and tests.
 */
package com.selneria.yuikemall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selneria.yuikemall.CardHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.TextDividerHolder;
import com.selneria.yuikemall.appx.fragment.ProductlistActivity;
import com.selneria.yuikemall.control.Waterfallv2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/**
	 * Requiring the keyword and a recorded response keeps an earlier search from satisfying the
	 * wait.
	 */
	private static void searched(String keyword) {
		TestServer.waitFor(() -> server.lastRequest("search/search") != null && keyword.equals(server.lastRequest("search/search").param("keywords"))
				&& server.lastRequest("search/search").response != null);
	}

	@Test
	public void emptyFieldSearchesHotHintThenTypedKeyword() {
		ActivityController<MySearchActivity> screen = Robolectric.buildActivity(MySearchActivity.class).setup();
		MySearchActivity search = screen.get();
		EditText field = search.findViewById(R.id.et_search);
		// The hint arrives from the server after setup; clicking search while the field is empty
		// must send that hint as the keyword.
		TestServer.waitFor(() -> field.getHint() != null && "连衣裙".equals(field.getHint().toString()));
		search.findViewById(R.id.tv_search).performClick();
		searched("连衣裙");
		// The second fragment holds the results; its waterfall must show one wall once the search
		// answers.
		Waterfallv2 results = search.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.waterfall);
		TestServer.waitFor(() -> results.getWallSize() == 1);
		// The newest keyword sits at index 0 of the history.
		assertEquals("连衣裙", SearchKeywordHistory.getSearchHistory().get(0));

		field.setText("口红");
		// Calls onEditorAction directly with action id 0 and an Enter key-up event, as the
		// keyboard would.
		search.onEditorAction(field, 0, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		searched("口红");
		assertEquals("口红", SearchKeywordHistory.getSearchHistory().get(0));

		// turned, the screen keeps its two views and shows the suggestions
		search = screen.recreate().get();
		assertEquals(2, search.getSupportFragmentManager().getFragments().size());
		assertTrue(search.getSupportFragmentManager().getFragments().get(1).isHidden());
	}

	@Test
	public void brandSearchShowsBrandsOrNoResult() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("searchType", "brand");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		// Counted before the click: an empty keyword must leave the number of search requests
		// unchanged.
		int searches = server.requests("search/search").size();
		search.views.searchIcon1.performClick();
		assertEquals("an empty keyword is not searched", searches, server.requests("search/search").size());

		ListView list = search.views.listView;
		search.views.searchInput.setText("木禾");
		search.views.searchIcon1.performClick();
		// Waits until the adapter holds the header views plus 2 rows for this keyword.
		TestServer.waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2);
		// Position getHeaderViewsCount() is the first row after the headers, and its tag is the
		// row's holder.
		CardHolder card = (CardHolder) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).getTag();
		assertEquals("木禾家居", card.textC.getText().toString());

		search.views.searchInput.setText("无此品牌");
		search.views.searchIcon1.performClick();
		// ret 1000 is the no-result answer; the icon being enabled again shows the screen has
		// finished handling it.
		TestServer.waitFor(() -> server.lastRequest("search/search").ret == 1000 && search.views.searchIcon1.isEnabled());
		TextDividerHolder header = (TextDividerHolder) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).getTag();
		assertTrue(header.textView.getText().toString().contains("无此品牌"));

		search.views.searchInput.setText("口红");
		search.views.listPanelC.performClick(); // product search opens the product list
		Intent products = shadowOf(search).getNextStartedActivity();
		// Building the product list makes it run its own search, sent with type product and the
		// keyword under keyword, not keywords.
		Robolectric.buildActivity(ProductlistActivity.class, products).setup();
		TestServer.waitFor(() -> "product".equals(server.lastRequest("search/search").param("type")));
		assertEquals("口红", server.lastRequest("search/search").param("keyword"));
	}
}
