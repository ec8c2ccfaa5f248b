/*
 * Single callback with the ContentType of the channel the user chose.
 */
package com.selneria.yuikemall.appx.fragment;

/**
 * Called when the user picks a channel.
 */
public interface ContentTypeListener {
	void onTypeSelected(ContentType channel);
}
