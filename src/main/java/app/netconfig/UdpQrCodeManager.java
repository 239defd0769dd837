/*
 * Listens on a UDP port for device announcement packets and hands each one, parsed into a
 * LocalNetDevInfo, to a DeviceListener on the main thread. startListen starts a thread that opens
 * a multicast socket with a receive timeout and reads packets until an error or timeout. It then
 * closes the socket and sleeps 800 ms before opening a new one, and keeps doing this until stop
 * clears isAlive. Only packets whose first byte is 0x01 are delivered.
 */
package app.netconfig;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import app.device.NetUtils2;

import com.landalia.lib_ap_config_net.kits.ByteUtil;

import device.localnet2.LocalNetDevInfo;

import com.landalia.p2p.utils.ByteUtils;

import logging.Logger2;

import command.DeviceCommander;

import java.net.DatagramPacket;
import java.net.MulticastSocket;

/**
 * 二维码接收设备发送的局域网信息
 */
public class UdpQrCodeManager {
    private static final String TAG = "UDPQRCodeManager";

    public interface DeviceListener {
        void onDeviceReceived(LocalNetDevInfo info);
    }

    private DeviceListener listener;

    private int port;
    private final WifiManager.MulticastLock multicastLock;
    /**
     * Cleared by stop on the caller's thread and read by the listener thread. It is never set back
     * to true, so after stop a new startListen thread exits at once.
     */
    private volatile boolean isAlive = true;
    private MulticastSocket multicastSocket;
    private DatagramPacket receivePacket;
    private int timeOut;
    private Handler mainHandler;

    public UdpQrCodeManager(Context context, int port, int timeOut) {
        this.port = port;
        this.timeOut = timeOut;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.multicastLock = wifiManager.createMulticastLock("qr_code_lock");
        // Each message carries a LocalNetDevInfo in obj, and the listener is checked when the
        // message is delivered, not when it is sent.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (null != listener) {
                    listener.onDeviceReceived((LocalNetDevInfo) msg.obj);
                }
            }
        };
    }

    public void startListen(DeviceListener deviceListener) {
        this.listener = deviceListener;
        Logger2.info(TAG, "startListen");
        new Thread(UdpQrCodeManager.this::listenDeviceConfig).start();
    }

    /**
     * 监听设备配网
     */
    private void listenDeviceConfig() {
        // Each pass opens a fresh socket; the 800 ms pause keeps a failing socket from spinning
        // the loop.
        while (isAlive) {
            receiveDeviceConfig();
            try {
                Thread.sleep(800);
            } catch (InterruptedException e) {
                Logger2.error(TAG, "listenDeviceConfig sleep error:" + e.getMessage());
            }
        }
    }


    private void receiveDeviceConfig() {
        try {
            acquireMulticastLock();
            byte[] bytes = new byte[1024];
            try {
                multicastSocket = new MulticastSocket(port);
                multicastSocket.setBroadcast(true);
                // A receive with no packet for timeOut ms throws, which ends the inner loop,
                // closes the socket and returns to the retry loop; a timeOut of 0 waits forever.
                multicastSocket.setSoTimeout(timeOut);
                receivePacket = new DatagramPacket(bytes, bytes.length);
            } catch (Exception e) {
                // On failure the port field is switched to 57521 for all later passes, and this
                // socket gets neither the broadcast flag nor a timeout.
                port = 57521;
                multicastSocket = new MulticastSocket(port);
                receivePacket = new DatagramPacket(bytes, bytes.length);
                Logger2.error(TAG, "create socket error");
            }
            while (isAlive) {
                Logger2.info(TAG, "listenDeviceConfig loop");
                multicastSocket.receive(receivePacket);
                LocalNetDevInfo deviceInfo = new LocalNetDevInfo();
                byte[] newData = receivePacket.getData();
                // Offsets read: id at 16, rightCount at 12, type at 20, flag at 24, customId at 68
                // and subType at 80, all little-endian.
                int deviceId = ByteUtil.readIntLe(newData, 16);
                deviceInfo.setDevId(deviceId);
                deviceInfo.setSubType(-1);
                int rightCount = readIntLittleEndian(newData, 12);
                deviceInfo.setRightCount(rightCount);
                deviceInfo.setInetAddress(receivePacket.getAddress());
                deviceInfo.setType(readIntLittleEndian(newData, 20));
                byte[] skippedBytes = new byte[6];
                System.arraycopy(newData, 62, skippedBytes, 0, 6);
                deviceInfo.setFlag(readIntLittleEndian(newData, 24));
                int customId = readIntLittleEndian(newData, 68);
                // Bits of rightCount decide the subType: 0x50 (bits 4 and 6) reads it from offset
                // 80, 0x40 leaves it at -1, and without bit 6 it is always read from offset 80.
                if (NetUtils2.isBitSet(rightCount, 6)) {
                    if (NetUtils2.isBitSet(rightCount, 0) && (rightCount & 1) == 0) {
                        customId = 0;
                    }
                    deviceInfo.setCustomId(customId);
                    int subType = -1;
                    if (NetUtils2.isBitSet(rightCount, 4)) {//判断是否存在子类型
                        subType = readIntLittleEndian(newData, 80);
                    }
                    if (NetUtils2.isBitSet(rightCount, 13)) {//解密encrypt_flag 的udp加密设备
                        byte[] encryptedBytes = new byte[8];
                        System.arraycopy(newData, 108, encryptedBytes, 0, 8);
                        ByteUtils.bytesToInt(DeviceCommander.getInstance().decrypt(encryptedBytes, new byte[]{0, 0, 0, 0, 0, 0, 0, 0}, 1), 0);
                    }
                    deviceInfo.setSubType(subType);
                } else {
                    deviceInfo.setSubType(readIntLittleEndian(newData, 80));
                }
                deviceInfo.setInetAddress(receivePacket.getAddress());

                Logger2.info(TAG, "data0:" + newData[0] + ",deviceId:" + deviceId);
                // The parsed info is dropped unless the first byte is 0x01; the handler does not
                // check what.
                if (newData[0] == 0x01) {
                    Message message = mainHandler.obtainMessage();
                    message.what = 1001;
                    message.obj = deviceInfo;
                    mainHandler.sendMessage(message);
                }

            }
        } catch (Exception e) {
            Logger2.error(TAG, "listenDeviceConfig error:" + e.getMessage());
        } finally {
            Logger2.info(TAG, "finally");
            releaseMulticastLock();
            // Copied to a local variable because stop can set the field to null from another
            // thread.
            MulticastSocket socket = multicastSocket;
            if (socket != null) {
                socket.close();
            }
        }

    }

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
     * Masking with 0xFF stops sign extension; for example, bytes 0x01, 0x02, 0x00, 0x00 give
     * 0x0201 = 513.
     */
    private static int readIntLittleEndian(byte[] bytes, int index) {
        return (bytes[index] & 0xFF) |
                (bytes[index + 1] & 0xFF) << 8 |
                (bytes[index + 2] & 0xFF) << 16 |
                (bytes[index + 3] & 0xFF) << 24;
    }

    public void stop() {
        // Closing the socket makes a blocked receive throw, so the thread exits through its
        // finally block. Clearing mainHandler drops deliveries that are queued but not yet run.
        isAlive = false;
        releaseMulticastLock();
        if (multicastSocket != null) {
            multicastSocket.close();
            multicastSocket = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }
}
