/*
 * Pairs int arrays of attribute ids (E, P, R, a, c, k, l, p, r, w, x) with plain int offsets into
 * them; a run of offsets counts up from zero across one array's slots. Every field is non-final,
 * so callers read the values at run time.
 */
package com.landalia.res_shared;

public final class R$styleable {
    /**
     * A to D hold 36 to 39, which fit only x, the sole array with forty slots; with y and z they
     * cover its last six.
     */
    public static int A = 36;
    public static int B = 37;
    public static int C = 38;
    public static int D = 39;
    public static int[] E = {2130968703, 2130968722, 2130969218, 2130969332, 2130969650, 2130969651, 2130969720,
            2130969721, 2130969789, 2130969858};
    /**
     * F to O run 0 to 9, one per slot of E.
     */
    public static int F = 0;
    public static int G = 1;
    public static int H = 2;
    public static int I = 3;
    public static int J = 4;
    public static int K = 5;
    public static int L = 6;
    public static int M = 7;
    public static int N = 8;
    public static int O = 9;
    public static int[] P = {2130969214};
    /**
     * P and R hold one id each, so the offsets Q and S are 0.
     */
    public static int Q = 0;
    public static int[] R = {2130970232};
    public static int S = 0;
    public static int[] a = {2130968831};
    public static int b = 0;
    public static int[] c = {2130968665, 2130969301, 2130969725, 2130969784, 2130969816, 2130969872, 2130969935};
    /**
     * d to j run 0 to 6 across c's seven slots.
     */
    public static int d = 0;
    public static int e = 1;
    public static int f = 2;
    public static int g = 3;
    public static int h = 4;
    public static int i = 5;
    public static int j = 6;
    public static int[] k = {2130968640, 2130968709, 2130969035, 2130969204, 2130969716, 2130969717, 2130969887};
    public static int[] l = {2130969054, 2130970051, 2130970052};
    public static int m = 0;
    public static int n = 1;
    public static int o = 2;
    public static int[] p = {2130969569};
    public static int q = 0;
    public static int[] r = {2130968578, 2130968579, 2130969884, 2130970156};
    public static int s = 0;
    public static int t = 1;
    public static int u = 2;
    public static int v = 3;
    public static int[] w = {2130969820, 2130969822};
    public static int[] x = {2130968843, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246,
            2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255,
            2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264,
            2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273,
            2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863};
    /**
     * y and z, 34 and 35, point at 2130969858 and 2130969859 in x; the first of these also ends E.
     */
    public static int y = 34;
    public static int z = 35;
}
