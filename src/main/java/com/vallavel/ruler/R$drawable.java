/*
 * Drawable resource identifiers that DateSelectAdapter sets as date cell backgrounds.
 */
package com.vallavel.ruler;

public final class R$drawable {
    public static int goldSelectedBackground = 2131234256;
    public static int normalBackground = 2131234264;
    public static int selectedBackground = 2131234268;
}
