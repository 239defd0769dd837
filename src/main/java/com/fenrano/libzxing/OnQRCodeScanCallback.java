/*
 * Callback for a scan's three outcomes: cancelled, completed with text, or failed.
 */
package com.fenrano.libzxing;

public interface OnQRCodeScanCallback {

    void onCancel();

    void onCompleted(String resultString, boolean fromAlbum);

    void onError(Throwable e);

}
