package com.fenrano.gw_dialog_business;

public final class R$style {
  public static int style2131952383 = 2131952383;

  public static int style2131952833 = 2131952833;
}
