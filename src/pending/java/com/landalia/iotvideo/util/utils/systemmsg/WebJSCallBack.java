/*
 * Host callbacks for a web dialog: its display, agreement rejection, session-storage requests and
 * updates.
 */
package com.landalia.iotvideo.util.utils.systemmsg;

import com.vallavel.webviewdialog.WebViewDialog;

public interface WebJSCallBack {
    void dialogShow(WebViewDialog dialog);
    void rejectNewAgreement();
    void requestNewSessionStorage();
    void deviceUpdateNotRemind();
    void deviceUpdate();
    void appUpdate();
}
