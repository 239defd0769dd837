/*
 * Adapts IMessageSingleListener<String> to DeviceResultCallback. Any received data counts as
 * success and its content is ignored; onSend and onAck do nothing.
 */
package com.landalia.t_saas.kits.dev_model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gw.player.entity.ErrorInfo;
import com.landalia.iotvideo.message.IMessageSingleListener;

public class SingleMessageListener implements IMessageSingleListener<String> {
    /**
     * May be null; every forwarding method checks it first.
     */
    public final DeviceResultCallback callback;

    public SingleMessageListener(DeviceResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSend(long taskId) {
    }

    @Override
    public void onAck(@NonNull byte[] bytes) {
    }

    @Override
    public void onRecvData(String result) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(@Nullable ErrorInfo errorInfo) {
        // A null ErrorInfo is reported as code -1 with an empty message.
        if (callback != null) {
            int code = -1;
            String msg = "";
            if (errorInfo != null) {
                code = errorInfo.getErrorCode();
                msg = errorInfo.getErrorMsg();
            }
            callback.onError(code, msg);
        }
    }
}
