/*
 * Callback with two outcomes: success, or an error code and message.
 */
package com.landalia.t_saas.kits.dev_model;

public interface OperationCallback2 {
    // 操作成功
    void onSuccess();

    // 操作失败
    void onError(int errorCode, String errorMsg);
}
