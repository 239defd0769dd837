/*
 * Holds public static int fields, each named for its value in hexadecimal; for example, 0x7f080880
 * equals 2131232896.
 */
package com.landalia.compo_impl_cloud;

public final class R$drawable {
  public static int drawable7f080880 = 2131232896;
  public static int drawable7f080881 = 2131232897;
  public static int drawable7f080882 = 2131232898;
  public static int drawable7f080b03 = 2131233539;
  public static int drawable7f08101a = 2131234842;
  public static int drawable7f08101b = 2131234843;
  public static int drawable7f08101c = 2131234844;
}
