/*
 * Follows the category tab into product lists. A category row starts a product list for that
 * category. The list sorts by sales from its second tab. A brand group cell in the list opens a
 * list of that brand's products. The find helper locates a cell by the type stored under
 * R.id.tag_type. Server parameters confirm the category id, the sort and the brand nick.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selneria.yuikemall.ImageTextHolder2;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.RelativeRowHolder;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.YuikemallActivity;
import com.selneria.yuikemall.model.Category;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	@Test
	public void categoryTreeOpensSortedWaterfallWithBrandFilter() {
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), YuikemallActivity.class).putExtra("tab", "category");
		YuikemallActivity main = Robolectric.buildActivity(YuikemallActivity.class, tab).setup().get();
		ListView tabs = main.findViewById(R.id.tab_list);
		ListView content = main.findViewById(R.id.category_list);
		// Three top-level tabs and a non-empty content list mean the category tree has loaded.
		TestServer.waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3 && content.getAdapter().getCount() > 0);
		RelativeRowHolder row = (RelativeRowHolder) content.getAdapter().getView(0, null, content).getTag();
		assertEquals("连衣裙", row.text1.getText().toString());
		// The first content row's rel1 starts the product list for 连衣裙; that intent is kept in
		// next for later.
		row.rel1.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(Productlist2Activity.class.getName(), next.getComponent().getClassName());
		// Clicking image2 on each ImageTextHolder2 row starts another screen; the intent checked
		// below carries the 连衣裙 Category.
		for (int i = 0; i < content.getAdapter().getCount(); i++) {
			Object more = content.getAdapter().getView(i, null, content).getTag();
			if (more instanceof ImageTextHolder2) ((ImageTextHolder2) more).image2.performClick();
		}
		assertEquals("连衣裙", ((Category) shadowOf(main).getNextStartedActivity().getSerializableExtra("category")).getTitle());

		Productlist2Activity list = Robolectric.buildActivity(Productlist2Activity.class, next).setup().get();
		TestServer.waitFor(() -> server.lastRequest("allbuy/brand_list") != null && list.getWallCount() > 0);
		// The list for that category asks allbuy/list with category_ids 11.
		assertEquals("11", server.lastRequest("allbuy/list").param("category_ids"));
		list.findViewById(R.id.second_tab).performClick();
		// The second tab switches the sort to "sales"; waiting for the response as well lets the
		// new wall settle.
		TestServer.waitFor(() -> "sales".equals(server.lastRequest("allbuy/list").param("sort")) && server.lastRequest("allbuy/list").response != null);

		// The brand group cell is the one whose tag_type holds CELL_BRAND_GROUP's ordinal.
		View brandCell = find(list.getWindow().getDecorView(), CellType.CELL_BRAND_GROUP.ordinal());
		brandCell.performClick();
		Intent byBrand = shadowOf(list).getNextStartedActivity();
		Productlist2Activity brandList = Robolectric.buildActivity(Productlist2Activity.class, byBrand).setup().get();
		assertEquals("森屿女装", ((TextView) brandList.findViewById(R.id.title_text)).getText().toString());
		TestServer.waitFor(() -> brandList.getWallCount() == 2);
		// The brand list asks for products by the brand's nick, which is also its title.
		assertEquals("森屿女装", server.lastRequest("allbuy/brand_product_list").param("nick"));
	}

	/**
	 * Depth-first search that checks the view itself, then each child in order, and returns the
	 * first match or null. Comparing with Integer.valueOf(type).equals means a missing tag or a
	 * non-Integer tag never matches.
	 */
	static View find(View v, int type) {
		if (Integer.valueOf(type).equals(v.getTag(R.id.tag_type))) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}
}
