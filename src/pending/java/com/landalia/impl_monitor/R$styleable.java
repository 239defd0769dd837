/*
 * Holds three int arrays, each followed by int fields whose values run from 0 to that array's last
 * index.
 */
package com.landalia.impl_monitor;

public final class R$styleable {
    public static int[] a = {2130969772};
    public static int b = 0;
    public static int[] c = {2130969770, 2130969771, 2130969773, 2130969774};
    public static int d = 0;
    public static int e = 1;
    public static int f = 2;
    public static int g = 3;
    /**
     * This array has five elements, so i to m (0 to 4) cover each position exactly once.
     */
    public static int[] h = {2130969047, 2130969335, 2130969336, 2130969578, 2130969598};
    public static int i = 0;
    public static int j = 1;
    public static int k = 2;
    public static int l = 3;
    public static int m = 4;
}
