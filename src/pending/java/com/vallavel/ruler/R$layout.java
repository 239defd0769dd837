/*
 * Layout identifiers; DateSelectAdapter inflates dateItemLayout for each date cell.
 */
package com.vallavel.ruler;

public final class R$layout {
    public static int dateItemLayout = 2131493579;
    public static int layout_7f0c0312 = 2131493650;
    public static int layout_7f0c04dd = 2131494109;
}
