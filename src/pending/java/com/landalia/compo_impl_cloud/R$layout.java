/*
 * Declares layout integer fields that are public static and not final, so they are read at run
 * time and cannot be used as switch case labels. Most are named in camel case after a layout. A
 * few are named "layout" plus their value in hexadecimal, such as layout7f0c02d6 = 2131493590.
 * Unlike R$id, these fields are declared in ascending value order.
 */
package com.landalia.compo_impl_cloud;

public final class R$layout {
  public static int activityGuardEvent = 2131492949;
  
  public static int activityNewQuateMex = 2131492981;
  
  public static int dialogBirdDetail = 2131493271;
  
  public static int dialogBirdList = 2131493272;
  
  public static int dialogEventFeedBack = 2131493310;
  
  public static int dialogMasterBreakEvent = 2131493337;
  
  public static int dialogOpenBirdIdentidy = 2131493349;
  
  public static int dialogQuateMexMore = 2131493384;
  
  public static int dialogQuateMexOpenGuard = 2131493385;
  
  public static int fragmentGuardEvent = 2131493463;
  
  public static int fragmentQuateMex = 2131493519;
  
  public static int itemBirdList = 2131493566;
  
  public static int layout7f0c02d6 = 2131493590;
  
  public static int itemGuardEvent = 2131493608;
  
  public static int layout7f0c02ea = 2131493610;
  
  public static int itemPlaybarMenu = 2131493642;
  
  public static int itemQuateMexDateList = 2131493658;
  
  public static int itemQuateMexMore = 2131493659;
  
  public static int itemQuateMexPreviewDeviceIcon = 2131493660;
  
  public static int layoutBottomStatus = 2131493707;
  
  public static int layoutQuateMexSearch = 2131493822;
  
  public static int viewAiEntitlementTrial = 2131494154;
  
  /**
   * layout7f0c051a through layout7f0c051d hold four consecutive values, 2131494170 to 2131494173.
   */
  public static int layout7f0c051a = 2131494170;
  
  public static int layout7f0c051b = 2131494171;
  
  public static int layout7f0c051c = 2131494172;
  
  public static int layout7f0c051d = 2131494173;
  
  public static int prinodexDialogFullScreenBirdInfo = 2131494204;
}
