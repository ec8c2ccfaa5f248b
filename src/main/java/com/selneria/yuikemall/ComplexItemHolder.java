/*
 * Inflates the complexitemholder layout for a list row and keeps a holder of typed child views as
 * the row's tag, so a recycled row can be filled without more view lookups. inflate creates and
 * binds a holder only for a fresh row. bindViews walks the hierarchy from the top: the root frame,
 * the body linear layout inside it, the covers and the price and extra texts inside the body, then
 * the footer relative layout with its six texts and two images. Each lookup runs on the parent
 * bound just before it, so the order of the assignments matters.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 *  public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent);
 */
public final class ComplexItemHolder {
    public YkFrameLayout frame;
    public YkLinearLayout linear;
    public YkImageView img1;
    public YkImageView img2;
    public YkTextView text1;
    public YkTextView text2;
    public YkRelativeLayout rel;
    public YkTextView text3;
    public YkTextView text4;
    public YkTextView text5;
    public YkImageView img3;
    public YkTextView text6;
    public YkTextView text7;
    public YkImageView img4;
    public YkTextView text8;
    /**
     * Only a null convertView triggers inflation; a non-null one is returned as it is, with
     * whatever holder tag it already carries.
     */
    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.complexitemholder, parent, false);
            ComplexItemHolder holder = new ComplexItemHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }
    public void bindViews(View convertView) {
        this.frame = (YkFrameLayout)convertView.findViewById(R.id.root);
        this.linear = (YkLinearLayout)frame.findViewById(R.id.body);
        this.img1 = (YkImageView)linear.findViewById(R.id.cover1);
        this.img2 = (YkImageView)linear.findViewById(R.id.cover2);
        this.text1 = (YkTextView)linear.findViewById(R.id.price_text);
        this.text2 = (YkTextView)linear.findViewById(R.id.extra_text);
        // The footer children below are searched only within rel, so rel must be assigned first.
        this.rel = (YkRelativeLayout)linear.findViewById(R.id.footer);
        this.text3 = (YkTextView)rel.findViewById(R.id.footer_text1);
        this.text4 = (YkTextView)rel.findViewById(R.id.footer_text2);
        this.text5 = (YkTextView)rel.findViewById(R.id.footer_text3);
        this.img3 = (YkImageView)rel.findViewById(R.id.footer_image1);
        this.text6 = (YkTextView)rel.findViewById(R.id.footer_text4);
        this.text7 = (YkTextView)rel.findViewById(R.id.footer_text5);
        this.img4 = (YkImageView)rel.findViewById(R.id.footer_image2);
        this.text8 = (YkTextView)rel.findViewById(R.id.footer_text6);
    }
}
