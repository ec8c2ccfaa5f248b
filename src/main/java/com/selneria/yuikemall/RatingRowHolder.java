/*
 * Caches the views of a rating block: a container with a row of three star images, an info row,
 * and an action row with two icons, plus an action label. The caller passes an inflated view and
 * must call bindViews before reading the fields.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class RatingRowHolder {
    public YkLinearLayout container;
    public YkLinearLayout ratingRow;
    public YkImageView ratingStar1;
    public YkImageView ratingStar2;
    public YkImageView ratingStar3;
    public YkLinearLayout infoRow;
    public YkLinearLayout actionRow;
    public YkImageView actionIcon1;
    public YkImageView actionIcon2;
    public YkTextView actionLabel;
    
    /**
     * 绑定视图到成员view元素变量
     * @param view
     */
    public void bindViews(View view){
        this.container = (YkLinearLayout)view.findViewById(R.id.ratingContainer);
        // The rating, info and action rows are all searched inside the container, which has to be
        // found first.
        this.ratingRow = (YkLinearLayout)this.container.findViewById(R.id.ratingRow);
        // The three star images are limited to ratingRow's subtree.
        this.ratingStar1 = (YkImageView)this.ratingRow.findViewById(R.id.ratingStar1);
        this.ratingStar2 = (YkImageView)this.ratingRow.findViewById(R.id.ratingStar2);
        this.ratingStar3 = (YkImageView)this.ratingRow.findViewById(R.id.ratingStar3);
        this.infoRow = (YkLinearLayout)this.container.findViewById(R.id.infoRow);
        this.actionRow = (YkLinearLayout)this.container.findViewById(R.id.actionRow);
        this.actionIcon1 = (YkImageView)this.actionRow.findViewById(R.id.actionIcon1);
        this.actionIcon2 = (YkImageView)this.actionRow.findViewById(R.id.actionIcon2);
        // actionLabel is searched from container rather than actionRow, so it is found whether it
        // sits in that row or elsewhere in the container.
        this.actionLabel = (YkTextView)this.container.findViewById(R.id.actionLabel);
    }
}
