/*
 * A single-method callback that receives one NetConfigResult when it is delivered.
 */
package com.landalia.iotvideo.netconfig;

public interface INetConfigResultListener {
    void onNetConfigResult(NetConfigResult netConfigResult);
}
