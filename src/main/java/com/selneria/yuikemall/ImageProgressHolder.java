/*
 * Produces an item view with an image, a captioned frame, a plain icon and a progress bar, and
 * keeps them in a holder stored as the view's tag. getView inflates and binds only when there is
 * no view to reuse. bindViews reads every field once, so later updates through the holder need no
 * further lookups.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkTextView;

public final class ImageProgressHolder {
    public YkImageView image;
    public YkFrameLayout frame;
    public YkTextView caption;
    public ImageView icon;
    public YkProgressBar progressBar;
    
    /**
     * 获取视图
     * @param inflater
     * @param convertView
     * @param parent
     * @return
     */
    public static final View getView(LayoutInflater inflater, View convertView, ViewGroup parent){
        View view = convertView;
        // A null convertView means a fresh item: inflate it, bind a new holder and tag the view
        // with it.
        if (view == null){
            view = inflater.inflate(R.layout.image_progress, parent, false);
            ImageProgressHolder holder = new ImageProgressHolder();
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
        // The caption is limited to frame's subtree, so frame is looked up first.
        this.caption = (YkTextView)this.frame.findViewById(R.id.title);
        // The icon and the progress bar are searched from the item's root, not from frame, so they
        // are found anywhere in the item.
        this.icon = (ImageView)view.findViewById(R.id.icon);
        this.progressBar = (YkProgressBar)view.findViewById(R.id.progressBar);
    }
}
