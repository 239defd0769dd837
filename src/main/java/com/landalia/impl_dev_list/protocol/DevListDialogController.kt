/*
 * Lets the dev list ask its host about update dialogs and close loading dialogs.
 */
package com.landalia.impl_dev_list.protocol

interface DevListDialogController {
    /**
     * 是否可以展示固件版本更新弹窗
     */
    fun canShowDeviceFirmwareUpdateDialog(): Boolean

    /**
     * 取消加载对话框
     */
    fun cancelLoadingDialog()

}
