/*
 * Checks how the address picker refills lower wheels when an upper one turns. Regions are a map
 * from a parent id, with "0" for the top level, to that parent's children, built by put from flat
 * id and name pairs. The test opens the picker for a preset province and city, then turns wheels
 * and reads both the callback's reports and the Address object, which the picker updates in place.
 */
package com.selneria.yuikemall.appx;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import com.selneria.widget.wheel.WheelView;
import com.selneria.yuikemall.model.Address;
import com.selneria.yuikemall.model.BaseEntity;
import com.selneria.yuikemall.model.Location;

import cn.norvavio.gouwu.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The address picker's wheels: a name kept where the new list has it, else the third entry or the last one before it. */
@RunWith(RobolectricTestRunner.class)
public class AddressPickerTest {

	/**
	 * Takes id, name, id, name and so on; an odd-length list throws ArrayIndexOutOfBoundsException
	 * at the last name.
	 */
	static void put(HashMap<String, ArrayList<Location>> map, String key, Object... idAndName) throws Exception {
		ArrayList<Location> list = new ArrayList<>();
		for (int i = 0; i < idAndName.length; i += 2) {
			list.add(BaseEntity.parseObject(new JSONObject().put("id", idAndName[i]).put("name", idAndName[i + 1]), Location.class, false, false));
		}
		map.put(key, list);
	}

	/**
	 * Joins province, city and area with slashes; an unset part prints as null.
	 */
	static String names(Address a) {
		return a.getProvince() + "/" + a.getCity() + "/" + a.getArea();
	}

	@Test
	public void turningAWheelRefillsTheWheelsBelowIt() throws Exception {
		HashMap<String, ArrayList<Location>> regions = new HashMap<>();
		// "0" lists the provinces; "1", "2", "11", "22" and "23" list the children of those ids.
		// Key "21" is never filled.
		put(regions, "0", 1, "北京市", 2, "广东省");
		put(regions, "1", 11, "北京市");
		put(regions, "11", 111, "东城区", 112, "西城区");
		put(regions, "2", 21, "广州市", 22, "深圳市", 23, "珠海市");
		put(regions, "22", 221, "南山区");
		put(regions, "23", 231, "香洲区");
		Address address = new Address();
		address.setProvince("广东省");
		address.setCity("深圳市");
		ArrayList<String> reported = new ArrayList<>();

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Dialog dialog = CardDialogs.showAddressPicker(activity, regions, address, a -> reported.add(names(a)));
		WheelView province = dialog.findViewById(R.id.holder2);
		WheelView city = dialog.findViewById(R.id.holder3);
		WheelView area = dialog.findViewById(R.id.holder4);
		// Initial positions follow the address: the province at index 1 and the city at index 1;
		// the area is unset and area list "22" has one entry, so index 0.
		assertEquals(1, province.getCurrentItem());
		assertEquals(1, city.getCurrentItem());
		assertEquals(0, area.getCurrentItem());

		// Province 0 gives cities from "1" = [北京市]; the old city is missing and there is no third
		// entry, so the last one (index 0) is taken. Areas from "11" have two entries and no
		// third, so the last one, 西城区, is taken.
		province.setCurrentItem(0);
		assertEquals("北京市/北京市/西城区", reported.get(reported.size() - 1));
		// Back to province 1: cities from "2" lack 北京市, so the third entry, 珠海市, is chosen; its
		// areas "23" hold only 香洲区.
		province.setCurrentItem(1);
		assertEquals("广东省/珠海市/香洲区", reported.get(reported.size() - 1));
		// City 1 is 深圳市, whose area list "22" holds only 南山区; the same change is both written to
		// address and reported.
		city.setCurrentItem(1);
		assertEquals("广东省/深圳市/南山区", names(address));
		assertEquals(names(address), reported.get(reported.size() - 1));
	}
}
