package com.landalia.compo_impl_confignet.entity;

import android.net.Uri;

import java.io.Serializable;

/**
 * The add-by-id code of a camera: "ID=<device id>&PWD=<password>", without the MODE field of the
 * sticker code (QRcodeScanNetworkMode).
 */
public class QRcodeAddDevice implements Serializable {
    private String deviceID;
    private String password;

    public QRcodeAddDevice(String scanResult) {
        if (scanResult == null || !scanResult.startsWith("ID=")) {
            return;
        }
        Uri uri = Uri.parse("qr://code?" + scanResult);
        if (uri.getQueryParameter("MODE") == null) {
            deviceID = uri.getQueryParameter("ID");
            password = uri.getQueryParameter("PWD");
        }
    }

    public boolean isQRcodeAddDevice() {
        return deviceID != null && !deviceID.isEmpty() && password != null;
    }
}
