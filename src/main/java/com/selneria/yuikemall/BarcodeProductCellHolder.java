/*
 * Holds the views of a product cell in a list: name, price and old price labels, and three images,
 * each in its own group. inflate creates the cell only when no recycled view is offered, binds a
 * new holder and stores it as the view's tag, so adapters call inflate and then read the holder
 * with getTag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class BarcodeProductCellHolder {
	public static final View inflate(LayoutInflater inflater, View view, ViewGroup parent) {
		if(view == null) {
			// The parent supplies layout parameters only; attach is false because the list adds
			// the cell itself.
			view = inflater.inflate(R.layout.barcode_product_cell,parent,false);
			BarcodeProductCellHolder holder = new BarcodeProductCellHolder();
			holder.bindViews(view);
			view.setTag(holder);
		}
		return view;
	}
	public void bindViews(View view) {
		// Lookups are nested: labels are searched in content, each image in its group, and those
		// containers in root.
		root = (YkLinearLayout) view.findViewById(R.id.product_root);
		content = (YkRelativeLayout) root.findViewById(R.id.product_content);
		nameLabel = (YkTextView) content.findViewById(R.id.name_label);
		priceLabel = (YkTextView) content.findViewById(R.id.price_label);
		oldPriceLabel = (YkTextView) content.findViewById(R.id.old_price_label);
		imageGroup1 = (LinearLayout) root.findViewById(R.id.image_group1);
		image1 = (YkImageView) imageGroup1.findViewById(R.id.image1);
		imageGroup2 = (LinearLayout) root.findViewById(R.id.image_group2);
		image2 = (YkImageView) imageGroup2.findViewById(R.id.image2);
		imageGroup3 = (LinearLayout) root.findViewById(R.id.image_group3);
		image3 = (YkImageView) imageGroup3.findViewById(R.id.image3);
	}
	public YkLinearLayout root;
	public YkRelativeLayout content;
	public YkTextView nameLabel;
	public YkTextView priceLabel;
	public YkTextView oldPriceLabel;
	public LinearLayout imageGroup1;
	public YkImageView image1;
	public LinearLayout imageGroup2;
	public YkImageView image2;
	public LinearLayout imageGroup3;
	public YkImageView image3;
}
