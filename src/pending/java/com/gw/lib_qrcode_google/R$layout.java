/*
 * Holds one static int layout resource identifier, reachable as layoutId.
 */
package com.gw.lib_qrcode_google;

public final class R$layout {
  public static int layoutId = 0x7f0c03b1;
}
