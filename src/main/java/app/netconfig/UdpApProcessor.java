/*
 * Runs a UDP exchange that sends Wi-Fi settings to a device over its access point network and
 * waits for the device to answer. start3 creates a worker HandlerThread, and its handler acts as a
 * state machine driven by message codes: 1 resends wifiInfo to the gateway IP every
 * sendWifiInfoInterval ms, 6 falls back to a LAN search at two thirds of the timeout, 4 fails the
 * task at the full timeout, and 3 sends confirmation packets. A separate thread blocks on the
 * multicast socket and, depending on the command word it receives, either reports a device id or
 * starts the search. Progress steps and results are posted to the listener on the main thread, and
 * release tears all of this down.
 */
package app.netconfig;

import android.content.Context;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.landalia.lib_ap_config_net.kits.ApUtils;
import com.landalia.lib_ap_config_net.kits.ByteUtil;

import device.localnet2.LocalNetDevInfo;

import logging.Logger2;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.List;

/**
 * 处理已经连接上热点的逻辑
 */
public class UdpApProcessor {
    private static final String TAG = "UDPApProcessor";
    private final Context context;
    // 剩余发送确认消息次数，最多发3次
    private int remainingRetries = 3;
    private int port;
    private DatagramSocket unicastSocket = null;
    private MulticastSocket multicastSocket = null;
    private DatagramPacket receivePacket;
    private byte[] wifiInfo;
    private final WifiManager.MulticastLock multicastLock;
    private HandlerThread workThread = null;
    private Handler workHandler = null;
    /**
     * Written by the worker thread, the receive thread and release, and read by the receive loop,
     * hence volatile; it starts true so isRunning is false before start3.
     */
    private volatile boolean finished = true;
    private UdpApManager.ApTaskListener listener;
    /**
     * Read each time message 1 is handled, so a change takes effect from the next resend.
     */
    private int sendWifiInfoInterval = 2550;
    /**
     * Last reported progress step; setProcess compares against it to drop repeats, and it starts
     * at 0.
     */
    private int process = 0;
    /**
     * startTime and timeOut are set at the end of start3 and let obtainDevInfo work out how much
     * of the overall timeout is left for searching.
     */
    private long startTime;
    private long timeOut = 10000;
    private String targetDeviceId;

    private final Handler mainHandler;

    /**
     * Only prepares the main-thread handler and the multicast lock; sockets and threads are
     * created later by start3.
     */
    public UdpApProcessor(Context context, int port, String targetDeviceId) {
        this.context = context;
        this.port = port;
        this.targetDeviceId = targetDeviceId;
        this.mainHandler = new Handler(Looper.getMainLooper());
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.multicastLock = wifiManager.createMulticastLock("gw_udp_lock");
    }

    /**
     * 处理工作线程消息
     */
    private void handleWorkMessage(Message msg) {
        // Runs on the worker thread, so the steps below never overlap each other.
        switch (msg.what) {
            case 1://发送wifi信息给设备（不需要回复）;第一次不延迟
                sendWifiInfoToDev();
                if (workHandler != null) {
                    // Message 1 schedules itself again, so resending goes on until
                    // onReceiveDevMsg, the 0x10 branch of the receive loop, or a full clear
                    // removes it.
                    workHandler.sendEmptyMessageDelayed(1, sendWifiInfoInterval);
                }
                break;
            case 4://配网超时
                finished = true;
                if (workHandler != null) {
                    // Clearing every pending message stops the resend and confirmation loops, so
                    // nothing else runs after the failure step 7.
                    workHandler.removeCallbacksAndMessages(null);
                }
                Logger2.error(TAG, "config net time out");

                setProcess(7, "config net time out");//进度:设备没有收到设备回复
                break;
            case 5://通过局域网搜索获取
                obtainDevInfo();
                break;
            case 3://配网成功，发送一个确认消息
                // With remainingRetries at 3, three confirmations go out about 100 ms apart
                // (3→2→1→0), and the fourth handling reports step 6.
                if (remainingRetries <= 0) {//已确认配网成功
                    setProcess(6, null);
                } else {//给设备发送一个确认消息
                    remainingRetries -= 1;
                    sendConfirmMsgToDev();
                    if (workHandler != null) {//等待100ms，再发下个
                        workHandler.sendEmptyMessageDelayed(3, 100);
                    }
                }
                break;
            case 6://接收设备发送确认消息超时，接下来开始获取局域网下的设备
                // Fires at two thirds of the timeout unless a device reply removed it; for
                // example, 2*10000/3 gives 6666 ms.
                finished = true;
                setProcess(3, "receive dev confirm msg time out");
                Logger2.info(TAG, "receive dev confirm msg time out");
                obtainDevInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化socket
     */
    private void initCastSocket(Network network) {
        Logger2.info(TAG, "initCastSocket start network:" + network);
        try {
            unicastSocket = new DatagramSocket();
            byte[] bytes = new byte[512];
            // Receives device replies on the configured port; any exception is only logged, which
            // can leave the sockets null, so the send and receive methods test for null.
            multicastSocket = new MulticastSocket(port);//监听多播消息的socket
            multicastSocket.setBroadcast(true);
            //绑定指定网络
            if (network != null) {
                // Routes both sockets over the given network instead of the default one, so the
                // packets go to the device's access point.
                network.bindSocket(unicastSocket);
                network.bindSocket(multicastSocket);
            }
            receivePacket = new DatagramPacket(bytes, bytes.length);
        } catch (Exception e) {
            Logger2.error(TAG, "initCastSocket exception:" + e.getMessage());
        }
    }

    /**
     * 当前是否正在监听
     */
    public boolean isRunning() {
        return !finished;
    }

    /**
     * 设置监听
     */
    public void setListener(UdpApManager.ApTaskListener listener) {
        this.listener = listener;
    }

    private void reportProcessChange(String msg) {
        // Calls the listener directly on the current thread, unlike setProcess, and needs a
        // listener to be set.
        listener.onState(process, msg);
    }

    private void reportResult(String msg, int result) {
        // Reached through mainHandler.post in onReceiveDevMsg, which checks the listener first.
        listener.onMessage(msg, result);
    }

    /**
     * The multicast lock lets the Wi-Fi stack pass multicast packets to the app;
     * readDeviceMessages holds it for the whole receive loop.
     */
    private void acquireMulticastLock() {
        if (multicastLock != null) {
            try {
                multicastLock.acquire();
            } catch (Exception e) {
                Logger2.error(TAG, "MulticastLock error");
            }
        }
    }

    private void releaseMulticastLock() {
        if (multicastLock != null) {
            try {
                multicastLock.release();
            } catch (Exception e) {
                Logger2.error(TAG, "MulticastUnLock error");
            }
        }
    }

    /**
     * 通过局域网搜索获取设备信息
     */
    private void obtainDevInfo() {
        Logger2.info(TAG, "******obtainDevInfo*******");
        //从ssid获取设备id
        String devId = ApUtils.getDevIdFromApSsid(context);
        String hostName = ApUtils.getApLanGatewayIp(context);
        Logger2.info(TAG, "obtainDevInfo devId:" + devId + "; ip:" + hostName);
        //如果ssid包含了设备id
        if (!TextUtils.isEmpty(devId)) {
            onReceiveDevMsg(devId, -1);
            return;
        }
        //如果ssid不包含设备id，就使用局域网搜索获取
        //关闭多播udp，防止多播接收失败得不到结果
        if (multicastSocket != null) {
            // Closing the socket also makes a blocked receive in readDeviceMessages throw, which
            // ends that thread through its catch block.
            multicastSocket.close();
        }
        // Searches for the rest of the overall timeout minus 300 ms; with timeOut 10000 and a call
        // at 6666 ms, that gives 10000-6666-300 = 3034 ms.
        long searchTimeOut = timeOut - (System.currentTimeMillis() - startTime) - 300;
        Logger2.info(TAG, "obtainDevInfo searchTimeOut:" + searchTimeOut);
        LocalNetSearchManager.getInstance().stop();
        LocalNetSearchManager.getInstance().startSearch(1, (int) searchTimeOut, new SearchListener() {
            @Override
            public void onSearchFinish() {
                Logger2.info(TAG, "onSearchFinish");
            }

            @Override
            public void onDeviceFound(LocalNetDevInfo devInfo) {
            }

            @Override
            public void onDeviceList(List<LocalNetDevInfo> devList) {
                Logger2.info(TAG, "onReceiveDev");
                if (devList == null || devList.isEmpty()) {
                    Logger2.error(TAG, "onReceiveDev failure:dev list is null");
                    return;
                }
                // Only the first found device is used, and its numeric id becomes a string so it
                // can be compared with targetDeviceId.
                onReceiveDevMsg(String.valueOf(devList.get(0).getDevId()), -2);
            }

            @Override
            public void onError(int errorCode, String errorReason) {
                Logger2.info(TAG, "errorCode：" + errorCode + "; errorReason:" + errorReason);
            }
        });
    }

    /**
     * 接收设备返回的消息，结束配网任务
     *
     * @param deviceId 设备id
     * @param result   任务结果
     */
    private void onReceiveDevMsg(String deviceId, int result) {
        Logger2.info(TAG, "onReceiveDevMsgWithId, deviceId:" + deviceId + "; result:" + result);
        // The result is posted before the target filter, so a non-matching device still reaches
        // onMessage, followed by the failure step 7.
        if (listener != null && mainHandler != null) {
            mainHandler.post(() ->
                    reportResult(deviceId, result)
            );
        }
        //只接收目标设备的配网成功消息
        if (!TextUtils.isEmpty(targetDeviceId)) {
            if (!TextUtils.isEmpty(targetDeviceId) && !targetDeviceId.equals(deviceId)) {
                if (workHandler != null) {
                    workHandler.removeCallbacksAndMessages(null);
                }
                setProcess(7, "received a confirmation message from another device");
                return;
            }
        }

        // This stops the wifi info resend, the search fallback and the overall timeout, then
        // starts the confirmation sequence.
        if (workHandler != null) {
            // Message 4 is removed only here, so after a matching reply the timeout can no longer
            // override the success path.
            workHandler.removeMessages(1);
            workHandler.removeMessages(6);
            workHandler.removeMessages(4);
            workHandler.sendEmptyMessage(3);
        }
        // Step 4 is reported on the calling thread, while message 3 then drives the confirmations
        // on the worker.
        setProcess(4, null);
    }

    /**
     * 读接收到设备发送过来的消息
     */
    private void readDeviceMessages() {
        Logger2.info(TAG, "readDevSendMsg start");
        acquireMulticastLock();
        try {
            while (!finished) {
                if (multicastSocket == null) {
                    Logger2.error(TAG, "writeDevSendMsg failure:datagramSocket is not init");
                    return;
                }
                // receive shrinks the packet length to the size of the last datagram, so it is
                // reset to the full 512-byte buffer before each call; without this, later packets
                // would be cut short.
                receivePacket.setLength(receivePacket.getData().length);
                multicastSocket.receive(receivePacket);
                byte[] data = receivePacket.getData();
                if (data == null || receivePacket.getLength() < 16) {
                    Logger2.error(TAG, "readDevSendMsg invalid data");
                    continue;
                }
                // The fields are read little-endian: the command at offset 0, a sub-value at 4 and
                // the device id at 16.
                int cmd = ByteUtil.readIntLe(data, 0);
                int cmd1 = ByteUtil.readIntLe(data, 4);
                int deviceId = ByteUtil.readIntLe(data, 16);
                Logger2.info(TAG, "readDevSendMsg receive device ap config net msg, cmd:" + cmd + "; " + cmd1 + "; deviceId:" + deviceId);
                if (0x11 == cmd) {//中继设备的配网消息
                    // Only sub-values 255 and 0 end the loop; any other value under command 0x11
                    // is ignored and reading goes on.
                    if (cmd1 == 255 || cmd1 == 0) {
                        finished = true;
                        onReceiveDevMsg(String.valueOf(deviceId), cmd1);
                        break;
                    }
                } else if (0x10 == cmd) {//设备发送的确认消息
                    // The device answered without an id, so message 5 runs obtainDevInfo on the
                    // worker. Message 4 stays queued, so the overall timeout still applies.
                    finished = true;
                    if (workHandler != null) {
                        workHandler.removeMessages(1);
                        workHandler.removeMessages(6);
                        workHandler.sendEmptyMessage(5);
                    }
                    setProcess(2, "receive the confirm msg of dev,but don't receive id");

                    //接下来通过搜索方式，获取设备信息，配网任务结束
                    break;
                }
            }
            if (multicastSocket != null) {
                multicastSocket.close();
            }
        } catch (Exception e) {
            Logger2.error(TAG, "readDevSendMsg exception:" + e.getMessage());
        }
        // Also reached after a caught exception, including the one thrown when another path closes
        // the socket.
        releaseMulticastLock();
        Logger2.info(TAG, "readDevSendMsg end");
    }

    /**
     * 释放资源
     */
    public void release() {
        // Clears the handler before stopping the thread so no queued step runs during teardown. It
        // sets the thread and socket fields to null so a later start3 builds fresh ones.
        Logger2.info(TAG, "***********release***********");
        try {
            if (workHandler != null) {
                workHandler.removeCallbacksAndMessages(null);
                workHandler = null;
            }
            finished = true;

            if (workThread != null) {
                workThread.quitSafely();
                workThread = null;
            }
            if (multicastSocket != null) {
                multicastSocket.close();
                multicastSocket = null;
            }
            if (unicastSocket != null) {
                unicastSocket.close();
                unicastSocket = null;
            }
            LocalNetSearchManager.getInstance().stop();
        } catch (Exception e) {
            Logger2.error(TAG, "release exception:" + e.getMessage());
        }

    }

    private void sendConfirmMsgToDev() {
        Logger2.info(TAG, "------sendConfirmMsgToDev------");
        try {
            // Uses a new unbound socket for each send and falls back to
            // LocalNetSearchProcessor.broadcastIp when the gateway address fails isApGatewayIp.
            byte[] bytes = new byte[]{52, 0, 0, 0};
            DatagramSocket socket = new DatagramSocket();
            String ip = ApUtils.getApLanGatewayIp(context);
            if (!ApUtils.isApGatewayIp(ip)) {//不是ap网关ip时改用广播地址
                ip = LocalNetSearchProcessor.broadcastIp;
            }
            try {
                socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(ip), port));
            } finally {
                socket.close();
            }
            // Reported after every successful send, but setProcess collapses the repeats into one
            // step 5.
            setProcess(5, null);
        } catch (Exception e) {
            Logger2.error(TAG, "send device connect wifi info exception:" + e.getMessage());
        }
    }

    /**
     * 发送wifi信息到设备
     */
    private void sendWifiInfoToDev() {
        try {
            if (unicastSocket == null) {
                Logger2.error(TAG, "sendWifiInfoToDev error");
                return;
            }
            // The gateway address is looked up on every resend instead of being cached.
            String hostName = ApUtils.getApLanGatewayIp(context);
            String[] ipList = new String[]{hostName};
            String ip = ipList[0];

            Logger2.info(TAG, "ip = " + ip);
            InetAddress targetAddress = InetAddress.getByName(ip);
            byte[] bytes = wifiInfo;

            DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length, targetAddress, port);

            unicastSocket.send(datagramPacket);
            // Step 1 is reported only once in a row, because setProcess drops the repeats from
            // later resends.
            setProcess(1, null);
            Logger2.info(TAG, "gDevice send wifi info, send packed:" + port);
        } catch (Exception e) {
            Logger2.error(TAG, "sendWifiInfoToDev exception:" + e.getMessage());
        }
    }

    /**
     * A step equal to the current one is dropped, so each step is reported at most once in a row.
     * The posted task reports the value passed here.
     */
    private void setProcess(int process, String msg) {
        if (this.process == process) {
            return;
        }
        this.process = process;
        Logger2.info(TAG, "setProcess process:" + process);
        // Without a listener, the step is still recorded in the field but not reported.
        if (mainHandler != null && listener != null) {
            mainHandler.post(() ->
                    listener.onState(process, msg)
            );
        }
    }

    public void setSendWifiInfoInterval(int sendWifiInfoInterval) {
        this.sendWifiInfoInterval = sendWifiInfoInterval;
    }

    /**
     * The worker thread and handler are reused across calls. Pending messages are cleared, the
     * socket is set up before the receive thread starts, and the three messages are then queued.
     */
    public void start3(byte[] wifiInfo, Network network, long timeOut) {
        Logger2.info(TAG, "start timeOut:" + timeOut + "; sendWifiInfoInterval:" + sendWifiInfoInterval);
        this.wifiInfo = wifiInfo;
        if (wifiInfo == null) {
            Logger2.error(TAG, "start failure:wifi info is null");
            return;
        }
        if (workThread == null) {
            workThread = new HandlerThread("gw_ap_thread");
            workThread.start();
        }

        if (workHandler == null) {
            workHandler = new Handler(workThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    handleWorkMessage(msg);
                }
            };
        }
        finished = false;
        workHandler.removeCallbacksAndMessages(null);
        initCastSocket(network);
        new Thread(UdpApProcessor.this::readDeviceMessages).start();
        //超时时间过去2/3仍未收到设备确认消息，就开始搜索该热点下的设备
        workHandler.sendEmptyMessageDelayed(6, 2 * timeOut / 3);
        workHandler.sendEmptyMessage(1);
        workHandler.sendEmptyMessageDelayed(4, timeOut);

        // Set after queuing, which is still in time because the only handlers that read these
        // fields run from delayed messages.
        this.timeOut = timeOut;
        startTime = System.currentTimeMillis();
    }
}
