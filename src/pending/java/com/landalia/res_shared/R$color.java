/*
 * Holds the ids of color resources as static int fields for code to pass to Android color lookups.
 * Every value equals 0x7f060000 (2131099648) plus a 16-bit entry index, so the fields differ only
 * in their low 16 bits, and they are declared in mixed order rather than ascending. Being
 * non-final, they are read at run time rather than inlined, so a changed value reaches every
 * reader without recompiling it, and none can be used as a switch case label.
 */
package com.landalia.res_shared;

/** Color resource ids; each field name carries its id in hexadecimal. */
public final class R$color {
    /**
     * Entry 0x76 is 118, and 2131099648 + 118 = 2131099766; any value in this class can be checked
     * against its field name the same way.
     */
    public static int colorId7f060076 = 2131099766;
    public static int colorId7f060138 = 2131099960;
    public static int colorId7f0604df = 2131100895;
    public static int colorId7f060079 = 2131099769;
    public static int colorId7f060139 = 2131099961;
    public static int colorId7f0604e5 = 2131100901;
    public static int colorId7f06007b = 2131099771;
    public static int colorId7f06013f = 2131099967;
    public static int colorId7f0604f6 = 2131100918;
    public static int colorId7f060080 = 2131099776;
    public static int colorId7f060140 = 2131099968;
    public static int colorId7f0604fc = 2131100924;
    public static int colorId7f060088 = 2131099784;
    public static int colorId7f060141 = 2131099969;
    public static int colorId7f060503 = 2131100931;
    public static int colorId7f0600a7 = 2131099815;
    public static int colorId7f060142 = 2131099970;
    /**
     * Entry 0x52b is 1323, giving 2131099648 + 1323 = 2131100971; the field on the next line,
     * 0x52c, is exactly one higher at 2131100972.
     */
    public static int colorId7f06052b = 2131100971;
    public static int colorId7f0600a8 = 2131099816;
    public static int colorId7f060146 = 2131099974;
    public static int colorId7f06052c = 2131100972;
    public static int colorId7f0600a9 = 2131099817;
    public static int colorId7f06014c = 2131099980;
    public static int colorId7f060531 = 2131100977;
    public static int colorId7f0600aa = 2131099818;
    public static int colorId7f06014f = 2131099983;
    public static int colorId7f060532 = 2131100978;
    public static int colorId7f0600ab = 2131099819;
    public static int colorId7f060155 = 2131099989;
    public static int colorId7f060533 = 2131100979;
    public static int colorId7f0600b5 = 2131099829;
    public static int colorId7f060156 = 2131099990;
    public static int colorId7f060535 = 2131100981;
    public static int colorId7f0600bc = 2131099836;
    public static int colorId7f060158 = 2131099992;
    public static int colorId7f060536 = 2131100982;
    public static int colorId7f0600c5 = 2131099845;
    public static int colorId7f06015c = 2131099996;
    /**
     * At entry 0x539, which is 1337, this field holds 2131100985, the largest id in the class.
     */
    public static int colorId7f060539 = 2131100985;
    public static int colorId7f0600c8 = 2131099848;
    public static int colorId7f06015f = 2131099999;
    public static int colorId7f0600cf = 2131099855;
    public static int colorId7f060160 = 2131100000;
    public static int colorId7f0600d1 = 2131099857;
    public static int colorId7f06016c = 2131100012;
    public static int colorId7f0600d2 = 2131099858;
    /**
     * Entry 0x190 is 400, so the id is 2131099648 + 400 = 2131100048.
     */
    public static int colorId7f060190 = 2131100048;
    public static int colorId7f0600d5 = 2131099861;
    public static int colorId7f0601c0 = 2131100096;
    public static int colorId7f0600da = 2131099866;
    public static int colorId7f0601cf = 2131100111;
    public static int colorId7f0600db = 2131099867;
    public static int colorId7f0601de = 2131100126;
    public static int colorId7f0600df = 2131099871;
    public static int colorId7f0601e3 = 2131100131;
    public static int colorId7f0600e0 = 2131099872;
    public static int colorId7f0601ee = 2131100142;
    public static int colorId7f0600e1 = 2131099873;
    public static int colorId7f0601ef = 2131100143;
    public static int colorId7f0600e8 = 2131099880;
    public static int colorId7f0601f0 = 2131100144;
    public static int colorId7f0600eb = 2131099883;
    public static int colorId7f0601f2 = 2131100146;
    public static int colorId7f0600ec = 2131099884;
    public static int colorId7f0601f8 = 2131100152;
    /**
     * Entry 0x1b is 27, giving 2131099675, the smallest id in the class, although it is declared
     * well below the first field.
     */
    public static int colorId7f06001b = 2131099675;
    public static int colorId7f0600ed = 2131099885;
    public static int colorId7f0601fa = 2131100154;
    public static int colorId7f060020 = 2131099680;
    public static int colorId7f0600ef = 2131099887;
    public static int colorId7f060201 = 2131100161;
    public static int colorId7f060042 = 2131099714;
    public static int colorId7f0600f3 = 2131099891;
    public static int colorId7f060202 = 2131100162;
    public static int colorId7f060044 = 2131099716;
    public static int colorId7f0600f6 = 2131099894;
    public static int colorId7f060207 = 2131100167;
    /**
     * Entry 0x4c is 76, so 2131099648 + 76 = 2131099724.
     */
    public static int colorId7f06004c = 2131099724;
    public static int colorId7f0600f8 = 2131099896;
    public static int colorId7f060208 = 2131100168;
    public static int colorId7f06004e = 2131099726;
    public static int colorId7f0600f9 = 2131099897;
    public static int colorId7f060209 = 2131100169;
    public static int colorId7f060053 = 2131099731;
    public static int colorId7f0600fb = 2131099899;
    public static int colorId7f060210 = 2131100176;
    public static int colorId7f060055 = 2131099733;
    public static int colorId7f0600fc = 2131099900;
    public static int colorId7f060211 = 2131100177;
    public static int colorId7f060057 = 2131099735;
    public static int colorId7f0600fd = 2131099901;
    public static int colorId7f060216 = 2131100182;
    public static int colorId7f060063 = 2131099747;
    public static int colorId7f060100 = 2131099904;
    public static int colorId7f060217 = 2131100183;
    public static int colorId7f060064 = 2131099748;
    public static int colorId7f060103 = 2131099907;
    /**
     * Entry 0x360 is 864, so the id is 2131099648 + 864 = 2131100512.
     */
    public static int colorId7f060360 = 2131100512;
    public static int colorId7f060065 = 2131099749;
    public static int colorId7f060109 = 2131099913;
    public static int colorId7f06044a = 2131100746;
    public static int colorId7f060067 = 2131099751;
    public static int colorId7f06010c = 2131099916;
    public static int colorId7f06045d = 2131100765;
    public static int colorId7f060069 = 2131099753;
    public static int colorId7f060113 = 2131099923;
    public static int colorId7f06048d = 2131100813;
    public static int colorId7f06006a = 2131099754;
    public static int colorId7f060114 = 2131099924;
    public static int colorId7f060491 = 2131100817;
    public static int colorId7f06006b = 2131099755;
    /**
     * Entry 0x121 is 289, giving 2131099648 + 289 = 2131099937.
     */
    public static int colorId7f060121 = 2131099937;
    public static int colorId7f0604a9 = 2131100841;
    public static int colorId7f06006c = 2131099756;
    public static int colorId7f060124 = 2131099940;
    public static int colorId7f0604aa = 2131100842;
    public static int colorId7f06006d = 2131099757;
    public static int colorId7f060126 = 2131099942;
    public static int colorId7f0604ad = 2131100845;
    public static int colorId7f06006e = 2131099758;
    public static int colorId7f060128 = 2131099944;
    /**
     * Entry 0x4b0 is 1200, and 2131099648 + 1200 = 2131100848. If a value were edited so it no
     * longer matched its field name, the code would still compile, so the hexadecimal in a name is
     * a label only and nothing checks it.
     */
    public static int colorId7f0604b0 = 2131100848;
    public static int colorId7f06006f = 2131099759;
    public static int colorId7f060129 = 2131099945;
    public static int colorId7f0604b5 = 2131100853;
    public static int colorId7f060070 = 2131099760;
    public static int colorId7f060130 = 2131099952;
    public static int colorId7f0604b6 = 2131100854;
    public static int colorId7f060071 = 2131099761;
    public static int colorId7f060131 = 2131099953;
    public static int colorId7f0604b9 = 2131100857;
    public static int colorId7f060072 = 2131099762;
    public static int colorId7f060134 = 2131099956;
    public static int colorId7f0604c9 = 2131100873;
    public static int colorId7f060073 = 2131099763;
    public static int colorId7f060135 = 2131099957;
    public static int colorId7f0604ca = 2131100874;
    public static int colorId7f060074 = 2131099764;
    public static int colorId7f060136 = 2131099958;
    public static int colorId7f0604d4 = 2131100884;
    public static int colorId7f060075 = 2131099765;
    public static int colorId7f060137 = 2131099959;
    /**
     * Entry 0x4db is 1243, giving 2131100891. Like every value here, it falls within 0x7f060000 to
     * 0x7f06ffff, the 65536 ids that this type byte allows.
     */
    public static int colorId7f0604db = 2131100891;
}
