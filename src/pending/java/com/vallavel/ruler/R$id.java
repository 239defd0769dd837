/*
 * View identifiers. DateViewHolder uses findViewById to look up dateText, the cell's TextView, and
 * markDot, the indicator shown for marked dates.
 */
package com.vallavel.ruler;

public final class R$id {
    public static int dateText = 2131297269;
    public static int id_7f0907bf = 2131298239;
    public static int id_7f09084f = 2131298383;
    public static int id_7f090890 = 2131298448;
    public static int id_7f090891 = 2131298449;
    public static int id_7f090892 = 2131298450;
    public static int id_7f090893 = 2131298451;
    public static int id_7f0909e2 = 2131298786;
    public static int id_7f090a00 = 2131298816;
    public static int id_7f090dcd = 2131299789;
    public static int markDot = 2131301680;
}
