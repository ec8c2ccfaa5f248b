/*
 * Robolectric tests of the activity tab and the promotion detail screens reached from it, against
 * the shared test server. tapInTab opens the tab, finds the titled row on any category page and
 * returns the detail intent it starts. The other tests use that intent to vote, to be refused a
 * second vote, to apply for a free trial and to open a promotion's full product list. The last
 * test checks that an OrderItem with action_type 4 opens its promotion only when the item carries
 * one. voters and applicants read counts back out of the joined row texts so each test can expect
 * a rise of one.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.YuikemallActivity;
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.OrderItem;

import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

/** The activity tab, a promotion's detail with its vote, and the free-trial application. */
@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/** Taps the activity with this title in the activity tab (on whichever category page shows it); the detail's intent. */
	static Intent tapInTab(String title) {
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), YuikemallActivity.class).putExtra("tab", "activity");
		YuikemallActivity main = Robolectric.buildActivity(YuikemallActivity.class, tab).setup().get();
		// The tab has one product list per category page, and any of them may hold the wanted
		// title, so all are searched.
		List<View> lists = Member.find(main.getWindow().getDecorView(), v -> v.getId() == R.id.faxian_prod_list);
		View[] row = new View[1];
		// The matching row is stored in row[0] from inside anyMatch, which stops at the first list
		// that has it.
		TestServer.waitFor(() -> lists.stream().anyMatch(l -> (row[0] = Shown.row((ListView) l, title)) != null));
		Shown.tap(row[0], title);
		Intent next = shadowOf(main).getNextStartedActivity();
		// The started intent must carry the ActivityInfo of the promotion that was tapped.
		assertEquals(title, ((ActivityInfo) next.getSerializableExtra("activity")).getTitle());
		return next;
	}

	static ListView rowsOf(Intent detail) {
		// Each call builds a new detail screen; the second-vote test relies on two screens from
		// one intent.
		return Robolectric.buildActivity(ActivityDetailActivity.class, detail).setup().get().findViewById(R.id.listview);
	}

	static int voters(ListView rows) {
		// Pulls N out of a "|N人投票|" segment of the joined texts, so "…|12人投票|…" gives 12; if no
		// such segment exists the text is left whole and parseInt throws.
		return Integer.parseInt(Member.rowTexts(rows).replaceAll("(?s).*\\|(\\d+)人投票\\|.*", "$1"));
	}

	@Test
	public void tabListsPromotionsAndTheUserVotesInOne() throws Exception {
		Member.login();
		ListView rows = rowsOf(tapInTab("夏日女装专场"));
		TestServer.waitFor(() -> Shown.row(rows, "1. 碎花连衣裙") != null);
		assertNotNull(Shown.row(rows, "你最喜欢哪一款？"));
		int before = voters(rows);
		Shown.tap(Shown.row(rows, "1. 碎花连衣裙"), "1. 碎花连衣裙");
		// The vote is done once the count has risen by one and a percentage ("%|") shows the
		// results.
		TestServer.waitFor(() -> voters(rows) == before + 1 && Member.rowTexts(rows).contains("%|"));
		assertEquals("3011", server.lastRequest("vote/post").param("vote_option_ids"));
	}

	@Test
	public void secondVoteIsRefused() throws Exception {
		Member.login();
		Intent detail = tapInTab("夏日女装专场");
		// Both screens load before either vote, so b still offers the option after a has voted
		// through it.
		ListView a = rowsOf(detail), b = rowsOf(detail);
		TestServer.waitFor(() -> Shown.row(a, "2. 圆领T恤") != null && Shown.row(b, "2. 圆领T恤") != null);
		Shown.tap(Shown.row(a, "2. 圆领T恤"), "2. 圆领T恤");
		TestServer.waitFor(() -> Member.rowTexts(a).contains("%|"));
		Shown.tap(Shown.row(b, "2. 圆领T恤"), "2. 圆领T恤");
		// The second vote from the stale screen must be answered by the already-voted toast.
		TestServer.waitFor(() -> "你已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void userAppliesForFreeTrial() throws Exception {
		Member.login();
		ListView rows = rowsOf(tapInTab("面膜免费试用"));
		TestServer.waitFor(() -> Member.rowTexts(rows).matches("(?s).*已有\\d+人参加.*"));
		int before = applicants(rows);
		// The apply button is the view found by tag yk_tag_603 with value 12 inside the row
		// showing the current count.
		Member.tagged(Shown.row(rows, "已有" + before + "人参加"), R.id.yk_tag_603, 12).performClick();
		TestServer.waitFor(() -> applicants(rows) == before + 1);
		// The apply request sends activity 203 and product 105 as one JSON string in its data
		// param.
		assertEquals("{ \"activity_id\":203, \"product_id\":105 }", server.lastRequest("welfare/apply").param("data"));
	}

	/** 全部商品 of a promotion: its products from product/object_products.php. */
	@Test
	public void allProductsOfPromotion() throws Exception {
		ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, tapInTab("夏日女装专场")).setup().get();
		// fl_a opens the promotion's full product list, which must load both of its products.
		detail.findViewById(R.id.fl_a).performClick();
		Productlist2Activity list = Robolectric.buildActivity(Productlist2Activity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		TestServer.waitFor(() -> list.getWallCount() == 2);
		assertEquals("activity", server.lastRequest("product/object_products").param("type"));
		assertEquals("201", server.lastRequest("product/object_products").param("object_id"));
	}

	/** A product-list entry that stands for a promotion opens that promotion's detail. */
	@Test
	public void orderItemOpensItsPromotion() throws Exception {
		OrderItem item = new OrderItem();
		// action_type 4 with an embedded activity makes the item navigate to that promotion's
		// detail.
		item.fromJson(new JSONObject("{\"action_type\":4,\"activity\":{\"id\":201,\"type\":1}}"), false);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		item.navigate(host, null);
		assertEquals(201, ((ActivityInfo) shadowOf(host).getNextStartedActivity().getSerializableExtra("activity")).getId());

		// one without its promotion opens nothing
		item = new OrderItem();
		item.fromJson(new JSONObject("{\"action_type\":4}"), false);
		item.navigate(host, null);
		// Without the activity object, navigate starts nothing.
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	static int applicants(ListView rows) {
		// Same extraction as voters: "已有7人参加" gives 7, and a missing phrase makes parseInt throw.
		return Integer.parseInt(Member.rowTexts(rows).replaceAll("(?s).*已有(\\d+)人参加.*", "$1"));
	}
}
