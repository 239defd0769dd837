/*
 * One layout resource id kept as a non-final static int.
 */
package com.landalia.lib_base_architecture;

public final class R$layout {
    public static int layout_7f0c007f = 2131492991;
}
