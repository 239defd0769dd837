package com.prinodex.kmpbase.gwble.model

/**
 * BLE 通信协议版本，由 [bits] 的低 2 位决定。
 *   - [BLE_4_2]：`bits==0`，无匹配时的默认值。
 *   - [BLE_5_0]：`bits==1`。
 *   - [BLE_5_0_PLUS]：`bits==2`。
 */
enum class BleVersion(val bits: Int) {
    BLE_4_2(0),
    BLE_5_0(1),
    BLE_5_0_PLUS(2);

    companion object {
        /**
         * Only the low 2 bits count: 0b101 gives BLE_5_0, and 3 has no entry, so it falls back to
         * BLE_4_2.
         */
        fun fromBits(bits: Int): BleVersion =
            entries.firstOrNull { it.bits == (bits and 0b11) } ?: BLE_4_2
    }
}
