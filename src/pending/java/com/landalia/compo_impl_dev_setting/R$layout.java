/*
 * Nine public static layout id ints, declared in ascending value order and not final, so they can
 * be reassigned at runtime.
 */
package com.landalia.compo_impl_dev_setting;

public final class R$layout {
    public static int a = 2131493364;
    public static int b = 2131493410;
    public static int c = 2131493411;
    public static int d = 2131493424;
    public static int e = 2131493425;
    public static int f = 2131493561;
    public static int g = 2131493563;
    public static int h = 2131493565;
    public static int i = 2131494042;
}
