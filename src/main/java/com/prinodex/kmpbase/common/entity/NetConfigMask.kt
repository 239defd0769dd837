/*
 * Network setup modes as single-bit flags, converting between an Int bitmask and a set.
 */
package com.prinodex.kmpbase.common.entity

public enum class NetConfigMask(public val rawValue: Int) {
    SMART_LINK(1),
    SOUND_WAVE(2),
    AP(4),
    SIMPLE_CONFIG(8),
    BLUETOOTH(16),
    QR_CODE(32),
    FOUR_G(64),
    SOUND_WAVE_V2(128),
    WIFI_2D4G(256),
    WIFI_5G(512),
    FOUR_G_APN(1024),
    FOUR_G_PRIORITY(2048),
    FOUR_G_OUTSIDE_CARD(8192),
    FOUR_G_INSIDE_CARD(16384),
    WIRED(32768);

    public companion object {
        /**
         * Keeps each entry whose bit is set: from(5) gives SMART_LINK and AP; set bits with no
         * entry, such as 4096, are dropped.
         */
        public fun from(bitmask: Int): Set<NetConfigMask> {
            return entries.filter { entry -> entry.rawValue and bitmask != 0 }.toSet()
        }

        /**
         * ORs the bits together, so toInt of AP and BLUETOOTH is 20, duplicates add nothing and an
         * empty collection gives 0.
         */
        public fun toInt(masks: Collection<NetConfigMask>): Int {
            return masks.fold(0) { acc, mask -> acc or mask.rawValue }
        }
    }
}
