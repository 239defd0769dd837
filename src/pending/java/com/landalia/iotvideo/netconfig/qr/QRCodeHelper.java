/*
 * Parses a QR text string into a new QRCode; fields not found in it stay null.
 */
package com.landalia.iotvideo.netconfig.qr;

public class QRCodeHelper {

    private static final String TAG = "QRCodeHelper";

    public static QRCode analyse(String src) {
        QRCode qrCode = new QRCode();
        qrCode.analyse(src);
        return qrCode;
    }
}
