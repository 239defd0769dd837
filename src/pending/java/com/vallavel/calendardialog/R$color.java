/*
 * Integer identifiers for color resources, held as public static fields so code can refer to each
 * color resource by a field name.
 */
package com.vallavel.calendardialog;

public final class R$color {
    public static int color_7f060497 = 2131100823;
    public static int color_7f060498 = 2131100824;
    public static int color_7f06049a = 2131100826;
    public static int color_7f06049b = 2131100827;
    public static int color_7f06049f = 2131100831;
    public static int color_7f0604a0 = 2131100832;
}
