/*
 * Inflates the doubleimageholder row and caches its three column frames, and the image in each, as
 * a holder in the view's tag, creating the holder only when no recycled view is given.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;

/**
 *  public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent);
 */
public final class DoubleImageHolder {
    public YkFrameLayout frame1;
    public YkImageView image1;
    public YkFrameLayout frame2;
    public YkImageView image2;
    public YkFrameLayout frame3;
    public YkImageView image3;
    /**
     * A non-null convertView is returned untouched and keeps its existing holder.
     */
    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.doubleimageholder, parent, false);
            DoubleImageHolder holder = new DoubleImageHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }
    /**
     * Each frame is found from the row root and its image is searched only inside that frame, so a
     * frame must be assigned before its image.
     */
    public void bindViews(View convertView) {
        this.frame1 = (YkFrameLayout)convertView.findViewById(R.id.column1);
        this.image1 = (YkImageView)frame1.findViewById(R.id.column_image1);
        this.frame2 = (YkFrameLayout)convertView.findViewById(R.id.column2);
        this.image2 = (YkImageView)frame2.findViewById(R.id.column_image2);
        this.frame3 = (YkFrameLayout)convertView.findViewById(R.id.column3);
        this.image3 = (YkImageView)frame3.findViewById(R.id.column_image3);
    }
}
