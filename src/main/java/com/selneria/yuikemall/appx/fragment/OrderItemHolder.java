/*
 * View holder for a pay option row. inflate creates the view only when convertView is null, binds
 * the child views into a new holder and stores the holder as the view's tag, so callers read it
 * back with getTag. A reused view is returned unchanged, with its old holder.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Pay option row: icon, title, description and the selection mark, inside a bordered frame.
 */
final class OrderItemHolder {
	public YkFrameLayout borderView;
	public YkRelativeLayout root;
	public YkImageView iconImage;
	public YkTextView titleText;
	public YkTextView descText;
	public YkImageView markImage;

	public static final View inflate(Context context, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_pay_option_item, parent, false);
			OrderItemHolder holder = new OrderItemHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}

	public void bindViews(View convertView) {
		this.borderView = (YkFrameLayout) convertView.findViewById(R.id.pay_option_border);
		// root and its four children are looked up inside their parent rather than the whole row,
		// so the layout must keep that nesting.
		this.root = (YkRelativeLayout) borderView.findViewById(R.id.pay_option_root);
		this.iconImage = (YkImageView) root.findViewById(R.id.pay_option_icon);
		this.titleText = (YkTextView) root.findViewById(R.id.pay_option_title);
		this.descText = (YkTextView) root.findViewById(R.id.pay_option_desc);
		this.markImage = (YkImageView) root.findViewById(R.id.pay_option_mark);
	}
}
