/*
 * Defines 43 public static int fields, a through Q, in strictly rising value order from 2131493322
 * to 2131494193, with no methods or other state. Being non-final, each one can be reassigned at
 * run time, which changes what every later reader of that name gets.
 */
package com.fenrano.widget_gw_business;

public final class R$layout
{
	public static int a = 2131493322;
	public static int b = 2131493417;
	public static int c = 2131493547;
	/**
	 * d and e are adjacent values, 2131493576 and 2131493577, as are g through i, 2131493599 to
	 * 2131493601; elsewhere the gaps vary, for example 95 from a to b.
	 */
	public static int d = 2131493576;
	public static int e = 2131493577;
	public static int f = 2131493583;
	public static int g = 2131493599;
	public static int h = 2131493600;
	public static int i = 2131493601;
	public static int j = 2131493606;
	public static int k = 2131493614;
	public static int l = 2131493618;
	public static int m = 2131493624;
	public static int n = 2131493661;
	public static int o = 2131493675;
	public static int p = 2131493710;
	public static int q = 2131493755;
	public static int r = 2131493757;
	public static int s = 2131493765;
	public static int t = 2131493769;
	public static int u = 2131493770;
	public static int v = 2131493805;
	public static int w = 2131493808;
	public static int x = 2131493812;
	public static int y = 2131493823;
	public static int z = 2131493825;
	public static int A = 2131493826;
	public static int B = 2131493845;
	public static int C = 2131493847;
	public static int D = 2131493964;
	public static int E = 2131493970;
	public static int F = 2131493972;
	public static int G = 2131493973;
	public static int H = 2131494025;
	public static int I = 2131494155;
	public static int J = 2131494157;
	public static int K = 2131494168;
	public static int L = 2131494169;
	public static int M = 2131494177;
	public static int N = 2131494184;
	public static int O = 2131494185;
	public static int P = 2131494192;
	public static int Q = 2131494193;
}
