/*
 * Exercises DataLoader's load, loadList and post, then checks what the server received. The first
 * test logs in and saves the session, lists brand groups, then posts an address whose URL must
 * carry that session's id. The second test expects a wrong password to come back as a
 * SelneriaException with the server's code.
 */
package com.selneria.yuikemall.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selneria.yuikemall.AddressUrls;
import com.selneria.yuikemall.BrandUrls;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.UserUrls;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.model.Address;
import com.selneria.yuikemall.model.BrandGroup2;
import com.selneria.yuikemall.model.OAuthResponse;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mallserver.MallServer;

/** One request of each kind the app makes, through DataLoader against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	@Test
	public void getObjectGetListAndPost() throws Exception {
		// The user is stored with the password as scrambleString gives it, while the login below
		// passes the plain password.
		long id = server.addUser("13900001111", BaseApi.scrambleString("secret1"), "买家");
		OAuthResponse session = DataLoader.load(UserUrls.loginUrl("13900001111", "secret1"), new ReentrantLock(), LoadRequest.forceNetwork(), OAuthResponse.class);
		assertEquals(id, server.userOfSession(session.getSessionId()));
		// The session must be saved before the post, because the post's sid is checked against
		// this session's id.
		AccountManager.saveSession(session, true);

		ArrayList<BrandGroup2> groups = DataLoader.loadList(BrandUrls.rankingListUrl(), new ReentrantLock(), LoadRequest.forceNetwork(), BrandGroup2.class);
		// The parsed group name must appear in the raw response text the server recorded.
		assertTrue(server.lastRequest("brand/ranking_list").response.contains(groups.get(0).getGroupName()));
		assertTrue(groups.get(0).getItems().size() > 0);

		// the address screen's save: JSON body, signed URL with the session
		Address address = new Address();
		address.setName("张三");
		address.setPhone("13900001111");
		address.setAddress("长安街1号");
		String json = address.toJson().toString();
		// The same JSON string goes to getSaveUrl and is sent as the body, which the server must
		// receive unchanged.
		Address saved = DataLoader.post(AddressUrls.getSaveUrl(json, id), json, new ReentrantLock(), LoadRequest.forceNetwork(), Address.class);
		MallServer.Request post = server.lastRequest("address/save");
		assertEquals("POST", post.method);
		assertEquals(json, post.body);
		assertEquals(session.getSessionId(), post.param("sid"));
		// A positive id shows the result was parsed from the server's answer, since the posted
		// address had none.
		assertTrue(saved.getId() > 0);
		assertEquals("长安街1号", saved.getAddress());
	}

	@Test
	public void wrongPasswordThrowsServerRet() throws Exception {
		server.addUser("13900002222", BaseApi.scrambleString("secret1"), "买家");
		try {
			DataLoader.load(UserUrls.loginUrl("13900002222", "wrong"), new ReentrantLock(), LoadRequest.forceNetwork(), OAuthResponse.class);
			// Reached only if the load returns instead of throwing.
			fail();
		} catch (SelneriaException e) {
			// The exception's code must equal the ret the server recorded for this login.
			assertEquals(52, e.getCode());
			assertEquals(52, server.lastRequest("user/login").ret);
		}
	}
}
