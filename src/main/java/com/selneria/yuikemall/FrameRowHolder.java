/*
 * Inflates the framerowholder row once and keeps its root linear layout and inner frame in a
 * holder stored as the view's tag; a recycled view is returned as it is.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkFrameLayout;

/**
 *  public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent);
 */
public final class FrameRowHolder {
    public LinearLayout row;
    public YkFrameLayout frame;
    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.framerowholder, parent, false);
            FrameRowHolder holder = new FrameRowHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }
    public void bindViews(View convertView) {
        this.row = (LinearLayout)convertView.findViewById(R.id.root);
        // Searched within row, so row must be bound first.
        this.frame = (YkFrameLayout)row.findViewById(R.id.frame);
    }
}
