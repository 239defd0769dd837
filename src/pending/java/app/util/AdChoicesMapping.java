/*
 * Builds a lookup table from each AdChoicesPlacement ordinal to a case number from 1 to 4, used to
 * switch over placements. Each slot is filled inside its own catch, so a constant missing at
 * runtime leaves that slot at 0 and class initialization still succeeds.
 */
package app.util;

import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement;

public abstract class AdChoicesMapping {
  public static final int[] $SwitchMap$com$google$android$libraries$ads$mobile$sdk$common$AdChoicesPlacement;

  static {
    // Sized by the runtime enum, so any placement not listed below keeps the value 0.
    int[] ordinals = new int[AdChoicesPlacement.values().length];
    try {
      ordinals[AdChoicesPlacement.TOP_LEFT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[AdChoicesPlacement.BOTTOM_LEFT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[AdChoicesPlacement.BOTTOM_RIGHT.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[AdChoicesPlacement.TOP_RIGHT.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$google$android$libraries$ads$mobile$sdk$common$AdChoicesPlacement = ordinals;
  }
}
