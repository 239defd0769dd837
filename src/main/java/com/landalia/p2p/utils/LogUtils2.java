/*
 * Thin wrappers that format a message and forward it to Logger2 at info, debug or error level.
 * deviceInfo is a one-line description of the device, built once from Build fields when the class
 * loads.
 */
package com.landalia.p2p.utils;

import android.os.Build;

import logging.Logger2;

public class LogUtils2 {


  public static void logInfo(String tag, String msg) {
    // Passing null as the varargs array skips String.format, so a message containing % is logged
    // as it is rather than parsed as a format string.
    logInfoFormat(tag, msg, null);
  }

  public static void logInfoFormat(String tag, String msg, Object... args) {
    Logger2.info(tag, args != null ? String.format(msg, args) : msg);
  }

  public static void logDebug(String tag, String msg) {
    logDebugFormat(tag, msg, null);
  }

  public static void logDebugFormat(String tag, String msg, Object... args) {
    Logger2.debug(tag, args != null ? String.format(msg, args) : msg);
  }

  public static void logError(String tag, String msg) {
    logErrorFormat(tag, msg, null);
  }

  public static void logErrorFormat(String tag, String msg, Object... args) {
    Logger2.error(tag, args != null ? String.format(msg, args) : msg);
  }

  public static void setTag(String myTag) {
    tag = myTag;
  }

  public static String tag;

  public static final String deviceInfo;

  static {
    final StringBuilder sb = new StringBuilder();
    // Any throwable while reading Build fields is caught so class loading still succeeds;
    // deviceInfo then holds whatever was appended before the failure.
    try {
      sb.append("VERSION.RELEASE:[" + Build.VERSION.RELEASE);
      sb.append("] VERSION.CODENAME:[" + Build.VERSION.CODENAME);
      sb.append("] VERSION.INCREMENTAL:[" + Build.VERSION.INCREMENTAL);
      sb.append("] BOARD:[" + Build.BOARD);
      sb.append("] DEVICE:[" + Build.DEVICE);
      sb.append("] DISPLAY:[" + Build.DISPLAY);
      sb.append("] FINGERPRINT:[" + Build.FINGERPRINT);
      sb.append("] HOST:[" + Build.HOST);
      sb.append("] MANUFACTURER:[" + Build.MANUFACTURER);
      sb.append("] MODEL:[" + Build.MODEL);
      sb.append("] PRODUCT:[" + Build.PRODUCT);
      sb.append("] TAGS:[" + Build.TAGS);
      sb.append("] TYPE:[" + Build.TYPE);
      sb.append("] USER:[" + Build.USER + "]");
    } catch (final Throwable e) {
      e.printStackTrace();
    }

    deviceInfo = sb.toString();
  }
}
