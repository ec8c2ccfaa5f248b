/*
 * Walks the share flow under a WeChat-capable application. The member likes product 102 first, and
 * the home screen's third page then lists the share categories. 晒单 opens that category's shares,
 * from which the member's liked products are listed and one is shared, which must start
 * WXEntryActivity. listOf finds a list by the adapter its header wrapper holds, and productRow
 * finds the product row by its type tag.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selneria.yuikemall.LikeUrls;
import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.YuikemallActivity;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;

import cn.norvavio.gouwu.wxapi.WXEntryActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class ShareCategoryTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	private static ListView listOf(View root, Class<?> adapter) {
		// Only lists whose adapter is a HeaderViewListAdapter are matched, which a ListView uses
		// when it has headers or footers; lists with a plain adapter are passed over.
		for (View v : Member.find(root, x -> x instanceof ListView)) {
			ListView lv = (ListView) v;
			if (lv.getAdapter() instanceof HeaderViewListAdapter && adapter.isInstance(((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter())) return lv;
		}
		return null;
	}

	/** The share categories open one category's shares; from there one of my (liked) products is shared to WeChat. */
	@Test
	@Config(application = Member.WeChatPhone.class)
	public void categoriesSharesAndShareMyProduct() throws Exception {
		Member.login();
		// Liking product 102 over the network before any screen opens gives the member one liked
		// product to share later.
		DataLoader.loadInto(LikeUrls.likePostUrl("product", 102), new ReentrantLock(), LoadRequest.forceNetwork(), new LoadResult());
		YuikemallActivity main = Robolectric.buildActivity(YuikemallActivity.class, new Intent().putExtra("tab", "home")).setup().get();
		((ViewPager) main.findViewById(R.id.content_pager)).setCurrentItem(2);
		// The categories load asynchronously, so the wait needs both the list and its 晒单 row.
		TestServer.waitFor(() -> listOf(main.getWindow().getDecorView(), ShareCategoryAdapter2.class) != null
				&& Member.rowTexts(listOf(main.getWindow().getDecorView(), ShareCategoryAdapter2.class)).contains("晒单"));
		for (View row : Member.rows(listOf(main.getWindow().getDecorView(), ShareCategoryAdapter2.class))) {
			if (Member.texts(row).contains("晒单")) Member.clickText(row, "晒单");
		}
		Intent open = shadowOf(main).getNextStartedActivity();
		ShareCategoryDetailActivity shares = Robolectric.buildActivity(ShareCategoryDetailActivity.class, open).setup().get();
		TestServer.waitFor(() -> Member.rowTexts(shares.getWindow().getDecorView()).contains("裙子很仙，尺码标准。"));
		// The shares must come from share/hot_list for category 501, the 晒单 row tapped above.
		assertEquals("501", server.lastRequest("share/hot_list").param("share_category_id"));

		// ykreuse_priceBox opens the screen listing the member's products to share.
		shares.findViewById(R.id.ykreuse_priceBox).performClick();
		ProductShareActivity mine = Robolectric.buildActivity(ProductShareActivity.class, shadowOf(shares).getNextStartedActivity()).setup().get();
		TestServer.waitFor(() -> productRow(mine) != null);
		// the liked product's name once, and its date (seed created_time 1718200000)
		assertEquals("纯棉圆领T恤", ((TextView) productRow(mine).findViewById(R.id.product_collect_list_row2_des)).getText().toString());
		// The expected date uses the default time zone, just as SimpleDateFormat does on the
		// screen; the seed's seconds times 1000 give the milliseconds Date takes.
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(1718200000000L)),
				((TextView) productRow(mine).findViewById(R.id.product_collect_list_row2_title)).getText().toString());
		productRow(mine).performClick();
		// The start caused by actionIcon1 in the share dialog is recorded on the application's
		// shadow, not the activity's, so that is where the test looks.
		ShadowDialog.getLatestDialog().findViewById(R.id.actionIcon1).performClick();
		TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(WXEntryActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	private static View productRow(ProductShareActivity a) {
		// A row counts when it holds a view tagged YKKEY_TYPE with value 2; that tagged view is
		// returned, not the row itself.
		for (View row : Member.rows(a.getWindow().getDecorView())) if (Member.tagged(row, R.id.YKKEY_TYPE, 2) != null) return Member.tagged(row, R.id.YKKEY_TYPE, 2);
		return null;
	}
}
