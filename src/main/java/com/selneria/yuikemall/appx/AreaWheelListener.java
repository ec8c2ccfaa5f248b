/*
 * Takes the area picked on the third wheel of the address picker. It writes that name into the
 * shared Address, copies the names shown on the province and city wheels into it, then hands the
 * Address to the outer callback.
 */
package com.selneria.yuikemall.appx;

import com.selneria.widget.wheel.WheelView;
import com.selneria.yuikemall.model.Address;
import com.selneria.yuikemall.model.Location;

final class AreaWheelListener implements ValueCallback<Location> {
    final Address address;
    final WheelView provinceWheel;
    final WheelView cityWheel;
    final ValueCallback callback;

    AreaWheelListener(Address address, WheelView provinceWheel, WheelView cityWheel, ValueCallback callback) {
        this.address = address;
        this.provinceWheel = provinceWheel;
        this.cityWheel = cityWheel;
        this.callback = callback;
    }

    @Override
    public void onValue(Location value) {
        address.setArea(value.getName());

        // Province and city are read back from their wheels, so the Address holds all three names
        // as they appear on screen.
        address.setProvince(CardDialogs.getSelectedRegion(provinceWheel).getName());
        address.setCity(CardDialogs.getSelectedRegion(cityWheel).getName());

        callback.onValue(address);
    }
}
