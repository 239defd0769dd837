/*
 * Three non-final static int layout ids, read at run time rather than inlined.
 */
package com.landalia.res_shared;

public final class R$layout {
    public static int a = 2131493332;
    public static int b = 2131493714;
    public static int c = 2131494003;
}
