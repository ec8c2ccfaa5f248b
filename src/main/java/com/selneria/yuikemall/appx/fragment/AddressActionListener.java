/*
 * Callbacks through which the address list reports edit, delete and select taps.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.model.Address;

public interface AddressActionListener {
	void onEditAddress(Address item);
	
	void onDeleteAddress(Address item);
	
	void onSelectAddress(Address item);
}
