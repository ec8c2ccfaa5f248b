/*
 * Receives the id of the menu entry the user picked.
 */
package com.selneria.yuikemall.appx;

/**
 * Called with the id of the selected entry.
 */
public interface ActionMenuListener {
	
	public void onMenuItemSelected(int id);

}
