/*
 * Holds a one-element attribute id array and index 0 into it.
 */
package com.gw.lib_qrcode_google;

public final class R$styleable {
  public static int[] styleableAttrs = {0x7f0104af};

  public static int styleableIndex = 0x0;
}
