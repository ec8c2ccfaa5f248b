/*
 * StickyListView asks for a header view whenever the header id of the first visible row changes
 * and hands back the previous header as convertView; consecutive rows of one section must share an
 * id.
 */
package com.selneria.widget.sticky;

import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter side of StickyListView: rows with the same header id form one section, whose header
 * view is pinned at the top while the section is scrolled.
 */
public interface StickyHeaderSource {

	View getStickyHeaderView(int position, View convertView, ViewGroup parent);

	long getHeaderId(int position);
}
