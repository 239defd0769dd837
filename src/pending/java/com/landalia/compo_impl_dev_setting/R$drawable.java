/*
 * Two public static drawable id ints, not final, so other code may reassign them.
 */
package com.landalia.compo_impl_dev_setting;

public final class R$drawable {
    public static int a = 2131231926;
    public static int b = 2131231927;
}
