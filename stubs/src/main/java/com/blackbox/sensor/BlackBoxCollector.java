// Stand-in for the private sensor collector: samples the accelerometer while registered and reports a reading at most once a minute.
package com.blackbox.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class BlackBoxCollector {

    private static final long REPORT_INTERVAL_MS = 60 * 1000L;

    public interface SensorCallback {
        void onSensorData(Map<String, String> data);
    }

    private static final Map<Context, SensorEventListener> LISTENERS = new WeakHashMap<>();

    public static synchronized void register(Context context, final SensorCallback callback) {
        unregister(context);
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        SensorEventListener listener = new SensorEventListener() {
            private long lastReport = -REPORT_INTERVAL_MS;

            @Override
            public void onSensorChanged(SensorEvent event) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport < REPORT_INTERVAL_MS) {
                    return;
                }
                lastReport = now;
                Map<String, String> data = new HashMap<>();
                data.put("sensor", event.sensor.getName());
                data.put("x", String.valueOf(event.values[0]));
                data.put("y", String.valueOf(event.values[1]));
                data.put("z", String.valueOf(event.values[2]));
                data.put("accuracy", String.valueOf(event.accuracy));
                callback.onSensorData(data);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        LISTENERS.put(context, listener);
    }

    public static synchronized void unregister(Context context) {
        SensorEventListener listener = LISTENERS.remove(context);
        if (listener != null) {
            ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(listener);
        }
    }
}
