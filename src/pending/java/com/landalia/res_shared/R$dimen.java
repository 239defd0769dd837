/*
 * Holds the ids of dimension resources as non-final static int fields, each equal to 0x7f070000
 * (2131165184) plus a 16-bit entry index. Code that reads a field gets its current value at run
 * time, not a constant fixed when that code was compiled, so these ids cannot act as switch case
 * labels.
 */
package com.landalia.res_shared;

/** Dimension resource ids; each field name carries its id in hexadecimal. */
public final class R$dimen {
    public static int dimenId7f0705af = 2131166639;
    public static int dimenId7f0705b3 = 2131166643;
    public static int dimenId7f0705c2 = 2131166658;
    /**
     * Entry 0x83 is 131, so 2131165184 + 131 = 2131165315, the smallest id in this class.
     */
    public static int dimenId7f070083 = 2131165315;
    public static int dimenId7f070145 = 2131165509;
    public static int dimenId7f070146 = 2131165510;
    public static int dimenId7f070148 = 2131165512;
    public static int dimenId7f07014a = 2131165514;
    public static int dimenId7f07015f = 2131165535;
    public static int dimenId7f07016a = 2131165546;
    public static int dimenId7f070170 = 2131165552;
    public static int dimenId7f070175 = 2131165557;
    public static int dimenId7f0701b9 = 2131165625;
    public static int dimenId7f0701fb = 2131165691;
    public static int dimenId7f070240 = 2131165760;
    public static int dimenId7f070255 = 2131165781;
    public static int dimenId7f07027d = 2131165821;
    public static int dimenId7f07028b = 2131165835;
    public static int dimenId7f0702f9 = 2131165945;
    public static int dimenId7f07030a = 2131165962;
    public static int dimenId7f07030b = 2131165963;
    public static int dimenId7f07031d = 2131165981;
    public static int dimenId7f07032c = 2131165996;
    public static int dimenId7f070511 = 2131166481;
    public static int dimenId7f070521 = 2131166497;
    public static int dimenId7f070555 = 2131166549;
    public static int dimenId7f07055b = 2131166555;
    public static int dimenId7f070564 = 2131166564;
    /**
     * Entry 0x5ae is 1454, giving 2131166638, one below the first declared field at 0x5af; the
     * list is not sorted by id, and its largest value, 2131166658, sits at entry 0x5c2.
     */
    public static int dimenId7f0705ae = 2131166638;
}
