/*
 * Implements the debug dialog API. Starting the debug page goes straight to the compose debug
 * activity, which that activity's start method launches with the new-task flag whenever the
 * context is not an Activity.
 */
package com.landalia.impl_debug

import android.content.Context
import com.landalia.api_debug.api.IDebugDialogApi
import com.landalia.dialogx.CommDialogXBuilder

class DebugDialogApiImpl : IDebugDialogApi {

    /**
     * 配置版本选择弹窗样式
     */
    private fun configureVersionDialog(dialog: CommDialogXBuilder) {
        dialog.title = ("选择开发者页面的版本")
        dialog.msg = ("Debug模式才看得到")
        dialog.leftBtnTxt = ("进入旧版")
        dialog.rightBtnTxt = ("进入新版")
    }

    /**
     * 打开开发者页面
     */
    private fun openDebugActivity(context: Context) {
        DebugActivity.start(context)
    }

    /**
     * 打开开发者页面
     */
    private  fun openComposeDebugActivity(context: Context){
        ComposeDebugActivity.start(context)
    }

    override fun startDebugActivity(context: Context) {
        // The version-choice dialog is not shown on this path, so the compose page always opens.
        openComposeDebugActivity(context)
    }

}
