/*
 * Builds or reuses a list item made of an image and a captioned frame, and keeps its views in a
 * holder attached as the view's tag. getView inflates the layout only when no recycled view is
 * passed, binds a fresh holder once, and tags the view with it; callers later fetch the holder
 * with getTag and fill its fields.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

public final class ImageFrameHolder {
    public YkImageView image;
    public YkFrameLayout frame;
    public YkTextView caption;
    
    /**
     * 获取视图
     * @param inflater
     * @param convertView
     * @param parent
     * @return
     */
    public static final View getView(LayoutInflater inflater, View convertView, ViewGroup parent){
        View view = convertView;
        // A non-null convertView is returned unchanged and is expected to already carry this
        // holder in its tag from an earlier call.
        if (view == null){
            // attachToRoot is false, so the parent's layout params are applied but the view is not
            // added to parent here.
            view = inflater.inflate(R.layout.image_frame, parent, false);
            ImageFrameHolder holder = new ImageFrameHolder();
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
        // The caption is searched inside frame, so frame has to be found first.
        this.caption = (YkTextView)this.frame.findViewById(R.id.title);
    }
}
