/*
 * Maps one array element to the text bindTextRow shows.
 */
package com.selneria.yuikemall.appx.fragment;

public interface TextMapper<TE> {
	public String map(TE data);
}
