/*
 * Maps one array element to the image URL the binders load.
 */
package com.selneria.yuikemall.appx.fragment;

public interface ImageUrlMapper<TE> {
	public String map(TE data);
}
