/*
 * Two non-final static int raw ids, read at run time rather than inlined.
 */
package com.landalia.res_shared;

public final class R$raw {
    public static int a = 2131820561;
    public static int b = 2131820564;
}
