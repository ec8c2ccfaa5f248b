/*
 * Walks the address book against the test server: creating an address, listing it, opening it for
 * editing, making it the default and removing it. A separate test checks that an empty recipient
 * name is refused. The fill helper reloads the router config, builds the create form, fills its
 * fields and picks the region from the wheel dialog. The tests then submit and read the JSON body
 * or the result that the server recorded for each call.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.selneria.widget.wheel.WheelView;
import com.selneria.yuikemall.AddressItemHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class AddresslistActivityTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/** Fills the form; the region comes from the wheels (province 0: 北京市). */
	private AddressCreateActivity fill(String name) throws Exception {
		// The reload runs on its own thread, and join holds the test until it has finished, so the
		// form is built only after it.
		Thread t = new Thread(() -> DeepLinkRouter.reload(null));
		t.start();
		t.join();
		AddressCreateActivity c = Robolectric.buildActivity(AddressCreateActivity.class).setup().get();
		c.viewHolder.nameEdit.setText(name);
		c.viewHolder.phoneEdit.setText("13912345678");
		c.viewHolder.addressEdit.setText("世纪大道 1 号");
		// A touch-down on the region text opens the region picker, which is then the latest
		// dialog.
		c.viewHolder.regionText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.holder2)).setCurrentItem(0);
		return c;
	}

	@Test
	public void createListSetDefaultRemove() throws Exception {
		Member.login();
		AddresslistActivity list = Robolectric.buildActivity(AddresslistActivity.class).setup().get();
		list.findViewById(R.id.add_button).performClick();
		// The add button starts the create form; the test builds its own form through fill rather
		// than from this intent.
		assertEquals(AddressCreateActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		AddressCreateActivity c = fill("张三");
		// Wheel item 0 gives province and city 北京市 and area 朝阳区, shown joined by spaces.
		assertEquals("北京市 北京市 朝阳区", c.viewHolder.regionText.getText().toString());
		c.viewHolder.submitButton.performClick();
		// The form finishes itself once the save succeeds, so finishing marks that the save call
		// went out.
		TestServer.waitFor(() -> c.isFinishing());
		// The save body is JSON with separate province and area fields, not the joined region
		// text.
		JSONObject body = new JSONObject(server.lastRequest("address/save").body);
		assertEquals("北京市", body.getString("province"));
		assertEquals("朝阳区", body.getString("area"));

		ListView rows = list.findViewById(R.id.address_list_view);
		TestServer.waitFor(() -> server.lastRequest("address/list") != null);
		// Adapter positions count the list headers first, so the first address row sits at index
		// getHeaderViewsCount().
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		AddressItemHolder h = (AddressItemHolder) row.getTag();
		assertEquals("张三", h.nameText.getText().toString());
		// the row draws, its default badge too
		row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		row.layout(0, 0, 480, row.getMeasuredHeight());
		row.draw(new Canvas(Bitmap.createBitmap(480, row.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
		// On this row, selectButton starts an edit form whose name field is prefilled from the
		// address.
		h.selectButton.performClick();
		Intent edit = shadowOf(list).getNextStartedActivity();
		assertEquals("张三", Robolectric.buildActivity(AddressCreateActivity.class, edit).setup().get().viewHolder.nameEdit.getText().toString());
		// On this row, editButton is the control that sends address/set_default.
		h.editButton.performClick();
		TestServer.waitFor(() -> server.lastRequest("address/set_default") != null);
		h.deleteButton.performClick();
		// btn1 of the confirm dialog carries out the removal.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
		// The wait also covers the response, so that ret holds the server's answer before it is
		// checked.
		TestServer.waitFor(() -> server.lastRequest("address/remove") != null && server.lastRequest("address/remove").response != null);
		assertEquals(0, server.lastRequest("address/remove").ret);
	}

	@Test
	public void emptyNameIsRefused() throws Exception {
		Member.login();
		AddressCreateActivity c = fill("");
		c.viewHolder.submitButton.performClick();
		// The empty name is refused on the device with a toast, before any save request.
		assertEquals("收件人不能为空！", ShadowToast.getTextOfLatestToast());
	}
}
