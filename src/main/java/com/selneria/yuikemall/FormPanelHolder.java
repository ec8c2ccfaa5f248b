/*
 * Keeps typed references to the views of one form screen, so callers can set text, images and
 * progress without looking the views up again. bindViews resolves every field once from the view
 * it is given. Lookups run top-down: first the outer layout, then the content panel, then the rows
 * and frames inside it, each searched through its own parent field.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class FormPanelHolder {
	public YkLinearLayout root;
	public YkRelativeLayout contentPanel;

	public YkLinearLayout headerRow;
	public YkTextView headerText;
	public YkImageView headerImage1;
	public YkImageView headerImage2;
	public YkImageView headerImage3;
	public YkImageView headerImage4;
	public YkImageView headerImage5;
	public YkTextView headerLabel;
	public YkFrameLayout labelFrame1;
	public YkTextView labelText1;
	public YkTextView labelSubText1;
	public YkFrameLayout labelFrame2;
	public YkTextView labelText2;
	public YkTextView labelSubText2;
	public YkProgressBar loadingBar;

	public YkTextView statusText;
	public YkRelativeLayout searchPanel;
	public YkEditText searchInput;
	public YkLinearLayout actionRow;
	public YkLinearLayout actionColumn1;
	public YkTextView actionText1;
	public YkLinearLayout actionColumn2;
	public YkTextView actionText2;

    /**
     * Each findViewById searches only the subtree of the view it is called on, so a parent field
     * must be assigned before the children fetched through it. A missing parent id yields null,
     * and the next call on that field throws NullPointerException. A view of another class fails
     * its cast with ClassCastException.
     */
    public void bindViews(View root) {
    	// The parameter shadows the root field, so this.root names the field from here on.
    	this.root = (YkLinearLayout)root.findViewById(R.id.root);
    	this.contentPanel = (YkRelativeLayout)this.root.findViewById(R.id.cpanel);

    	this.headerRow = (YkLinearLayout)this.contentPanel.findViewById(R.id.infoRow);
    	this.headerText = (YkTextView)this.headerRow.findViewById(R.id.titleText);
    	// The five header image fields map in order to the cover, avatar, share, favorite and cart
    	// image ids.
    	this.headerImage1 = (YkImageView)this.contentPanel.findViewById(R.id.coverImage);
    	this.headerImage2 = (YkImageView)this.contentPanel.findViewById(R.id.avatarImage);
    	this.headerImage3 = (YkImageView)this.contentPanel.findViewById(R.id.shareImage);
    	this.headerImage4 = (YkImageView)this.contentPanel.findViewById(R.id.favoriteImage);
    	this.headerImage5 = (YkImageView)this.contentPanel.findViewById(R.id.cartImage);
    	this.headerLabel = (YkTextView)this.contentPanel.findViewById(R.id.countText);
    	this.labelFrame1 = (YkFrameLayout)this.contentPanel.findViewById(R.id.sellerFrame);
    	this.labelText1 = (YkTextView)this.labelFrame1.findViewById(R.id.sellerNameText);
    	this.labelSubText1 = (YkTextView)this.labelFrame1.findViewById(R.id.sellerSubText);
    	this.labelFrame2 = (YkFrameLayout)this.contentPanel.findViewById(R.id.priceFrame);
    	this.labelText2 = (YkTextView)this.labelFrame2.findViewById(R.id.priceLabel);
    	this.labelSubText2 = (YkTextView)this.labelFrame2.findViewById(R.id.priceValue);
    	this.loadingBar = (YkProgressBar)this.contentPanel.findViewById(R.id.loadingBar);

    	// These are searched from the outer layout rather than the content panel, so they may lie
    	// anywhere under it.
    	this.statusText = (YkTextView)this.root.findViewById(R.id.status);
    	this.searchPanel = (YkRelativeLayout)this.root.findViewById(R.id.searchpanel);
    	this.searchInput = (YkEditText)this.searchPanel.findViewById(R.id.searchinput);
    	this.actionRow = (YkLinearLayout)this.root.findViewById(R.id.actionrow);
    	this.actionColumn1 = (YkLinearLayout)this.actionRow.findViewById(R.id.actioncolumn1);
    	this.actionText1 = (YkTextView)this.actionColumn1.findViewById(R.id.actiontext1);
    	this.actionColumn2 = (YkLinearLayout)this.actionRow.findViewById(R.id.actioncolumn2);
    	this.actionText2 = (YkTextView)this.actionColumn2.findViewById(R.id.actiontext2);
    }
}
