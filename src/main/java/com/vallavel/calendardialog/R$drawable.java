/*
 * Static integer identifiers for drawable resources, held as public fields.
 */
package com.vallavel.calendardialog;

public final class R$drawable {
    public static int drawable_7f0802db = 2131231451;
}
