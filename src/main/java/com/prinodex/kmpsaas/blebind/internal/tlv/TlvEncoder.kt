/*
 * Serializes a network-config request into a text TLV string (tag, two-hex-digit byte length,
 * value), returned as bytes; null optional fields are skipped.
 */
package com.prinodex.kmpsaas.blebind.internal.tlv

import com.prinodex.kmpsaas.blebind.model.v.request.VNetConfigRequest

internal object TlvEncoder {
    fun encode(request: VNetConfigRequest): ByteArray {
        val sb = StringBuilder()

        // 字段格式：tag + 两位十六进制字节长度 + 值
        fun appendField(tag: Int, value: String) {
            // Length counts UTF-8 bytes, not characters; a 10-byte value gives "0A".
            val len = value.toByteArray().size
            val lenHex = len.toString(16).padStart(2, '0').uppercase()
            sb.append(tag).append(lenHex).append(value)
        }

        request.ssid?.let { appendField(0, it) }
        request.pwd?.let { appendField(1, it) }
        request.wifiType?.let { appendField(2, it.toString()) }

        // userId and language are always written, unlike the nullable fields.
        appendField(3, request.userId)
        appendField(4, request.language.toString())

        request.token?.let { appendField(5, it) }
        request.apnName?.let { appendField(6, it) }
        request.apnUserName?.let { appendField(7, it) }
        request.apnPassword?.let { appendField(8, it) }
        request.apnType?.let { appendField(9, it.toString()) }

        return sb.toString().toByteArray()
    }
}
