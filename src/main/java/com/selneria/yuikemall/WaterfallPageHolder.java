/*
 * Gathers typed references for a whole page: a top content panel, a row of four tag slots, and a
 * scrolling area. The scrolling area holds a list header, banner, detail panel, eight thumbnails,
 * footer panel, waterfall list and load-more footer. bindViews fills every field in one pass and
 * must run before any field is read; until then the fields hold Java's default null. Lookups start
 * from the outermost view and descend through containers, so the order of assignments follows the
 * nesting.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.WaterfallScrollView;
import com.selneria.yuikemall.control.Waterfallv2;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkListViewFooter;
import com.selneria.yuikemall.control.YkListViewHeader;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

public final class WaterfallPageHolder {
	/**
	 * Holds the outermost view, found by the root id. Every other lookup descends from it.
	 */
	public YkRelativeLayout topBar;
	public YkRelativeLayout contentPanel;

	public YkLinearLayout infoRow;
	public YkTextView titleText;
	public YkImageView coverImage;

	public YkImageView avatarImage;
	public YkImageView shareImage;
	public YkImageView favoriteImage;
	public YkImageView cartImage;
	public YkTextView countText;
	public YkFrameLayout sellerFrame;
	public YkTextView sellerNameText;
	public YkTextView sellerSubText;
	public YkFrameLayout priceFrame;
	public YkTextView priceLabel;
	public YkTextView priceValue;
	public YkProgressBar loadingBar;

	/**
	 * Four tag slots, each a plain LinearLayout holding one image. Each tag icon is searched only
	 * inside its own slot's layout.
	 */
	public YkLinearLayout tagRow;
	public LinearLayout tagLayout1;
	public YkImageView tagIcon1;
	public LinearLayout tagLayout2;
	public YkImageView tagIcon2;
	public LinearLayout tagLayout3;
	public YkImageView tagIcon3;
	public LinearLayout tagLayout4;
	public YkImageView tagIcon4;

	/**
	 * Container for every field from listHeader to loadMoreFooter; all of those are resolved
	 * through it.
	 */
	public WaterfallScrollView waterfallScroll;
	public YkListViewHeader listHeader;
	public YkImageView bannerImage;
	public YkTextView headerTitle;
	public YkTextView headerSubtitle;
	public YkTextView headerNote;
	public YkView divider1;
	public YkView divider2;
	public YkRelativeLayout detailPanel;
	public YkTextView detailTitle;
	public YkTextView detailSubtitle;
	public YkTextView detailNote;
	public YkImageView detailImage;
	public YkTextView detailValue;
	public YkTextView detailPrice;
	public YkImageView detailIcon;
	public YkTextView detailText;
	/**
	 * Eight thumbnail images, all searched inside thumbRow.
	 */
	public LinearLayout thumbRow;
	public YkImageView thumb1;
	public YkImageView thumb2;
	public YkImageView thumb3;
	public YkImageView thumb4;
	public YkImageView thumb5;
	public YkImageView thumb6;
	public YkImageView thumb7;
	public YkImageView thumb8;
	public YkRelativeLayout footerPanel;
	public YkTextView footerTitle;
	public YkTextView footerNote;
	public Waterfallv2 waterfallList;
	public YkListViewFooter loadMoreFooter;
	public YkImageView backImage;

    /**
     * The parameter is read only by the first lookup. After that, every search goes through a
     * field already set above it, so moving a line ahead of its container's assignment would
     * search a null reference and throw NullPointerException. A missing id yields null from
     * findViewById, and a view of another class fails its cast with ClassCastException.
     */
    public void bindViews(View root) {
    	topBar = (YkRelativeLayout)root.findViewById(R.id.root);
    	contentPanel = (YkRelativeLayout)topBar.findViewById(R.id.cpanel);

    	// This section binds the same ids with the same view classes as FormPanelHolder's content
    	// panel lookups, so a layout that satisfies one also satisfies this section of the other.
    	infoRow = (YkLinearLayout)contentPanel.findViewById(R.id.infoRow);
    	titleText = (YkTextView)infoRow.findViewById(R.id.titleText);
    	coverImage = (YkImageView)contentPanel.findViewById(R.id.coverImage);

    	avatarImage = (YkImageView)contentPanel.findViewById(R.id.avatarImage);
    	shareImage = (YkImageView)contentPanel.findViewById(R.id.shareImage);
    	favoriteImage = (YkImageView)contentPanel.findViewById(R.id.favoriteImage);
    	cartImage = (YkImageView)contentPanel.findViewById(R.id.cartImage);
    	countText = (YkTextView)contentPanel.findViewById(R.id.countText);
    	sellerFrame = (YkFrameLayout)contentPanel.findViewById(R.id.sellerFrame);
    	sellerNameText = (YkTextView)sellerFrame.findViewById(R.id.sellerNameText);
    	sellerSubText = (YkTextView)sellerFrame.findViewById(R.id.sellerSubText);
    	priceFrame = (YkFrameLayout)contentPanel.findViewById(R.id.priceFrame);
    	priceLabel = (YkTextView)priceFrame.findViewById(R.id.priceLabel);
    	priceValue = (YkTextView)priceFrame.findViewById(R.id.priceValue);
    	loadingBar = (YkProgressBar)contentPanel.findViewById(R.id.loadingBar);

    	// The tag row is searched from the outermost view, not the content panel, so it need not
    	// sit inside that panel.
    	tagRow = (YkLinearLayout)topBar.findViewById(R.id.tagRow);
    	tagLayout1 = (LinearLayout)tagRow.findViewById(R.id.tagLayout1);
    	tagIcon1 = (YkImageView)tagLayout1.findViewById(R.id.tagIcon1);
    	tagLayout2 = (LinearLayout)tagRow.findViewById(R.id.tagLayout2);
    	tagIcon2 = (YkImageView)tagLayout2.findViewById(R.id.tagIcon2);
    	tagLayout3 = (LinearLayout)tagRow.findViewById(R.id.tagLayout3);
    	tagIcon3 = (YkImageView)tagLayout3.findViewById(R.id.tagIcon3);
    	tagLayout4 = (LinearLayout)tagRow.findViewById(R.id.tagLayout4);
    	tagIcon4 = (YkImageView)tagLayout4.findViewById(R.id.tagIcon4);

    	// Every later lookup except the back image searches inside this scroll view, so it must
    	// resolve or those calls throw.
    	waterfallScroll = (WaterfallScrollView)topBar.findViewById(R.id.scrollView);
    	listHeader = (YkListViewHeader)waterfallScroll.findViewById(R.id.header);

    	// The banner, header texts and dividers are searched from the scroll view rather than from
    	// listHeader, so they are found wherever they sit in the scrolling content.
    	bannerImage = (YkImageView)waterfallScroll.findViewById(R.id.bannerImage);
    	headerTitle = (YkTextView)waterfallScroll.findViewById(R.id.headerTitle);
    	headerSubtitle = (YkTextView)waterfallScroll.findViewById(R.id.headerSubtitle);
    	headerNote = (YkTextView)waterfallScroll.findViewById(R.id.headerNote);
    	divider1 = (YkView)waterfallScroll.findViewById(R.id.divider1);
    	divider2 = (YkView)waterfallScroll.findViewById(R.id.divider2);
    	// The detail panel's eight children are scoped to it, so a same-id view elsewhere in the
    	// scroll view cannot be picked up in place of theirs.
    	detailPanel = (YkRelativeLayout)waterfallScroll.findViewById(R.id.detailPanel);
    	detailTitle = (YkTextView)detailPanel.findViewById(R.id.detailTitle);
    	detailSubtitle = (YkTextView)detailPanel.findViewById(R.id.detailSubtitle);
    	detailNote = (YkTextView)detailPanel.findViewById(R.id.detailNote);
    	detailImage = (YkImageView)detailPanel.findViewById(R.id.detailImage);
    	detailValue = (YkTextView)detailPanel.findViewById(R.id.detailValue);
    	detailPrice = (YkTextView)detailPanel.findViewById(R.id.detailPrice);
    	detailIcon = (YkImageView)detailPanel.findViewById(R.id.detailIcon);
    	detailText = (YkTextView)detailPanel.findViewById(R.id.detailText);
    	thumbRow = (LinearLayout)waterfallScroll.findViewById(R.id.thumbRow);
    	thumb1 = (YkImageView)thumbRow.findViewById(R.id.thumb1);
    	thumb2 = (YkImageView)thumbRow.findViewById(R.id.thumb2);
    	thumb3 = (YkImageView)thumbRow.findViewById(R.id.thumb3);
    	thumb4 = (YkImageView)thumbRow.findViewById(R.id.thumb4);
    	thumb5 = (YkImageView)thumbRow.findViewById(R.id.thumb5);
    	thumb6 = (YkImageView)thumbRow.findViewById(R.id.thumb6);
    	thumb7 = (YkImageView)thumbRow.findViewById(R.id.thumb7);
    	thumb8 = (YkImageView)thumbRow.findViewById(R.id.thumb8);
    	footerPanel = (YkRelativeLayout)waterfallScroll.findViewById(R.id.footerPanel);
    	footerTitle = (YkTextView)footerPanel.findViewById(R.id.footerTitle);
    	footerNote = (YkTextView)footerPanel.findViewById(R.id.footerNote);

    	// The view with this id must be a Waterfallv2 or the cast throws ClassCastException.
    	waterfallList = (Waterfallv2)waterfallScroll.findViewById(R.id.waterfallList);

    	loadMoreFooter = (YkListViewFooter)waterfallScroll.findViewById(R.id.loadMoreFooter);

    	// Searched from the outermost view rather than the scroll view, so it may lie anywhere
    	// under topBar.
    	backImage = (YkImageView)topBar.findViewById(R.id.backImage);
    }
}
