/*
 * Smart-home contacts are never armed; others need sceneMode or defenceState equal to 1, chosen by
 * isSupportFunction2(1).
 */
package com.landalia.impl_monitor.utils

import com.landalia.contact.Contact

/**
 * 设备模式工具类
 * 用于判断设备当前是否处于布防模式
 */
object ContactModeChecker {

    fun isArmedForAlarm(contact: Contact):Boolean =
        !contact.isSmartHomeContatct &&  if (contact.isSupportFunction2(1)) contact.sceneMode== 1 else contact.defenceState==1
}
