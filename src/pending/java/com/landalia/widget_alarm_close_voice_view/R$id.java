/*
 * Holds two mutable static integer view identifiers, looked up by name.
 */
package com.landalia.widget_alarm_close_voice_view;

public final class R$id {
  public static int closeVoiceIconId = 0x7f09008f;

  public static int closeVoiceViewId = 0x7f090621;
}
