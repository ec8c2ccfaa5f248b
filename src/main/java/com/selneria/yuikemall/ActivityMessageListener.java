/*
 * Callback through which a page receives messages addressed to its activity.
 */
package com.selneria.yuikemall;

import android.os.Message;

/**
 * A page that handles the messages sent to its activity.
 */
public interface ActivityMessageListener {
	public void onMessage(Message msg);
}
