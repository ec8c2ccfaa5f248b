/*
 * Inflates a row of two cards and caches both cards' views in one holder set as the row's tag. The
 * two cards share the same child ids, so bindViews finds each card layout first and searches only
 * inside it. The left and right fields are filled by the same pattern: card, frame, then the
 * frame's image, title and price, then the card's subtitle.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class DualCardHolder {

	public YkRelativeLayout leftCardLayout;
	public YkFrameLayout leftFrameLayout;
	public YkImageView leftImage;
	public YkTextView leftTitleText;
	public YkTextView leftPriceText;
	public YkTextView leftSubtitleText;
	
	public YkRelativeLayout rightCardLayout;
	public YkFrameLayout rightFrameLayout;
	public YkImageView rightImage;
	public YkTextView rightTitleText;
	public YkTextView rightPriceText;
	public YkTextView rightSubtitleText;
	
	/**
	 * A non-null view is returned without binding, so only a freshly inflated row gets a new
	 * holder.
	 */
	public static final View obtainView(final LayoutInflater inflater, View view, ViewGroup root) {
		if (view == null) {
			view = inflater.inflate(R.layout.common_ml_boarddualcard_item, root, false);
			final DualCardHolder oh = new DualCardHolder();

			oh.bindViews(view);

			view.setTag(oh);
		}

		return view;
	}
	
	public void bindViews(final View viewGroup) {
		
		
		// The card layout must be found first. card_frameLayout and the other child ids occur in
		// both cards, and a search from the whole row would return the same first match for both
		// sides.
		leftCardLayout = (YkRelativeLayout)viewGroup.findViewById(R.id.left_cardLayout);
		leftFrameLayout = (YkFrameLayout)leftCardLayout.findViewById(R.id.card_frameLayout);
		leftImage = (YkImageView)leftFrameLayout.findViewById(R.id.card_imageView);
		leftTitleText = (YkTextView)leftFrameLayout.findViewById(R.id.card_titleText);
		leftPriceText = (YkTextView)leftFrameLayout.findViewById(R.id.card_priceText);
		// The subtitle is searched across the whole card layout rather than the frame, and is
		// still scoped to this card.
		leftSubtitleText = (YkTextView)leftCardLayout.findViewById(R.id.summaryText);
		
		
		rightCardLayout = (YkRelativeLayout)viewGroup.findViewById(R.id.right_cardLayout);
		rightFrameLayout = (YkFrameLayout)rightCardLayout.findViewById(R.id.card_frameLayout);
		rightImage = (YkImageView)rightFrameLayout.findViewById(R.id.card_imageView);
		rightTitleText = (YkTextView)rightFrameLayout.findViewById(R.id.card_titleText);
		rightPriceText = (YkTextView)rightFrameLayout.findViewById(R.id.card_priceText);
		rightSubtitleText = (YkTextView)rightCardLayout.findViewById(R.id.summaryText);

	}
}
