/*
 * Robolectric test of the cart against the shared test server. It adds two products, checks the
 * add request and the shop order of the list, then follows the total through checking a row,
 * select-all, raising a count, deleting a line and toggling select-all twice. A second test checks
 * that adding past stock is answered with ret 1300 and a stock toast.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.OrderGoodsHolder;
import com.selneria.yuikemall.OrderHeaderHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class MyCartActivityTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/**
	 * Reads the cart footer total, which starts as ¥0.00 while nothing is selected.
	 */
	static String total(MyCartActivity cart) {
		return ((TextView) cart.findViewById(R.id.tv_footer2)).getText().toString();
	}

	@Test
	public void addListChangeRemoveSelectAll() throws Exception {
		Member.login();
		Trade.addToCart(103, 2);
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
		// Product 103 is added as sku 10301 with a count of 2.
		assertEquals("10301", server.lastRequest("cart/add").param("sku_id"));
		assertEquals("2", server.lastRequest("cart/add").param("number"));
		Trade.addToCart(105, 1);

		MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class).setup().get();
		TestServer.waitFor(() -> total(cart).length() > 1);
		assertEquals("¥0.00", total(cart));
		ListView list = cart.findViewById(R.id.listview);
		List<String> shops = new ArrayList<>();
		List<OrderGoodsHolder> goods = new ArrayList<>();
		for (Object t : Trade.rows(list)) {
			if (t instanceof OrderHeaderHolder) shops.add(((OrderHeaderHolder) t).titleText.getText().toString());
			if (t instanceof OrderGoodsHolder) goods.add((OrderGoodsHolder) t);
		}
		assertEquals(List.of("木禾家居", "青柚美妆"), shops);
		// Checking the 103 line selects 2 units, giving ¥138.00, so 69 each.
		goods.get(0).checkArea.performClick();
		TestServer.waitFor(() -> total(cart).equals("¥138.00"));
		assertTrue("the saving shows beside the total", cart.findViewById(R.id.tv_footer3).isShown());
		cart.findViewById(R.id.ll_row).performClick();
		// Select-all adds the 105 line at 59: 138 + 59 = 197.
		assertEquals("¥197.00", total(cart));

		goods.get(0).plusButton.performClick();
		assertEquals("¥266.00", total(cart));
		TestServer.waitFor(() -> server.lastRequest("cart/change_number") != null);
		assertEquals("3", server.lastRequest("cart/change_number").param("number"));

		goods.get(1).deleteButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
		// Deleting the 105 line after confirming with btn1 leaves 3 × 69 = 207.
		assertEquals("¥207.00", total(cart));
		TestServer.waitFor(() -> server.lastRequest("cart/remove") != null);
		assertEquals("10501", server.lastRequest("cart/remove").param("sku_id"));

		// ll_row toggles: the first tap clears every selection (¥0.00) and the second selects the
		// remaining line again (¥207.00).
		cart.findViewById(R.id.ll_row).performClick();
		assertEquals("¥0.00", total(cart));
		cart.findViewById(R.id.ll_row).performClick();
		assertEquals("¥207.00", total(cart));
	}

	@Test
	public void countPastStockIsRefused() throws Exception {
		Member.login();
		Trade.addToCart(103, 1);
		Trade.addToCart(103, 99);
		// Adding 99 on top of 1 must be refused by the server with ret 1300 and shown as a stock
		// toast.
		assertEquals(1300, server.lastRequest("cart/add").ret);
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
	}
}
