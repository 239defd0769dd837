/*
 * Holds one static int resource identifier, reachable as viewId.
 */
package com.gw.lib_qrcode_google;

public final class R$id {
  public static int viewId = 0x7f090cf8;
}
