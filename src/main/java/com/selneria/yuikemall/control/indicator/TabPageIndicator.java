/*
 * Keeps a row of tab views in step with a ViewPager. setViewPager takes over the pager's
 * page-change listener and builds the tabs, notifyDataSetChanged rebuilds them from the adapter,
 * and selectTab marks one tab selected and scrolls it toward the centre. A tap on a tab sets the
 * pager's item, and the resulting onPageSelected comes back to selectTab; other page events are
 * only forwarded to the listener given to setOnPageChangeListener. The centring scroll is posted
 * as a Runnable so it runs after layout, and it is dropped and posted again as the view leaves and
 * joins a window.
 */
package com.selneria.yuikemall.control.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selneria.yuikelib.R;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Scrollable row of page tabs for a ViewPager; the selected tab is kept centred. A pager adapter
 * that is a TabIndicatorAdapter decides per tab: an image tab (getTabWidth gives its drawable), or
 * a title with icons and an optional badge, and the tab height. Plain adapters get text tabs.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	/**
	 * Cap for text tab width in pixels, -1 when there is no cap; recomputed on every measure.
	 */
	int maxTabWidth;
	/**
	 * Survives rebuilds, and is pulled back into range when the adapter shrinks.
	 */
	private int selectedTabIndex;
	/**
	 * The one pending centring scroll, null once it has run.
	 */
	private Runnable tabSelector;

	private final OnClickListener tabClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// The cast needs every tab view that addTab builds to implement IndexedTab.
			int newSelected = ((IndexedTab) view).getTabIndex();
			viewPager.setCurrentItem(newSelected);
		}
	};

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		// The width wraps the tabs, so the row can be wider than the indicator and scroll.
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// An exact width makes the row at least fill the viewport.
		final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
		setFillViewport(lockedExpanded);

		// Text tabs are capped at 40% of the width (half with two tabs), so long titles scroll.
		final int childCount = tabLayout.getChildCount();
		if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			if (childCount > 2) {
				// Example: 1080 px with 4 tabs caps each tab at 432; with 2 tabs the cap is 540.
				maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
			} else {
				maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
			}
		} else {
			maxTabWidth = -1;
		}

		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();

		// A new width moves the tab centres, so the selected tab is centred again.
		if (lockedExpanded && oldWidth != newWidth) {
			selectTab(selectedTabIndex);
		}
	}

	private void animateToTab(final int position) {
		final View tabView = tabLayout.getChildAt(position);
		// An out-of-range position, as on an empty row, scrolls nothing.
		if (tabView == null) {
			return;
		}
		if (tabSelector != null) {
			removeCallbacks(tabSelector);
		}
		tabSelector = new Runnable() {
			public void run() {
				// Centres the tab: left 800 and width 200 in a 1080-wide view give 800 - (1080 -
				// 200) / 2 = 360.
				final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
				smoothScrollTo(scrollPos, 0);
				tabSelector = null;
			}
		};
		// Posted, so the tab's left and width are read after the pending layout.
		post(tabSelector);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (tabSelector != null) {
			post(tabSelector);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (tabSelector != null) {
			removeCallbacks(tabSelector);
		}
	}

	private void addTab(int index, CharSequence text, TabIndicatorAdapter tabAdapter) {
		View tabView;
		// Tabs fill the indicator's height unless the adapter gives a positive height.
		int tabHeight = ViewGroup.LayoutParams.MATCH_PARENT;
		if (tabAdapter == null) {
			TabTextView textTab = new TabTextView(this, getContext());
			textTab.tabIndex = index;
			textTab.setText(text);
			tabView = textTab;
		} else {
			if (tabAdapter.getTabHeight(index) > 0) {
				tabHeight = tabAdapter.getTabHeight(index);
			}
			// A nonzero resource from getTabWidth picks an image tab; 0 falls through to the title
			// layout.
			int imageRes = tabAdapter.getTabWidth(index);
			if (imageRes != 0) {
				TabImageView imageTab = new TabImageView(getContext());
				imageTab.tabIndex = index;
				imageTab.setImageResource(imageRes);
				tabView = imageTab;
			} else {
				tabView = buildLayoutTab(index, text, tabAdapter);
			}
		}
		tabView.setFocusable(true);
		tabView.setOnClickListener(tabClickListener);
		// Width 0 with weight 1 splits the row equally when it fills the viewport.
		tabLayout.addView(tabView, new LinearLayout.LayoutParams(0, tabHeight, 1));
	}

	/**
	 * Title centred in the tab, icons (a normal/pressed pair, or a single one) to its left and a
	 * badge at its top right when the adapter asks for one.
	 */
	private View buildLayoutTab(int index, CharSequence text, TabIndicatorAdapter tabAdapter) {
		Context context = getContext();
		TabLayoutView layoutTab = new TabLayoutView(context, R.attr.vpiTabPageIndicatorStyle);
		layoutTab.tabIndex = index;

		TextView title = new TextView(context);
		// The generated id is what the icon and badge layout rules refer to.
		title.setId(View.generateViewId());
		title.setText(text);
		// Makes the title take the tab's selected and pressed state.
		title.setDuplicateParentStateEnabled(true);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutTab.addView(title, titleParams);

		YkImageView icon = new YkImageView(context);
		YkImageView iconPressed = new YkImageView(context);
		// The adapter fills both icons and answers whether to show the pair; iconPressed is added
		// first, so icon is drawn over it in the same place.
		if (tabAdapter.isTabIconChanged(icon, iconPressed, index)) {
			icon.setDuplicateParentStateEnabled(true);
			layoutTab.addView(iconPressed, iconParams(title));
			layoutTab.addView(icon, iconParams(title));
		} else {
			YkImageView singleIcon = new YkImageView(context);
			// Without a pair, a single icon is shown only when the adapter fills it and returns
			// true.
			if (tabAdapter.isTabIconSelected(singleIcon, index)) {
				singleIcon.setDuplicateParentStateEnabled(true);
				layoutTab.addView(singleIcon, iconParams(title));
			}
		}

		if (tabAdapter.isTabSelected(index)) {
			YkTextView badge = new YkTextView(context);
			RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			badgeParams.addRule(RelativeLayout.RIGHT_OF, title.getId());
			badgeParams.addRule(RelativeLayout.ALIGN_TOP, title.getId());
			// The adapter sets the badge text and may adjust its params before the badge is added.
			tabAdapter.layoutTabText(badge, badgeParams, index);
			layoutTab.addView(badge, badgeParams);
		}
		return layoutTab;
	}

	private static RelativeLayout.LayoutParams iconParams(View title) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.LEFT_OF, title.getId());
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		return params;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		if (listener != null) {
			listener.onPageScrollStateChanged(arg0);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if (listener != null) {
			listener.onPageScrolled(arg0, arg1, arg2);
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		selectTab(arg0);
		if (listener != null) {
			listener.onPageSelected(arg0);
		}
	}

	public void setViewPager(ViewPager view) {
		// Setting the same pager again does nothing, so the tabs are not rebuilt.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			// Clears the listener on the old pager so it no longer drives these tabs.
			viewPager.setOnPageChangeListener(null);
		}
		viewPager = view;
		// Takes the pager's listener slot; an outside listener must go through
		// setOnPageChangeListener to still get events.
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/** Rebuilds the tabs from the pager's adapter. */
	public void notifyDataSetChanged() {
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
		if (adapter == null) {
			return;
		}
		// Any other adapter gets text tabs and keeps the current visibility.
		TabIndicatorAdapter tabAdapter = adapter instanceof TabIndicatorAdapter ? (TabIndicatorAdapter) adapter : null;
		if (tabAdapter != null) {
			setVisibility(tabAdapter.isIndicatorVisible() ? View.VISIBLE : View.GONE);
		}
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			addTab(i, title == null ? "" : title, tabAdapter);
		}
		// Example: a selection of 5 with a new count of 3 gives 2; a count of 0 gives 0.
		if (selectedTabIndex > count - 1) {
			selectedTabIndex = Math.max(0, count - 1);
		}
		selectTab(selectedTabIndex);
		requestLayout();
	}

	private void selectTab(int item) {
		if (viewPager == null) {
			return;
		}
		selectedTabIndex = item;
		// Only a different item is pushed to the pager, so the item the pager just reported is not
		// set on it again.
		if (viewPager.getCurrentItem() != item) {
			viewPager.setCurrentItem(item);
		}
		final int tabCount = tabLayout.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			final View child = tabLayout.getChildAt(i);
			final boolean isSelected = (i == item);
			child.setSelected(isSelected);
			if (isSelected) {
				animateToTab(item);
			}
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}
}
