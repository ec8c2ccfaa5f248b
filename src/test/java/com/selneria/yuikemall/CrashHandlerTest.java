/*
 * Checks the crash path from start to finish under Robolectric. A CrashHandler records an uncaught
 * exception and passes it to the default handler that was already installed. The next onCreate
 * then finds the saved log and starts BugReportService, whose start command reports the log to
 * MobclickAgent and then stops the service. The shared TestServer must be started before the
 * application classes load.
 */
package com.selneria.yuikemall;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;

import cn.norvavio.gouwu.BugReportService;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@BeforeClass
	public static void start() {
		// Called only for its side effect: it starts the server once and sets the mall.server
		// property before any application class is loaded.
		TestServer.get();
	}

	/** A crash is saved and handed on (debuggable build); at the next start the saved log goes to BugReportService, which sends it to Umeng and stops itself. */
	@Test
	public void crashSavedThenReportedAtNextStart() throws Exception {
		YuikemallApplication app = (YuikemallApplication) RuntimeEnvironment.getApplication();
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		List<Throwable> handed = new ArrayList<>();
		// Installed before the CrashHandler is constructed; the assertSame below proves the crash
		// reaches this handler and is not swallowed.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed.add(e));
		RuntimeException boom = new RuntimeException("boom at checkout");
		new CrashHandler(app).uncaughtException(Thread.currentThread(), boom);
		assertSame(boom, handed.get(0));

		// A second onCreate acts as the next start; the report service is started after a
		// background step, so the looper is pumped until a start shows up.
		app.onCreate();
		TestServer.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		Intent report = shadowOf(app).getNextStartedService();
		assertTrue(report.getStringArrayListExtra("buglist").get(0).contains("boom at checkout"));
		// Drives the service with the captured intent, using start flags 0 and start id 1.
		ServiceController<BugReportService> service = Robolectric.buildService(BugReportService.class, report).create().startCommand(0, 1);
		// MobclickAgent.received holds strings; the crash report is the one that begins with error
		// and carries the exception message.
		assertTrue(MobclickAgent.received.stream().anyMatch(s -> s.startsWith("error") && s.contains("boom at checkout")));
		// The service stops itself only after its work is posted back, so the looper is run until
		// the shadow reports stopSelf.
		TestServer.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
	}
}
