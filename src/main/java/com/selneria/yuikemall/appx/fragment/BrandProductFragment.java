/*
 * Shows one page of the brand product pager. setup and setPlaceholder must run before buildView,
 * which reads brand, product, position and count to fill the texts, starts the image load and
 * routes both clicks to onClick. The close button calls the shared Refreshable, the same one the
 * pager host uses to close. Tapping the image opens ProductDetailActivity with the product wrapped
 * by EmptyStateHolder.
 */
package com.selneria.yuikemall.appx.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.util.Navigator;

/**
 * 品牌宝贝预览的一页：宝贝图片、标题、价格和页码，点击图片打开宝贝详情。
 */
public class BrandProductFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Zero-based, but shown one-based next to count: position 2 of 5 reads "3/5".
	 */
	private int position = 0;
	private int count = 0;
	/**
	 * May be null, and then tapping the close button does nothing.
	 */
	private Refreshable closer = null;
	private Brand brand = null;
	private ProductItem product = null;
	private Drawable placeholder = null;

	/**
	 * Kept as a field so onClick can tell the image apart from the close button by identity.
	 */
	private YkImageView productImage = null;
	private View closeButton = null;

	public void setup(int position, int count, Refreshable closer, Brand brand, ProductItem product) {
		this.position = position;
		this.count = count;
		this.closer = closer;
		this.brand = brand;
		this.product = product;
	}

	/**
	 * The drawable already shown in the list, used until the product image has loaded.
	 */
	public void setPlaceholder(Drawable placeholder) {
		this.placeholder = placeholder;
	}

	@Override
	public View buildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_brand_product, container, false);
		productImage = (YkImageView) view.findViewById(R.id.brand_product_image);
		((YkTextView) view.findViewById(R.id.brand_product_brand)).setText(brand.getName());
		((YkTextView) view.findViewById(R.id.brand_product_title)).setText(product.getTitle());
		((YkTextView) view.findViewById(R.id.brand_product_index)).setText((position + 1) + "/" + count);
		closeButton = view.findViewById(R.id.brand_product_close);

		// The last argument is true exactly when a placeholder was given, and the placeholder
		// itself may be null.
		loadImage(BusinessType.Businiss, productImage, product.getImageUrl(), placeholder, placeholder != null);
		productImage.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Compared by reference against the two stored views; a click from any other view is
		// ignored.
		if (v == closeButton) {
			if (closer != null) closer.refresh();
		} else if (v == productImage) {
			Navigator.open(getSafeActivity(), ProductDetailActivity.class, "DATATRANS_PRODUCT_PACK_KEY", EmptyStateHolder.create(product));
		}
	}
}
