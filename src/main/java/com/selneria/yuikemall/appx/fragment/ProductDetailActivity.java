/*
 * Hosts the paged product detail and the buy bar under it, and runs the add-to-cart request. The
 * pager fragment supplies the current product, and every action first checks through getCartLayout
 * that the product it was given is the one on screen. Adding to cart opens the purchase dialog.
 * The chosen sku and quantity travel as a long array through sendRequestWithArg into
 * addCartCallback.execute, which loads the cart URL. onSuccess then updates the cart-count badge
 * and shows a toast, while onError reports the failure.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.selneria.yuikemall.CartUrls;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.activity.ShareHandler;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.CardDialogs;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.CartCountResult;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.YkReport;
import com.selneria.yuikemall.model.YkReportFactory;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.Toaster;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 商品详情：ProductDetailPagerFragment 翻页显示商品（数据来自 "DATATRANS_PRODUCT_PACK_KEY"），
 * 底部是当前商品的购买栏。
 */
public class ProductDetailActivity extends BaseFragmentActivity {

	/**
	 * Tag under which the pager fragment is added and found again, so a recreated activity reuses
	 * the restored fragment instead of adding a second one.
	 */
	private static final String PAGER_TAG = "ProductDetailPager";
	/**
	 * Request key for add-to-cart calls; every such request is handled by addCartCallback.
	 */
	private static final PageKey ADD_CART_KEY = new PageKey(1, 1);

	private ProductDetailPagerFragment pagerFragment = null;
	private YkLinearLayout cartLayout = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);

		cartLayout = (YkLinearLayout) findViewById(R.id.product_detail_cart);
		findViewById(R.id.product_detail_add_cart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getCurrentProduct may return null; addToCart then stops at its getCartLayout
				// check.
				addToCart(getCurrentProduct());
			}
		});
		// 收藏到专辑
		findViewById(R.id.bxbutton_collect_album_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.start(ProductDetailActivity.this, AlbumBabyaddActivity.class, "product", getCurrentProduct());
			}
		});

		// After recreation the fragment manager has already restored the pager, so it is looked up
		// before a new one is made.
		pagerFragment = (ProductDetailPagerFragment) getSupportFragmentManager().findFragmentByTag(PAGER_TAG);
		if (pagerFragment == null) {
			pagerFragment = new ProductDetailPagerFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.product_detail_container, pagerFragment, PAGER_TAG).commit();
		}
	}

	public ProductItem getCurrentProduct() {
		// Valid only after onCreate, since pagerFragment is null until then.
		return pagerFragment.getCurrentProduct();
	}

	/**
	 * The buy bar belongs to the page on screen: other pages get null.
	 */
	public YkLinearLayout getCartLayout(ProductItem product) {
		ProductItem current = getCurrentProduct();
		// Null on either side never matches. A product from an off-screen page also gets null,
		// which buyProduct and addToCart take as a reason to do nothing.
		if (product != null && current != null && product.getId() == current.getId()) {
			return cartLayout;
		}
		return null;
	}

	public void shareProduct(ProductItem product) {
		CardDialogs.showShareDialog(this, this, new ShareHandler(this).fromProduct(product, BusinessType.Businiss), false);
	}

	/**
	 * 购买当前页的商品
	 */
	public void buyProduct(ProductItem product) {
		ProductDetailFragment fragment = pagerFragment.getCurrentFragment();
		// Both the page fragment and the on-screen check must pass; otherwise the click does
		// nothing.
		if (fragment != null && getCartLayout(product) != null) {
			// 购买点击上报：打开本页的入口带来的报告
			YkReport report = (YkReport) getIntent().getSerializableExtra("YkReport");
			// Nothing is sent when the intent carried no report.
			if (report != null) {
				YkReportFactory.sendReport(product.getId(), report);
			}
			fragment.showPurchaseDialog();
		}
	}

	/**
	 * 加入购物车：在规格对话框里选好规格和数量，提交 cart/add.php（参数为 {skuId, 数量}）
	 */
	public void addToCart(ProductItem product) {
		if (getCartLayout(product) == null) {
			return;
		}
		PurchaseDialogs.showPurchaseDialog(this, this, new PurchaseListener() {
			@Override
			public void purchase(long skuId, int quantity) {
				// This array is the param that execute later reads: index 0 is the sku id and
				// index 1 the quantity widened to long, e.g. {3071, 2}.
				sendRequestWithArg(ADD_CART_KEY, addCartCallback, LoadRequest.forceNetwork(), new long[] {skuId, quantity});
			}
		}, product.getSkus(), "");
	}

	private final RequestCallback<CartCountResult> addCartCallback = new RequestCallback<CartCountResult>() {
		@Override
		public CartCountResult execute(int action, Object param, ReentrantLock netLock, LoadRequest netContext) throws SelneriaException {
			// The cast matches the long array built in addToCart; a param of another type would
			// throw here.
			long[] sku = (long[]) param;
			return DataLoader.load(CartUrls.addCartItemUrl(sku[0], sku[1]), netLock, netContext, CartCountResult.class);
		}

		@Override
		public void onSuccess(int action, CartCountResult result, Object param, LoadRequest netContext) {
			// The badge gets the cart count returned by the server, not a local increment.
			YkTextView.setNotifyNumber("SELNERIA_TOAST_NOTIFY_CARTCNT", result.getCartsCount());
			Toaster.makeToast(ProductDetailActivity.this, "已加入购物车", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(int action, SelneriaException exception, Object param, LoadRequest netContext) {
			// A null exception shows nothing; a session_illegal code is first passed to
			// AccountManager.onLoginSuccess.
			if (exception != null && exception.getCode() == ResultCode.session_illegal.code) {
				AccountManager.onLoginSuccess(ProductDetailActivity.this);
			}
			// Every non-null failure shows its own toast, except those carrying this one excluded
			// code.
			if (exception != null && exception.getCode() != -2147483643) {
				exception.showToast(ProductDetailActivity.this);
			}
		}
	};
}
