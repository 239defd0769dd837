/*
 * Public static view id ints, not final, so their values can be reassigned at runtime, and any
 * comparison reads whatever value is current. Lowercase fields a to z rise in value in declaration
 * order, and A and B hold the two largest values.
 */
package com.landalia.compo_impl_dev_setting;

public final class R$id {
    public static int A = 2131301739;
    public static int B = 2131301755;
    public static int a = 2131296640;
    public static int b = 2131296665;
    public static int c = 2131296686;
    public static int d = 2131296692;
    public static int e = 2131296700;
    public static int f = 2131297364;
    public static int g = 2131297365;
    public static int h = 2131297366;
    public static int i = 2131297367;
    public static int j = 2131297368;
    public static int k = 2131297369;
    public static int l = 2131297432;
    public static int m = 2131297659;
    public static int n = 2131298978;
    public static int o = 2131299750;
    public static int p = 2131299904;
    public static int q = 2131300309;
    public static int r = 2131300754;
    public static int s = 2131300778;
    public static int t = 2131300814;
    public static int u = 2131300997;
    public static int v = 2131301021;
    public static int w = 2131301210;
    public static int x = 2131301264;
    public static int y = 2131301672;
    public static int z = 2131301717;
}
