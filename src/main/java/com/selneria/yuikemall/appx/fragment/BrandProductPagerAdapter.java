/*
 * Supplies one BrandProductFragment per product of a brand to a fragment pager. Each page receives
 * its position, the page count, the shared Refreshable, the brand and its product. The page at
 * highlightIndex also receives the placeholder drawable.
 */
package com.selneria.yuikemall.appx.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.selneria.Assert;
import com.selneria.yuikemall.DebugFlags;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.util.Toaster;

/**
 * 单品详情页的预览滑动控制器.<br />
 * 
 */
public class BrandProductPagerAdapter extends CachedFragmentPagerAdapter {
	private final LoaderHost loader;
	private final Refreshable refreshable;
	private final Brand brand;
	private final Drawable placeholder;
	private final int highlightIndex;
	
	/**
	 * 创建预览滑动页对象 .<br />
	 * @param loader 宿主加载器.<br />
	 * @param fm fragment管理器.<br />
	 * @param refreshable 设置刷新接口.<br />
	 * @param brand 宿主品牌对象.<br />
	 * @param placeholder 占位图作为初始图资源.<br />
	 * @param highlightIndex 指示占位图对应的数据项索引.<br />
	 */
	public BrandProductPagerAdapter(LoaderHost loader, FragmentManager fm, Refreshable refreshable, Brand brand, Drawable placeholder, int highlightIndex) {
		super(fm);
		this.loader = loader;
		this.refreshable = refreshable;
		this.brand = brand;
		this.placeholder = placeholder;
		this.highlightIndex = highlightIndex;
	}
	
	@Override
	public BaseFragment createFragment(int position, String __buf, int __bufsize) {
		BrandProductFragment fragment = (BrandProductFragment) Fragment.instantiate(loader.getHostActivity(), BrandProductFragment.class.getName());
		fragment.setup(position, getCount(), refreshable, brand, (ProductItem) brand.getProducts().get(position));
		if (position == highlightIndex) {
			fragment.setPlaceholder(placeholder);
		}
		if (DebugFlags.isDevelopKey()) {
			if (Assert.isEnabled()) {
				StringBuilder s0 = new StringBuilder();
				s0.append("Create ").append(position + 1).append(" / ").append(getCount());
				// This debug-only toast reads "Create 3 / 10" for position 2 of 10. For a
				// non-empty __buf, its first character is dropped before the rest is shown after
				// "Remove".
				s0.append(__buf.length() > 0 ? " Remove " + __buf.substring(1) : "");
				s0.append(" Size=").append(__bufsize);
				Toaster.makeText(loader.getHostActivity(), s0.toString(), Toast.LENGTH_SHORT).show();
			}
		}
		return fragment;
	}

	@Override
	public int getCount() {
		int itemCount = 0;
		// A null brand or a null product list yields a count of 0 instead of an exception.
		try {
			itemCount = brand.getProducts().size();
		}
		catch (NullPointerException e) {
		}
		return itemCount;
	}
}
