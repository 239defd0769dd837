/*
 * Holds two drawable resource ids as public static, non-final int fields.
 */
package com.landalia.compo_impl_push;

public final class R$drawable {
    public static int drawable_7f08060c = 2131232268;
    public static int drawable_7f08060d = 2131232269;
}
