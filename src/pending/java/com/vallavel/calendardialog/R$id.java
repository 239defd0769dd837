/*
 * Integer identifiers for views declared in layouts, held as public static fields. Code passes
 * such an identifier to findViewById to reach the matching view inside an inflated layout.
 */
package com.vallavel.calendardialog;

public final class R$id {
    public static int id_7f090135 = 2131296565;
    public static int id_7f090139 = 2131296569;
    public static int id_7f0901e4 = 2131296740;
    public static int id_7f0901e5 = 2131296741;
    public static int id_7f090940 = 2131298624;
    public static int id_7f090bb2 = 2131299250;
    public static int id_7f090c86 = 2131299462;
    public static int id_7f090c88 = 2131299464;
    public static int id_7f090c89 = 2131299465;
    public static int id_7f090dc3 = 2131299779;
    public static int id_7f090e6b = 2131299947;
    public static int id_7f0910af = 2131300527;
}
