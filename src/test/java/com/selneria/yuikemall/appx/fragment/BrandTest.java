/*
 * Covers two ways into a brand page. In the first, the ranking list opens a brand whose product
 * wall is then narrowed by category. In the second, a brand card on the brand tab installs a
 * desktop shortcut. Launching the shortcut goes splash, then main screen, then brand page. Each
 * screen is built from the intent the one before it started. Server parameters confirm the
 * category filter and the brand id.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selneria.yuikemall.CategoryItemHolder;
import com.selneria.yuikemall.ImageGridHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.SmallCardHolder;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.SplashActivity;
import com.selneria.yuikemall.appx.YuikemallActivity;
import com.selneria.yuikemall.model.Brand;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class BrandTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	@Test
	public void rankingOpensBrandPageFilteredByCategory() {
		BrandRanklistActivity rank = Robolectric.buildActivity(BrandRanklistActivity.class).setup().get();
		ListView list = rank.findViewById(R.id.listview);
		// More than three rows means the ranking data has arrived, not just the fixed rows.
		TestServer.waitFor(() -> list.getAdapter().getCount() > 3);
		// The first data row sits after the headers; its frame1 opens the brand shown in that
		// cell.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		((ImageGridHolder) row.getTag()).frame1.performClick();
		Intent next = shadowOf(rank).getNextStartedActivity();
		assertEquals(BrandDetailActivity.class.getName(), next.getComponent().getClassName());
		// The brand travels as a serializable extra, and the page's title must match its name.
		Brand brand = (Brand) next.getSerializableExtra("brand");

		BrandDetailActivity page = Robolectric.buildActivity(BrandDetailActivity.class, next).setup().get();
		assertEquals(brand.getName(), ((TextView) page.findViewById(R.id.brand_detail_title)).getText().toString());
		// Before filtering, the wall holds the brand's two products.
		TestServer.waitFor(() -> page.getWallCount() == 2);
		page.findViewById(R.id.brand_detail_filter).performClick();
		ListView cats = page.findViewById(R.id.brand_detail_category_list);
		// The filter opens a three-row category list; row 1 is 连衣裙.
		TestServer.waitFor(() -> cats.getAdapter().getCount() == 3);
		CategoryItemHolder cat = (CategoryItemHolder) cats.getAdapter().getView(1, null, cats).getTag();
		assertEquals("连衣裙", cat.titleText.getText().toString());
		cat.rowView.performClick();
		// Choosing the category narrows the wall to one product and sends its id 11 as
		// taobao_seller_cid.
		TestServer.waitFor(() -> page.getWallCount() == 1);
		assertEquals("11", server.lastRequest("search/search").param("taobao_seller_cid"));
	}

	@Test
	public void brandTabShortcutOpensBrandFromDesktop() {
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), YuikemallActivity.class).putExtra("tab", "brand");
		YuikemallActivity main = Robolectric.buildActivity(YuikemallActivity.class, tab).setup().get();
		ListView list = main.findViewById(R.id.ykreuse_primarylist);
		// Skips the headers and the banner row to reach the first brand card.
		int first = list.getHeaderViewsCount() + 1; // under the banner
		// The card row being a SmallCardHolder and the row three from the end being an
		// ImageGridHolder together show that both the cards and the ranking have loaded.
		TestServer.waitFor(() -> list.getAdapter().getCount() > first && list.getAdapter().getView(first, null, list).getTag() instanceof SmallCardHolder
				&& list.getAdapter().getView(list.getAdapter().getCount() - 3, null, list).getTag() instanceof ImageGridHolder); // the ranking follows
		SmallCardHolder card = (SmallCardHolder) list.getAdapter().getView(first, null, list).getTag();
		assertEquals("森屿女装", card.textB.getText().toString());
		// imageF broadcasts a shortcut install named after the brand and toasts that name; index 0
		// is the first broadcast sent.
		card.imageF.performClick();
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("森屿女装", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("森屿女装"));

		Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shortcut).setup().get();
		// Idling the main looper for three seconds runs the work the splash has posted for that
		// span, including its start of the main screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		YuikemallActivity home = Robolectric.buildActivity(YuikemallActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		// The main screen, started from the shortcut, in turn starts the brand page.
		BrandDetailActivity page = Robolectric.buildActivity(BrandDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		TextView title = page.findViewById(R.id.brand_detail_title);
		TestServer.waitFor(() -> title.getText().toString().equals("森屿女装"));
		// The shortcut carries brand id 1, which the page sends to brand/detail.
		assertEquals("1", server.lastRequest("brand/detail").param("brand_id"));
	}
}
