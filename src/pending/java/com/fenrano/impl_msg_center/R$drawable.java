/*
 * Holds twelve public static int fields, drawable01 to drawable12, whose values rise in the order
 * listed. The class has no methods and only stores these numbers for other code to read.
 */
package com.fenrano.impl_msg_center;

public final class R$drawable {
  public static int drawable01 = 2131232323;
  public static int drawable02 = 2131232329;
  public static int drawable03 = 2131232360;
  public static int drawable04 = 2131232433;
  public static int drawable05 = 2131232555;
  public static int drawable06 = 2131232556;
  public static int drawable07 = 2131232559;
  public static int drawable08 = 2131232565;
  public static int drawable09 = 2131232573;
  public static int drawable10 = 2131232577;
  public static int drawable11 = 2131232667;
  public static int drawable12 = 2131232936;
}
