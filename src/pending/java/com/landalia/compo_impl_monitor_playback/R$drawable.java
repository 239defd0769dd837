/*
 * Holds one drawable resource id in a mutable static int.
 */
package com.landalia.compo_impl_monitor_playback;

public final class R$drawable {
    public static int drawable_2131234011 = 2131234011;
}
