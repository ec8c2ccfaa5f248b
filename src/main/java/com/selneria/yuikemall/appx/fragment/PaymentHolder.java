/*
 * View holder for the payment screen header. inflate makes a view and a holder only when
 * convertView is null, stores the holder as the view's tag, and returns a recycled view unchanged.
 * bindViews looks up the logo, the title and the four promise texts by id in the whole row.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Header of the payment screen: logo and title (choose payment, or the pay result), then the shop
 * promise title and its three lines.
 */
final class PaymentHolder {
	public YkImageView logoImage;
	public YkTextView titleText;
	public YkTextView promiseTitleText;
	public YkTextView promiseText1;
	public YkTextView promiseText2;
	public YkTextView promiseText3;

	public static final View inflate(Context context, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The holder is created only for a fresh view; a reused view keeps its own holder in
			// the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.order_pay_header_item, parent, false);
			PaymentHolder holder = new PaymentHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}

	/**
	 * Public, so it can also bind the fields to another view of the same layout; each lookup
	 * searches the whole row.
	 */
	public void bindViews(View convertView) {
		this.logoImage = (YkImageView) convertView.findViewById(R.id.pay_header_logo);
		this.titleText = (YkTextView) convertView.findViewById(R.id.pay_header_title);
		this.promiseTitleText = (YkTextView) convertView.findViewById(R.id.pay_header_promise_title);
		this.promiseText1 = (YkTextView) convertView.findViewById(R.id.pay_header_promise1);
		this.promiseText2 = (YkTextView) convertView.findViewById(R.id.pay_header_promise2);
		this.promiseText3 = (YkTextView) convertView.findViewById(R.id.pay_header_promise3);
	}
}
