package com.fenrano.gw_dialog_business;

public final class R$layout {
  public static int layout2131493333 = 2131493333;

  public static int layout2131493334 = 2131493334;

  public static int layout2131493341 = 2131493341;

  public static int layout2131493351 = 2131493351;

  public static int dialogPhotoPermission = 2131493352;

  public static int layout2131493353 = 2131493353;

  public static int dialogPickTime = 2131493354;

  public static int layout2131493358 = 2131493358;

  public static int layout2131493361 = 2131493361;

  public static int layout2131493365 = 2131493365;

  public static int layout2131493366 = 2131493366;

  public static int dialogRecycler = 2131493367;

  public static int dialogTitleCancel = 2131493391;

  public static int dialogTopImageBottomBtn = 2131493392;

  public static int dialogTopImageCommon = 2131493393;

  public static int layout2131493394 = 2131493394;

  public static int layout2131493400 = 2131493400;

  public static int dialogVerification = 2131493402;

  public static int dialogViewPageBottomHorizontal = 2131493404;

  public static int dialogViewPageBottomVertical = 2131493405;

  public static int layout2131493406 = 2131493406;

  public static int layout2131493407 = 2131493407;

  public static int layout2131493569 = 2131493569;

  public static int layout2131493572 = 2131493572;

  public static int layout2131493573 = 2131493573;

  public static int layout2131493619 = 2131493619;

  public static int layout2131493268 = 2131493268;

  public static int layout2131493645 = 2131493645;

  public static int layout2131493273 = 2131493273;

  public static int layout2131493678 = 2131493678;

  public static int dialogCalendar = 2131493274;

  public static int dialogChooseScanWifi = 2131493277;

  public static int layout2131493278 = 2131493278;

  public static int dialogCommon = 2131493288;

  public static int dialogCommonChooseList = 2131493289;

  public static int dialogCommonInput = 2131493290;

  public static int layout2131493292 = 2131493292;

  public static int layout2131493295 = 2131493295;

  public static int dialogConfirmWithTitle = 2131493296;

  public static int layout2131493297 = 2131493297;

  public static int layout2131493299 = 2131493299;

  public static int layout2131493302 = 2131493302;

  public static int dialogDevOfflinePromptItem = 2131493303;

  public static int layout2131493304 = 2131493304;

  public static int layout2131493309 = 2131493309;

  public static int layout2131493313 = 2131493313;

  public static int layout2131493314 = 2131493314;

  public static int layout2131493318 = 2131493318;

  public static int layout2131493319 = 2131493319;

  public static int layout2131493320 = 2131493320;

  public static int layout2131493321 = 2131493321;

  public static int dialogItemChooseWifi = 2131493326;

  public static int dialogItemWifiHeader = 2131493327;

  public static int dialogListString = 2131493329;
}
