/*
 * Checks BaseApi.buildUrl on a relative path that already has a yk_pid and an empty sign. The
 * result must sit under the server base and API prefix, hold each common parameter exactly once,
 * keep the caller's yk_pid, and carry a sign the test recomputes itself. An absolute URL must keep
 * its own host.
 */
package com.selneria.yuikemall.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.selneria.yuikemall.TestServer;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mallserver.MallServer;

/** URL building: the server base, the common parameters once each, and the filled-in signature. */
@RunWith(RobolectricTestRunner.class)
public class BaseApiTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	@Test
	public void commonParamsOnceAndEmptySignFilled() throws Exception {
		String url = BaseApi.buildUrl("wallet/pay.php?pwd=a%20b&trade_id=7&yk_pid=99&sign=");
		assertTrue(url, url.startsWith(server.baseUrl() + "gmall/api/1.0/wallet/pay.php?"));
		Uri uri = Uri.parse(url);
		assertEquals("99", uri.getQueryParameter("yk_pid"));
		// The caller's 99 is kept and the common yk_pid is not added a second time.
		assertEquals(1, uri.getQueryParameters("yk_pid").size());
		for (String common : new String[] {"yk_appid", "yk_cc", "yk_cvc", "mid"}) {
			assertEquals(common, 1, uri.getQueryParameters(common).size());
		}

		// the signature: MD5 of the sorted, decoded, non-empty parameters and the salt
		ArrayList<String> params = new ArrayList<>();
		// Splits the encoded query so values are separated before decoding; the split limit of 2
		// keeps any '=' inside a value.
		for (String p : uri.getEncodedQuery().split("&")) {
			String[] kv = p.split("=", 2);
			// sign itself and empty values are left out of the signed text.
			if (!kv[0].equals("sign") && kv.length == 2 && !kv[1].isEmpty()) {
				params.add(kv[0] + "=" + URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		Collections.sort(params);
		// The sorted pairs are joined with & and the salt is appended before hashing.
		byte[] md5 = MessageDigest.getInstance("MD5").digest((String.join("&", params) + "YOUR_SIGN_SALT").getBytes("UTF-8"));
		// %032x of a non-negative BigInteger gives the digest as lower-case hex padded to 32
		// digits.
		assertEquals(String.format("%032x", new BigInteger(1, md5)), uri.getQueryParameter("sign"));

		// an absolute URL keeps its host, and no "?&" is left behind
		String absolute = BaseApi.buildUrl("http://other.example/a.php?");
		// yk_pid must follow the ? directly.
		assertTrue(absolute, absolute.startsWith("http://other.example/a.php?yk_pid="));
	}
}
