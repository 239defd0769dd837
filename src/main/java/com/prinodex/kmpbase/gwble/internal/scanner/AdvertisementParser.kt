/*
 * Turns a Kable scan advertisement into a GwBleDevice by decoding its manufacturer-specific block.
 * parse gathers the company code, payload, identifier, cleaned name and RSSI, then hands them to
 * parseData. parseData holds every byte-level rule and also works without a live Advertisement.
 * Any failed length, sub-type or major check returns null, so callers can drop foreign
 * advertisements quietly.
 */
package com.prinodex.kmpbase.gwble.internal.scanner

import com.juul.kable.Advertisement
import com.prinodex.kmpbase.common.entity.NetConfigMask
import com.prinodex.kmpbase.common.entity.isDualModule
import com.prinodex.kmpbase.gwble.model.BleCompany
import com.prinodex.kmpbase.gwble.model.BleVersion
import com.prinodex.kmpbase.gwble.model.GwBleAdvertisementData
import com.prinodex.kmpbase.gwble.model.GwBleDevice

/**
 * Decodes GW BLE manufacturer advertisement data into a [GwBleDevice].
 *
 * Byte layout:
 * ```
 * [0]     flags          Bit3-0: major (1 or 2)  Bit7-4: minor (must be 0xB)
 * [1]     info           Bit1-0: version  Bit2: bind (major 2)  Bit3: unBind (major 2)  Bit5: dualModule (major 1)
 *                        Bit4: KCP (major 2)  Bit5: ECDH (major 2)
 * major 1:
 * [2]     product        u8
 * [3]     software       u8
 * major 2:
 * [2..3]  product        u16 LE
 * [4..5]  software       u16 LE
 * [6..7]  netConfig      u16 LE
 * [8..15] macAddress     i64 LE (only when present)
 * ```
 */
internal object AdvertisementParser {

    /**
     * Keeps characters up to the first NUL, then trims whitespace. For example, GW-01 followed by
     * NUL padding gives GW-01, while a name that starts with NUL or is all spaces gives null.
     */
    private fun cleanDeviceName(value: String): String? {
        val truncated = buildString {
            for (char in value) {
                if (char == '\u0000') break
                append(char)
            }
        }.trim()
        return truncated.ifEmpty { null }
    }

    /**
     * Byte i is shifted left by i*8. Masking with 0xFF stops a negative byte from sign-extending
     * over the higher bits. The caller must ensure that eight bytes exist from offset.
     */
    private fun readInt64LE(bytes: ByteArray, offset: Int): Long {
        var result = 0L
        for (i in 0 until 8) {
            result = result or ((bytes[offset + i].toLong() and 0xFF) shl (i * 8))
        }
        return result
    }

    /**
     * Low byte first, so bytes 0x34, 0x12 give 0x1234 (4660); the result is always in 0..65535.
     */
    private fun readUInt16LE(bytes: ByteArray, offset: Int): Int {
        return (bytes[offset].toInt() and 0xFF) or
            ((bytes[offset + 1].toInt() and 0xFF) shl 8)
    }

    fun parse(advertisement: Advertisement): GwBleDevice? {
        val manufacturerSpecificData = advertisement.manufacturerData ?: return null
        val companyId = manufacturerSpecificData.code
        val data = manufacturerSpecificData.data
        val identifier = advertisement.identifier
        val name = advertisement.name?.let(::cleanDeviceName)

        return parseData(
            companyId = companyId,
            manufacturerData = data,
            identifier = identifier,
            name = name,
            rssi = advertisement.rssi,
            advertisement = advertisement,
        )
    }

    /**
     * Pure decoder of the raw manufacturer data.
     */
    internal fun parseData(
        companyId: Int,
        manufacturerData: ByteArray,
        identifier: String,
        name: String?,
        rssi: Int,
        advertisement: Advertisement?,
    ): GwBleDevice? {
        // Four bytes cover the whole major-1 layout and the flags and info bytes that both layouts
        // need; major 2 checks its longer minimum below.
        if (manufacturerData.size < 4) return null

        val flags = manufacturerData[0].toInt() and 0xFF
        val major = flags and 0x0F
        val minor = (flags shr 4) and 0x0F
        // The low nibble is major and the high nibble is minor. Flags 0xB2 yield major 2 with
        // minor 0xB and pass, while 0x12 has minor 1 and is rejected.
        if (minor != 0xB) return null

        val info = manufacturerData[1].toInt() and 0xFF
        val versionCode = info and 0x03
        val version = BleVersion.fromBits(versionCode)

        val product: Int
        val software: Int
        val netConfig: Int
        val dualModule: Boolean
        val macAddress: Long
        val isKcpEnabled: Boolean
        val isEcdhEnabled: Boolean

        when (major) {
            // Major 1 reads single bytes and takes dualModule from info bit 5. It has no
            // netConfig, MAC, KCP or ECDH, so those are set to zero or false.
            1 -> {
                product = manufacturerData[2].toInt() and 0xFF
                software = manufacturerData[3].toInt() and 0xFF
                netConfig = 0
                dualModule = (info and 0x20) != 0
                macAddress = 0L
                isKcpEnabled = false
                isEcdhEnabled = false
            }
            2 -> {
                if (manufacturerData.size < 8) return null
                product = readUInt16LE(manufacturerData, 2)
                software = readUInt16LE(manufacturerData, 4)
                netConfig = readUInt16LE(manufacturerData, 6)
                dualModule = NetConfigMask.from(netConfig).isDualModule
                // Payloads of 8 to 15 bytes leave macAddress at 0, and bytes past index 15 are
                // ignored.
                macAddress = if (manufacturerData.size >= 16) {
                    readInt64LE(manufacturerData, 8)
                } else {
                    0L
                }
                isKcpEnabled = (info and 0x10) != 0
                // Bit 5 means ECDH under major 2 but dualModule under major 1, so the same info
                // byte reads differently depending on major.
                isEcdhEnabled = (info and 0x20) != 0
            }
            else -> return null
        }

        // fmsk holds the info byte, not byte 0; the major is the protocol version.
        val advertisementData = GwBleAdvertisementData(
            cid = companyId,
            version = major,
            subtype = minor,
            fmsk = info,
            mid = software,
            pid = product,
            netConfig = netConfig,
            deviceId = macAddress,
            bleVersion = version,
            isDualModule = dualModule,
            isKcpEnabled = isKcpEnabled,
            isEcdhEnabled = isEcdhEnabled,
        )

        // company is resolved from the raw company code, and rawAdvertisement is null when
        // parseData is called directly without an advertisement.
        return GwBleDevice(
            company = BleCompany.from(companyId),
            identifier = identifier,
            name = name,
            rssi = rssi,
            advertisementData = advertisementData,
            rawAdvertisement = advertisement,
        )
    }
}
