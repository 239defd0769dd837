/*
 * Turns an IIoTCallback<String> for deleting server resources into a single Boolean result.
 * Success logs the returned data and reports true, an error logs its error code and reports false,
 * and onStart reports nothing.
 */
package com.landalia.impl_monitor.preset

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.player.api.IIoTCallback
import logging.Logger2

private const val TAG = "PaasPresetImgImpl"

class DeleteImgCallback(private val deleteResultCallBack: (deleteSuc: Boolean) -> Unit) :
    IIoTCallback<String> {
    override fun onStart() {
        super.onStart()
        // 删除开始

    }

    override fun onSuccess(data: String) {
        super.onSuccess(data)
        // 删除成功
        Logger2.info(TAG, "deleteResFileAtServer success = $data")
        deleteResultCallBack(true)
    }

    override fun onError(error: ErrorInfo?) {
        super.onError(error)
        // 删除失败
        Logger2.error(TAG, "deleteResFileAtServer error = ${error?.errorCode}")
        deleteResultCallBack(false)

    }
}
