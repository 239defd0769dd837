/*
 * Twenty-nine non-final static int style ids, so any reader loads the current value at run time
 * instead of a copy fixed at compile time.
 */
package com.landalia.res_shared;

public final class R$style {
    /**
     * Values climb from a through z and then on through A, B and C, so declaration order differs
     * from numeric order; the three upper-case fields hold the largest values of all.
     */
    public static int A = 2131952899;
    public static int B = 2131952920;
    public static int C = 2131952951;
    public static int a = 2131951619;
    public static int b = 2131951626;
    public static int c = 2131951630;
    public static int d = 2131951909;
    public static int e = 2131951912;
    public static int f = 2131951913;
    public static int g = 2131951977;
    public static int h = 2131952384;
    public static int i = 2131952740;
    public static int j = 2131952762;
    public static int k = 2131952828;
    public static int l = 2131952830;
    public static int m = 2131952834;
    public static int n = 2131952835;
    public static int o = 2131952836;
    public static int p = 2131952873;
    public static int q = 2131952875;
    public static int r = 2131952879;
    public static int s = 2131952891;
    public static int t = 2131952892;
    public static int u = 2131952893;
    public static int v = 2131952894;
    public static int w = 2131952895;
    public static int x = 2131952896;
    public static int y = 2131952897;
    public static int z = 2131952898;
}
