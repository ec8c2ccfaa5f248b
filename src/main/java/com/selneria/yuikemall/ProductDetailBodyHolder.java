/*
 * Caches the views of a product detail body and its footer: the body holds a header row with a
 * title, five icons, a label, two frames with two texts each and a progress bar, and the footer
 * holds a label, an icon and a frame containing a left and a right panel. There is no inflation
 * here; the caller passes an already built view to bindViews and must call it before reading any
 * field. Body children are searched inside body, and the two panels inside the footer frame, so
 * each container is resolved first.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ProductDetailBodyHolder {
    /**
     * Container for the header, the icons, the label, both frames and the progress bar.
     */
    public YkRelativeLayout body;
    public YkLinearLayout headerRow;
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
     * Footer fields; only the two panels are scoped to footerFrame.
     */
    public YkTextView footerLabel;
    public YkImageView footerIcon;
    public YkFrameLayout footerFrame;
    public LinearLayout leftPanel;
    public LinearLayout rightPanel;
    
    /**
     * 绑定视图到成员view元素变量
     * @param view
     */
    public void bindViews(View view){
        // If R.id.body is absent this is null and the next lookup throws NullPointerException,
        // since every body child is searched through it.
        this.body = (YkRelativeLayout)view.findViewById(R.id.body);
        this.headerRow = (YkLinearLayout)this.body.findViewById(R.id.productDetailHeader);
        this.headerTitle = (YkTextView)this.headerRow.findViewById(R.id.productDetailHeaderTitle);
        this.iconA = (YkImageView)this.body.findViewById(R.id.productDetailIconA);
        this.iconB = (YkImageView)this.body.findViewById(R.id.productDetailIconB);
        this.iconC = (YkImageView)this.body.findViewById(R.id.productDetailIconC);
        this.iconD = (YkImageView)this.body.findViewById(R.id.productDetailIconD);
        this.iconE = (YkImageView)this.body.findViewById(R.id.productDetailIconE);
        this.label = (YkTextView)this.body.findViewById(R.id.productDetailLabel);
        this.frameA = (YkFrameLayout)this.body.findViewById(R.id.productDetailFrameA);
        // The two texts of each frame are searched within that frame rather than in the whole
        // body.
        this.frameAText1 = (YkTextView)this.frameA.findViewById(R.id.productDetailFrameAText1);
        this.frameAText2 = (YkTextView)this.frameA.findViewById(R.id.productDetailFrameAText2);
        this.frameB = (YkFrameLayout)this.body.findViewById(R.id.productDetailFrameB);
        this.frameBText1 = (YkTextView)this.frameB.findViewById(R.id.productDetailFrameBText1);
        this.frameBText2 = (YkTextView)this.frameB.findViewById(R.id.productDetailFrameBText2);
        this.progress = (YkProgressBar)this.body.findViewById(R.id.productDetailProgressBar);
        
        // The footer label and the footer icon are searched from the root view, so they are found
        // anywhere in the tree, while leftPanel and rightPanel are limited to footerFrame.
        this.footerLabel = (YkTextView)view.findViewById(R.id.footerLabel);
        this.footerIcon = (YkImageView)view.findViewById(R.id.footerIcon);
        this.footerFrame = (YkFrameLayout)view.findViewById(R.id.footerFrame);
        // footerFrame must resolve before the left and right panels can be found inside it.
        this.leftPanel = (LinearLayout)this.footerFrame.findViewById(R.id.leftPanel);
        this.rightPanel = (LinearLayout)this.footerFrame.findViewById(R.id.rightPanel);
    }
}
