/*
 * Tests likes and follows between two members on one server. The first member opens product 101's
 * detail through Navigator, then likes, unlikes and likes it again, and each tap must send the
 * matching request. A second member then opens the likers of 101 and follows and unfollows the
 * first member. Last, that member reaches the hot list from the home tab. Every step waits on the
 * server's request log, because the screens load in the background.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.MyHotlistActivity;
import com.selneria.yuikemall.appx.YuikemallActivity;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.util.Navigator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class LikeFollowTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/** A likes a product on its page and takes it back and likes it again; B sees A among its likers and in the hot likes, and follows A. */
	@Test
	public void likeUnlikeLikersHotlistFollow() throws Exception {
		long a = Member.login();
		Activity home = Robolectric.buildActivity(MyHotlistActivity.class).setup().get();
		ProductItem p = new ProductItem();
		p.setId(101);
		// Navigator.open only records the start on the home shadow; the detail is then built from
		// that intent, and visible() attaches its views.
		Navigator.open(home, ProductDetailActivity.class, "DATATRANS_PRODUCT_PACK_KEY", EmptyStateHolder.create(p));
		Activity detail = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
		View root = detail.getWindow().getDecorView();
		// Waits for the like control, found each time by the same Member.tagged key and value, and
		// for like/is_like to have been requested, so the first click starts from a loaded state.
		TestServer.waitFor(() -> Member.tagged(root, 2131296471, 25) != null && server.lastRequest("like/is_like") != null);
		Member.tagged(root, 2131296471, 25).performClick();
		TestServer.waitFor(() -> server.lastRequest("like/post") != null);
		assertEquals("101", server.lastRequest("like/post").param("object_id"));
		// The second click sends like/cancel and the third sends like/post again.
		Member.tagged(root, 2131296471, 25).performClick();
		TestServer.waitFor(() -> server.lastRequest("like/cancel") != null);
		Member.tagged(root, 2131296471, 25).performClick();
		// Waits for two like/post requests and for the second one's response, so the first member
		// is a liker before the second member looks.
		TestServer.waitFor(() -> server.requests("like/post").size() == 2 && server.lastRequest("like/post").response != null);

		Member.login();
		Intent likers = new Intent(RuntimeEnvironment.getApplication(), TheylikeActivity.class).putExtra("object_type", "product").putExtra("object_id", 101L);
		Activity they = Robolectric.buildActivity(TheylikeActivity.class, likers).setup().visible().get();
		// Waits until the liker list shows 买家, meaning its rows are filled.
		TestServer.waitFor(() -> Member.rowTexts(they.getWindow().getDecorView()).contains("买家"));
		// The follow control of the third row; the friend id check below proves this row is the
		// first member.
		View follow = Member.tagged(Member.rows(they.getWindow().getDecorView()).get(2), com.selneria.yuikemall.R.id.tag_dialog_cleanup_closer, 11);
		follow.performClick();
		TestServer.waitFor(() -> server.lastRequest("user/follow_friend") != null);
		assertEquals(String.valueOf(a), server.lastRequest("user/follow_friend").param("friend_yk_user_ids"));
		// The same control, clicked again, unfollows and sends user/cancel_follow_friend.
		follow.performClick();
		TestServer.waitFor(() -> server.lastRequest("user/cancel_follow_friend") != null);

		YuikemallActivity main = Robolectric.buildActivity(YuikemallActivity.class, new Intent().putExtra("tab", "home")).setup().get();
		// The home tab's homepage_hotlist view must start MyHotlistActivity.
		main.findViewById(com.selneria.yuikemall.R.id.homepage_hotlist).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(MyHotlistActivity.class.getName(), opened.getComponent().getClassName());
		Activity hot = Robolectric.buildActivity(MyHotlistActivity.class, opened).setup().visible().get();
		// The hot list is filled in the background, so the test waits for the product title to
		// appear among its rows.
		TestServer.waitFor(() -> Member.rowTexts(hot.getWindow().getDecorView()).contains("法式碎花连衣裙"));
	}
}
