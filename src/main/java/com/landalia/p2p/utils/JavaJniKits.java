/*
 * init logs, then calls the native nInit. createUTF_8Str decodes bytes with the given charset name
 * and returns null when that charset is unsupported.
 */
package com.landalia.p2p.utils;

import java.io.UnsupportedEncodingException;

public final class JavaJniKits {

  public static void init() {
    LogUtils2.logError(TAG, "init");
    nInit();
  }

  private static final String TAG = "JavaJniKits";


  private static native void nInit();

  private static String createUTF_8Str(final byte[] data, String charsetName) {
    String retStr = null;
    try {
      retStr = new String(data, charsetName);
    } catch (UnsupportedEncodingException e) {
      LogUtils2.logDebug(TAG, "createUTF_8Str exception:" + e.getMessage());
    }
    // This log line also runs after a failed decode, when retStr is still null.
    LogUtils2.logInfo(TAG, "createUTF_8Str retStr:" + retStr);
    return retStr;
  }
}
