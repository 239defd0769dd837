/*
 * Builds a QRCode object from NetConfigInfo using the same field mapping as APNetConfig. It
 * returns the object rather than a string, so callers can encode it or render a bitmap.
 */
package com.landalia.iotvideo.netconfig.qr;

import com.landalia.iotvideo.netconfig.NetConfigInfo;

public class QRCodeNetConfig {
    /**
     * description: 根据配网信息创建二维码
     **/
    public QRCode createQRCode(NetConfigInfo QRCodeNetConfigInfo) {
        QRCode qrCode = new QRCode();
        qrCode.netMatchId = QRCodeNetConfigInfo.getNetMatchId();
        qrCode.wifiName = QRCodeNetConfigInfo.getWifiName();
        qrCode.wifiPassword = QRCodeNetConfigInfo.getWifiPassword();
        if (QRCodeNetConfigInfo.getEncType() != null) {
            qrCode.encType = String.valueOf(QRCodeNetConfigInfo.getEncType().ordinal());
        }
        if (QRCodeNetConfigInfo.getLanguage() != null) {
            qrCode.language = String.valueOf(QRCodeNetConfigInfo.getLanguage().ordinal());
        }
        // No time zone is copied, so the encoded text from this object has no timeZone record.
        qrCode.userId = QRCodeNetConfigInfo.getUserId();
        return qrCode;
    }
}
