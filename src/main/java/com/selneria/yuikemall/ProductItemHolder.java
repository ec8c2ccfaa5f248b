/*
 * View-holder for a product row with left and right images, title, price, subtitle and divider.
 * inflate builds item_product only for a new row, binds a holder to it and stores that holder in
 * the view's tag. A recycled row is returned as is, and callers reach its widgets through
 * getTag().
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

public final class ProductItemHolder {
	public YkRelativeLayout root;
	public YkImageView image1;
	public YkImageView image2;
	public YkTextView title;
	public YkTextView price;
	public YkTextView subtitle;
	public YkView divider;

    /**
     * The parameter named root is the row view. this.root is the R.id.root found inside it, and
     * every other lookup goes through this.root. A layout without R.id.root therefore fails on the
     * second line.
     */
    public void bindViews(View root) {
    	this.root = (YkRelativeLayout)root.findViewById(R.id.root);
    	this.image1 = (YkImageView)this.root.findViewById(R.id.imageleft);
    	this.image2 = (YkImageView)this.root.findViewById(R.id.imageright);
    	this.title = (YkTextView)this.root.findViewById(R.id.listtitle);
    	this.price = (YkTextView)this.root.findViewById(R.id.price);
    	this.subtitle = (YkTextView)this.root.findViewById(R.id.subtitle);
    	this.divider = (YkView)this.root.findViewById(R.id.divider);
    }

    /**
     * When convertView is non-null it is returned untouched, with its existing holder tag. Only
     * new rows pay for inflation and view lookups.
     */
    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
    	if (convertView == null) {
    		convertView = inflater.inflate(R.layout.item_product, parent, false);
    		ProductItemHolder holder = new ProductItemHolder();
    		holder.bindViews(convertView);
    		convertView.setTag(holder);
        }
        return convertView;
    }
}
