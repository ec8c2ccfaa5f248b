/*
 * Opens shop trade pages through the Alibaba trade SDK and routes other links through
 * DeepLinkRouter. When that router returns false, it opens WebViewH5Activity instead. Each show
 * method builds a page object and a TaokeParams whose pid comes from DeepLinkRouter's link
 * configuration. It then fetches TradeService from AlibabaSDK and calls show with a callback whose
 * failure and pay-success handlers have empty bodies. The item detail view type is a persisted
 * string, read and written through AppCore and passed into item detail pages.
 */
package com.selneria.yuikemall;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;
import com.alibaba.sdk.android.trade.page.MyCardCouponsPage;
import com.alibaba.sdk.android.trade.page.MyCartsPage;
import com.alibaba.sdk.android.trade.page.MyOrdersPage;
import com.selneria.AppCore;
import com.selneria.yuikemall.appx.WebViewH5Activity;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;

import java.util.HashMap;
import java.util.Map;

public class OrderNavigator {
	/**
	 * Returns the stored value, or taobaoH5 when nothing has been stored under itemDetailViewType.
	 */
	public static String getItemDetailViewType() { return AppCore.getString("itemDetailViewType", "taobaoH5"); }
	/**
	 * Cycles the stored value taobaoH5 to taobaoNative to baichuanH5 and back to taobaoH5; any
	 * other value resets to taobaoH5. For example, a stored baichuanH5 becomes taobaoH5, and that
	 * is returned. The return calls the getter again after writing.
	 */
	public static String toggleItemDetailViewType() {
		if ("taobaoH5".equals(getItemDetailViewType())) AppCore.putString("itemDetailViewType", "taobaoNative");
		else if ("taobaoNative".equals(getItemDetailViewType())) AppCore.putString("itemDetailViewType", "baichuanH5");
		else if ("baichuanH5".equals(getItemDetailViewType())) AppCore.putString("itemDetailViewType", "taobaoH5");
		else AppCore.putString("itemDetailViewType", "taobaoH5");
		return getItemDetailViewType();
	}

	/**
	 * Opens the SDK coupon page with the configured pid and no item-specific data.
	 */
	public static final void showMyCardCoupons(final Activity activity, View view)
	{
		MyCardCouponsPage page = new MyCardCouponsPage();
		TaokeParams taokeParams = new TaokeParams();
		taokeParams.pid = DeepLinkRouter.getLinkConfig().getTaobao().getPid();

		TradeService tradeService = AlibabaSDK.getService(TradeService.class);
		TradeProcessCallback callback = new TradeProcessCallback() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onPaySuccess(TradeResult result) {
            }
        };
		tradeService.show(page, taokeParams, activity, null, callback);
	}

	/**
	 * limitIndex values 0 through 4 open the SDK orders page at that index. Any other value, such
	 * as -1 or 5, opens the configured refund URL with its fixed title through
	 * openRefundOrWebPage.
	 */
	public static final void showMyOrders(final Activity activity, View view, int limitIndex)
	{
		if (limitIndex >= 0 && limitIndex < 5) {
			MyOrdersPage page = new MyOrdersPage(limitIndex, false);
			TaokeParams taokeParams = new TaokeParams();
			taokeParams.pid = DeepLinkRouter.getLinkConfig().getTaobao().getPid();

			TradeService tradeService = AlibabaSDK.getService(TradeService.class);
			TradeProcessCallback callback = new TradeProcessCallback() {
	            @Override
	            public void onFailure(int code, String msg) {
	            }

	            @Override
	            public void onPaySuccess(TradeResult result) {
	            }
	        };
			tradeService.show(page, taokeParams, activity, null, callback);
		}
		else {
			OrderNavigator.openRefundOrWebPage(activity, view, DeepLinkRouter.getLinkConfig().getTaobao().getRefundUrl(), "退款中");
		}
	}

	/**
	 * Same flow as showMyCardCoupons, but with the SDK carts page.
	 */
	public static final void showMyCarts(final Activity activity, View view)
	{
		MyCartsPage page = new MyCartsPage();
		TaokeParams taokeParams = new TaokeParams();
		taokeParams.pid = DeepLinkRouter.getLinkConfig().getTaobao().getPid();

		TradeService tradeService = AlibabaSDK.getService(TradeService.class);
		TradeProcessCallback callback = new TradeProcessCallback() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onPaySuccess(TradeResult result) {
            }
        };
		tradeService.show(page, taokeParams, activity, null, callback);
	}

	/**
	 * Tries DeepLinkRouter.handleRegexLink first, and starts WebViewH5Activity with the url only
	 * when that returns false. A null or empty title is replaced by the app's fixed default title.
	 */
	public static final void openRefundOrWebPage(Activity activity, View view, String url, String title)
	{
		if (DeepLinkRouter.handleRegexLink(activity, view, url, true) == false) {
			WebViewH5Activity.start(activity, TextUtils.isEmpty(title) ? "欢喜淘" : title, url);
		}
	}

	/**
	 * The current view type is read at call time and put into the extras under itemDetailViewType.
	 * A toggle therefore affects item pages opened after it.
	 */
	public static final void showItemDetail(final Activity activity, View view, String id)
	{
		Map<String, String> extras = new HashMap<String, String>();
		extras.put("itemDetailViewType", OrderNavigator.getItemDetailViewType());
		ItemDetailPage page = new ItemDetailPage(id, extras);
		TaokeParams taokeParams = new TaokeParams();
		taokeParams.pid = DeepLinkRouter.getLinkConfig().getTaobao().getPid();

		TradeService tradeService = AlibabaSDK.getService(TradeService.class);
		TradeProcessCallback callback = new TradeProcessCallback() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onPaySuccess(TradeResult result) {
            }
        };
		tradeService.show(page, taokeParams, activity, null, callback);
	}
}
