/*
 * One dimension resource id kept as a non-final static int.
 */
package com.landalia.lib_base_architecture;

public final class R$dimen {
    public static int dimen_7f07005e = 2131165278;
}
