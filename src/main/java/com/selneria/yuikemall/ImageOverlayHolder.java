/*
 * Inflates or recycles an item with a base image and a frame that holds a second, overlaid image,
 * and caches these three views in a holder set as the view's tag. The frame is a plain
 * FrameLayout, while both images are Yk controls.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selneria.yuikemall.control.YkImageView;

public final class ImageOverlayHolder {
    public YkImageView image;
    public FrameLayout frame;
    public YkImageView overlayImage;
    
    /**
     * 获取视图
     * @param inflater
     * @param convertView
     * @param parent
     * @return
     */
    public static final View getView(LayoutInflater inflater, View convertView, ViewGroup parent){
        View view = convertView;
        // Inflation and binding happen only here; a reused view keeps the holder bound when it was
        // first created.
        if (view == null){
            view = inflater.inflate(R.layout.image_overlay, parent, false);
            ImageOverlayHolder holder = new ImageOverlayHolder();
            holder.bindViews(view);
            view.setTag(holder);
        }
        return view;
    }
    
    /**
     * 绑定视图到成员view元素变量
     * @param view
     */
    public void bindViews(View view){
        this.image = (YkImageView)view.findViewById(R.id.image);
        this.frame = (FrameLayout)view.findViewById(R.id.overlayFrame);
        // The overlay image is searched within the frame, so the frame lookup must succeed first.
        this.overlayImage = (YkImageView)this.frame.findViewById(R.id.overlayImage);
    }
}
