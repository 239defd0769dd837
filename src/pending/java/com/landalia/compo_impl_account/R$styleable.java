/*
 * Holds two one-element int arrays set in the static initializer; the unassigned _index fields
 * stay 0, each array's only position.
 */
package com.landalia.compo_impl_account;

public final class R$styleable {
    public static int[] styleable_16843088;
    public static int styleable_16843088_index;
    public static int[] styleable_2130969634;
    public static int styleable_2130969634_index;

    static {
        styleable_16843088 = new int[]{16843088};
        styleable_2130969634 = new int[]{2130969634};
    }

    public R$styleable() {
    }
}
