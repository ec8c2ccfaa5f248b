/*
 * An indicator tab image that reports its assigned index and always centre-crops; the one-argument
 * constructor uses the default tab page indicator style attribute.
 */
package com.selneria.yuikemall.control.indicator;

import android.content.Context;
import android.widget.ImageView;

import com.selneria.yuikelib.R;
import com.selneria.yuikemall.control.YkImageView;

class TabImageView extends YkImageView implements IndexedTab {
	int tabIndex;
	
	public TabImageView(final Context context) {
		super(context, null, R.attr.vpiTabPageIndicatorStyle);
		setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	public TabImageView(final Context context, final int styleAttr) {
		super(context, null, styleAttr);
		setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	@Override
	public int getTabIndex() {
		return tabIndex;
	}
}
