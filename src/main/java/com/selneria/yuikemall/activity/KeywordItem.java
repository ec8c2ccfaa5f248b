/*
 * Keyword cell data: label text, an id and two icon resource ids; the three-argument constructor
 * leaves selectedIcon at 0.
 */
package com.selneria.yuikemall.activity;

public final class KeywordItem {
	
	public KeywordItem(String text, int id, int normalicon) {
		this.text = text;
		this.normalIcon = normalicon;
		this.selectedIcon =0;
		this.id = id;
	}
	
	public KeywordItem(String text, int id, int normalicon, int selectedicon) {
		this.text = text;
		this.normalIcon = normalicon;
		this.selectedIcon = selectedicon;
		this.id = id;
	}

	public String text;
	public int normalIcon;
	public int selectedIcon;
	public int id;

}
