/*
 * Checks the recommended-app list: it loads from the server, a tagged control in the first row
 * brings up the app row, and clicking the app reports a visit and starts a view intent for its
 * download page under the server's base URL.
 */
package com.selneria.yuikemall.appx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class RecmdAppActivityTest {

	@BeforeClass
	public static void start() {
		TestServer.get();
	}

	/** The hot tab lists the recommended app; tapping it reports the visit and opens its download link. */
	@Test
	public void listsAppsAndOpensDownload() throws Exception {
		MallServer server = TestServer.get();
		RecmdAppActivity a = Robolectric.buildActivity(RecmdAppActivity.class).setup().get();
		View root = a.getWindow().getDecorView();
		// Waits for both the list request and at least one drawn row.
		TestServer.waitFor(() -> server.lastRequest("client/app_recommend_list") != null && Member.rows(root).size() > 0);
		// Clicks the view in the first row tagged 1 under selneria_tag_id; the app entry appears
		// only after that.
		Member.tagged(Member.rows(root).get(0), R.id.selneria_tag_id, 1).performClick();
		TestServer.waitFor(() -> Member.rowTexts(root).contains("记账本"));
		// The app row is the second row, after the one just clicked.
		View app = Member.rows(root).get(1);
		// Clicks the first view inside that row that has a click listener.
		Member.find(app, View::hasOnClickListeners).get(0).performClick();
		TestServer.waitFor(() -> server.lastRequest("visit/post") != null);
		assertEquals("app1", server.lastRequest("visit/post").param("object_id"));
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// The download link is built on the server's base URL.
		assertEquals(server.baseUrl() + "vmall/3g/vc3g/page/app.php?id=1", open.getDataString());
	}
}
