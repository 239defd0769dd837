package com.landalia.compo_impl_confignet.status

import com.prinodex.kmpbase.gwble.model.GwBleDevice

/**
 * 从 GwBleDevice 中解析设备 ID：
 * 优先取 deviceId 字段，为空时从 name 中提取纯数字部分。
 *
 * 例：name = "GW_BLE_8A01G81234567" → "80181234567"
 */
internal fun GwBleDevice.resolveDeviceId(): String {
    val fromField = deviceId.orEmpty()
    // An empty deviceId falls back to the name, and the result is still empty if the name holds no
    // digits.
    if (fromField.isNotEmpty()) return fromField
    return extractDigitsFromName()
}

/**
 * 提取名称中的数字部分
 * @receiver 蓝牙设备
 * @return 提取后的数字字符串，name 为空时返回空字符串
 */
internal fun GwBleDevice.extractDigitsFromName(): String {
    val name = this.name
    if (name == null) {
        return ""
    }
    // 先去除前缀 "GW_BLE_"，再取所有数字字符
    val stripped = name.removePrefix("GW_BLE_")
    // Digits anywhere after the prefix are kept, including those inside other text.
    return stripped.filter { it.isDigit() }
}

/**
 * 判断设备参数是否以输入片段开头。
 * 要求：两者均非空白且长度不少于 4。
 */
internal fun isNameMatch(deviceParam: String?, filter: String?): Boolean {
    val p = deviceParam ?: return false
    val f = filter ?: return false
    if (p.isBlank() || f.isBlank()) return false
    if (p.length < 4 || f.length < 4) return false
    // Case-sensitive prefix test. "8018" matches "80181234567", while "018" fails the length rule.
    return p.startsWith(f)
}
