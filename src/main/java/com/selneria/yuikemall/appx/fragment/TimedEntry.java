/*
 * A serializable record that pairs a ProductItem with creation and expiry values and an index; its
 * fields are public and can be changed.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.model.ProductItem;

import java.io.Serializable;

public class TimedEntry implements Serializable {

	/**
	 * Keeps streams written by earlier builds readable while the field layout stays the same.
	 */
	private static final long serialVersionUID = -8584215618296674135L;
	
	public ProductItem item;
	public long createdAt;
	public long expiresAt;
	public int index;
	public TimedEntry(ProductItem item, long createdAt, long expiresAt, int index) {
		this.item = item;
		this.createdAt = createdAt;
		this.expiresAt = expiresAt;
		this.index = index;
	}


}
