/*
 * Inflates the textrowholder row and keeps three linear rows, each with one text, plus a divider
 * view, in a holder attached as the tag; an existing convertView is returned without being bound
 * again.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

/**
 *  public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent);
 */
public final class TextRowHolder {
    public YkLinearLayout row1;
    public YkTextView text1;
    public YkLinearLayout row2;
    public YkTextView text2;
    public YkLinearLayout row3;
    public YkTextView text3;
    public YkView divider;
    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.textrowholder, parent, false);
            TextRowHolder holder = new TextRowHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }
    public void bindViews(View convertView) {
        this.row1 = (YkLinearLayout)convertView.findViewById(R.id.row1);
        // Each text is searched inside its own row, so every row is assigned before its text.
        this.text1 = (YkTextView)row1.findViewById(R.id.text1);
        this.row2 = (YkLinearLayout)convertView.findViewById(R.id.row2);
        this.text2 = (YkTextView)row2.findViewById(R.id.text2);
        this.row3 = (YkLinearLayout)convertView.findViewById(R.id.row3);
        this.text3 = (YkTextView)row3.findViewById(R.id.text3);
        // The divider field is bound to the view with id overlay4, searched from the root.
        this.divider = (YkView)convertView.findViewById(R.id.overlay4);
    }
}
