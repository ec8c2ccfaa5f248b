/*
 * Lists recommended brands: the sections returned by the server are flattened into one brand list
 * for BrandGroupAdapter. Tapping a product image opens BrandProductPagerFragment in an overlay on
 * top of the list. The activity is handed to the pager as its listener. refresh() removes the
 * pager by its tag and hides the overlay again.
 */
package com.selneria.yuikemall.appx.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import com.selneria.yuikemall.BrandUrls;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.BrandSection;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 推荐品牌列表（BrandGroupAdapter）；点品牌的宝贝图片时在列表上打开宝贝预览。
 */
public class BrandGroupActivity extends BaseFragmentActivity implements RequestCallback<ArrayList<Brand>>, Refreshable {

	private static final PageKey groupRequest = new PageKey(1, 1);

	private BrandGroupAdapter adapter = null;
	private View overlay = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_group);
		findViewById(R.id.brand_group_back).setOnClickListener(finishClickListener);
		overlay = findViewById(R.id.brand_group_overlay);

		ListView listView = (ListView) findViewById(R.id.brand_group_list);
		adapter = new BrandGroupAdapter(this, this, this);
		listView.setAdapter(adapter);
		sendRequest(groupRequest, this, LoadRequest.forceNetwork());
	}

	/**
	 * Opens the product preview of brand over the list, starting at the tapped product.
	 */
	void showProductPager(Brand brand, Drawable placeholder, int index) {
		// Does nothing without a brand, without products, or when index is past the end, for
		// example index 3 when the brand has 3 products.
		if (brand == null || brand.getProducts() == null || index >= brand.getProducts().size()) return;
		// The pager is created with no arguments and then bound directly, so bindBrand must run
		// before it is added.
		BrandProductPagerFragment pager = (BrandProductPagerFragment) Fragment.instantiate(this, BrandProductPagerFragment.class.getName(), null);
		pager.setListener(this);
		pager.bindBrand(brand, placeholder, index);
		overlay.setVisibility(View.VISIBLE);
		// The tag is how refresh finds the pager again to remove it.
		getSupportFragmentManager().beginTransaction().add(R.id.brand_group_overlay, pager, BrandProductPagerFragment.FRAGMENT_TAG).commit();
	}

	/**
	 * 关闭宝贝预览
	 */
	@Override
	public void refresh() {
		FragmentManager fm = getSupportFragmentManager();
		Fragment pager = fm.findFragmentByTag(BrandProductPagerFragment.FRAGMENT_TAG);
		// With no pager attached only the overlay is hidden.
		if (pager != null) {
			fm.beginTransaction().remove(pager).commit();
		}
		overlay.setVisibility(View.GONE);
	}

	/**
	 * The sections are flattened in order, for example sections with 2 and 3 brands give one list
	 * of 5.
	 */
	@Override
	public ArrayList<Brand> execute(int action, Object param, ReentrantLock netLock, LoadRequest netContext) throws SelneriaException {
		ArrayList<BrandSection> sections = DataLoader.loadList(BrandUrls.recommendListUrl(), netLock, netContext, BrandSection.class);
		ArrayList<Brand> brands = new ArrayList<Brand>();
		// A null section list, a null section or a section without brands is skipped rather than
		// failing.
		if (sections != null) {
			for (BrandSection section : sections) {
				if (section != null && section.getBrands() != null) brands.addAll(section.getBrands());
			}
		}
		return brands;
	}

	/**
	 * The flattened brands replace the adapter's items.
	 */
	@Override
	public void onSuccess(int action, ArrayList<Brand> result, Object param, LoadRequest netContext) {
		adapter.setItems(result, null);
	}

	@Override
	public void onError(int action, SelneriaException exception, Object param, LoadRequest netContext) {
		if (exception != null) {
			exception.showToast(this);
		}
	}
}
