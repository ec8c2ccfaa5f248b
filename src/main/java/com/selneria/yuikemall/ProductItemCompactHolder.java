/*
 * Inflates a compact product row once per new view, binds two images, a title, a price and a
 * divider, and keeps the holder in the view's tag. Every child is searched directly under the
 * outer panel, so their nesting inside it does not matter as long as each id first matches the
 * intended view.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

public final class ProductItemCompactHolder {
	public YkRelativeLayout root;
	public YkImageView image1;
	public YkImageView image2;
	public YkTextView title;
	public YkTextView price;
	public YkView divider;

    public void bindViews(View root) {
    	this.root = (YkRelativeLayout)root.findViewById(R.id.root);
    	this.image1 = (YkImageView)this.root.findViewById(R.id.imageleft);
    	this.image2 = (YkImageView)this.root.findViewById(R.id.imageright);
    	// The title comes from the listtitle id, not a title id.
    	this.title = (YkTextView)this.root.findViewById(R.id.listtitle);
    	this.price = (YkTextView)this.root.findViewById(R.id.price);
    	this.divider = (YkView)this.root.findViewById(R.id.divider);
    }

    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
    	if (convertView == null) {
    		convertView = inflater.inflate(R.layout.item_product_compact, parent, false);
    		ProductItemCompactHolder holder = new ProductItemCompactHolder();
    		holder.bindViews(convertView);
    		convertView.setTag(holder);
        }
        return convertView;
    }
}
