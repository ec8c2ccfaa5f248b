/*
 * Inflates the smallcardholder row and caches its root, a small_body frame and nine image and text
 * views inside that frame in a holder set as the view's tag, creating the holder only for a new
 * row. The lookups below body are scoped to small_body, so body must be bound first.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

/**
 *  public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent);
 */
public final class SmallCardHolder {
    public YkFrameLayout root;
    public YkFrameLayout body;
    public YkImageView imageA;
    public YkImageView imageB;
    public YkImageView imageC;
    public YkImageView imageD;
    public YkImageView imageE;
    public YkTextView textA;
    public YkTextView textB;
    public YkTextView textC;
    public YkImageView imageF;
    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.smallcardholder, parent, false);
            SmallCardHolder holder = new SmallCardHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }
    public void bindViews(View convertView) {
        this.root = (YkFrameLayout)convertView.findViewById(R.id.root);
        this.body = (YkFrameLayout)root.findViewById(R.id.small_body);
        // Field letters do not follow the ids: imageA is bound to image_d, imageB to image_e,
        // imageC to image_f, imageD to image_a, imageE to image_c and imageF to image_h.
        this.imageA = (YkImageView)body.findViewById(R.id.image_d);
        this.imageB = (YkImageView)body.findViewById(R.id.image_e);
        this.imageC = (YkImageView)body.findViewById(R.id.image_f);
        this.imageD = (YkImageView)body.findViewById(R.id.image_a);
        this.imageE = (YkImageView)body.findViewById(R.id.image_c);
        this.textA = (YkTextView)body.findViewById(R.id.text_a);
        this.textB = (YkTextView)body.findViewById(R.id.text_c);
        this.textC = (YkTextView)body.findViewById(R.id.text_d);
        this.imageF = (YkImageView)body.findViewById(R.id.image_h);
    }
}
