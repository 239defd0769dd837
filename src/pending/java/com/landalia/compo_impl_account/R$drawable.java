/*
 * Holds two drawable resource ids as static ints, each set in the static initializer to the number
 * in its name.
 */
package com.landalia.compo_impl_account;

public final class R$drawable {
    public static int drawable_2131232774;
    public static int drawable_2131234150;

    static {
        drawable_2131232774 = 2131232774;
        drawable_2131234150 = 2131234150;
    }

    public R$drawable() {
    }
}
