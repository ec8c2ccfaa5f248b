/*
 * Inflates the productitemholder2 row and caches twenty child views in a holder attached as the
 * view's tag, so a list adapter can refill recycled rows through getTag. inflate creates and binds
 * a holder only for a null convertView. bindViews descends from the root LinearLayout into the
 * body and binds the thumbnail, title, subtitle, five icons and price text there. It then binds
 * the footer and the six texts and two images inside it.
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

/**
 *  public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent);
 */
public final class ProductItemHolder2 {
    public LinearLayout root;
    public YkLinearLayout body;
    public YkImageView thumb;
    public YkTextView title;
    public YkTextView subtitle;
    public YkImageView icon1;
    public YkImageView icon2;
    public YkImageView icon3;
    public YkImageView icon4;
    public YkImageView icon5;
    public YkTextView priceText;
    public YkRelativeLayout footer;
    public YkTextView footerText1;
    public YkTextView footerText2;
    public YkTextView footerText3;
    public YkImageView footerImage1;
    public YkTextView footerText4;
    public YkTextView footerText5;
    public YkImageView footerImage2;
    public YkTextView footerText6;
    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if(convertView == null) {
            // attachToRoot is false, so the row is returned unattached and the list adds it
            // itself; parent still supplies the layout parameters.
            convertView = inflater.inflate(R.layout.productitemholder2, parent, false);
            ProductItemHolder2 holder = new ProductItemHolder2();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }
    public void bindViews(View convertView) {
        this.root = (LinearLayout)convertView.findViewById(R.id.root);
        this.body = (YkLinearLayout)root.findViewById(R.id.body);
        this.thumb = (YkImageView)body.findViewById(R.id.thumb);
        this.title = (YkTextView)body.findViewById(R.id.title);
        this.subtitle = (YkTextView)body.findViewById(R.id.subtitle);
        this.icon1 = (YkImageView)body.findViewById(R.id.icon1);
        this.icon2 = (YkImageView)body.findViewById(R.id.icon2);
        this.icon3 = (YkImageView)body.findViewById(R.id.icon3);
        this.icon4 = (YkImageView)body.findViewById(R.id.icon4);
        this.icon5 = (YkImageView)body.findViewById(R.id.icon5);
        this.priceText = (YkTextView)body.findViewById(R.id.price_text);
        // The footer ids match those used by ComplexItemHolder. The lookups below are scoped to
        // footer, so it must be bound before them.
        this.footer = (YkRelativeLayout)body.findViewById(R.id.footer);
        this.footerText1 = (YkTextView)footer.findViewById(R.id.footer_text1);
        this.footerText2 = (YkTextView)footer.findViewById(R.id.footer_text2);
        this.footerText3 = (YkTextView)footer.findViewById(R.id.footer_text3);
        this.footerImage1 = (YkImageView)footer.findViewById(R.id.footer_image1);
        this.footerText4 = (YkTextView)footer.findViewById(R.id.footer_text4);
        this.footerText5 = (YkTextView)footer.findViewById(R.id.footer_text5);
        this.footerImage2 = (YkImageView)footer.findViewById(R.id.footer_image2);
        this.footerText6 = (YkTextView)footer.findViewById(R.id.footer_text6);
    }
}
