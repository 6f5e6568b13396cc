/*
 * Detects shakes from accelerometer readings, vibrates, and notifies registered listeners. One
 * instance holds the application context. It registers with the sensor when the first listener is
 * added and unregisters when the last one is removed. Each sample that arrives at least 70 ms
 * after the previous processed one is compared with the last reading, and a large enough change
 * over that interval counts as a shake.
 */
package com.uzmap.pkg.platform;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.List;

public class ShakeDetector implements SensorEventListener {

	private static ShakeDetector instance;
	
	public interface ShakeListener {

		public void onShake();

	}

	/**
	 * Only the first call's context is used; later contexts are ignored.
	 */
	public static final ShakeDetector getInstance(Context context) {
		if (instance == null) {
			instance = new ShakeDetector(context);
		}

		return instance;
	}

	private ShakeDetector(Context c) {
		context = (c == null) ? null : c.getApplicationContext();
	}

	private Context context;
	private SensorManager sensorManager;

	private void startListening() {
		if (context == null) {
			return;
		}
		if (sensorManager == null) {
			try {
				sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			} catch (Exception e) {
			}
		}
		Sensor s = null;
		if (sensorManager != null) {
			s = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (s != null) {
			sensorManager.registerListener(this, s, SensorManager.SENSOR_DELAY_GAME);
		}

		// The flag is set even when no sensor manager or accelerometer exists, so later
		// addListener calls do not try to register again.
		listening = true;
	}

	private void stopListening() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}

		listening = false;
	}

	private List<ShakeListener> listeners = new ArrayList<ShakeListener>();

	public void addListener(ShakeListener shakeListener) {
		if (shakeListener == null) {
			return;
		}

		// Duplicate listeners are ignored; registration starts only if not already listening.
		synchronized (listeners) {
			if (!listeners.contains(shakeListener)) {
				listeners.add(shakeListener);
			}

			if (!isListening()) {
				startListening();
			}
		}
	}

	public void removeListener(ShakeListener shakeListener) {
		synchronized (listeners) {
			listeners.remove(shakeListener);
			if (listeners.isEmpty()) {
				stopListening();
			}
		}
	}

	private long lastShakeTime;
	private float lastX;
	private float lastY;
	private float lastZ;
	private boolean listening;

	public boolean isListening() {
		return listening;
	}

	private final static long MIN_TIME = 70;

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		long time = System.currentTimeMillis();
		// Samples less than 70 ms after the last processed one are dropped. lastShakeTime advances
		// on every processed sample, not only on shakes.
		final long ts = time - lastShakeTime;
		if (ts < MIN_TIME) {
			return;
		}

		lastShakeTime = time;

		float x = event.values[SensorManager.DATA_X];
		float y = event.values[SensorManager.DATA_Y];
		float z = event.values[SensorManager.DATA_Z];

		float dx = x - lastX;
		float dy = y - lastY;
		float dz = z - lastZ;

		// The first processed sample is compared with the zero-initialised last values.
		lastX = x;
		lastY = y;
		lastZ = z;

		/* 三轴加速度变化量的模，按时间间隔换算成速度 */
		double absVector = Math.sqrt(dx * dx + dy * dy + dz * dz);
		final double SHAKE_THRESHOLD = 3000;
		// The change magnitude is divided by the elapsed milliseconds and scaled. For example, a
		// change of 3 over 100 ms gives 300 (no shake), while 21 over 70 ms gives exactly 3000 and
		// triggers.
		double result = (absVector / ts) * 10000;

		if (result >= SHAKE_THRESHOLD) {
			notifyShake();
		}

	}

	private Vibrator vibrator;

	private void notifyShake() {
		if (listeners.isEmpty()) {
			return;
		}

		if (vibrator == null) {
			try {
				vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (vibrator != null) {
			// The pattern is off/on durations: wait 500 ms, vibrate 200, wait 500, vibrate 200; -1
			// means no repeat.
			vibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
		}

		synchronized (listeners) {
			// Iterating a copy lets a listener remove itself inside onShake without disturbing the
			// loop.
			for (ShakeListener l : new ArrayList<ShakeListener>(listeners)) {
				l.onShake();
			}
		}
	}

}
