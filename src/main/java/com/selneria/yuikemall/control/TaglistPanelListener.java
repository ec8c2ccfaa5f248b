/*
 * Callbacks of a tag list panel: its more-tags control, and a tapped tag with its text.
 */
package com.selneria.yuikemall.control;

import android.view.View;

public interface TaglistPanelListener {
	public void onMoreTagsClick(View v);
	public void onTagClick(View v, String text);
}
