package com.selneria.yuikemall.appx.fragment;

/**
 * Called when the user picks a channel.
 */
public interface ListFragmentHost {
	void onTypeSelected(ChannelType channel);
}
