/*
 * Caches every view of a product detail page rooted at a vertical layout: a body block with a
 * header title, five icons, a label, two framed text pairs and a progress bar; a search bar with
 * two icons and an edit field; three nested list panels; and a pull-to-refresh list. All lookups
 * go through root, which is found first in the view passed to bindViews. The caller must run
 * bindViews before touching any field, and each container is resolved before the children searched
 * inside it.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ProductDetailPageHolder {
    /**
     * Outer layout; every other field is looked up within it.
     */
    public YkLinearLayout root;
    public YkRelativeLayout body;
    public YkLinearLayout header;
	public YkTextView headerTitle;
	public YkImageView iconA;
	public YkImageView iconB;
	public YkImageView iconC;
	public YkImageView iconD;
    public YkImageView iconE;
    public YkTextView label;
    public YkFrameLayout frameA;
    public YkTextView frameAText1;
    public YkTextView frameAText2;
    public YkFrameLayout frameB;
    public YkTextView frameBText1;
    public YkTextView frameBText2;
    public YkProgressBar progress;
    
    /**
     * Search bar fields; the two icons and the input are scoped to searchBar.
     */
    public YkRelativeLayout searchBar;
    public YkImageView searchIcon1;
    public YkImageView searchIcon2;
    public YkEditText searchInput;
    /**
     * listPanelB and listPanelC are found inside listPanelA.
     */
    public YkLinearLayout listPanelA;
    public YkLinearLayout listPanelB;
    public YkLinearLayout listPanelC;
    public YkPullToRefreshListView listView;
	
	/**
	 * 绑定视图到成员view元素变量
	 * @param view
	 */
    public void bindViews(View view){
        // Here body is searched inside root, so a view tree without R.id.root makes the next line
        // throw NullPointerException.
        this.root = (YkLinearLayout)view.findViewById(R.id.root);
        this.body = (YkRelativeLayout)this.root.findViewById(R.id.body);
        this.header = (YkLinearLayout)this.body.findViewById(R.id.productDetailHeader);
        this.headerTitle = (YkTextView)this.header.findViewById(R.id.productDetailHeaderTitle);
        this.iconA = (YkImageView)this.body.findViewById(R.id.productDetailIconA);
        this.iconB = (YkImageView)this.body.findViewById(R.id.productDetailIconB);
        this.iconC = (YkImageView)this.body.findViewById(R.id.productDetailIconC);
        this.iconD = (YkImageView)this.body.findViewById(R.id.productDetailIconD);
        this.iconE = (YkImageView)this.body.findViewById(R.id.productDetailIconE);
        this.label = (YkTextView)this.body.findViewById(R.id.productDetailLabel);
        this.frameA = (YkFrameLayout)this.body.findViewById(R.id.productDetailFrameA);
        this.frameAText1 = (YkTextView)this.frameA.findViewById(R.id.productDetailFrameAText1);
        this.frameAText2 = (YkTextView)this.frameA.findViewById(R.id.productDetailFrameAText2);
        this.frameB = (YkFrameLayout)this.body.findViewById(R.id.productDetailFrameB);
        this.frameBText1 = (YkTextView)this.frameB.findViewById(R.id.productDetailFrameBText1);
        this.frameBText2 = (YkTextView)this.frameB.findViewById(R.id.productDetailFrameBText2);
        this.progress = (YkProgressBar)this.body.findViewById(R.id.productDetailProgressBar);
        
        // The search bar is found from root, separately from body.
        this.searchBar = (YkRelativeLayout)this.root.findViewById(R.id.searchBar);
        this.searchIcon1 = (YkImageView)this.searchBar.findViewById(R.id.searchBarIcon1);
        this.searchIcon2 = (YkImageView)this.searchBar.findViewById(R.id.searchBarIcon2);
        this.searchInput = (YkEditText)this.searchBar.findViewById(R.id.searchBarInput);
        this.listPanelA = (YkLinearLayout)this.root.findViewById(R.id.listPanelA);
        // The second and third list panels are searched inside listPanelA, so it has to resolve
        // first.
        this.listPanelB = (YkLinearLayout)this.listPanelA.findViewById(R.id.listPanelB);
        this.listPanelC = (YkLinearLayout)this.listPanelA.findViewById(R.id.listPanelC);
        // The list view is searched from root rather than from a list panel, so it is found
        // wherever it sits under root.
        this.listView = (YkPullToRefreshListView)this.root.findViewById(R.id.listView);
	}
}
