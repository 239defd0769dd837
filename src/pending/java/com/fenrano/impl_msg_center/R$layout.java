/*
 * Holds eight public static int layout values. Three share names with the layouts
 * DataBinderMapperImpl maps, and the other five are numbered layoutRes03 to layoutRes07.
 */
package com.fenrano.impl_msg_center;

public final class R$layout {
  public static int activity_message_center = 2131492965;
  public static int activity_msg_info = 2131492978;
  public static int layoutRes03 = 2131493020;
  public static int layoutRes04 = 2131493553;
  public static int layoutRes05 = 2131493627;
  public static int layoutRes06 = 2131493665;
  public static int layoutRes07 = 2131493749;
  public static int layout_recycler_view = 2131493814;
}
