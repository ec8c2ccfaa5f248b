/*
 * Inflates the titlebarholder row and caches its root relative layout, three texts and a divider
 * in a holder stored as the view's tag, creating the holder only when convertView is null.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

/**
 *  public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent);
 */
public final class TitleBarHolder {
    public YkRelativeLayout root;
    public YkTextView text1;
    public YkTextView text2;
    public YkView divider;
    public YkTextView text3;
    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.titlebarholder, parent, false);
            TitleBarHolder holder = new TitleBarHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }
    public void bindViews(View convertView) {
        this.root = (YkRelativeLayout)convertView.findViewById(R.id.root);
        // All four children are searched within root; text1 maps to title_text, text2 to
        // loading_text and text3 to info_text2.
        this.text1 = (YkTextView)root.findViewById(R.id.title_text);
        this.text2 = (YkTextView)root.findViewById(R.id.loading_text);
        this.divider = (YkView)root.findViewById(R.id.divider);
        this.text3 = (YkTextView)root.findViewById(R.id.info_text2);
    }
}
