/*
 * Color resource ids kept as non-final static ints.
 */
package com.landalia.lib_base_architecture;

public final class R$color {
    public static int color_7f060055 = 2131099733;
    public static int color_7f06051d = 2131100957;
}
