/*
 * Robolectric test of a promotion's comment list and the message centre that surfaces replies to
 * the author. A first user posts a comment, checking that an empty input sends nothing. A second
 * user opens the same list, replies to that comment by tapping it, and up-votes the reply with a
 * long press. Back as the first user, paging the message centre must mark messages read.
 * Recreating the screen must still leave a fragment for the user's own comments. The comments
 * helper reaches the list the way a user does, through the activity tab and the detail's comment
 * button.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class CommentlistActivityTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/** A promotion's comments, opened by the 评论 button of its detail. */
	private static CommentlistActivity comments() {
		// tapInTab goes through the activity tab, so the intent is the one the app itself builds
		// for this promotion.
		ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, PromotionsTest.tapInTab("夏日女装专场")).setup().get();
		detail.findViewById(R.id.fl_b).performClick();
		Intent i = shadowOf(detail).getNextStartedActivity();
		CommentlistActivity a = Robolectric.buildActivity(CommentlistActivity.class, i).setup().get();
		// More than two rows is taken as the list having loaded comments, not only its fixed rows.
		TestServer.waitFor(() -> server.lastRequest("comment/list") != null && Member.rows(a.getWindow().getDecorView()).size() > 2);
		// Promotion 201 is the one the test server serves under this title.
		assertEquals("201", server.lastRequest("comment/list").param("object_id"));
		return a;
	}

	/**
	 * Returns the first row whose texts include the given text, or null, so it can serve directly
	 * as a waitFor condition.
	 */
	private static View row(CommentlistActivity a, String text) {
		for (View r : Member.rows(a.getWindow().getDecorView())) if (Member.texts(r).contains(text)) return r;
		return null;
	}

	/** A comments, an empty comment sends nothing; B replies to it and up-votes its own reply; A finds the reply in its messages, which marks it read. */
	@Test
	public void commentReplyUpAndMessages() throws Exception {
		long a = Member.login();
		CommentlistActivity list = comments();
		list.views.inputIcon.performClick();
		// An empty input must not reach the server at all, so no comment/post request is recorded
		// yet.
		assertNull(server.lastRequest("comment/post"));
		list.views.inputEdit.setText("很好看");
		list.views.inputIcon.performClick();
		TestServer.waitFor(() -> row(list, "很好看") != null);
		assertEquals(list.getString(R.string.post_comment_ok), ShadowToast.getTextOfLatestToast());
		// The new comment's id comes from the server's response to the post, and the reply below
		// must carry it as comment_id.
		long first = new JSONObject(server.lastRequest("comment/post").response).getJSONObject("data").getLong("id");

		// Logging in again switches to another member, so the reply and the vote come from a user
		// who is not the author.
		Member.login();
		CommentlistActivity other = comments();
		// Tapping a comment's root layout is how a reply is started; the keyboard assertion
		// follows from it.
		row(other, "很好看").findViewById(R.id.rootLayout).performClick();
		assertTrue("a reply opens the keyboard", shadowOf((InputMethodManager) other.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
		other.views.inputEdit.setText("谢谢分享");
		other.views.inputIcon.performClick();
		TestServer.waitFor(() -> row(other, "谢谢分享") != null);
		assertEquals(String.valueOf(first), server.lastRequest("comment/post").param("comment_id"));
		// A long press on the reply is what sends comment/up.
		row(other, "谢谢分享").findViewById(R.id.rootLayout).performLongClick();
		TestServer.waitFor(() -> server.lastRequest("comment/up") != null);

		// Back as the author, whose message centre should list the reply.
		Member.login(a);
		ActivityController<MyCommentActivity> screen = Robolectric.buildActivity(MyCommentActivity.class).setup();
		MyCommentActivity centre = screen.get();
		ViewPager pager = (ViewPager) Member.find(centre.getWindow().getDecorView(), v -> v instanceof ViewPager).get(0);
		// Page 1 of the pager holds the replies; paging to it is what loads them.
		pager.setCurrentItem(1);
		TestServer.waitFor(() -> {
			// Each poll walks the rows of every list on screen, building them; the wait itself
			// ends once the read-status request is seen.
			for (View lv : Member.find(centre.getWindow().getDecorView(), v -> v instanceof ListView)) Member.rowsOf((ListView) lv);
			return server.lastRequest("user/update_message_status") != null;
		});
		assertEquals("readed", server.lastRequest("user/update_message_status").param("status"));

		// turned, the third tab still lists the user's own comments
		List<CommentMsgType> types = new ArrayList<>();
		// recreate() rebuilds the activity, and the comment fragments are then looked up under the
		// fragment tagged yuikecontent.
		for (Fragment f : screen.recreate().get().getSupportFragmentManager().findFragmentByTag("yuikecontent").getChildFragmentManager().getFragments())
			if (f instanceof MyCommentMsgFragment) types.add(((MyCommentMsgFragment) f).msgType);
		assertTrue(types.contains(CommentMsgType.Mine));
	}
}
