/*
 * Inflates or recycles a linear item with a label and an icon inside a container, and caches these
 * views in a holder set as the view's tag. The holder is bound once, when the view is first
 * inflated.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

public final class LinearTextImageHolder2 {
    public LinearLayout container;
    public YkTextView label;
    public YkImageView icon;

    /**
     * 获取视图
     * @param inflater
     * @param convertView
     * @param parent
     * @return
     */
    public static final View getView(LayoutInflater inflater, View convertView, ViewGroup parent){
        View view = convertView;
        // A recycled view already holds its holder in the tag, so it is returned without
        // inflating.
        if (view == null){
            view = inflater.inflate(R.layout.linear_text_image2, parent, false);
            LinearTextImageHolder2 holder = new LinearTextImageHolder2();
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
        // findViewById also matches the view it is called on, so this finds R.id.root whether it
        // is the inflated view itself or one of its descendants.
        this.container = (LinearLayout)view.findViewById(R.id.root);
        this.label = (YkTextView)this.container.findViewById(R.id.linearLabel);
        // The label and the icon are searched within the container found above.
        this.icon = (YkImageView)this.container.findViewById(R.id.linearIcon);
    }
}
