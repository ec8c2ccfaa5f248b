/*
 * Follows albums from the home screen's second page into an album's product list. It then makes a
 * new album through "add to album" on a product page, adds the product, renames the album, removes
 * the product and deletes the album. The tagged and next helpers move between screens: one finds a
 * row view by a tag value, the other builds whichever activity was started last. albums finds the
 * album list among the home screen's list views. Each step is confirmed through the parameters of
 * the matching server request.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.YuikemallActivity;
import com.selneria.yuikemall.model.Album;
import com.selneria.yuikemall.model.ProductItem;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/**
	 * Scans the rows under the window's decor view and returns the first view whose tag under key
	 * equals value; returns null when none matches yet, which lets it serve as a wait condition.
	 */
	private static View tagged(Activity a, int key, Object value) {
		for (View row : Member.rows(a.getWindow().getDecorView())) if (Member.tagged(row, key, value) != null) return Member.tagged(row, key, value);
		return null;
	}

	/**
	 * Builds the activity named in the last intent started from the given one and passes that
	 * intent along; a class that cannot be found fails the test as an AssertionError.
	 */
	private static Activity next(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		try {
			return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hot albums open an album's products; a new album is made from "add to album" and gets the product, then is renamed, emptied and deleted. */
	@Test
	public void hotAlbumsAndMyAlbum() throws Exception {
		Member.login();
		// Starts on the home tab; pager page 1 is the one that holds the album list.
		YuikemallActivity main = Robolectric.buildActivity(YuikemallActivity.class, new Intent().putExtra("tab", "home")).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.content_pager);
		pager.setCurrentItem(1);
		// The hot-album request alone is not enough; the list must exist and must already show
		// 夏日穿搭 before a row can be clicked.
		TestServer.waitFor(() -> server.lastRequest("album/hot_list") != null && albums(main) != null && Member.rowTexts(albums(main)).contains("夏日穿搭"));
		// Inside the matching row, the view tagged with __obj_param1 = 10 is the one that opens
		// the album.
		for (View row : Member.rows(albums(main))) if (Member.texts(row).contains("夏日穿搭")) Member.tagged(row, R.id.__obj_param1, 10).performClick();
		next(main);
		TestServer.waitFor(() -> server.lastRequest("product/object_products") != null);
		// Opening that album requests its products with object_id 401.
		assertEquals("401", server.lastRequest("product/object_products").param("object_id"));

		ProductDetailActivity page = ProductDetailTest.open(101);
		ProductItem p = page.getCurrentProduct();
		page.findViewById(R.id.bxbutton_collect_album_right).performClick();
		AlbumBabyaddActivity babyadd = (AlbumBabyaddActivity) next(page);
		// In the add screen, the entry tagged 1 starts the album create form; the test waits until
		// the list has been built.
		TestServer.waitFor(() -> tagged(babyadd, R.id.__obj_param1, 1) != null);
		tagged(babyadd, R.id.__obj_param1, 1).performClick();
		AlbumRefactActivity create = (AlbumRefactActivity) next(babyadd);
		create.findViewById(R.id.album_refact_submit).performClick();
		// Submitting with an empty name is refused with a toast and stays on the form.
		assertEquals("请输入专辑名称", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.album_refact_input)).setText("我的衣橱");
		create.findViewById(R.id.album_refact_submit).performClick();
		// After the create, the new album shows up in the add screen's list.
		TestServer.waitFor(() -> Member.rowTexts(babyadd.getWindow().getDecorView()).contains("我的衣橱"));
		// The new album's row carries tag 2 and holds its Album under __obj_value1; the Album is
		// kept for the detail screen later.
		View mine = tagged(babyadd, R.id.__obj_param1, 2);
		Album album = (Album) mine.getTag(R.id.__obj_value1);
		mine.performClick();
		// With the album chosen, priceBox adds product 101 to it, and the screen finishes once
		// that is done.
		babyadd.findViewById(R.id.ykreuse_priceBox).performClick();
		TestServer.waitFor(babyadd::isFinishing);
		assertEquals("101", server.lastRequest("album/add_product").param("taobao_num_iid"));

		Intent detail = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("album", album).putExtra("ismine", true);
		AlbumDetailActivity d = Robolectric.buildActivity(AlbumDetailActivity.class, detail).setup().get();
		d.findViewById(R.id.album_detail_rename).performClick();
		AlbumRefactActivity rename = (AlbumRefactActivity) next(d);
		((EditText) rename.findViewById(R.id.album_refact_input)).setText("衣橱");
		rename.findViewById(R.id.album_refact_submit).performClick();
		TestServer.waitFor(rename::isFinishing);
		assertEquals("衣橱", server.lastRequest("album/rename").param("title"));

		d.findViewById(R.id.album_detail_manage).performClick();
		AlbumBabydelActivity del = (AlbumBabydelActivity) next(d);
		// The product rows are ready either when a slot is tagged with the product or when its
		// name shows.
		TestServer.waitFor(() -> tagged(del, R.id.__obj_value1, p) != null || Member.rowTexts(del.getWindow().getDecorView()).contains("法式碎花连衣裙"));
		for (View row : Member.rows(del.getWindow().getDecorView())) {
			// Clicking every slot tagged with a ProductItem selects it, so priceBox then removes
			// all of them at once.
			for (View slot : Member.find(row, v -> v.getTag(R.id.__obj_value1) instanceof ProductItem)) slot.performClick();
		}
		del.findViewById(R.id.ykreuse_priceBox).performClick();
		TestServer.waitFor(() -> server.lastRequest("album/remove_product") != null && server.lastRequest("album/remove_product").response != null);
		// The removal sends the ids in the plural taobao_num_iids parameter, here just 101.
		assertEquals("101", server.lastRequest("album/remove_product").param("taobao_num_iids"));

		d.findViewById(R.id.album_detail_delete).performClick();
		TestServer.waitFor(d::isFinishing);
		// Deleting sends the kept album's id as object_id.
		assertEquals(String.valueOf(album.getId()), server.lastRequest("album/delete").param("object_id"));
	}

	/** The album list on the home screen's second page. */
	private static View albums(YuikemallActivity main) {
		// Picks the ListView whose HeaderViewListAdapter wraps a ProductListAdapter; returns null
		// until that list exists.
		for (View v : Member.find(main.getWindow().getDecorView(), x -> x instanceof ListView)) {
			ListView lv = (ListView) v;
			if (lv.getAdapter() instanceof HeaderViewListAdapter && ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() instanceof ProductListAdapter) return lv;
		}
		return null;
	}
}
