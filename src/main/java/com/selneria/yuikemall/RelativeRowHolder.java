/*
 * Inflates the relativerowholder row and caches three column relative layouts, each with two
 * images and a text, plus a row divider, in a holder stored on the view's tag. inflate builds the
 * holder only when convertView is null. In bindViews each column is found from the row root and
 * its children are searched only inside that column, so each column is assigned before its
 * children; the divider is searched from the root.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

/**
 *  public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent);
 */
public final class RelativeRowHolder {
    public YkRelativeLayout rel1;
    public YkImageView img1;
    public YkImageView img2;
    public YkTextView text1;
    public YkRelativeLayout rel2;
    public YkImageView img3;
    public YkImageView img4;
    public YkTextView text2;
    public YkRelativeLayout rel3;
    public YkImageView img5;
    public YkImageView img6;
    public YkTextView text3;
    public YkView divider;
    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.relativerowholder, parent, false);
            RelativeRowHolder holder = new RelativeRowHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }
    public void bindViews(View convertView) {
        this.rel1 = (YkRelativeLayout)convertView.findViewById(R.id.column1);
        // img1, img2 and text1 belong to column1; img3, img4 and text2 belong to column2; img5,
        // img6 and text3 belong to column3.
        this.img1 = (YkImageView)rel1.findViewById(R.id.img1);
        this.img2 = (YkImageView)rel1.findViewById(R.id.img2);
        this.text1 = (YkTextView)rel1.findViewById(R.id.text1);
        this.rel2 = (YkRelativeLayout)convertView.findViewById(R.id.column2);
        this.img3 = (YkImageView)rel2.findViewById(R.id.img3);
        this.img4 = (YkImageView)rel2.findViewById(R.id.img4);
        this.text2 = (YkTextView)rel2.findViewById(R.id.text2);
        this.rel3 = (YkRelativeLayout)convertView.findViewById(R.id.column3);
        this.img5 = (YkImageView)rel3.findViewById(R.id.img5);
        this.img6 = (YkImageView)rel3.findViewById(R.id.img6);
        this.text3 = (YkTextView)rel3.findViewById(R.id.text3);
        this.divider = (YkView)convertView.findViewById(R.id.row_divider);
    }
}
