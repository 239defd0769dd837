package com.fenrano.gw_dialog_business;

public final class R$drawable {
  public static int drawable2131234302 = 2131234302;

  public static int drawable2131234338 = 2131234338;

  public static int drawable2131234339 = 2131234339;

  public static int drawable2131234340 = 2131234340;
}
