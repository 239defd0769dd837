/*
 * 根据型号配置判断设备能力: both checks read bit 20, but from two different fields (devFunCode.devfunc and
 * devFuncCfg).
 */
package com.prinodex.kmpsaas.yooseeiotmodel.ext

import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexIoTModel

private const val CFG_PUSH_INTERVAL_SETTING = 20
private const val CFG_SUPPORT_SAVE_POWER = 20

fun PrinodexIoTModel.supportPushIntervalSetting(): Boolean {
    // Example: a low-power device supports the push-interval setting only when bit 20 of devfunc
    // is 1; any other device always supports it.
    return !supportSavePower() || (proConst.devFunCode.devfunc shr CFG_PUSH_INTERVAL_SETTING) and 1 == 1
}

/**
 * 是否支持低功耗
 */
fun PrinodexIoTModel.supportSavePower(): Boolean {
    return ((proConst.devFuncCfg shr CFG_SUPPORT_SAVE_POWER) and 1) == 1L
}
