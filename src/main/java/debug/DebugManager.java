/*
 * Runs the shake-to-open developer page. init fetches the sensor and vibrator services and adds a
 * ForegroundListener that, while the saved shake setting is on, starts accelerometer listening in
 * the foreground and stops it in the background. enableSensor registers or removes the one shared
 * ShakeListener. A strong enough shake vibrates and opens DeveloperActivity, at most once per
 * second.
 */
package debug;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.os.Vibrator;

import app.app.AppBuildInfo;
import com.landalia.impl_debug.DeveloperActivity;
import com.landalia.base_lifecycle.process_lifecycle.ProcessLifecycleManager;
import app.lifecycle2.AppLifecycleAdapter;
import logging.Logger2;
import app.prefs.AppSettings;

/**
 * 控制 摇一摇调试页面开关
 */
public class DebugManager {
    public static SensorManager sensorManager = null;
    public static final ShakeListener sensorListener = new ShakeListener();
    public static Vibrator vibrator;

    /**
     * Tracks whether sensorListener is registered. enableSensor registers only when this is false
     * and unregisters only when it is true, so repeated calls change nothing.
     */
    public static boolean sensorEnabled = false;

    /**
     * 监听应用前后台切换
     * 进入后台，关闭摇一摇
     * 进入前台,根据用户的设置项决定摇一摇是否开启
     */
    public static class ForegroundListener extends AppLifecycleAdapter {

        @Override
        public void onForeground() {
            if (isDebugEnabled()) {
                toggleSensor(true);
            }
        }

        @Override
        public void onBackground() {
            if (isDebugEnabled()) {
                toggleSensor(false);
            }
        }
    }


    public static class ShakeListener implements SensorEventListener {
        private static final long SHAKE_INTERVAL_MS = 1000;
        // One interval back, so the first shake counts however soon after boot it comes.
        private long lastShakeTime = -SHAKE_INTERVAL_MS;

        @Override
        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();
            float[] values = event.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // 任一轴加速度超过阈值视为摇一摇
                if ((Math.abs(values[0]) > 16
                        || Math.abs(values[1]) > 16 || Math.abs(values[2]) > 16)) {
                    long now = SystemClock.elapsedRealtime();
                    // If a shake was handled at 5000 ms, one at 5600 ms is dropped (600 < 1000).
                    // One at 6100 ms is accepted and becomes the new reference.
                    if (now - lastShakeTime < SHAKE_INTERVAL_MS) {
                        return;
                    }
                    lastShakeTime = now;
                    getVibrator().vibrate(100);

                    DeveloperActivity.startDeveloperActivity(AppBuildInfo.application);

                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    public static Vibrator getVibrator() {
        return vibrator;
    }


    public static void toggleSensor(boolean enabled) {
        enableSensor(enabled);
    }

    /**
     * 开启或关闭摇一摇
     */
    public static void enableSensor(boolean enabled) {
        // If init has not run, sensorManager is null, and the resulting exception lands in the
        // catch. The call then only logs, and sensorEnabled stays unchanged.
        try {

            if (enabled) {
                if (!sensorEnabled) {
                    sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                            SensorManager.SENSOR_DELAY_NORMAL);
                    sensorEnabled = true;
                }
            } else {

                if (sensorEnabled) {
                    sensorManager.unregisterListener(sensorListener);
                    sensorEnabled = false;
                }
            }

        } catch (Exception e) {
            Logger2.debug("DebugManager", "enableSensor error = " + e.getMessage());
        }
    }

    /**
     * Saves the setting first, then applies it at once instead of waiting for the next foreground
     * event.
     */
    public static void applyDebugState(boolean enabled) {
        setDebugEnabled(enabled);
        enableSensor(enabled);
    }

    public static boolean isDebugEnabled() {
        return AppSettings.getInstance().isShakeEnabled();
    }

    public static void setDebugEnabled(boolean enabled) {
        AppSettings.getInstance().setShakeEnabled(enabled);
    }


    /**
     * Each service is fetched only once, through AppBuildInfo.application, which must already be
     * set.
     */
    public static void init() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) AppBuildInfo.application.
                    getSystemService(Context.SENSOR_SERVICE);
        }
        if (vibrator == null) {
            vibrator = (Vibrator) AppBuildInfo.application.getSystemService(Context.VIBRATOR_SERVICE);
        }
        ProcessLifecycleManager.addListener(new ForegroundListener());
    }

}
