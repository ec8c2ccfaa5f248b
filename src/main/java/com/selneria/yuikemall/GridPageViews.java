/*
 * Holds references to a page's header, title texts, dynamic grid and footer, found by bindViews
 * from a root view that is already built. Nothing is inflated here, and every field stays null
 * until bindViews has run.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selneria.yuikemall.control.YkDynamicGridView;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class GridPageViews {
	
	public YkFrameLayout root;
	
	public RelativeLayout header;
	public YkFrameLayout headerFrame;
	public YkTextView titleText;
	public YkTextView subtitleText;
	public LinearLayout gridContainer;
	public YkDynamicGridView gridView;
	public LinearLayout footer;
	
	public void bindViews(View rootView){
		root=(YkFrameLayout)rootView.findViewById(R.id.page_root);
		// Each lookup is limited to the section found just before it. A null section therefore
		// makes the next lookup throw NullPointerException.
		header=(RelativeLayout)root.findViewById(R.id.ptr_header);
		headerFrame=(YkFrameLayout)header.findViewById(R.id.ptr_header_frame);
		titleText=(YkTextView)header.findViewById(R.id.product_title);
		subtitleText=(YkTextView)header.findViewById(R.id.product_subtitle);
		gridContainer=(LinearLayout)root.findViewById(R.id.grid_view_container);
		gridView=(YkDynamicGridView)gridContainer.findViewById(R.id.dynamic_grid);
		footer=(LinearLayout)gridContainer.findViewById(R.id.ptr_footer);
	}
	
}
