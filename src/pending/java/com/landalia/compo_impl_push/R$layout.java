/*
 * Holds four layout resource ids as static ints, two of them named after the receive-call and
 * transparent layouts.
 */
package com.landalia.compo_impl_push;

public final class R$layout {
    public static int layout_7f0c0029 = 2131492905;
    public static int layout_7f0c002b = 2131492907;
    public static int activityReceiveCallLayout = 2131493002;
    public static int activityTransparentLayout = 2131493027;
}
