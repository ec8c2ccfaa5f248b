/*
 * Inflates the pagerimageholder row once and stores a holder with its FrameLayout container, a
 * MyViewPager and an image as the view's tag; recycled rows are returned with their holder intact.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selneria.yuikemall.control.MyViewPager;
import com.selneria.yuikemall.control.YkImageView;

/**
 *  public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent);
 */
public final class PagerImageHolder {
    public FrameLayout container;
    public MyViewPager viewPager;
    public YkImageView image;
    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.pagerimageholder, parent, false);
            PagerImageHolder holder = new PagerImageHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }
    public void bindViews(View convertView) {
        this.container = (FrameLayout)convertView.findViewById(R.id.container);
        // Both the pager and the image are searched within container, so container must be
        // assigned first.
        this.viewPager = (MyViewPager)container.findViewById(R.id.viewpager);
        this.image = (YkImageView)container.findViewById(R.id.image);
    }
}
