/*
 * Copies size bytes starting at offset. For example, offset 2 and size 3 copy indices 2 through 4.
 */
package app.util;

import java.util.Arrays;

public final class ByteCopier implements ByteRangeCopier {
  @Override
  public byte[] copyRange(byte[] partialAd, int partialAdOffset, int partialAdSize) {
    return Arrays.copyOfRange(partialAd, partialAdOffset, partialAdSize + partialAdOffset);
  }
}
