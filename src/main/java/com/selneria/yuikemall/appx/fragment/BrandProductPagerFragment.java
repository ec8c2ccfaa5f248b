/*
 * Overlay that pages through the products of a brand. bindBrand and setListener must be called
 * before buildView, which passes listener, brand, placeholder and index to
 * BrandProductPagerAdapter and opens the pager at index. A click on the root view, outside the
 * pages, closes the overlay through listener.refresh. Each page's close button calls that same
 * listener.
 */
package com.selneria.yuikemall.appx.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.control.MyViewPager;
import com.selneria.yuikemall.model.Brand;

/**
 * 品牌宝贝预览：覆盖在品牌列表上，左右滑动查看品牌的宝贝。The listener's refresh closes it.
 */
public class BrandProductPagerFragment extends BaseFragment implements View.OnClickListener {

	public static final String FRAGMENT_TAG = "BrandProductPagerFragment";

	private Refreshable listener = null;
	private Brand brand = null;
	private Drawable placeholder = null;
	private int index = 0;
	private BrandProductPagerAdapter pagerAdapter = null;

	public void setListener(Refreshable listener) {
		this.listener = listener;
	}

	/**
	 * Must be called before the view is built; index is the product that placeholder shows.
	 */
	public void bindBrand(Brand brand, Drawable placeholder, int index) {
		this.brand = brand;
		this.placeholder = placeholder;
		this.index = index;
	}

	@Override
	public View buildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_brand_product_pager, container, false);
		// The root view takes clicks so that a tap on the empty area reaches onClick.
		view.setOnClickListener(this);

		MyViewPager viewPager = (MyViewPager) view.findViewById(R.id.brand_product_pager);
		// Uses the child fragment manager because the product pages are fragments nested inside
		// this one.
		pagerAdapter = new BrandProductPagerAdapter(this, getChildFragmentManager(), listener, brand, placeholder, index);
		viewPager.setAdapter(pagerAdapter);
		// Starts on the product the placeholder shows, so the first page seen matches the image
		// tapped in the list.
		viewPager.setCurrentItem(index);
		return view;
	}

	/**
	 * 点击空白处关闭
	 */
	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.refresh();
		}
	}
}
