/*
 * Callbacks a drag grid view fires when dragging the item at a position starts and when it ends.
 */
package com.selneria.yuikemall.control;

import android.view.View;

public interface DragGridListener {
	public void onDragStart(YkDragGridView dragGridView, View targetView, int position);
	public void onDragEnd(YkDragGridView dragGridView, View targetView, int position);
}
