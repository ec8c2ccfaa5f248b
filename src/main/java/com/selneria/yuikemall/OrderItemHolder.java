/*
 * Inflates the orderitemholder row and caches its nested views in a holder set as the tag, binding
 * them only when a new row is inflated. bindViews descends from root into a plain LinearLayout,
 * then within it binds a title bar, an info block and an inner linear layout. The title bar's text
 * and icon are searched in rel2, and the info image and texts in rel3, so each container line must
 * run before its children.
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
public final class OrderItemHolder {
    public YkRelativeLayout rel1;
    public LinearLayout linear;
    public YkImageView img1;
    public YkRelativeLayout rel2;
    public YkTextView text1;
    public YkImageView img2;
    public YkTextView text2;
    public YkRelativeLayout rel3;
    public YkImageView img3;
    public YkTextView text3;
    public YkTextView text4;
    public YkLinearLayout innerLinear;
    public YkTextView text5;
    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.orderitemholder, parent, false);
            OrderItemHolder holder = new OrderItemHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }
    public void bindViews(View convertView) {
        this.rel1 = (YkRelativeLayout)convertView.findViewById(R.id.root);
        // linear is a framework LinearLayout, not a Yk subclass; if the layout declared a
        // different class here, this cast would throw ClassCastException.
        this.linear = (LinearLayout)rel1.findViewById(R.id.linear);
        this.img1 = (YkImageView)linear.findViewById(R.id.order_image);
        this.rel2 = (YkRelativeLayout)linear.findViewById(R.id.title_bar);
        this.text1 = (YkTextView)rel2.findViewById(R.id.title);
        this.img2 = (YkImageView)rel2.findViewById(R.id.title_icon);
        this.text2 = (YkTextView)linear.findViewById(R.id.subtitle);
        this.rel3 = (YkRelativeLayout)linear.findViewById(R.id.info_layout);
        this.img3 = (YkImageView)rel3.findViewById(R.id.info_image);
        this.text3 = (YkTextView)rel3.findViewById(R.id.info_text1);
        this.text4 = (YkTextView)rel3.findViewById(R.id.info_text2);
        // innerLinear is only bound here; this holder does not look up any of its children.
        this.innerLinear = (YkLinearLayout)linear.findViewById(R.id.inner_linear);
        this.text5 = (YkTextView)linear.findViewById(R.id.bottom_text);
    }
}
