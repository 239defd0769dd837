/*
 * Encrypts or decrypts bytes with a key, as the given type selects.
 */
package com.fenrano.bleconfig

interface IDataProcessor {

    enum class BleEncryptType {
        DECRYPTION,  // 解密
        ENCRYPTION   // 加密
    }

    fun process(data: ByteArray, key: ByteArray, type: BleEncryptType): ByteArray
}
