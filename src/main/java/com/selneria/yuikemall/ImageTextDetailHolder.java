/*
 * Inflates or recycles a detail item with an image beside a frame that holds a title, a badge
 * image, a subtitle and a footnote, and caches these views in a holder stored as the view's tag.
 * getView binds a holder only on fresh inflation, so a recycled view reuses the holder from its
 * first creation.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

public final class ImageTextDetailHolder {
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
        // Reuse path: a non-null convertView skips inflation and binding and is returned as is.
        if (view == null){
            view = inflater.inflate(R.layout.image_text_detail, parent, false);
            ImageTextDetailHolder holder = new ImageTextDetailHolder();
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
        // The title, the badge, the subtitle and the footnote are all searched within frame; if
        // the layout places any of them outside frame, that field stays null.
        this.title = (YkTextView)this.frame.findViewById(R.id.title);
        this.badgeImage = (YkImageView)this.frame.findViewById(R.id.badgeImage);
        this.subtitle = (YkTextView)this.frame.findViewById(R.id.subtitle);
        this.footnote = (YkTextView)this.frame.findViewById(R.id.footnote);
    }
}
