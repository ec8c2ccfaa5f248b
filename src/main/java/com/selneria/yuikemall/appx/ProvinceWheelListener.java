/*
 * Handles a new province on the top wheel. It records the province name, refills the city wheel
 * and then the area wheel, keeping the previous names where the new lists contain them. It then
 * reads back the selected city and area names and gives the shared Address to the callback.
 */
package com.selneria.yuikemall.appx;

import android.content.Context;

import com.selneria.widget.wheel.WheelView;
import com.selneria.yuikemall.model.Address;
import com.selneria.yuikemall.model.Location;

import java.util.HashMap;

final class ProvinceWheelListener implements ValueCallback<Location> {
    final Address address;
    final Context context;
    final HashMap regionsMap;
    final WheelView cityWheel;
    final WheelView areaWheel;
    final ValueCallback callback;

    ProvinceWheelListener(Address address, Context context, HashMap regionsMap, WheelView cityWheel, WheelView areaWheel, ValueCallback callback) {
        this.address = address;
        this.context = context;
        this.regionsMap = regionsMap;
        this.cityWheel = cityWheel;
        this.areaWheel = areaWheel;
        this.callback = callback;
    }

    @Override
    public void onValue(Location value) {
        address.setProvince(value.getName());

        // The id returned for the refilled city wheel keys the area list, so both lower wheels
        // follow the new province. A province id with no entry in the map returns "" and leaves
        // the city wheel's adapter as it was.
        String cityId = CardDialogs.populateWheelColumn(context, regionsMap, cityWheel, "" + value.getId(), address.getCity());
        CardDialogs.populateWheelColumn(context, regionsMap, areaWheel, cityId, address.getArea());

        address.setCity(CardDialogs.getSelectedRegion(cityWheel).getName());
        address.setArea(CardDialogs.getSelectedRegion(areaWheel).getName());

        callback.onValue(address);
    }
}
