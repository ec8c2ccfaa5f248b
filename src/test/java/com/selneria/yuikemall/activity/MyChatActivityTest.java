package com.selneria.yuikemall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.fragment.MyComment2Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
		MyChatActivity chat = Robolectric.buildActivity(MyChatActivity.class, i).setup().get();
		TestServer.waitFor(() -> server.lastRequest("chat/history_list") != null);
		chat.views.inputEdit.setText("在吗");
		chat.views.sendButton.performClick();
		TestServer.waitFor(() -> server.lastRequest("chat/unread_count") != null);
		assertEquals("在吗", server.lastRequest("chat/post").param("content"));

		MyComment2Activity list = Robolectric.buildActivity(MyComment2Activity.class).setup().get();
		TestServer.waitFor(() -> Member.rowTexts(list.getWindow().getDecorView()).contains("森屿女装客服"));
		for (View row : Member.rows(list.getWindow().getDecorView())) {
			if (Member.texts(row).contains("森屿女装客服")) Member.clickText(row, "森屿女装客服");
		}
		Intent again = shadowOf(list).getNextStartedActivity();
		assertEquals(9101L, again.getLongExtra("your_yk_user_id", 0));
		assertEquals(1L, again.getLongExtra("brand_id", 0));
	}
}
