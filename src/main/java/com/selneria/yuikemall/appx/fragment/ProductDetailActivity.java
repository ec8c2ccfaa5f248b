package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.activity.ShareHandler;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.CardDialogs;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.model.ProductItem;

/**
 * 商品详情：ProductDetailPagerFragment 翻页显示商品（数据来自 "DATATRANS_PRODUCT_PACK_KEY"），
 * 底部是当前商品的购买栏。
 */
public class ProductDetailActivity extends BaseFragmentActivity {

	private static final String PAGER_TAG = "ProductDetailPager";

	private ProductDetailPagerFragment pagerFragment = null;
	private YkLinearLayout cartLayout = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);

		cartLayout = (YkLinearLayout) findViewById(R.id.product_detail_cart);

		pagerFragment = (ProductDetailPagerFragment) getSupportFragmentManager().findFragmentByTag(PAGER_TAG);
		if (pagerFragment == null) {
			pagerFragment = new ProductDetailPagerFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.product_detail_container, pagerFragment, PAGER_TAG).commit();
		}
	}

	public ProductItem getCurrentProduct() {
		return pagerFragment.getCurrentProduct();
	}

	/**
	 * The buy bar belongs to the page on screen: other pages get null.
	 */
	public YkLinearLayout getCartLayout(ProductItem product) {
		ProductItem current = getCurrentProduct();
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
		if (fragment != null && getCartLayout(product) != null) {
			fragment.showPurchaseDialog();
		}
	}
}
