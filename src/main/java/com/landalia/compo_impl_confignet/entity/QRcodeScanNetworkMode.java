/*
 * Parses the raw sticker scan into an id, a link-type mask and Wi-Fi band bits, then answers which
 * ways and bands the camera supports. The constructor turns the text into a URI query and feeds
 * MODE to initAllSupportMode. Callers can also call initAllSupportMode directly to set or replace
 * the mask.
 */
package com.landalia.compo_impl_confignet.entity;

import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The add-a-camera sticker code: "ID=<device id>&MODE=<link-type bit mask>&WIFI=<bands>".
 * MODE holds one bit per way the camera can be added (64 = 4G); WIFI has bit 0 for 2.4 GHz and
 * bit 1 for 5 GHz. The preferred way (networkMode) is the lowest bit of the mask.
 */
public class QRcodeScanNetworkMode implements Serializable {
    private static final int MODE_4G = 64;

    private String deviceID = "";
    private int qrCodeMode;
    private int networkMode;
    private int wifiBands;
    /**
     * One decimal string per set mask bit, in ascending order, such as "16".
     */
    private final List<String> supportNetMode = new ArrayList<>();

    public QRcodeScanNetworkMode() {
    }

    public QRcodeScanNetworkMode(String scanResult) {
        // Text that does not start with "ID=" leaves the id "" and the mode 0, so
        // isNetworkModeQRcode returns false.
        if (scanResult == null || !scanResult.startsWith("ID=")) {
            return;
        }
        Uri uri = Uri.parse("qr://code?" + scanResult);
        String id = uri.getQueryParameter("ID");
        deviceID = id == null ? "" : id;
        // A missing or non-numeric WIFI gives 0, meaning no band.
        wifiBands = parseInt(uri.getQueryParameter("WIFI"));
        initAllSupportMode(parseInt(uri.getQueryParameter("MODE")));
    }

    private static int parseInt(String value) {
        try {
            // For example "80" gives 80; null, "" or "abc" give 0.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void initAllSupportMode(int supportLinkTypes) {
        qrCodeMode = supportLinkTypes;
        // For a mask of 80 (16 + 64), lowestOneBit gives 16, so isFirstConfig4G is false while
        // is4GDevice is true.
        networkMode = Integer.lowestOneBit(supportLinkTypes);
        supportNetMode.clear();
        // Bits 0 to 30 only, so mask 80 gives ["16", "64"]. Clearing first keeps repeated calls
        // from piling up entries.
        for (int bit = 0; bit < 31; bit++) {
            if ((supportLinkTypes & (1 << bit)) != 0) {
                supportNetMode.add(String.valueOf(1 << bit));
            }
        }
    }

    public boolean isNetworkModeQRcode() {
        // A mask of zero or below, or an empty id, does not count as this code.
        return !deviceID.isEmpty() && qrCodeMode > 0;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public int getQrCodeMode() {
        return qrCodeMode;
    }

    public int getNetworkMode() {
        return networkMode;
    }

    public List<String> getSupportNetMode() {
        // Returns the live list, which a later initAllSupportMode call clears and refills.
        return supportNetMode;
    }

    public boolean is4GDevice() {
        return (qrCodeMode & MODE_4G) != 0;
    }

    public boolean isFirstConfig4G() {
        return networkMode == MODE_4G;
    }

    public boolean support24Wifi() {
        return (wifiBands & 1) != 0;
    }

    public boolean support5Wifi() {
        return (wifiBands & 2) != 0;
    }
}
