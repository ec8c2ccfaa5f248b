/*
 * Uses the same pattern for logistics_group_alt: a null view is inflated and tagged, but bindViews
 * finds nothing, so any step views must be looked up separately.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Five-step progress bar of the refund flow; its steps are read by LogisticsRowHolder.
 */
public final class LogisticsGroupHolderAlt {


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			v = inflater.inflate(R.layout.logistics_group_alt, root, false);
			LogisticsGroupHolderAlt holder = new LogisticsGroupHolderAlt();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
	}
	
}
