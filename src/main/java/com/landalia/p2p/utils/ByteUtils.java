package com.landalia.p2p.utils;

public class ByteUtils {
   //转成byte数组
    public static byte[] longToBytes(Long l) {
        // Keeps only the low 32 bits, little-endian. A null argument throws on unboxing.
        byte[] result = new byte[4];
        result[0] = (byte) (l & 0xff);
        result[1] = (byte) ((l >> 8) & 0xff);
        result[2] = (byte) ((l >> 16) & 0xff);
        result[3] = (byte) ((l >> 24) & 0xff);
        return result;
    }
    /**
     * Little-endian: b[offset] is the low byte. Needs offset + 1 < b.length.
     */
    public static short readShortLE(byte[] b, int offset) {
        short result = (short) ((b[offset] & 0xFF));
        result |= (short) (((b[offset + 1] & 0xFF) << 8));
        return result;
    }
    /**
     * Same little-endian layout as longToBytes, e.g. 0x01020304 → {04, 03, 02, 01}.
     */
    public static byte[] intToBytes(int n) {
        byte[] b = new byte[4];
        b[0] = (byte) (n & 0xff);
        b[1] = (byte) (n >> 8 & 0xff);
        b[2] = (byte) (n >> 16 & 0xff);
        b[3] = (byte) (n >> 24 & 0xff);
        return b;
    }

    /**
     * The two bytes at offset, little-endian like readShortLE, as 0..65535.
     */
    public static int readUnsignedShort(byte[] b, int offset) {
        return readShortLE(b, offset) & 0xFFFF;
    }

    public static long toUnsignedLong(int n) {
        return n & 0xFFFFFFFFL;
    }

    /** A length as the two lowercase hex digits of a QR config field's length byte, e.g. 26 gives "1a". */
    public static String lengthHex(int length) {
        return String.format("%02x", length & 0xFF);
    }

    /** The int as hex of its four bytes in intToBytes's order, e.g. 0x01020304 gives "04030201". */
    public static String toHexString(int n) {
        StringBuilder sb = new StringBuilder();
        for (byte b : intToBytes(n)) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Big-endian, 4 bytes: the high 16 bits first (a device type), then the low 16 bits (its model),
     * as bytesToShort reads them at offsets 0 and 2.
     */
    public static byte[] shortToBytes(int n) {
        return new byte[]{(byte) (n >> 24 & 0xff), (byte) (n >> 16 & 0xff), (byte) (n >> 8 & 0xff), (byte) (n & 0xff)};
    }

    /**
     * Big-endian short at offset, the counterpart of shortToBytes.
     */
    public static short bytesToShort(byte[] b, int offset) {
        return (short) ((b[offset] & 0xFF) << 8 | (b[offset + 1] & 0xFF));
    }

    /**
     * Little-endian int at offset, the counterpart of intToBytes. Needs offset + 3 < b.length.
     */
    public static int readInt(byte[] b, int offset) {
        return (b[offset] & 0xFF) | (b[offset + 1] & 0xFF) << 8 | (b[offset + 2] & 0xFF) << 16 | (b[offset + 3] & 0xFF) << 24;
    }
    /** Big-endian int at offset, like bytesToShort. Needs offset + 3 < b.length. */
    public static int bytesToInt(byte[] b, int offset) {
        return (b[offset] & 0xFF) << 24 | (b[offset + 1] & 0xFF) << 16 | (b[offset + 2] & 0xFF) << 8 | (b[offset + 3] & 0xFF);
    }

    /** Big-endian long at offset, like bytesToShort. Needs offset + 7 < b.length. */
    public static long bytesToLong(byte[] b, int offset) {
        return (long) bytesToInt(b, offset) << 32 | (bytesToInt(b, offset + 4) & 0xFFFFFFFFL);
    }

    /** The bytes as lowercase hex, two digits each. */
    public static String bytesToHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xFF));
        }
        return sb.toString();
    }

    /** The low 8 bits of value as eight binary digits ("00000101" for 5). */
    public static String toBinary(int value) {
        return String.format("%8s", Integer.toBinaryString(value & 0xFF)).replace(' ', '0');
    }

    /** A string of binary digits as a number ("0000011111101010" is 2026). */
    public static int binaryToInt(String binary) {
        return Integer.parseInt(binary, 2);
    }

    /** The eight bits of b as 0/1, the lowest bit first when lowFirst (bit i of a preset byte = preset i). */
    public static byte setBit(byte value, int bit) {
        return (byte) (value | (1 << bit));
    }

    public static byte clearBit(byte value, int bit) {
        return (byte) (value & ~(1 << bit));
    }

    public static int[] convertStatus(byte b, boolean lowFirst) {
        int[] bits = new int[8];
        for (int i = 0; i < 8; i++) bits[lowFirst ? i : 7 - i] = (b >> i) & 1;
        return bits;
    }
}
