/*
 * A callback that receives either a NetConfigResult or an error code with its message.
 */
package com.landalia.iotvideo.netconfig;

public interface IOnlineStatusListener {
    void onNetConfigResult(NetConfigResult netConfigResult);

    void onFail(int errorCode, String errorMsg);
}
