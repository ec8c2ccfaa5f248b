/*
 * Inflates or recycles a list item made of an image, an overlay frame with a second image, an
 * icon, and a footer panel holding a progress bar and a text. The views are cached in a holder
 * placed in the view's tag; the holder is created and bound only when a new view is inflated.
 * bindViews finds each container before searching inside it.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkProgressBar;

public final class ImageProgressListHolder {
    public YkImageView image;
    public FrameLayout frame;
    public YkImageView overlayImage;
    public ImageView icon;
    public LinearLayout footerPanel;
    public YkProgressBar progressBar;
    public TextView footerText;
    
    /**
     * 获取视图
     * @param inflater
     * @param convertView
     * @param parent
     * @return
     */
    public static final View getView(LayoutInflater inflater, View convertView, ViewGroup parent){
        View view = convertView;
        // Only a missing convertView causes inflation; an existing one is returned with the holder
        // already in its tag.
        if (view == null){
            view = inflater.inflate(R.layout.image_progress_list, parent, false);
            ImageProgressListHolder holder = new ImageProgressListHolder();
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
        // overlayImage is searched inside this frame, so the frame has to resolve first.
        this.frame = (FrameLayout)view.findViewById(R.id.listOverlayFrame);
        this.overlayImage = (YkImageView)this.frame.findViewById(R.id.overlayImage);
        this.icon = (ImageView)view.findViewById(R.id.icon);
        // The footer progress bar and the footer text are looked up only inside footerPanel, so
        // both must live in that panel's subtree.
        this.footerPanel = (LinearLayout)view.findViewById(R.id.listFooterPanel);
        this.progressBar = (YkProgressBar)this.footerPanel.findViewById(R.id.footerProgressBar);
        this.footerText = (TextView)this.footerPanel.findViewById(R.id.footerText);
    }
}
