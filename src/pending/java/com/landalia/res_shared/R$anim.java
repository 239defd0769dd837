/*
 * Holds the ids of animation resources as static int fields that code reads when it needs one of
 * these animations. Each value splits into a high byte 0x7f, a type byte 0x01 and a 16-bit entry
 * index. The fields are not final, so javac does not inline them as constants, every reader gets
 * the current value at run time, and none can serve as a switch case label.
 */
package com.landalia.res_shared;

/** Animation resource ids; each field name carries its id in hexadecimal. */
public final class R$anim {
    public static int animId7f010093 = 2130772115;
    public static int animId7f010094 = 2130772116;
    public static int animId7f010095 = 2130772117;
    public static int animId7f0100a2 = 2130772130;
    /**
     * Declaration order is not numeric: this entry 0x0c gives 2130771968 + 12 = 2130771980, the
     * lowest id here, yet fields above it start at 0x93, which is 2130772115.
     */
    public static int animId7f01000c = 2130771980;
    public static int animId7f01000d = 2130771981;
    public static int animId7f010021 = 2130772001;
    public static int animId7f010025 = 2130772005;
    public static int animId7f010026 = 2130772006;
    public static int animId7f010027 = 2130772007;
    public static int animId7f010036 = 2130772022;
    public static int animId7f010037 = 2130772023;
    public static int animId7f010040 = 2130772032;
    public static int animId7f010041 = 2130772033;
    public static int animId7f010042 = 2130772034;
    public static int animId7f010043 = 2130772035;
    public static int animId7f010054 = 2130772052;
    public static int animId7f010055 = 2130772053;
    public static int animId7f010056 = 2130772054;
    public static int animId7f010057 = 2130772055;
    public static int animId7f01005a = 2130772058;
    public static int animId7f01005b = 2130772059;
    public static int animId7f010086 = 2130772102;
    public static int animId7f010087 = 2130772103;
    public static int animId7f010088 = 2130772104;
    public static int animId7f01008c = 2130772108;
    public static int animId7f01008d = 2130772109;
    public static int animId7f01008e = 2130772110;
    public static int animId7f01008f = 2130772111;
    public static int animId7f010092 = 2130772114;
}
