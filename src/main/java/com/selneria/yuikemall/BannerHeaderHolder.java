/*
 * Caches the views of a screen made of three sections: a body with a header row, five icons, a
 * label, two framed text pairs and a progress bar; a banner panel with three icons and a paged
 * view flow with its circle indicator; and an input panel with an icon and an edit field.
 * bindViews assigns every public field in one pass from a root view, and callers then read the
 * fields instead of repeating lookups. The fields stay null until bindViews has run. Each nested
 * lookup searches inside a container found earlier, so containers are bound before their children.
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
import com.selneria.yuikemall.control.viewflow.CircleFlowIndicator;
import com.selneria.yuikemall.control.viewflow.ViewFlow;

public final class BannerHeaderHolder {
    /**
     * Root of the body section; the header row, the icons, the label, both frames and the progress
     * bar are all looked up inside it.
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
     * Banner section; its panel is found from the root view rather than from body.
     */
    public YkLinearLayout bannerPanel;
    public YkRelativeLayout bannerInner;
    public YkImageView bannerIconA;
    public YkImageView bannerIconB;
    public YkImageView bannerIconC;
    public YkRelativeLayout flowPanel;
    public ViewFlow viewFlow;
    public CircleFlowIndicator flowIndicator;
    
    /**
     * Input section; the icon and the edit field are searched only inside inputPanel.
     */
    public YkRelativeLayout inputPanel;
    public YkImageView inputIcon;
    public YkEditText inputField;
    
    /**
     * 绑定视图到成员view元素变量
     * @param view
     */
    public void bindViews(View view){
        // findViewById returns null when the id is absent, and every later body lookup goes
        // through this field, so a layout without R.id.body makes the next line throw
        // NullPointerException. Each cast throws ClassCastException if the layout declares a
        // different view class.
        this.body = (YkRelativeLayout)view.findViewById(R.id.body);
        // The title search is limited to headerRow's subtree.
        this.headerRow = (YkLinearLayout)this.body.findViewById(R.id.productDetailHeader);
        this.headerTitle = (YkTextView)this.headerRow.findViewById(R.id.productDetailHeaderTitle);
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
        
        // Banner lookups start again from the root view; bannerPanel has to resolve before
        // bannerInner and flowPanel can be searched inside it.
        this.bannerPanel = (YkLinearLayout)view.findViewById(R.id.bannerPanel);
        this.bannerInner = (YkRelativeLayout)this.bannerPanel.findViewById(R.id.bannerInner);
        this.bannerIconA = (YkImageView)this.bannerInner.findViewById(R.id.bannerIconA);
        this.bannerIconB = (YkImageView)this.bannerInner.findViewById(R.id.bannerIconB);
        this.bannerIconC = (YkImageView)this.bannerInner.findViewById(R.id.bannerIconC);
        this.flowPanel = (YkRelativeLayout)this.bannerPanel.findViewById(R.id.flowPanel);
        // The flow and its indicator are only located here; this method does not connect them to
        // each other.
        this.viewFlow = (ViewFlow)this.flowPanel.findViewById(R.id.viewFlow);
        this.flowIndicator = (CircleFlowIndicator)this.flowPanel.findViewById(R.id.viewFlowIndic);
        
        // The input panel is also found from the root view, independent of body and the banner.
        this.inputPanel = (YkRelativeLayout)view.findViewById(R.id.inputPanel);
        this.inputIcon = (YkImageView)this.inputPanel.findViewById(R.id.inputIcon);
        this.inputField = (YkEditText)this.inputPanel.findViewById(R.id.inputField);
    }
}
