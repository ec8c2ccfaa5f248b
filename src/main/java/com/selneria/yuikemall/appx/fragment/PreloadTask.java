/*
 * Runnable that the home feed adapter schedules after binding an activity banner cell.
 */
package com.selneria.yuikemall.appx.fragment;

class PreloadTask implements Runnable
{
	private final HomeFeedAdapter outer;

	PreloadTask(HomeFeedAdapter outer)
	{
		this.outer = outer;
	}

	@Override
	public void run()
	{
	}
}
