package app.pay3

import android.app.Activity

/**
 * Web 支付启动抽象类
 */
interface WebPayLauncher {

    /**
     * 启动 Google 支付流程
     *
     * @param activity          activity实例
     * @param googlePayEntity   数据实体类
     * @param callback          支付结果回调
     */
    fun startBilling(activity: Activity, googlePayEntity: GooglePayEntity, callback: (GooglePayResult) -> Unit)

}
