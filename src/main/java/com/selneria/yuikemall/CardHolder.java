/*
 * Inflates the cardholder row layout once per new list row and keeps typed references to its child
 * views in a holder attached as the view's tag. inflate builds a holder only when convertView is
 * null; a recycled view keeps the holder set on it earlier, so callers read it back with getTag.
 * bindViews looks up root from the inflated view, body inside root, and every image and text view
 * inside body, so body must be bound before the leaf lookups.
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
public final class CardHolder {
    public YkFrameLayout root;
    public YkFrameLayout body;
    public YkImageView imageA;
    public YkImageView imageB;
    public YkImageView imageC;
    public YkTextView textA;
    public YkImageView imageD;
    public YkImageView imageE;
    public YkImageView imageF;
    public YkTextView textB;
    public YkImageView imageG;
    public YkTextView textC;
    public YkTextView textD;
    public YkImageView imageH;
    /**
     * Returns convertView unchanged when the list supplies one, so a recycled row is never
     * re-inflated or re-bound. Passing false for attachToRoot lets the list attach the row itself,
     * while parent still supplies the layout parameters.
     */
    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.cardholder, parent, false);
            CardHolder holder = new CardHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }
    public void bindViews(View convertView) {
        this.root = (YkFrameLayout)convertView.findViewById(R.id.root);
        this.body = (YkFrameLayout)root.findViewById(R.id.body);
        this.imageA = (YkImageView)body.findViewById(R.id.image_a);
        this.imageB = (YkImageView)body.findViewById(R.id.image_b);
        this.imageC = (YkImageView)body.findViewById(R.id.image_c);
        this.textA = (YkTextView)body.findViewById(R.id.text_a);
        this.imageD = (YkImageView)body.findViewById(R.id.image_d);
        this.imageE = (YkImageView)body.findViewById(R.id.image_e);
        this.imageF = (YkImageView)body.findViewById(R.id.image_f);
        // textB is bound to the view with id price_text, unlike its neighbours, whose ids follow
        // the field letters.
        this.textB = (YkTextView)body.findViewById(R.id.price_text);
        this.imageG = (YkImageView)body.findViewById(R.id.image_g);
        this.textC = (YkTextView)body.findViewById(R.id.text_c);
        this.textD = (YkTextView)body.findViewById(R.id.text_d);
        this.imageH = (YkImageView)body.findViewById(R.id.image_h);
    }
}
