/*
 * Publishes 80 int constants as public static fields and has no methods, so callers read each one
 * by name, for example R$drawable.a to get 2131230998. The fields are not final, so any code in
 * the program can overwrite one at run time, and every later reader then sees the new value.
 */
package com.fenrano.widget_gw_business;

public final class R$drawable
{
	/**
	 * Values rise strictly from a to B0 in declaration order; a through i form one unbroken run,
	 * 2131230998 to 2131231006, each one more than the last.
	 */
	public static int a = 2131230998;
	public static int b = 2131230999;
	public static int c = 2131231000;
	public static int d = 2131231001;
	public static int e = 2131231002;
	public static int f = 2131231003;
	public static int g = 2131231004;
	public static int h = 2131231005;
	public static int i = 2131231006;
	/**
	 * The run breaks here: j jumps to 2131231910, which is 904 above i, so consecutive field
	 * letters do not imply consecutive values.
	 */
	public static int j = 2131231910;
	public static int k = 2131231928;
	public static int l = 2131231929;
	public static int m = 2131232137;
	public static int n = 2131232138;
	public static int o = 2131232147;
	public static int p = 2131232149;
	public static int q = 2131232182;
	public static int r = 2131232183;
	public static int s = 2131232187;
	public static int t = 2131232194;
	public static int u = 2131232203;
	public static int v = 2131232226;
	public static int w = 2131232227;
	public static int x = 2131232241;
	public static int y = 2131232242;
	public static int z = 2131232588;
	public static int A = 2131232591;
	public static int B = 2131232596;
	public static int C = 2131232597;
	public static int D = 2131232599;
	public static int E = 2131232600;
	public static int F = 2131232602;
	public static int G = 2131232608;
	public static int H = 2131232609;
	public static int I = 2131232611;
	public static int J = 2131232613;
	public static int K = 2131232614;
	public static int L = 2131232616;
	public static int M = 2131232618;
	public static int N = 2131232619;
	public static int O = 2131232621;
	public static int P = 2131232623;
	public static int Q = 2131232624;
	public static int R = 2131232626;
	public static int S = 2131232634;
	public static int T = 2131232640;
	public static int U = 2131232641;
	public static int V = 2131232642;
	public static int W = 2131232644;
	public static int X = 2131232646;
	public static int Y = 2131232649;
	public static int Z = 2131232650;
	/**
	 * The two-character names continue the same rising sequence after Z, so a0 at 2131232651 is
	 * only one above Z at 2131232650.
	 */
	public static int a0 = 2131232651;
	public static int b0 = 2131232652;
	public static int c0 = 2131232654;
	public static int d0 = 2131233059;
	public static int e0 = 2131233060;
	public static int f0 = 2131233061;
	public static int g0 = 2131233062;
	public static int h0 = 2131233064;
	public static int i0 = 2131233067;
	public static int j0 = 2131233070;
	public static int k0 = 2131233071;
	public static int l0 = 2131233072;
	public static int m0 = 2131233073;
	public static int n0 = 2131233074;
	public static int o0 = 2131233172;
	public static int p0 = 2131233173;
	public static int q0 = 2131233174;
	public static int r0 = 2131233461;
	public static int s0 = 2131233462;
	public static int t0 = 2131233463;
	public static int u0 = 2131233464;
	public static int v0 = 2131233465;
	public static int w0 = 2131233466;
	public static int x0 = 2131233467;
	public static int y0 = 2131233468;
	/**
	 * z0, A0 and B0 end the table; B0 at 2131234378 is the largest value here and is still below
	 * the int limit of 2147483647, so no field overflows.
	 */
	public static int z0 = 2131234323;
	public static int A0 = 2131234375;
	public static int B0 = 2131234378;
}
