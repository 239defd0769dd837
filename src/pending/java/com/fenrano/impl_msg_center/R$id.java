/*
 * Holds view id values as public static int fields. Names that match the ids used by the three
 * bindings, such as cl_title and recycle_view, are mixed with numbered names like viewId01 and
 * viewIdUpper01. Values increase down the list, and the class has no methods.
 */
package com.fenrano.impl_msg_center;

/**
 * Each id registered in the three Impl classes' sViewsWithIds has a field of the same name here.
 * ctv_title is shared by two of them, so 18 named fields cover 19 registrations.
 */
public final class R$id {
  public static int viewId01 = 2131296779;
  public static int cl_active_msg = 2131296858;
  public static int cl_active_msg_content = 2131296859;
  public static int viewId04 = 2131296927;
  public static int cl_push_tip = 2131296972;
  public static int cl_system_msg = 2131297001;
  public static int cl_system_msg_content = 2131297002;
  public static int cl_tab = 2131297008;
  public static int cl_title = 2131297013;
  public static int ctv_title = 2131297239;
  public static int fl_fragment = 2131297608;
  public static int viewId12 = 2131298027;
  public static int viewId13 = 2131298028;
  public static int iv_arrow = 2131298056;
  public static int viewId15 = 2131298058;
  public static int viewId16 = 2131298265;
  public static int viewId17 = 2131298921;
  public static int recycle_view = 2131299745;
  public static int viewId19 = 2131299983;
  public static int rv_msg_info = 2131300005;
  public static int tv_active_msg = 2131300677;
  public static int tv_active_msg_count = 2131300678;
  public static int viewId23 = 2131301013;
  public static int viewId24 = 2131301014;
  public static int viewId25 = 2131301015;
  public static int viewId26 = 2131301017;
  public static int viewIdUpper01 = 2131301018;
  public static int viewIdUpper02 = 2131301019;
  public static int viewIdUpper03 = 2131301020;
  public static int tv_sys_msg = 2131301245;
  public static int tv_sys_msg_count = 2131301246;
  public static int viewIdUpper06 = 2131301270;
  public static int viewIdUpper07 = 2131301299;
  public static int viewIdUpper08 = 2131301569;
  public static int viewIdUpper09 = 2131301582;
  public static int view_active_line = 2131301626;
  public static int viewIdUpper11 = 2131301691;
  public static int view_system_line = 2131301723;
}
