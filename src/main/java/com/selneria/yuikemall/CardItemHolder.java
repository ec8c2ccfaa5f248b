/*
 * Caches the child views of an order card list row so an adapter can fill them without repeated
 * lookups. inflate builds yk_order_card_item only when no recycled view is given, binds a new
 * holder once and stores it as the view's tag. A recycled view is returned unchanged, and its
 * holder is read back from the tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class CardItemHolder {
	public YkFrameLayout frameTop;
	public YkRelativeLayout rowTop;
	public YkImageView imageTop;

	public YkRelativeLayout rowMid;
	public YkImageView imageMid;
	public YkTextView textMid;

	public YkRelativeLayout rowLow;
	public YkImageView imageLow;
	public YkTextView textLow;

	public YkFrameLayout frameBottom;
	public YkTextView labelBottom1;
	public YkTextView labelBottom2;
	public YkTextView labelBottom3;

	public YkFrameLayout frameEnd;

	/**
	 * Passing parent with attachToRoot false lets the inflated row take its layout params from the
	 * list without being added to it; the list adds the returned view itself.
	 */
	public static final View inflate(final LayoutInflater li, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = li.inflate(R.layout.yk_order_card_item, parent, false);
			final CardItemHolder holder = new CardItemHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}

	public void bindViews(final View view) {
		frameTop = (YkFrameLayout) view.findViewById(R.id.rl_root);
		// Every lookup after this one is scoped under rowTop. If rl_root or rl_inner is missing,
		// findViewById returns null and the next call throws NullPointerException.
		rowTop = (YkRelativeLayout) frameTop.findViewById(R.id.rl_inner);
		imageTop = (YkImageView) rowTop.findViewById(R.id.iv_icon);

		rowMid = (YkRelativeLayout) rowTop.findViewById(R.id.rl_mid);
		imageMid = (YkImageView) rowMid.findViewById(R.id.iv_item);
		textMid = (YkTextView) rowMid.findViewById(R.id.tv_item);

		rowLow = (YkRelativeLayout) rowTop.findViewById(R.id.rl_low);
		imageLow = (YkImageView) rowLow.findViewById(R.id.iv_live);
		textLow = (YkTextView) rowLow.findViewById(R.id.tv_live);

		frameBottom = (YkFrameLayout) rowTop.findViewById(R.id.fl_labels);
		labelBottom1 = (YkTextView) frameBottom.findViewById(R.id.tv_info1);
		labelBottom2 = (YkTextView) frameBottom.findViewById(R.id.tv_info2);
		labelBottom3 = (YkTextView) frameBottom.findViewById(R.id.tv_info3);

		frameEnd = (YkFrameLayout) rowTop.findViewById(R.id.rl_action);
	}
}
