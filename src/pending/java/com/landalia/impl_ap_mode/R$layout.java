/*
 * Holds layout resource ids as public, mutable static int fields.
 */
package com.landalia.impl_ap_mode;

public final class R$layout {
    public static int secondaryLayout = 2131493558;

    public R$layout() {
    }

    public static int activityApModeDevList = 2131492911;
}
