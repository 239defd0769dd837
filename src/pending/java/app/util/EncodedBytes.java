package app.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Builds a little-endian byte array holding a 16-bit value followed by a 32-bit constant. Both
 * that value and the buffer length come from IntMixer applied to fixed constants.
 */
public interface EncodedBytes {
  static byte[] buildBytes() {
    short shortValue = (short) (IntMixer.mix(~1529195746 & 0x70a0790 | 0x330b0e, 0x5b25ace2 & 0x27280493 | 0x30f56b4f, 1125361885,
        184839124) ^ 1037127828 % 1034949299);
    int[] intArray = new int[]{ 350322227, 1077471394, 1759186290, 18931840, 769005128, 1847857001, 24413078, 1982275856,
        1275373743 };
    int length = IntMixer.mix(intArray[1] & ~intArray[0] | intArray[2], intArray[0] & intArray[3] | intArray[4], intArray[5], intArray[6]) ^ intArray[7] % intArray[8];
    // The buffer needs at least six bytes to hold the short and the int. Any extra bytes stay
    // zero.
    ByteBuffer byteBuffer = ByteBuffer.allocate(length);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    byteBuffer.putShort(shortValue);
    byteBuffer.putInt(1182321202);
    // Returns the backing array, including any trailing bytes that were never written.
    return byteBuffer.array();
  }
}
