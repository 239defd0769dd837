/*
 * Handles access-point network configuration. It sends Wi-Fi details to a device through
 * MessageMgr under the built-in AP_NET_CONFIG command. It keeps a flag, set by the caller, that
 * tells whether a device connection is being awaited. It also turns a NetConfigInfo into the QR
 * text that QRCode produces. setConfig is the only writer of the flag and isDoing is its only
 * reader; no other method here consults it.
 */
package com.landalia.iotvideo.netconfig.ap;

import com.landalia.iotvideo.message.BuiltInCmd;
import com.landalia.iotvideo.message.IMessageSingleListener;
import com.landalia.iotvideo.message.MessageDomain;
import com.landalia.iotvideo.message.MessageMgr;
import com.landalia.iotvideo.netconfig.NetConfigInfo;
import com.landalia.iotvideo.netconfig.qr.QRCode;

import logging.Logger2;

public class APNetConfig {


    private static final String TAG = "APNetConfig";
    private boolean isDoing = false;

    /**
     * description: 当前是否在等待设备连接wifi
     **/
    public boolean isDoing() {
        return isDoing;
    }


    /**
     * description:  发送wifi用户名和密码给设备去连接
     **/
    public void sendMessage(String devId, String wifiInfo, IMessageSingleListener<byte[]> listener) {
        sendWifiInfo(devId, wifiInfo, 0, listener);
    }

    //发送wifi信息到设备
    public void sendWifiInfo(String iotId, String wifiInfo, int timeOut, IMessageSingleListener<byte[]> listener) {
        // The string is sent as bytes in the platform default charset. A null wifiInfo throws
        // NullPointerException before MessageMgr is called.
        MessageMgr.INSTANCE.sendMsgToDevice(iotId, MessageDomain.BUILT_IN, BuiltInCmd.AP_NET_CONFIG, wifiInfo.getBytes(), 0L, true, true,timeOut, listener);
    }

    //控制AP设备是否正在等待设备的连接
    public void setConfig(boolean doing) {
        Logger2.info(TAG, "setConfig isDoing:" + doing);
        isDoing = doing;
    }


    /**
     * 获取配网信息对应的二维码内容字符串
     */
    public String toNetConfigString(NetConfigInfo apNetConfigInfo) {
        QRCode qrCode = new QRCode();
        qrCode.netMatchId = apNetConfigInfo.getNetMatchId();
        qrCode.wifiName = apNetConfigInfo.getWifiName();
        qrCode.wifiPassword = apNetConfigInfo.getWifiPassword();
        // Enum values are sent by ordinal as decimal text, so an enum constant at ordinal 2
        // becomes "2". A null enum leaves the QRCode field null, and QRCode then writes no record
        // for it.
        if (apNetConfigInfo.getEncType() != null) {
            qrCode.encType = String.valueOf(apNetConfigInfo.getEncType().ordinal());
        }
        if (apNetConfigInfo.getLanguage() != null) {
            qrCode.language = String.valueOf(apNetConfigInfo.getLanguage().ordinal());
        }
        // A time zone of 100 means none. Any other value is written, so 8 becomes "8" under tag 7.
        // Leaving timeZone null drops that record from the QR text.
        if (100 != (apNetConfigInfo.getTimeZone())) {
            qrCode.timeZone = String.valueOf(apNetConfigInfo.getTimeZone());
        }
        qrCode.userId=apNetConfigInfo.getUserId();
        return qrCode.toQRContentString();
    }

    /**
     * Fills QRCode the same way, but the flag picks what is kept: a non-empty userId when
     * bluetooth is true, a non-empty netMatchId when it is false.
     */
    @Deprecated
    public String toNetConfigString(boolean bluetooth, NetConfigInfo apNetConfigInfo) {
        QRCode qrCode = new QRCode();
        qrCode.netMatchId = apNetConfigInfo.getNetMatchId();
        qrCode.wifiName = apNetConfigInfo.getWifiName();
        qrCode.wifiPassword = apNetConfigInfo.getWifiPassword();
        if (apNetConfigInfo.getEncType() != null) {
            qrCode.encType = String.valueOf(apNetConfigInfo.getEncType().ordinal());
        }
        if (apNetConfigInfo.getLanguage() != null) {
            qrCode.language = String.valueOf(apNetConfigInfo.getLanguage().ordinal());
        }
        if (100 != (apNetConfigInfo.getTimeZone())) {
            qrCode.timeZone = String.valueOf(apNetConfigInfo.getTimeZone());
        }
        qrCode.userId=apNetConfigInfo.getUserId();
        return qrCode.toQRContentString(bluetooth);
    }

}
