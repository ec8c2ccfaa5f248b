/*
 * Posted by MarkReadedTask after a message is reported read, and passes -1 to
 * YkTextView.setNotifyNumber.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.control.YkTextView;

class ReadedHintRunnable implements Runnable
{
	final MarkReadedTask outer;
	
	ReadedHintRunnable(final MarkReadedTask outer)
	{
		this.outer = outer;
	}
	
	@Override
	public void run()
	{
		YkTextView.setNotifyNumber("", -1L);
	}
}
