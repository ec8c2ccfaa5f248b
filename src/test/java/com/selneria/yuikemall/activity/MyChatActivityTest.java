/*
 * Robolectric test of the buyer-to-shop chat screen and its conversation list, run against the
 * shared test server. The first test sends text, checks that a send is followed by an unread-count
 * poll, and shows that a new intent for another user starts a fresh chat. It then opens the list,
 * where tapping the shop's row must reopen the chat with the same user and brand. The second test
 * sends a picked gallery file and checks that an unreadable pick or a non-image file posts
 * nothing. It then picks a liked product through the user-data screen and expects it posted as a
 * product message.
 */
package com.selneria.yuikemall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.selneria.yuikemall.LikeUrls;
import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.fragment.MyComment2Activity;
import com.selneria.yuikemall.appx.fragment.YkUserDataActivity;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.model.FeedItem;
import com.selneria.yuikemall.model.ProductItem;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class MyChatActivityTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/** A buyer writes to a shop's service; the send polls for new messages; the conversation is then listed and reopens the chat. */
	@Test
	public void chatThenConversationList() throws Exception {
		long me = Member.login();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MyChatActivity.class)
				.putExtra("my_yk_user_id", me).putExtra("your_yk_user_id", 9101L).putExtra("brand_id", 1L);
		// The controller is kept, not just the activity, because newIntent below must be delivered
		// through it.
		ActivityController<MyChatActivity> controller = Robolectric.buildActivity(MyChatActivity.class, i).setup();
		MyChatActivity chat = controller.get();
		// Typing waits until chat/history_list has been asked, so the send happens on a loaded
		// conversation.
		TestServer.waitFor(() -> server.lastRequest("chat/history_list") != null);
		chat.views.inputEdit.setText("在吗");
		chat.views.sendButton.performClick();
		// The unread-count request follows the post, so seeing it means the post has also been
		// recorded.
		TestServer.waitFor(() -> server.lastRequest("chat/unread_count") != null);
		assertEquals("在吗", server.lastRequest("chat/post").param("content"));
		// A new intent naming user 9102 while 9101's chat is open is expected to start another
		// chat activity instead of reusing this one.
		controller.newIntent(new Intent(i).putExtra("your_yk_user_id", 9102L));
		assertEquals(9102L, shadowOf(chat).getNextStartedActivity().getLongExtra("your_yk_user_id", 0));

		MyComment2Activity list = Robolectric.buildActivity(MyComment2Activity.class).setup().get();
		TestServer.waitFor(() -> Member.rowTexts(list.getWindow().getDecorView()).contains("森屿女装客服"));
		for (View row : Member.rows(list.getWindow().getDecorView())) {
			// Only the row whose texts include the shop's service name is clicked, so other
			// conversations are left alone.
			if (Member.texts(row).contains("森屿女装客服")) Member.clickText(row, "森屿女装客服");
		}
		Intent again = shadowOf(list).getNextStartedActivity();
		assertEquals(9101L, again.getLongExtra("your_yk_user_id", 0));
		assertEquals(1L, again.getLongExtra("brand_id", 0));
	}

	/** A picture from the gallery goes up through the storage stand-in and is sent by its URL; a product picked from my products is sent as a card. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pictureAndProductCard() throws Exception {
		long me = Member.login();
		// Liking product 101 beforehand gives the product picker later in the test something to
		// offer; the final assertion expects object_id 101.
		DataLoader.loadResultRequired(LikeUrls.likePostUrl("product", 101), new ReentrantLock(), LoadRequest.forceNetwork());
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MyChatActivity.class)
				.putExtra("my_yk_user_id", me).putExtra("your_yk_user_id", 9101L).putExtra("brand_id", 1L);
		MyChatActivity chat = Robolectric.buildActivity(MyChatActivity.class, i).setup().get();
		TestServer.waitFor(() -> server.lastRequest("chat/history_list") != null);

		File png = File.createTempFile("chat", ".png");
		// The encoded bytes are written to a .png temp file that the gallery result then points
		// at.
		Files.write(png.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4cOAAAASEAkHhja8nAAAAAElFTkSuQmCC"));
		chat.views.pictureButton.performClick();
		// The picker intent is taken from the started-for-result queue so receiveResult can answer
		// that same request.
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		TestServer.waitFor(() -> server.lastRequest("chat/post") != null);
		// The upload asks ks3/get_token first, and the post's pic_url must lie under the chat
		// path.
		assertTrue(server.lastRequest("ks3/get_token").body.contains("chat"));
		assertTrue(server.lastRequest("chat/post").param("pic_url").contains("/chat/"));
		// Baseline count of posts; the two bad picks below must leave it unchanged.
		int posts = server.requests("chat/post").size();
		Uri gone = Uri.parse("content://media/external/images/media/7");
		RoboCursor none = new RoboCursor();
		none.setColumnNames(List.of(MediaStore.Images.Media.DATA));
		none.setResults(new Object[0][]);
		// A media URI whose cursor has the DATA column but no rows is a pick that cannot be
		// resolved to a file.
		shadowOf(chat.getContentResolver()).setCursor(gone, none);
		chat.views.pictureButton.performClick();
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(gone));
		assertEquals(posts, server.requests("chat/post").size());
		// a file that is no picture is marked unsent, and no empty message goes out
		File broken = File.createTempFile("chat", ".png");
		Files.write(broken.toPath(), "no picture".getBytes());
		chat.views.pictureButton.performClick();
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(broken)));
		TestServer.waitFor(() -> {
			// Boolean.FALSE.equals only matches an explicit false, so items whose pending is null
			// or true don't end the wait.
			for (Iterator<FeedItem> it = chat.adapter.dataIterator(); it.hasNext(); ) if (Boolean.FALSE.equals(it.next().pending)) return true;
			return false;
		});
		assertEquals(posts, server.requests("chat/post").size());

		chat.views.myOrderButton.performClick();
		Intent mine = shadowOf(chat).getNextStartedActivityForResult().intent;
		// visible() is added so the list is shown and builds the rows that Member.rows searches.
		YkUserDataActivity data = Robolectric.buildActivity(YkUserDataActivity.class, mine).setup().visible().get();
		View list = data.findViewById(R.id.list_view);
		TestServer.waitFor(() -> Member.rowTexts(list).contains("法式碎花连衣裙"));
		for (View r : Member.rows(list)) {
			// Only views whose click tag holds a ProductItem and whose event-type tag is 6 are
			// clicked.
			for (View v : Member.find(r, x -> x.getTag(R.id.lbl_click_event_tag) instanceof ProductItem && Integer.valueOf(6).equals(x.getTag(R.id.lbl_click_event_type)))) v.performClick();
		}
		// The dialog's note button is what makes the user-data screen set its result.
		ShadowDialog.getLatestDialog().findViewById(R.id.note).performClick();
		// The two activities are built separately, so the test hands data's result code and intent
		// to the chat by hand.
		shadowOf(chat).receiveResult(mine, shadowOf(data).getResultCode(), shadowOf(data).getResultIntent());
		// Waiting for a product-type post skips the picture post recorded earlier.
		TestServer.waitFor(() -> "product".equals(server.lastRequest("chat/post").param("object_type")));
		assertEquals("101", server.lastRequest("chat/post").param("object_id"));
	}
}
