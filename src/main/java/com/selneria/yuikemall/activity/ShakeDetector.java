/*
 * Turns accelerometer events into shake callbacks. Each event is classified as strong or not and
 * added to a `ShakeWindow` with its nanosecond timestamp. When the window reports shaking, it is
 * cleared before `onShake` fires, so one burst of motion yields one callback and the next needs
 * fresh samples.
 */
package com.selneria.yuikemall.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {

	private final ShakeWindow window = new ShakeWindow();
	private final ShakeListener listener;
	
	public ShakeDetector(ShakeListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Starts listening for shake gestures.
	 *
	 * @return True if sensors were successfully registered, false otherwise.
	 */
	public boolean register(SensorManager sensorManager) {
		// Repeated calls register only once. The manager is kept for `unregister`, which nulls
		// both fields so that `register` can be called again.
		if (sensor == null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				this.sensorManager = sensorManager;
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
			}
		}
		return sensor != null;
	}

	private SensorManager sensorManager;
	private Sensor sensor;
	
	/**
	 * Stops listening for shake gestures.
	 */
	public void unregister() {
		if (sensor != null) {
			sensorManager.unregisterListener(this, sensor);
			sensorManager = null;
			sensor = null;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		boolean accelerating = isAccelerating(event);
		long timestamp = event.timestamp;
		window.addSample(timestamp, accelerating);
		if (window.isShaking()) {
			window.clear();
			listener.onShake();
		}
	}

	private boolean isAccelerating(SensorEvent event) {
		float ax = event.values[0];
		float ay = event.values[1];
		float az = event.values[2];
		// Compare the squared magnitude with the squared threshold,
		// which avoids computing Math.sqrt().
		final double accel2 = (ax * ax + ay * ay + az * az);
		// A threshold of 13 m/s² sits above gravity, so a device at rest is never strong. For
		// example, (10, 8, 3) gives 173, which is above 169 and counts as strong.
		return accel2 > 13 * 13;
	}

}
