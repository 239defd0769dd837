/*
 * Decodes little-endian 32-bit integers from byte arrays; bytes 01 00 00 00 read as 1.
 */
package com.landalia.lib_ap_config_net.kits;

public class ByteUtil {
    // 以小端序从 offset 处读取 4 字节整数
    public static int readIntLe(byte[] bytes, int offset) {
        // Masking with 255 stops negative bytes from sign-extending; offset+3 must lie inside the
        // array.
        return bytes[offset] & 255 | (bytes[offset + 1] & 255) << 8 | (bytes[offset + 2] & 255) << 16 | (bytes[offset + 3] & 255) << 24;
    }
}
