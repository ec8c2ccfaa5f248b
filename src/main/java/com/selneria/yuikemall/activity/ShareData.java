/*
 * Carries a share request between screens as a Serializable intent extra; all fields are public
 * and have no defaults beyond Java's.
 */
package com.selneria.yuikemall.activity;

import java.io.Serializable;

/**
 * Share payload handed to MyShareActivity in the "sharenode" extra: what to show and post, the
 * share id, and whether the share starts without a tap.
 */
public class ShareData implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the serialized class id from changing when fields change.
	 */
	private static final long serialVersionUID = 1L;

	public String title;
	public String desc;
	public String imageUrl;
	public String link;
	public String content;
	public int id;
	public boolean autoClick;
}
