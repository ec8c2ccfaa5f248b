/*
 * Shared steps for the trade tests, driving the app's own request and screen code. saveAddress and
 * order post JSON through DataLoader, so the server records them as the screens would send them.
 * product opens the product page through Navigator and returns once its SKUs are loaded; addToCart
 * and confirm then work the SKU dialog. list, pick and rows read lists through their adapters.
 * confirm and pick act on the latest dialog, so they must follow the step that opens it.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selneria.yuikemall.AddressUrls;
import com.selneria.yuikemall.OrderApi;
import com.selneria.yuikemall.ProductItemCompactHolder;
import com.selneria.yuikemall.ProductItemHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.model.Address;
import com.selneria.yuikemall.model.Order;
import com.selneria.yuikemall.model.OrderBrand;
import com.selneria.yuikemall.model.OrderCreate;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.Sku;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the trade tests share: an address saved as the address screen saves it, the product page, list rows. */
final class Trade {

	/**
	 * Posts one fixed address for the user. The same JSON string is passed to the URL builder and
	 * sent as the body.
	 */
	static void saveAddress(long userId) throws Exception {
		Address a = new Address();
		a.setName("张三");
		a.setPhone("13912345678");
		a.setProvince("上海市");
		a.setCity("上海市");
		a.setArea("浦东新区");
		a.setAddress("世纪大道 1 号");
		String json = a.toJson().toString();
		// Each call makes its own ReentrantLock, so these posts never wait on one another's lock.
		DataLoader.post(AddressUrls.getSaveUrl(json, userId), json, new ReentrantLock(), LoadRequest.forceNetwork(), Address.class);
	}

	/** An unpaid order of one SKU (address saved first), posted as the order screen posts it; returns its trade id. */
	static long order(long userId, long brandId, long skuId, int n) throws Exception {
		// Saves the address again on every call, before the order is built.
		saveAddress(userId);
		Sku sku = new Sku();
		sku.setSkuId(skuId);
		sku.setQuantity(n);
		OrderBrand shop = new OrderBrand();
		shop.setBrandId(brandId);
		// List.of gives an unmodifiable list; copying it into an ArrayList gives the model a list
		// it may change.
		shop.setSkus(new ArrayList<>(List.of(sku)));
		Order order = new Order();
		order.setOrderFrom(0);
		order.setShopGroups(new ArrayList<>(List.of(shop)));
		String json = order.toJson().toString();
		// Returns the trade id from the OrderCreate the server answered with.
		return DataLoader.post(OrderApi.getCreateUrl(json), json, new ReentrantLock(), LoadRequest.forceNetwork(), OrderCreate.class).getTradeId();
	}

	/** The product page, as list screens open it, with the product loaded. */
	static ProductDetailActivity product(long productId) {
		ProductItem p = new ProductItem();
		p.setId(productId);
		Application app = RuntimeEnvironment.getApplication();
		// The product, with only its id set, is wrapped in an EmptyStateHolder and handed over
		// under the key the product page reads.
		Navigator.startActivity(app, ProductDetailActivity.class, "DATATRANS_PRODUCT_PACK_KEY", EmptyStateHolder.create(p));
		// getNextStartedActivity pops the intent Navigator just started. setup then runs the page
		// through create, start and resume with that intent.
		ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		// Returns only once the loaded product has SKUs.
		TestServer.waitFor(() -> a.getCurrentProduct().getSkus() != null);
		return a;
	}

	/** In the open SKU dialog: raises the count to n and confirms. */
	static void confirm(int n) {
		Dialog d = ShadowDialog.getLatestDialog();
		// The loop starts at 1, so it taps increase n-1 times: n = 3 taps it twice, and n = 1 taps
		// it not at all.
		for (int i = 1; i < n; i++) d.findViewById(R.id.increase_button).performClick();
		d.findViewById(R.id.buy_button).performClick();
	}

	/** Taps "add to cart" on the product page and waits for the answer's toast. */
	static void addToCart(long productId, int n) {
		product(productId).findViewById(R.id.product_detail_add_cart).performClick();
		// The toast count is read before confirm sends the request. Reading it after could already
		// include the answer's toast, and the wait below would then never end.
		int toasts = ShadowToast.shownToastCount();
		confirm(n);
		TestServer.waitFor(() -> ShadowToast.shownToastCount() > toasts);
	}

	/** The first list on a screen. */
	static ListView list(View v) {
		// Depth first: returns the first ListView in child order, or null if there is none.
		if (v instanceof ListView) return (ListView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView found = list(((ViewGroup) v).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	/** Picks row i of the open choice dialog (reasons, carriers). */
	static void pick(int i) {
		// Searches the dialog's whole decor view, because the list is found by type, not by id.
		ListView l = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// The row's tag is its holder, and the click goes to the holder's root. instanceof picks
		// between the two holder types; any other tag fails the cast.
		Object h = l.getAdapter().getView(i, null, l).getTag();
		(h instanceof ProductItemHolder ? ((ProductItemHolder) h).root : ((ProductItemCompactHolder) h).root).performClick();
	}

	/** The row holders (view tags) of a list, in order. */
	static List<Object> rows(ListView list) {
		List<Object> tags = new ArrayList<>();
		// Each row is built afresh by getView, so the tags are new holders, listed in adapter
		// order.
		for (int i = 0; i < list.getAdapter().getCount(); i++) tags.add(list.getAdapter().getView(i, null, list).getTag());
		return tags;
	}
}
