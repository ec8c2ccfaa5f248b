/*
 * One tag in a TaglistPanel: its text, hit count and rank from the constructor, selection and
 * highlight flags that start false, and offset and size fields that start at zero.
 */
package com.selneria.yuikemall.control;

class TagItem {
	final TaglistPanel p;

	public TagItem(TaglistPanel p, String tag, int n, int n2) {
		this.p = p;
		this.selected = false;
		this.highlighted = false;
		this.tag = tag;
		this.hits = n;
		this.rank = n2;
	}
	
	public int rank;
	public String tag;
	public int hits;
	public boolean selected;
	public boolean highlighted;
	public float offsetX;
	public float offsetY;
	public float itemWidth;
	public float itemHeight;
}
