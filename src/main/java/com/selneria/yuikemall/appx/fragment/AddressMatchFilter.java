/*
 * Filter that matches addresses whose id equals the given address's id. AddresslistActivity uses
 * it to remove a deleted address from its adapter when event 10004 arrives.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.model.Address;

class AddressMatchFilter implements ItemFilter<Address> {

	final AddresslistActivity activity;

	final Address address;

	AddressMatchFilter(AddresslistActivity activity, Address address) {
		this.activity = activity;
		this.address = address;
	}

	@Override
	public boolean matches(Address item) {
		return item.getId() == address.getId();
	}
}
