/*
 * Handles a new city on the middle wheel. It records the city name, then refills the area wheel
 * with that city's list, keeping the previous area name if the new list has it. It then reads the
 * area and province names back from their wheels and hands the shared Address to the callback.
 */
package com.selneria.yuikemall.appx;

import android.content.Context;

import com.selneria.widget.wheel.WheelView;
import com.selneria.yuikemall.model.Address;
import com.selneria.yuikemall.model.Location;

import java.util.HashMap;

final class CityWheelListener implements ValueCallback<Location> {
    final Address address;
    final Context context;
    final HashMap regionsMap;
    final WheelView areaWheel;
    final WheelView provinceWheel;
    final ValueCallback callback;

    CityWheelListener(Address address, Context context, HashMap regionsMap, WheelView areaWheel, WheelView provinceWheel, ValueCallback callback) {
        this.address = address;
        this.context = context;
        this.regionsMap = regionsMap;
        this.areaWheel = areaWheel;
        this.provinceWheel = provinceWheel;
        this.callback = callback;
    }

    @Override
    public void onValue(Location value) {
        address.setCity(value.getName());

        // The city's id keys the area list. Passing the old area name keeps a same-named area
        // selected; otherwise the default position rule of populateWheelColumn applies.
        CardDialogs.populateWheelColumn(context, regionsMap, areaWheel, "" + value.getId(), address.getArea());

        address.setArea(CardDialogs.getSelectedRegion(areaWheel).getName());
        address.setProvince(CardDialogs.getSelectedRegion(provinceWheel).getName());

        callback.onValue(address);
    }
}
