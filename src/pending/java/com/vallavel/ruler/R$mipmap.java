/*
 * Identifiers for mipmap image resources, held as public static int fields so code can refer to
 * them by name.
 */
package com.vallavel.ruler;

public final class R$mipmap {
    public static int mipmap_7f0e0000 = 2131623936;
    public static int mipmap_7f0e0001 = 2131623937;
    public static int mipmap_7f0e001c = 2131623964;
    public static int mipmap_7f0e001d = 2131623965;
    public static int mipmap_7f0e0027 = 2131623975;
}
