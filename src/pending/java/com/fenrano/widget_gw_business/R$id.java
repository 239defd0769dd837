/*
 * Declares 206 public static int fields and nothing else, each a fixed number that other code
 * looks up by name. Declaration order differs from value order: A to Z come first in the file but
 * sort after a to z by value, and the one-character lowercase names are interleaved with their
 * letter-plus-0 partners. Like the other tables, the fields are not final and can be reassigned by
 * any caller.
 */
package com.fenrano.widget_gw_business;

public final class R$id
{
	/**
	 * A through Z hold 2131296971 to 2131298048, all above z at 2131296969, so reading the file
	 * from top to bottom does not give ascending values.
	 */
	public static int A = 2131296971;
	public static int B = 2131296990;
	public static int C = 2131296991;
	public static int D = 2131297011;
	public static int E = 2131297019;
	public static int F = 2131297021;
	public static int G = 2131297189;
	public static int H = 2131297190;
	public static int I = 2131297191;
	public static int J = 2131297193;
	public static int K = 2131297194;
	public static int L = 2131297241;
	public static int M = 2131297250;
	public static int N = 2131297294;
	public static int O = 2131297319;
	public static int P = 2131297373;
	public static int Q = 2131297479;
	public static int R = 2131297532;
	public static int S = 2131297628;
	public static int T = 2131297635;
	public static int U = 2131297809;
	public static int V = 2131297990;
	public static int W = 2131298001;
	public static int X = 2131298031;
	public static int Y = 2131298035;
	public static int Z = 2131298048;
	/**
	 * From here each one-letter lowercase field alternates with its letter-plus-0 partner; a is
	 * 2131296373, the smallest value in the table, while a0 is 2131298050, just above Z at
	 * 2131298048.
	 */
	public static int a = 2131296373;
	public static int a0 = 2131298050;
	public static int b = 2131296374;
	public static int b0 = 2131298056;
	public static int c = 2131296390;
	public static int c0 = 2131298058;
	public static int d = 2131296428;
	public static int d0 = 2131298068;
	public static int e = 2131296496;
	public static int e0 = 2131298069;
	public static int f = 2131296592;
	public static int f0 = 2131298076;
	public static int g = 2131296672;
	public static int g0 = 2131298078;
	/**
	 * g, h and i sit at 2131296672, 2131296673 and 2131296674, one of the few stretches of
	 * consecutive values among the single-letter names.
	 */
	public static int h = 2131296673;
	public static int h0 = 2131298080;
	public static int i = 2131296674;
	public static int i0 = 2131298082;
	public static int j = 2131296769;
	public static int j0 = 2131298083;
	public static int k = 2131296800;
	public static int k0 = 2131298102;
	public static int l = 2131296801;
	public static int l0 = 2131298146;
	public static int m = 2131296804;
	public static int m0 = 2131298160;
	public static int n = 2131296863;
	public static int n0 = 2131298163;
	public static int o = 2131296873;
	public static int o0 = 2131298165;
	public static int p = 2131296890;
	public static int p0 = 2131298166;
	public static int q = 2131296894;
	public static int q0 = 2131298167;
	public static int r = 2131296895;
	public static int r0 = 2131298168;
	public static int s = 2131296912;
	public static int s0 = 2131298182;
	public static int t = 2131296928;
	public static int t0 = 2131298183;
	public static int u = 2131296945;
	public static int u0 = 2131298184;
	public static int v = 2131296954;
	public static int v0 = 2131298185;
	public static int w = 2131296955;
	public static int w0 = 2131298188;
	public static int x = 2131296965;
	public static int x0 = 2131298206;
	public static int y = 2131296967;
	public static int y0 = 2131298214;
	public static int z = 2131296969;
	public static int z0 = 2131298217;
	/**
	 * From A0 onward the fields are listed in ascending value order again, continuing from z0 at
	 * 2131298217 to A0 at 2131298278.
	 */
	public static int A0 = 2131298278;
	public static int B0 = 2131298297;
	public static int C0 = 2131298299;
	public static int D0 = 2131298300;
	public static int E0 = 2131298301;
	public static int F0 = 2131298304;
	public static int G0 = 2131298313;
	public static int H0 = 2131298346;
	public static int I0 = 2131298347;
	public static int J0 = 2131298348;
	public static int K0 = 2131298349;
	public static int L0 = 2131298350;
	public static int M0 = 2131298357;
	public static int N0 = 2131298358;
	public static int O0 = 2131298370;
	public static int P0 = 2131298371;
	public static int Q0 = 2131298390;
	public static int R0 = 2131298397;
	public static int S0 = 2131298420;
	public static int T0 = 2131298456;
	public static int U0 = 2131298457;
	public static int V0 = 2131298458;
	public static int W0 = 2131298492;
	public static int X0 = 2131298495;
	public static int Y0 = 2131298530;
	public static int Z0 = 2131298536;
	/**
	 * The names with suffix 1 follow Z0 and use the same ordering as the suffix-0 names: each
	 * suffix group runs a to z and then A to Z, all in rising value, so a1 at 2131298603 sits just
	 * above Z0 at 2131298536.
	 */
	public static int a1 = 2131298603;
	public static int b1 = 2131298634;
	public static int c1 = 2131298644;
	public static int d1 = 2131298688;
	public static int e1 = 2131298695;
	public static int f1 = 2131298746;
	public static int g1 = 2131298768;
	public static int h1 = 2131298772;
	public static int i1 = 2131298774;
	public static int j1 = 2131298804;
	public static int k1 = 2131298831;
	public static int l1 = 2131298893;
	public static int m1 = 2131298917;
	/**
	 * n1 at 2131299259 is 342 above m1 at 2131298917, so the gaps between neighbouring fields vary
	 * widely and no position can be computed from another.
	 */
	public static int n1 = 2131299259;
	public static int o1 = 2131299260;
	public static int p1 = 2131299353;
	public static int q1 = 2131299373;
	public static int r1 = 2131299494;
	public static int s1 = 2131299578;
	public static int t1 = 2131299790;
	public static int u1 = 2131299954;
	public static int v1 = 2131299976;
	public static int w1 = 2131299982;
	public static int x1 = 2131299993;
	public static int y1 = 2131300000;
	public static int z1 = 2131300035;
	public static int A1 = 2131300048;
	public static int B1 = 2131300073;
	public static int C1 = 2131300456;
	public static int D1 = 2131300501;
	public static int E1 = 2131300521;
	public static int F1 = 2131300713;
	public static int G1 = 2131300726;
	public static int H1 = 2131300747;
	public static int I1 = 2131300748;
	public static int J1 = 2131300752;
	public static int K1 = 2131300767;
	public static int L1 = 2131300778;
	public static int M1 = 2131300832;
	public static int N1 = 2131300853;
	public static int O1 = 2131300861;
	public static int P1 = 2131300866;
	public static int Q1 = 2131300867;
	public static int R1 = 2131300869;
	public static int S1 = 2131300870;
	public static int T1 = 2131300887;
	public static int U1 = 2131300890;
	public static int V1 = 2131300920;
	public static int W1 = 2131300921;
	public static int X1 = 2131300933;
	public static int Y1 = 2131300964;
	public static int Z1 = 2131300969;
	/**
	 * The suffix-2 group starts at a2, 2131301005, above Z1 at 2131300969, and ends at X2 without
	 * a Y2 or Z2.
	 */
	public static int a2 = 2131301005;
	public static int b2 = 2131301021;
	public static int c2 = 2131301034;
	public static int d2 = 2131301054;
	public static int e2 = 2131301058;
	public static int f2 = 2131301059;
	public static int g2 = 2131301066;
	public static int h2 = 2131301067;
	public static int i2 = 2131301068;
	public static int j2 = 2131301071;
	public static int k2 = 2131301074;
	public static int l2 = 2131301175;
	public static int m2 = 2131301216;
	public static int n2 = 2131301224;
	public static int o2 = 2131301226;
	public static int p2 = 2131301263;
	public static int q2 = 2131301270;
	public static int r2 = 2131301275;
	public static int s2 = 2131301326;
	public static int t2 = 2131301327;
	public static int u2 = 2131301329;
	public static int v2 = 2131301332;
	public static int w2 = 2131301361;
	public static int x2 = 2131301403;
	public static int y2 = 2131301432;
	public static int z2 = 2131301439;
	public static int A2 = 2131301474;
	public static int B2 = 2131301479;
	public static int C2 = 2131301483;
	public static int D2 = 2131301546;
	public static int E2 = 2131301571;
	public static int F2 = 2131301572;
	public static int G2 = 2131301573;
	public static int H2 = 2131301605;
	public static int I2 = 2131301614;
	public static int J2 = 2131301615;
	public static int K2 = 2131301619;
	public static int L2 = 2131301627;
	public static int M2 = 2131301628;
	public static int N2 = 2131301635;
	public static int O2 = 2131301671;
	public static int P2 = 2131301706;
	public static int Q2 = 2131301713;
	public static int R2 = 2131301714;
	public static int S2 = 2131301715;
	public static int T2 = 2131301730;
	public static int U2 = 2131301744;
	public static int V2 = 2131301754;
	/**
	 * W2 and X2, 2131301821 and 2131301822, close the table; X2 is the largest value, and every
	 * field still fits in a signed int.
	 */
	public static int W2 = 2131301821;
	public static int X2 = 2131301822;
}
