/*
 * Inflates the imagegridholder row for a list and caches four sets of frame, image and overlay in
 * a holder set as the row's tag. inflate builds and binds the holder only when no convertView is
 * passed, so recycled rows reuse their existing references. In bindViews each image is searched
 * inside its frame, while each overlay is searched from the row root, so the overlays need not sit
 * inside the frames.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkView;

/**
 *  public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent);
 */
public final class ImageGridHolder {
    public YkFrameLayout frame1;
    public YkImageView image1;
    public YkView overlay1;
    public YkFrameLayout frame2;
    public YkImageView image2;
    public YkView overlay2;
    public YkFrameLayout frame3;
    public YkImageView image3;
    public YkView overlay3;
    public YkFrameLayout frame4;
    public YkImageView image4;
    public YkView overlay4;
    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.imagegridholder, parent, false);
            ImageGridHolder holder = new ImageGridHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }
    public void bindViews(View convertView) {
        this.frame1 = (YkFrameLayout)convertView.findViewById(R.id.frame1);
        // The image1 lookup depends on frame1 from the previous line; the same frame-then-image
        // order repeats for columns two to four.
        this.image1 = (YkImageView)frame1.findViewById(R.id.image1);
        this.overlay1 = (YkView)convertView.findViewById(R.id.overlay1);
        this.frame2 = (YkFrameLayout)convertView.findViewById(R.id.frame2);
        this.image2 = (YkImageView)frame2.findViewById(R.id.image2);
        this.overlay2 = (YkView)convertView.findViewById(R.id.overlay2);
        this.frame3 = (YkFrameLayout)convertView.findViewById(R.id.frame3);
        this.image3 = (YkImageView)frame3.findViewById(R.id.image3);
        this.overlay3 = (YkView)convertView.findViewById(R.id.overlay3);
        this.frame4 = (YkFrameLayout)convertView.findViewById(R.id.frame4);
        this.image4 = (YkImageView)frame4.findViewById(R.id.image4);
        this.overlay4 = (YkView)convertView.findViewById(R.id.overlay4);
    }
}
