/*
 * One display row for DataListAdapter: type selects the view kind, and data holds what
 * bindItemView draws. The with and as methods set optional fields and return the same instance, so
 * calls chain, as in new ListItem(type, data).withExtra(x). itemId doubles as the sticky header
 * id, and the adapter fills and empties cachedView for rows whose views it keeps.
 */
package com.selneria.yuikemall.appx.fragment;

import android.view.View;

public final class ListItem {
	public Object data;
	public Object extra;
	public int itemId = 0;
	public Integer span;
	public Object payload = null;
	public String label = null;
	public String link = null;
	public View cachedView = null;
	public boolean fullWidth = false;
	public boolean bottomDivider = false;
	public int type;
	public ListItem(int type, Object data) {
		this.span = 0;
		this.type = type;
		this.data = data;
	}
	public ListItem(int itemId, Object payload, int type, Object data) {
		this.span = 0;
		this.itemId = itemId;
		this.payload = payload;
		this.type = type;
		this.data = data;
	}
	public ListItem withExtra(Object extra) {
		this.extra = extra;
		return this;
	}
	public ListItem withSpan(int span) {
		this.span = span;
		return this;
	}
	public ListItem withLabel(int span, String label) {
		this.span = span;
		this.label = label;
		return this;
	}
	public ListItem withLink(String link) {
		this.link = link;
		return this;
	}
	public ListItem asFullWidth() {
		this.fullWidth = true;
		return this;
	}
	public ListItem asBottomDivider() {
		this.bottomDivider = true;
		return this;
	}
	public ListItem setFullWidth(boolean fullWidth) {
		this.fullWidth = fullWidth;
		return this;
	}
}
