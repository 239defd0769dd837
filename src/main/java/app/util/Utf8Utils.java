package app.util;

/**
 * Byte test that returns true for signed values above -65, meaning every byte outside 0x80 through
 * 0xBF.
 */
public abstract class Utf8Utils {
  public static boolean isContinuationByte(byte input) {
    return input > -65;
  }
}
