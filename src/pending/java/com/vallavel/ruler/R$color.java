/*
 * Color resource identifiers held as public static fields. DateSelectRecycleView reads dotsColor
 * for its dot paint, and DateSelectAdapter uses blankBackground behind cells whose text is empty.
 */
package com.vallavel.ruler;

public final class R$color {
    public static int color_7f060195 = 2131100053;
    public static int color_7f0601d3 = 2131100115;
    public static int color_7f06020c = 2131100172;
    public static int dotsColor = 2131100186;
    public static int color_7f06021b = 2131100187;
    public static int color_7f06021c = 2131100188;
    public static int color_7f06021d = 2131100189;
    public static int color_7f060443 = 2131100739;
    public static int color_7f0604ac = 2131100844;
    public static int color_7f060504 = 2131100932;
    public static int color_7f060505 = 2131100933;
    public static int blankBackground = 2131100957;
}
