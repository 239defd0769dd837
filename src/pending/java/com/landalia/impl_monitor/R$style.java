/*
 * Declares a single public static int field, a, set to 2131952827.
 */
package com.landalia.impl_monitor;

public final class R$style {
    public static int a = 2131952827;
}
