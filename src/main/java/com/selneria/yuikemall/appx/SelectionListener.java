package com.selneria.yuikemall.appx;

/**
 * Called with the id of the selected entry.
 */
public interface SelectionListener {
	
	public void onSelected(int id);

}
