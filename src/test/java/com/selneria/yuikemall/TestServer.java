/*
 * Starts one MallServer per JVM, lazily, and publishes its base URL in the mall.server system
 * property. waitFor is how tests wait for background loads: it pumps the Robolectric main looper
 * with short sleeps until a condition holds or 15 seconds pass.
 */
package com.selneria.yuikemall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import mallserver.MallServer;

/**
 * The server stand-in, started once for the tests that need it; the setting mall.server points the
 * app at it. Call get() before the app's classes load (in @BeforeClass).
 */
public final class TestServer {

	/**
	 * Null until the first get(). It is never stopped, so every test class in the JVM shares it
	 * and the requests it has recorded.
	 */
	private static MallServer server;

	/**
	 * Synchronized so that two first callers cannot start two servers.
	 */
	public static synchronized MallServer get() {
		if (server == null) {
			server = MallServer.start(0);
			System.setProperty("mall.server", server.baseUrl());
		}
		return server;
	}

	/** Runs the main looper until the condition holds: background loads post their results there. */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is 15000 ms from the first check; past it the wait fails with an
		// AssertionError.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// idle() runs only what is already posted to the main looper; the sleep that follows
			// gives background threads time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
