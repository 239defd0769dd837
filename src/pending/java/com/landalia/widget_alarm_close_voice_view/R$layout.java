/*
 * Holds one mutable static integer layout identifier, referenced by name.
 */
package com.landalia.widget_alarm_close_voice_view;

public final class R$layout {
  public static int alarmCloseVoiceLayout = 0x7f0c00b7;
}
