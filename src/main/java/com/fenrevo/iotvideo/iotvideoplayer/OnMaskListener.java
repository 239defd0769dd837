/*
 * A single callback passing one int progress, with no separate completion callback.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

//用于回调设备端对焦、白平衡相关操作完成事件
public interface OnMaskListener {
    void onProgress(int progress);
}
