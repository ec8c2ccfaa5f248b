/*
 * Robolectric test that drives the push receivers against the shared test server. A bind response
 * broadcast must lead to a device_info upload carrying the channel id, followed by a like-props
 * request. A successful token registration must store the token and send a second device_info that
 * carries it, and a failed one must keep the stored token. A show-message broadcast must start
 * SplashActivity with the raw link as an extra.
 */
package cn.norvavio.gouwu.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.norvavio.gouwu.CustomPushReceiver;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.SplashActivity;
import com.tencent.android.tpush.XGPushRegisterResult;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		// Every assertion reads the requests recorded by this MallServer, fetched once for the
		// whole class.
		server = TestServer.get();
	}

	/** The push binding is stored and reported (then the like props fetched), then the push token too; a tapped notification opens the splash with its link. */
	@Test
	public void bindTokenAndNotificationClick() throws Exception {
		Member.login();
		Application app = RuntimeEnvironment.getApplication();
		// The content extra mimics a bind response whose channel_id c1 is what the first
		// device_info upload is expected to carry.
		app.sendBroadcast(new Intent(PushConstants.actionResponse).putExtra("method", PushConstants.METHOD_BIND).putExtra("errcode", 0)
				.putExtra("content", "{\"response_params\":{\"appid\":\"8001\",\"channel_id\":\"c1\",\"user_id\":\"u1\"}}"));
		// sendBroadcast only queues delivery on the main looper, so idling it is what runs the
		// receiver before the test waits on the server.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		TestServer.waitFor(() -> server.lastRequest("upload/device_info") != null);
		assertEquals("c1", new JSONObject(server.lastRequest("upload/device_info").body).getString("channel_id"));
		// Waiting for the like-props request here makes the bind's upload complete before the
		// token upload, so the count of two below means exactly one upload per event.
		TestServer.waitFor(() -> server.lastRequest("user/update_like_props") != null);

		new CustomPushReceiver().onRegisterResult(app, 0, new XGPushRegisterResult("tok42"));
		assertEquals("tok42", CustomPushReceiver.getPushToken());
		TestServer.waitFor(() -> server.requests("upload/device_info").size() == 2);
		assertEquals("tok42", new JSONObject(server.lastRequest("upload/device_info").body).getString("tx_xg_token"));
		// Error code 10 with a null result must leave the stored token as it was, so tok42 is
		// still returned.
		new CustomPushReceiver().onRegisterResult(app, 10, null);
		assertEquals("tok42", CustomPushReceiver.getPushToken());

		app.sendBroadcast(new Intent(PushConstants.actionShowMessage).putExtra("data_type", "action").putExtra("data_raw", "beautymall://brand?brand_id=1"));
		// Idling again delivers the show-message broadcast, whose handler starts the activity read
		// next from the application's shadow.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("beautymall://brand?brand_id=1", open.getStringExtra("data_raw"));
	}
}
