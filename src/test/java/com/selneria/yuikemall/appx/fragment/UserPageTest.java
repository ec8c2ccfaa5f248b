/*
 * Robolectric tests of the user pages. Each test logs in through Member and builds a screen from
 * an intent. It then waits with TestServer.waitFor until the expected texts or requests appear,
 * and checks the parameters the server last received. myProducts likes items through the API
 * before reading them back on the liked-items screen. fansAndFriends first sets up follows between
 * two accounts, then restores the first account's session before reading both lists.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selneria.yuikemall.ImageTextHolder3;
import com.selneria.yuikemall.LikeUrls;
import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.UserApi;
import com.selneria.yuikemall.appx.YuikemallActivity;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.model.OAuthResponse;
import com.selneria.yuikemall.model.UserInfo;

import java.util.concurrent.locks.ReentrantLock;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class UserPageTest {
	/**
	 * Set once in start and read by every test.
	 */
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/**
	 * Calls an API URL only for its effect on the server; the loaded result is dropped.
	 */
	static void call(String url) throws Exception {
		DataLoader.loadResultRequired(url, new ReentrantLock(), LoadRequest.forceNetwork());
	}

	/** Another user's page (编辑部, as a feed's avatar opens it): their albums and shares, then products, brands, activities. */
	@Test
	public void otherUsersPage() throws Exception {
		Member.login();
		UserInfo editor = new UserInfo();
		// Only the id is set; the page loads the rest, and the wait below needs the name it loads.
		editor.setUserId(9000);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), YkUserPageActivity.class).putExtra("user", editor);
		Activity page = Robolectric.buildActivity(YkUserPageActivity.class, i).setup().visible().get();
		View root = page.getWindow().getDecorView();
		TestServer.waitFor(() -> Member.rowTexts(root).contains("编辑部"));
		// The detail request must carry the id that came in the intent's user.
		assertEquals("9000", server.lastRequest("user/detail").param("yk_user_id"));
		// Each tap is followed by a wait on what it loads, so the next tap starts only after the
		// previous content is shown.
		page.findViewById(R.id.grid_cell_e).performClick();
		TestServer.waitFor(() -> Member.rowTexts(root).contains("夏日穿搭"));
		page.findViewById(R.id.grid_cell_d).performClick();
		TestServer.waitFor(() -> Member.rowTexts(root).contains("补水保湿面膜10片"));
		page.findViewById(R.id.grid_cell_c).performClick();
		// Cell c and the second inner row are checked only through the type parameter of the last
		// user_have request.
		TestServer.waitFor(() -> "product".equals(server.lastRequest("user/user_have").param("type")));
		page.findViewById(R.id.inner_row_second).performClick();
		TestServer.waitFor(() -> "activity".equals(server.lastRequest("user/user_have").param("type")));
		page.findViewById(R.id.inner_row).performClick();
	}

	/** My liked products, from the mine tab's menu. */
	@Test
	public void myProducts() throws Exception {
		Member.login();
		// Likes product 101 before the screen opens, so the liked list has an entry to show.
		call(LikeUrls.likePostUrl("product", 101));
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), YuikemallActivity.class).putExtra("tab", "mine");
		YuikemallActivity main = Robolectric.buildActivity(YuikemallActivity.class, tab).setup().visible().get();
		View root = main.getWindow().getDecorView();
		// Waits until the menu has built more than five rows before searching it.
		TestServer.waitFor(() -> Member.rows(root).size() > 5);
		for (View r : Member.rows(root)) {
			// The ListItem is stored on the holder's root under tag_objectData, and the product
			// entry is the one whose span is the product drawable. Every matching row is clicked,
			// but only the first started intent is read.
			if (r.getTag() instanceof ImageTextHolder3 && ((ListItem) ((ImageTextHolder3) r.getTag()).root.getTag(R.id.tag_objectData)).span == R.drawable.kimagel_x_product) {
				((ImageTextHolder3) r.getTag()).root.performClick();
			}
		}
		// Robolectric does not start the activity itself. The test reads the intent and builds
		// YkUserDataActivity from it.
		Intent mine = shadowOf(main).getNextStartedActivity();
		assertEquals(ContentType.Product, mine.getSerializableExtra("mytype"));
		Activity data = Robolectric.buildActivity(YkUserDataActivity.class, mine).setup().visible().get();
		View list = data.findViewById(R.id.list_view);
		TestServer.waitFor(() -> Member.rowTexts(list).contains("法式碎花连衣裙"));
		// The list request must be for the signed-in user.
		assertEquals(String.valueOf(AccountManager.getCurrentUserId()), server.lastRequest("user/user_have").param("yk_user_id"));
		// Brand 2 is liked only after the product tab has loaded, so the brand tab must fetch its
		// list again to show it.
		call(LikeUrls.likePostUrl("brand", 2));
		data.findViewById(R.id.product_tab).performClick();
		data.findViewById(R.id.brand_tab).performClick();
		// The wait needs the brand and no longer the product, so the list must have been replaced
		// rather than added to.
		TestServer.waitFor(() -> Member.rowTexts(list).contains("木禾家居") && !Member.rowTexts(list).contains("法式碎花连衣裙"));
	}

	/** My fans and friends (B follows me, I follow 编辑部); a row opens that user's page. */
	@Test
	public void fansAndFriends() throws Exception {
		// Steps: log in and keep that session, then follow 9000. Next log in as a second account
		// that follows the first. Finally restore the first session, so the lists below are read
		// as the first account.
		long me = Member.login();
		OAuthResponse mine = AccountManager.loadSession();
		call(UserApi.getFollowFriendUrl(9000));
		Member.login();
		call(UserApi.getFollowFriendUrl(me));
		AccountManager.saveSession(mine, false);

		UserInfo user = AccountManager.getCurrentAccount();
		Intent fans = new Intent(RuntimeEnvironment.getApplication(), TheylikeActivity.class).putExtra("object_type", "fans").putExtra("user", user);
		Activity a = Robolectric.buildActivity(TheylikeActivity.class, fans).setup().visible().get();
		// Waits for the second account's display name in the fans list.
		TestServer.waitFor(() -> Member.rowTexts(a.getWindow().getDecorView()).contains("买家"));
		Intent friends = new Intent(RuntimeEnvironment.getApplication(), TheylikeActivity.class).putExtra("object_type", "friends").putExtra("user", user);
		Activity f = Robolectric.buildActivity(TheylikeActivity.class, friends).setup().visible().get();
		TestServer.waitFor(() -> Member.rowTexts(f.getWindow().getDecorView()).contains("编辑部"));
		for (View r : Member.rows(f.getWindow().getDecorView())) {
			// The click goes to the view found by tag_dialog_cleanup_closer within the row, not to
			// the row itself.
			if (Member.texts(r).contains("编辑部")) Member.tagged(r, R.id.tag_dialog_cleanup_closer, 10).performClick();
		}
		// The page that was started must carry the UserInfo of user 9000.
		UserInfo opened = (UserInfo) shadowOf(f).getNextStartedActivity().getSerializableExtra("user");
		assertEquals(9000, opened.getUserId());
	}
}
