/*
 * Runs at most one UdpApProcessor task at a time for the whole app, and refuses to start while
 * LocalNetSearchManager reports a search running. start builds the processor from the port and the
 * optional fixed device IP. It wraps the caller's listener so that states 6 and 7 release the task
 * after being passed on, then sets the send interval and starts the task.
 */
package app.netconfig;

import android.content.Context;
import android.net.Network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.Logger2;

public final class UdpApManager {
    /**
     * Non-null from an accepted start until stop. start refuses while this field is set, even when
     * its isRunning is false.
     */
    private UdpApProcessor apTask = null;

    private UdpApManager() {
    }

    public static UdpApManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public boolean isRunning() {
        return (apTask != null && apTask.isRunning());
    }

    public void stop() {
        if (apTask != null) {
            apTask.release();
        }

        // Cleared whether or not a task existed, which re-enables start.
        apTask = null;
    }

    public interface ApTaskListener {
        // 状态变化的回调
        void onState(int state, @Nullable String errorMez);

        // 消息回调
        void onMessage(String message, int state);
    }

    /**
     * @param port              UDP 端口
     * @param timeoutMs         超时时间
     * @param innerSendInterval 发送间隔
     * @param listener          状态为6或7时任务结束并自动停止
     */
    public void start(@NonNull Context context, @NonNull int port, String fixDevIp, @NonNull byte[] udpCmd,
                      Network mNetwork, int timeoutMs, int innerSendInterval, @NonNull ApTaskListener listener) {
        if (apTask != null) {
            Logger2.error("UDPApManager", "start failure:other ap task is running");
            return;
        }
        if (LocalNetSearchManager.getInstance().isSearching()) {
            Logger2.error("UDPApManager", "start failure:search task is running, stop it before start udp");
            return;
        }

        apTask = new UdpApProcessor(context, port, fixDevIp);

        apTask.setListener(new ApTaskListener() {
            @Override
            public void onState(int state, String errorMez) {
                listener.onState(state, errorMez);

                // The caller sees the state first; only then is the task released for 6 or 7, so
                // the caller's handler still runs while apTask is set.
                switch (state) {
                    case 6:
                    case 7:
                        stop();
                        Logger2.info("UDPApManager", "ap task finished, state:" + state);
                        break;
                }
            }

            @Override
            public void onMessage(String message, int errorCode) {
                listener.onMessage(message, errorCode);
            }
        });
        apTask.setSendWifiInfoInterval(innerSendInterval);
        apTask.start3(udpCmd, mNetwork, timeoutMs);
    }

    public void startWithDefaults(@NonNull Context context, @NonNull byte[] udpCmd, Network mNetwork, @NonNull ApTaskListener listener) {
        // Example: the send interval 200 * 5 + 1550 is 2550 ms, and the timeout is 10000 ms; no
        // fixed device IP is given.
        start(context, 8899, null, udpCmd, mNetwork, 10 * 1000, 200 * 5 + 1550, listener);
    }

    private static class InstanceHolder {
        private static final UdpApManager instance = new UdpApManager();

        public static UdpApManager getInstance() {
            return instance;
        }
    }
}
