/*
 * Holds one raw resource id as a public static, non-final int field.
 */
package com.landalia.compo_impl_push;

public final class R$raw {
    public static int raw_7f110013 = 2131820563;
}
