/*
 * Gives 80 names of one or two characters an int each, through public static int fields that are
 * not final. As a result, values are read at run time and cannot be used as switch case labels. By
 * value the names run a to z, A to Z, a0 to z0, then A0 and B0, strictly rising in that order even
 * though A0 and B0 are declared first.
 */
package com.landalia.impl_monitor;

public final class R$layout {
    /**
     * A0 and B0 sit at the top but hold the two largest values, 2131494212 and 2131494213, which
     * are four and five above z0's 2131494208. Position in the class therefore does not match
     * value order here.
     */
    public static int A0 = 2131494212;
    public static int B0 = 2131494213;
    /**
     * Java names are case-sensitive, so a (2131492909) and A (2131493567) are different fields, as
     * is every other lower and upper pair.
     */
    public static int a = 2131492909;
    public static int b = 2131492919;
    public static int c = 2131492963;
    public static int d = 2131493036;
    public static int e = 2131493307;
    public static int f = 2131493340;
    public static int g = 2131493346;
    public static int h = 2131493355;
    public static int i = 2131493356;
    public static int j = 2131493373;
    public static int k = 2131493455;
    public static int l = 2131493474;
    /**
     * m through u hold nine consecutive values, 2131493479 to 2131493487.
     */
    public static int m = 2131493479;
    public static int n = 2131493480;
    public static int o = 2131493481;
    public static int p = 2131493482;
    public static int q = 2131493483;
    public static int r = 2131493484;
    public static int s = 2131493485;
    public static int t = 2131493486;
    public static int u = 2131493487;
    public static int v = 2131493495;
    public static int w = 2131493499;
    public static int x = 2131493500;
    public static int y = 2131493501;
    public static int z = 2131493503;
    public static int A = 2131493567;
    public static int B = 2131493586;
    public static int C = 2131493588;
    public static int D = 2131493595;
    public static int E = 2131493596;
    public static int F = 2131493604;
    public static int G = 2131493625;
    public static int H = 2131493633;
    public static int I = 2131493643;
    public static int J = 2131493664;
    public static int K = 2131493672;
    public static int L = 2131493673;
    public static int M = 2131493692;
    public static int N = 2131493708;
    public static int O = 2131493750;
    public static int P = 2131493753;
    public static int Q = 2131493754;
    public static int R = 2131493760;
    public static int S = 2131493776;
    /**
     * T through Y hold six consecutive values, 2131493778 to 2131493783, and Z then skips
     * 2131493784 to take 2131493785.
     */
    public static int T = 2131493778;
    public static int U = 2131493779;
    public static int V = 2131493780;
    public static int W = 2131493781;
    public static int X = 2131493782;
    public static int Y = 2131493783;
    public static int Z = 2131493785;
    /**
     * Two-character names start here: a0, at 2131493796, is above Z's 2131493785.
     */
    public static int a0 = 2131493796;
    public static int b0 = 2131493804;
    public static int c0 = 2131493806;
    public static int d0 = 2131493807;
    public static int e0 = 2131493830;
    public static int f0 = 2131493839;
    public static int g0 = 2131493842;
    public static int h0 = 2131493968;
    public static int i0 = 2131493971;
    public static int j0 = 2131494035;
    public static int k0 = 2131494037;
    public static int l0 = 2131494040;
    public static int m0 = 2131494044;
    public static int n0 = 2131494045;
    public static int o0 = 2131494152;
    public static int p0 = 2131494153;
    public static int q0 = 2131494174;
    public static int r0 = 2131494179;
    public static int s0 = 2131494180;
    public static int t0 = 2131494181;
    public static int u0 = 2131494182;
    public static int v0 = 2131494183;
    public static int w0 = 2131494201;
    public static int x0 = 2131494202;
    public static int y0 = 2131494203;
    public static int z0 = 2131494208;
}
