/*
 * Drives a ShakeDetector with synthetic accelerometer events through Robolectric's sensor manager
 * shadow and counts how often its callback fires. sensors() adds an accelerometer so the detector
 * has a sensor to register with. feed() pushes samples 50 ms apart on the shared clock in now, so
 * each call continues the previous timeline. The single test depends on its order: rest, then
 * shaking, then unregister, each checked against the running count.
 */
package com.selneria.yuikemall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {

	/**
	 * Bumped by the detector's callback and never reset, so every assertion reads a cumulative
	 * total.
	 */
	private int shakes;
	/**
	 * Event timestamp in nanoseconds; each sample adds 50,000,000 (50 ms), so 20 rest samples end
	 * at 1 s and the next feed starts from there.
	 */
	private long now;

	private ShadowSensorManager sensors(SensorManager manager) {
		ShadowSensorManager shadow = shadowOf(manager);
		// The accelerometer is added before register is called, so register is asserted only after
		// a sensor of that type exists.
		shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return shadow;
	}

	private void feed(ShadowSensorManager shadow, SensorManager manager, float accel, int samples) {
		Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Each sample is delivered synchronously to every registered listener before the loop goes
		// on.
		for (int i = 0; i < samples; i++) {
			shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sensor)
					.setTimestamp(now += 50000000L)
					.setValues(new float[] {accel, 0, 9.8f})
					.build());
		}
	}

	@Test
	public void shakingFiresOnceAndRestDoesNot() {
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = sensors(manager);
		ShakeDetector detector = new ShakeDetector(() -> shakes++);
		assertTrue(detector.register(manager));

		feed(shadow, manager, 0f, 20);
		assertEquals("a device at rest never shakes", 0, shakes);

		// strong samples 50 ms apart: once three quarters of a 250 ms window are strong, one shake
		feed(shadow, manager, 20f, 10);
		// Ten strong samples span 500 ms, which is long enough to fill the window more than once,
		// yet exactly one shake is expected.
		assertEquals(1, shakes);

		detector.unregister();
		// These samples are still sent, so the unchanged count shows the detector's listener is
		// gone.
		feed(shadow, manager, 20f, 12);
		assertEquals("no events after unregister", 1, shakes);
	}
}
