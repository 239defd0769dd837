package com.fenrano.libzxing;

/**
 * Listener of one QR-code scan: the scan callbacks, for callers that override only some of them.
 */
public abstract class OnQRCodeListener implements OnQRCodeScanCallback {

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
