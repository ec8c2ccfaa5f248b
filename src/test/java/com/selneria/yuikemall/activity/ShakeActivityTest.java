/*
 * Plays a shake on a shadow accelerometer for a logged-in user and checks both results. The first
 * shake shows a prize dialog whose button opens MyCouponActivity. A second screen's shake gets ret
 * 66 from the server and shows a toast. The sensor must be added and the media player shadow
 * configured before ShakeActivity is built.
 */
package com.selneria.yuikemall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.MyCouponActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {
	static MallServer server;
	/**
	 * Sensor time in nanoseconds, kept across both shakes so every event is later than the one
	 * before.
	 */
	long now;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	private void shake(SensorManager m) {
		Sensor s = m.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		for (int i = 0; i < 10; i++) {
			// Ten readings 50,000,000 ns (50 ms) apart, so half a second in all, each with 20 on x
			// and 9.8 on z.
			shadowOf(m).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s).setTimestamp(now += 50000000L).setValues(new float[] {20f, 0, 9.8f}).build());
		}
	}

	/** The first shake of the day wins a coupon (its dialog leads to my coupons); the next wins nothing (ret 66, toasted). */
	@Test
	public void shakeWinsThenMisses() throws Exception {
		Member.login();
		SensorManager m = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Robolectric's SensorManager has no accelerometer until one is added, so getDefaultSensor
		// in shake() would find none.
		shadowOf(m).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Answers every media source with empty MediaInfo, so a MediaPlayer the screen creates
		// accepts any source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ActivityController<ShakeActivity> c = Robolectric.buildActivity(ShakeActivity.class).setup();
		ShakeActivity a = c.get();
		// The footer text comes from the shake/list load, so the wait needs both the request and a
		// non-empty label.
		TestServer.waitFor(() -> server.lastRequest("shake/list") != null && a.views.footerLabel.getText().length() > 0);
		assertEquals("每人每天可摇3次", a.views.footerLabel.getText().toString());

		shake(m);
		TestServer.waitFor(() -> a.dialogShowing);
		AlertDialog prize = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(Member.texts(prize.getWindow().getDecorView()).contains("元优惠券已放入你的账户"));
		Member.find(prize.getWindow().getDecorView(), v -> v instanceof TextView && "知道了".contentEquals(((TextView) v).getText())).get(0).performClick();
		assertEquals(MyCouponActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Takes the first screen through pause, stop and destroy before the second is built, so
		// only one screen is live when the second shake comes.
		c.pause().stop().destroy();

		// back on the screen later
		Robolectric.buildActivity(ShakeActivity.class).setup();
		shake(m);
		// Two shake/post requests in all means the second shake reached the server; the toast
		// shows that its answer was handled.
		TestServer.waitFor(() -> server.requests("shake/post").size() == 2 && ShadowToast.shownToastCount() > 0);
		assertEquals(66, server.lastRequest("shake/post").ret);
		assertEquals("没有摇中，再试一次吧", ShadowToast.getTextOfLatestToast());
	}
}
