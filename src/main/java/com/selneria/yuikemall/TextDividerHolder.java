/*
 * Inflates or recycles an item with a text view and a divider, and caches both in a holder set as
 * the view's tag, bound once per inflation.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TextDividerHolder {
    public TextView textView;
    public View divider;
    
    /**
     * 获取视图
     * @param inflater
     * @param convertView
     * @param parent
     * @return
     */
    public static final View getView(LayoutInflater inflater, View convertView, ViewGroup parent){
        View view = convertView;
        if (view == null){
            // A fresh item is inflated from text_divider0 without attaching it to parent.
            view = inflater.inflate(R.layout.text_divider0, parent, false);
            TextDividerHolder holder = new TextDividerHolder();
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
        this.textView = (TextView)view.findViewById(R.id.textView);
        // The divider is kept as a plain View without a cast, so any view class with that id is
        // accepted.
        this.divider = view.findViewById(R.id.divider);
    }
}
