/*
 * Searches the local network for devices over UDP port 8899. startSearch queues a receive loop on
 * a shared single-thread executor. That loop binds 8899, starts a second shared thread that sends
 * a search command with cmd 1 about once a second, and collects replies whose cmd is 2 into
 * foundDevices without duplicates. The volatile searchFinished flag stops both threads. It is set
 * by a reply in SEARCH_BROADCAST or SEARCH_UNKNOWN mode, by the main-thread timeout, or by
 * stopSearch. Results reach the listener only through posts to a main-looper Handler.
 */
package app.netconfig;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import app.device.NetUtils2;

import com.landalia.lib_ap_config_net.kits.ApUtils;

import device.localnet2.LocalNetDevInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import logging.Logger2;

public class LocalNetSearchProcessor {

    public static final int SEARCH_BROADCAST = 1; // 搜到一台设备即结束
    public static final int SEARCH_MULTI_TYPE = 3; // 不设超时
    static final int SEARCH_UNKNOWN = 4; // 2秒内没有新设备即结束

    public static final int ERROR_ON_SOCKET = 1; // socket异常

    public static final int ERROR_IS_SEARCHING = 3;  // 其他搜索任务进行中

    // 搜作任务发送的命令字为1
    // 收到的返回结果命令字为2

    private static final ExecutorService searchExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            // The one thread is shared by every processor instance, so a new receive task starts
            // only after the previous loop has exited and closed port 8899; binds therefore never
            // overlap.
            final Thread thread = new Thread(r);
            thread.setName("local-net-search");
            return thread;
        }
    });

    /**
     * Static and single-threaded like searchExecutor, so the send loops of all processors run one
     * after another on this thread.
     */
    private static final ExecutorService sendCmdExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            final Thread thread = new Thread(r);
            thread.setName("local-net-send-cmd");
            return thread;
        }
    });

    private int searchMode = SEARCH_BROADCAST;
    /**
     * Starts true so the first startSearch is accepted; false means a search is in progress. It is
     * volatile because the main thread, the receive thread and the send thread all read or write
     * it.
     */
    private volatile boolean searchFinished = true;
    /**
     * In milliseconds; this is only a default, replaced by every accepted startSearch.
     */
    private int searchTime = 10 * 1000;
    @Nullable
    private SearchListener listener = null;

    // 通过默认广播地址向连接的路由器广播命令
    private boolean broadcastEnabled = true;

    /**
     * The broadcast address of the search command: a setting, so that a run without a LAN can
     * point it at this machine.
     */
    public static String broadcastIp = "255.255.255.255";

    /**
     * Wall-clock time of the last new device. SEARCH_UNKNOWN ends once a reply arrives 2000 ms or
     * more after this time.
     */
    private long lastFoundTime = 0;
    /**
     * Bound to the main looper, so the timeout and every posted notify run on the main thread.
     * removeCallbacksAndMessages(null) drops both kinds of pending work at once.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            handleTimeout(msg);
        }
    };
    /**
     * The receive thread appends to this list and startSearch clears it. onDeviceList receives
     * this same list object, not a copy.
     */
    private List<LocalNetDevInfo> foundDevices = new ArrayList<>();

    @UiThread
    private void handleTimeout(Message msg) {
        // Only what == 1, sent by startSearch after searchTime ms, is acted on. It finishes the
        // search through the same onSearchFinish path as the receive loop.
        switch (msg.what) {
            case 1: // 超时
                Logger2.error("LocalNetSearchProcessor", "search time out");
                onSearchFinish();
                break;
        }
    }

    private boolean containsDevice(LocalNetDevInfo device) {
        boolean equalsFlag = false;
        // Scans the whole list with equals, without stopping at a match. What counts as the same
        // device is decided by LocalNetDevInfo.equals.
        for (LocalNetDevInfo devInfo : foundDevices) {
            if (devInfo.equals(device)) {
                equalsFlag = true;
            }
        }

        return equalsFlag;
    }

    /**
     * Returns the negation of searchFinished: true while a search runs, false before the first
     * start and after a stop. LocalNetSearchManager.isSearching relies on this meaning.
     */
    public boolean isSearchFinished() {
        return !searchFinished;
    }

    @UiThread
    private void notifyDeviceFound(LocalNetDevInfo localNetDevice) {
        // Reached only through handler posts made after a non-null listener check.
        listener.onDeviceFound(localNetDevice);
    }

    @UiThread
    private void notifyError(int errorCode, String errorMez) {
        listener.onError(errorCode, errorMez);
    }

    /**
     * The order matters for LocalNetSearchManager. onDeviceList goes first because the manager's
     * onSearchFinish empties its listener list, and a later list event would reach no one.
     * stopSearch then ends both worker loops and drops any pending timeout.
     */
    @UiThread
    private void notifyFinish() {
        Logger2.info("LocalNetSearchProcessor", "notify search finish");
        listener.onDeviceList(foundDevices);
        listener.onSearchFinish();
        stopSearch();
    }

    private void runSearchTask2() {
        Logger2.info("LocalNetSearchProcessor", "runSearchTask(), searchTask start. searchFinished:" + searchFinished);
        DatagramChannel channel = null;
        Selector selector = null;
        DatagramSocket ds = null;

        try {
            selector = Selector.open();
            channel = DatagramChannel.open();
            channel.configureBlocking(false);
            ds = channel.socket();
            Logger2.info("LocalNetSearchProcessor", "********bind before********");
            // Replies are read only on this fixed port, not on the ephemeral ports the sender
            // uses. The bind happens before the send thread starts, so no command goes out before
            // the socket listens.
            ds.bind(new InetSocketAddress(8899));
            Logger2.info("LocalNetSearchProcessor", "********bind after********");
            channel.register(selector, SelectionKey.OP_READ);

            // 启动一个线程发送搜索命令
            startSendCmdTask();

            // Holds at most 256 bytes. Per DatagramChannel.receive, any longer datagram is cut to
            // what fits and the rest is discarded.
            ByteBuffer receiveBuffer = ByteBuffer.allocate(256);
            byte[] rbin = new byte[256];

            while (!searchFinished) {
                // 等待接收搜索返回命令
                int num = selector.select(100);
                // select waits at most 100 ms, so a searchFinished flag set by another thread is
                // noticed within about that long, even with no traffic.
                if (num <= 0) {
                    continue;
                }

                Set<SelectionKey> selectedKeys = selector.selectedKeys();
                for (SelectionKey sk : selectedKeys) {
                    selectedKeys.remove(sk);

                    if (sk.isReadable()) {
                        DatagramChannel sc = (DatagramChannel) sk.channel();
                        receiveBuffer.clear();

                        // Filling the buffer with rbin and then flipping leaves position 0 and
                        // limit 256, so receive writes from the start. The second flip limits the
                        // buffer to the received bytes: a 40-byte reply gives position 40, then
                        // position 0 and limit 40.
                        receiveBuffer.put(rbin);
                        receiveBuffer.flip();
                        InetSocketAddress isa = (InetSocketAddress)sc.receive(receiveBuffer);
                        sk.interestOps(SelectionKey.OP_READ);

                        receiveBuffer.flip();
                        final LocalNetDevInfo devInfo = LocalNetDevInfo.parse(receiveBuffer);
                        // 只处理命令字为2的搜索命令返回
                        if (devInfo != null && 2 == devInfo.getCmd()) {
                            // The reply's source address is taken from the socket and stored on
                            // the device before the duplicate check and before listeners see it.
                            devInfo.setInetAddress(isa.getAddress());
                            if(!containsDevice(devInfo)) {
                                foundDevices.add(devInfo);
                                onReceiveNewDevice(devInfo);
                                lastFoundTime = System.currentTimeMillis();
                            }

                            // 模式1搜索到一台即结束，模式4在2秒内没有新设备找到则结束
                            searchFinished = (SEARCH_BROADCAST == searchMode
                                    || (2000 <= System.currentTimeMillis() - lastFoundTime && SEARCH_UNKNOWN == searchMode));
                            // Worked example in SEARCH_UNKNOWN: a new device arrives at t=0; a
                            // repeat reply at t=1500 keeps searching, and one at t=2500 ends the
                            // search. With no further reply, only the timeout ends it.
                            // SEARCH_BROADCAST ends on the first cmd-2 reply, even a duplicate.
                            // break leaves the key loop, and the while test then fails.
                            if (searchFinished) {
                                break;
                            }
                        }

                        receiveBuffer.clear();
                    }
                }
            }

            Logger2.info("LocalNetSearchProcessor", "shake thread end.");
        } catch (final Exception e) {
            Logger2.error("LocalNetSearchProcessor", "runSearchTask exception:" + e.getMessage());
            // onError is posted before the finish posted below, so listeners see the error first.
            // A failed bind of 8899 also ends up here.
            onSearchError(ERROR_ON_SOCKET, e.getMessage());
            e.printStackTrace();
        } finally {
            if (ds != null) {
                try {
                    ds.close();
                } catch (Exception e) {
                    Logger2.error("LocalNetSearchProcessor", "close DatagramSocket exception:" + e.getMessage());
                    onSearchError(ERROR_ON_SOCKET, e.getMessage());
                }
            }

            if (channel != null) {
                try {
                    channel.close();
                } catch (Exception e) {
                    Logger2.error("LocalNetSearchProcessor", "close DatagramChannel exception:" + e.getMessage());
                    onSearchError(ERROR_ON_SOCKET, e.getMessage());
                }
            }

            if (selector != null) {
                try {
                    selector.close();
                } catch (Exception e) {
                    Logger2.error("LocalNetSearchProcessor", "close Selector exception:" + e.getMessage());
                    onSearchError(ERROR_ON_SOCKET, e.getMessage());
                }
            }
        }

        // Reached on every exit from the loop, including after an exception or stopSearch. If a
        // timeout or stopSearch already triggered the finish, this posts a second one.
        onSearchFinish();
    }

    private void runSendCmdTask2() {
        Logger2.info("LocalNetSearchProcessor", "runSendCmdTask(), sendCmdTask start");

        // Each round sends to every address in ips and then sleeps 1000 ms, so commands repeat
        // about once a second while the search lasts. An exception from the address lookup or the
        // sleep is logged and the loop goes on; only the flag ends it.
        while(!searchFinished) {
            try {
                String[] ips = new String[] {ApUtils.toGatewayIp(NetUtils2.getLocalIpAddress())};
                if (broadcastEnabled) {
                    // 要广播发送时，把默认的255.255.255.255添加到前面去
                    ips = new String[] {broadcastIp, ApUtils.toGatewayIp(NetUtils2.getLocalIpAddress())};
                }
                // When broadcastEnabled is set, each round sends twice: first to broadcastIp, then
                // to the address ApUtils.toGatewayIp gives for the local IP.
                for(final String ip : ips) {
                    sendSearchCmd(8899, ip);
                }
                Thread.sleep(1000);
            } catch (Exception e) {
                Logger2.error("LocalNetSearchProcessor", "runSendCmdTask(), sendCmdTask exception:" + e.getMessage());
            }
        }

        Logger2.info("LocalNetSearchProcessor", "runSendCmdTask(), sendCmdTask end");
    }

    /**
     * Called on the receive thread; the listener itself is called later on the main thread.
     */
    private void onReceiveNewDevice(@NonNull LocalNetDevInfo localNetDevice) {
        Logger2.info("LocalNetSearchProcessor", "onReceiveNewDev:" + localNetDevice);
        if (listener != null && handler != null) {
            handler.post(() -> notifyDeviceFound(localNetDevice));
        }
    }

    /**
     * Called on the receive thread for socket errors or on the thread calling startSearch for
     * ERROR_IS_SEARCHING. Either way, the listener is called later on the main thread.
     */
    private void onSearchError(int errorCode, @NonNull String errorMez) {
        Logger2.error("LocalNetSearchProcessor", "onSearchError errorCode:" + errorCode + "; reason:" + errorMez);
        if (listener != null && handler != null) {
            handler.post(() -> notifyError(errorCode, errorMez));
        }
    }

    /**
     * With a listener, stopSearch runs later on the main thread inside notifyFinish. Without one,
     * stopSearch runs at once on the calling thread.
     */
    private void onSearchFinish() {
        Logger2.info("LocalNetSearchProcessor", "onSearchFinish, listener is null:" + (listener == null)
                + "; handler is null:" + (handler == null));
        if (listener != null && handler != null) {
            handler.post(this::notifyFinish);
        } else {
            stopSearch();
        }
    }

    // 开启搜索任务
    private void startSearchTask() {
        Logger2.info("LocalNetSearchProcessor", "runSearchTask()");
        searchExecutor.submit(() -> runSearchTask2());
    }

    // 开启发送搜索命令的定时任务，因为涉及第一次搜索失败，设备未进入smartconfig的情况下的多次重试
    private void startSendCmdTask() {
        Logger2.info("LocalNetSearchProcessor", "runSendCmdTask()");
        // Called from runSearchTask2 after the bind, so each search starts one send loop.
        sendCmdExecutor.submit(()-> runSendCmdTask2());
    }

    // 发送搜索命令
    private boolean sendSearchCmd(int port, @NonNull String aIp) {
        try {
            final DatagramSocket cSock = new DatagramSocket();
            try {
                cSock.setBroadcast(true);
                LocalNetDevInfo devInfo = new LocalNetDevInfo();
                devInfo.setCmd(1); // 1 为搜索命令
                byte bin[] = LocalNetDevInfo.toBytes(devInfo);
                DatagramPacket searchPacket = new DatagramPacket(bin, bin.length, InetAddress.getByName(aIp), port);
                cSock.send(searchPacket);
            } finally {
                cSock.close();
            }
            return true;
        } catch (Exception e) {
            Logger2.error("LocalNetSearchProcessor", "sendSearchCmd exception:" + e.getMessage());
        }

        return false;
    }

    /**
     * Must be called before startSearch. While listener is null, no event is delivered, and a
     * finish only stops the search.
     */
    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * 开启搜索
     *
     * @param searchMode 搜索模式，为 {@link #SEARCH_MULTI_TYPE} 时不设超时
     * @param searchTime 超时时间
     * @return 是否成功开启搜索，并不表示搜索结果
     */
    public boolean startSearch(int searchMode, int searchTime) {
        Logger2.info("LocalNetSearchProcessor", "startSearch searchMode:" + searchMode + "; searchTime:" + searchTime);
        foundDevices.clear();
        // A processor runs one search at a time. A call during a search posts ERROR_IS_SEARCHING
        // and returns false without changing the mode, time or timeout.
        if (!searchFinished) {
            onSearchError(ERROR_IS_SEARCHING, "other search task is running");
            return false;
        }

        this.searchMode = searchMode;
        this.searchTime = searchTime;

        // Clears any stale timeout or posted notification from an earlier search on this handler
        // before the flag is lowered.
        handler.removeCallbacksAndMessages(null);
        // Lowered before the task is queued, so the receive loop, which tests this flag, does not
        // exit at once.
        searchFinished = false;

        startSearchTask();

        // Example: startSearch(SEARCH_BROADCAST, 5000) schedules what=1 after 5000 ms.
        // SEARCH_MULTI_TYPE schedules nothing and ends only through stopSearch.
        if (SEARCH_MULTI_TYPE != searchMode) {
            handler.sendEmptyMessageDelayed(1, this.searchTime);
        }

        return true;
    }

    // 停止搜索
    public void stopSearch() {
        Logger2.info("LocalNetSearchProcessor", "stopSearch");
        // Only raises the flag. The worker loops notice it after their next select timeout or
        // sleep, and the receive loop then closes its socket and posts one more finish.
        searchFinished = true;
        // Also drops device-found and error posts still queued on the main thread.
        handler.removeCallbacksAndMessages(null);
    }
}
