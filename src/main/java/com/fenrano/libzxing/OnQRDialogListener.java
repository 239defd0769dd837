package com.fenrano.libzxing;

import android.content.Intent;

/**
 * 扫码监听器，增加了网络类型的回调
 */

public abstract class OnQRDialogListener  extends OnQRCodeListener {

    /**
     * 选择网络类型的回调
     * @param code 回调Id
     */
    public void onNetType(int code, Intent result){}


}
