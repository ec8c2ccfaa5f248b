/*
 * Holds the header, QR image and the two text views of the QR code page, set by bindViews on the
 * inflated layout.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Views of R.layout.layout_shedule_user: header, QR image, expiry and tip texts.
 */
public final class QrCodeLayout {
	public YkImageView headerBack;
	public YkTextView headerTitle;
	public YkImageView qrImage;
	public YkTextView expireText;
	public YkTextView tipText;

	/**
	 * Each field is null until this runs on a view that contains the ids.
	 */
	public void bindViews(View v) {
		headerBack = (YkImageView)v.findViewById(R.id.header_back);

		headerTitle = (YkTextView)v.findViewById(R.id.header_title);

		qrImage = (YkImageView)v.findViewById(R.id.qr_image);

		expireText = (YkTextView)v.findViewById(R.id.expire_text);

		tipText = (YkTextView)v.findViewById(R.id.tip_text);

	}
	
}
