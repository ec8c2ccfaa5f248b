/*
 * A callback that reports an action code together with the category it concerns.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.model.GCateConfig;

public interface ItemActionListener
{
	public void onItemAction(int action_code, GCateConfig category);
}
