/*
 * Inflates or recycles an item of an image and a frame with a title, a badge image, a subtitle and
 * a footnote, and keeps these views in a holder tagged onto the view. Binding happens once per
 * inflated view; callers fetch the holder with getTag to fill it.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

public final class ImageTextFootnoteHolder {
    public YkImageView image;
    public YkFrameLayout frame;
    public YkTextView title;
    public YkImageView badgeImage;
    public YkTextView subtitle;
    public YkTextView footnote;
    
    /**
     * 获取视图
     * @param inflater
     * @param convertView
     * @param parent
     * @return
     */
    public static final View getView(LayoutInflater inflater, View convertView, ViewGroup parent){
        View view = convertView;
        // Inflate the image_text_footnote layout, bind a new holder and attach it as the tag, only
        // when there is nothing to recycle.
        if (view == null){
            view = inflater.inflate(R.layout.image_text_footnote, parent, false);
            ImageTextFootnoteHolder holder = new ImageTextFootnoteHolder();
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
        this.frame = (YkFrameLayout)view.findViewById(R.id.frame);
        // The frame's four children are resolved inside frame, so frame has to be found before
        // them.
        this.title = (YkTextView)this.frame.findViewById(R.id.title);
        this.badgeImage = (YkImageView)this.frame.findViewById(R.id.badgeImage);
        this.subtitle = (YkTextView)this.frame.findViewById(R.id.subtitle);
        this.footnote = (YkTextView)this.frame.findViewById(R.id.footnote);
    }
}
