/*
 * Builds a lookup table from each AdFormat ordinal to a case number from 1 to 7, used to switch
 * over formats. For example, BANNER maps to 1 and REWARDED_INTERSTITIAL maps to 7. Each slot is
 * filled inside its own catch, so a format constant missing at runtime leaves its slot at 0 and
 * initialization still completes.
 */
package app.util;

import com.google.android.libraries.ads.mobile.sdk.common.AdFormat;

public abstract class AdFormatMapping {
  public static final int[] $SwitchMap$com$google$android$libraries$ads$mobile$sdk$common$AdFormat;

  static {
    // Sized by the runtime enum, so formats not listed below keep the value 0.
    int[] ordinals = new int[AdFormat.values().length];
    try {
      ordinals[AdFormat.BANNER.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[AdFormat.APP_OPEN_AD.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[AdFormat.ICON.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[AdFormat.INTERSTITIAL.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[AdFormat.NATIVE.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[AdFormat.REWARDED.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[AdFormat.REWARDED_INTERSTITIAL.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$google$android$libraries$ads$mobile$sdk$common$AdFormat = ordinals;
  }
}
