/*
 * Keeps at most one two-minute timer per device id on a main-thread Handler. When a timer fires,
 * it drops the id from the pending map and broadcasts update_device_time_out with the id in the
 * deviceId extra. scheduleTimeout, cancelTimeout and isPending all key on that map, so isPending
 * stays true from scheduling until the timer fires or is cancelled. One shared instance comes from
 * getInstance.
 */
package device.firmware;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.app.AppBuildInfo;

public class UpdateTimeoutManager {

    /**
     * A plain HashMap, touched both by callers and by tasks run on the main looper, so callers are
     * expected to run on the main thread too.
     */
    public Map<String, UpdateTimeoutTask> pendingTimeouts = new HashMap<>();

    public Handler handler = new Handler(Looper.getMainLooper());

    public UpdateTimeoutManager() {
    }

    public static final class SingletonHolder {
        public static final UpdateTimeoutManager INSTANCE = new UpdateTimeoutManager();

        public static UpdateTimeoutManager getInstance() {
            return INSTANCE;
        }
    }

    public static UpdateTimeoutManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void scheduleTimeout(String deviceId) {
        // Empty ids are ignored, and an id that is already pending keeps its first timer instead
        // of restarting it.
        if (TextUtils.isEmpty(deviceId) || pendingTimeouts.keySet().contains(deviceId)) {
            return;
        }

        UpdateTimeoutTask updateTimeoutTask = new UpdateTimeoutTask(deviceId);
        pendingTimeouts.put(deviceId, updateTimeoutTask);
        UpdateTimeoutTask task = pendingTimeouts.get(deviceId);
        if (task != null) {
            // 2 × 60 × 1000 = 120000 ms, so the timeout fires two minutes after scheduling.
            handler.postDelayed(task, 2 * 60 * 1000L);
        }

    }

    public void cancelTimeout(String deviceId) {
        // An id that is not pending is a no-op.
        if (pendingTimeouts != null && pendingTimeouts.keySet().contains(deviceId)) {
            UpdateTimeoutTask task = pendingTimeouts.get(deviceId);
            if (task != null) {
                try {
                    handler.removeCallbacks(task);
                    pendingTimeouts.remove(deviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isPending(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        return pendingTimeouts.keySet().contains(deviceId);
    }

    public class UpdateTimeoutTask implements Runnable {
        public String deviceId;

        public UpdateTimeoutTask(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public void run() {
            // The id is removed before broadcasting, so receivers calling isPending already see
            // false.
            if (pendingTimeouts != null) {
                pendingTimeouts.remove(deviceId);
            }

            // 广播
            Intent intent = new Intent("update_device_time_out");
            intent.putExtra("deviceId", deviceId);
            AppBuildInfo.application.sendBroadcast(intent);
        }
    }
}
