/*
 * Pairs int arrays with plain int index fields: each array lists its numbers in ascending order,
 * and the single ints declared after it are positions within that array, each one inside its
 * bounds. All fields are public, static and non-final, and any caller can change the array
 * contents in place.
 */
package com.fenrano.widget_gw_business;

public final class R$styleable
{
	public static int[] a = { 2130968694, 2130969784 };
	public static int b = 0;
	public static int c = 1;
	public static int[] d = { 2130970095, 2130970153, 2130970154, 2130970155 };
	public static int e = 0;
	public static int f = 1;
	public static int g = 2;
	public static int h = 3;
	public static int[] i = { 2130968666, 2130969069, 2130969195, 2130969201, 2130969205 };
	public static int j = 0;
	public static int k = 1;
	public static int l = 2;
	public static int m = 3;
	public static int n = 4;
	public static int[] o = { 2130969849 };
	public static int p = 0;
	public static int[] q = { 2130970148 };
	public static int r = 0;
	/**
	 * s has two entries but only t, at 0, addresses it; inserting an entry at the front would
	 * shift which number t reaches.
	 */
	public static int[] s = { 2130968797, 2130969326 };
	public static int t = 0;
	public static int[] u = { 2130969328, 2130969333, 2130969835, 2130969836, 2130969916 };
	public static int v = 0;
	public static int w = 1;
	public static int x = 2;
	public static int y = 3;
	public static int z = 4;
	public static int[] A = { 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324 };
	public static int B = 0;
	public static int C = 1;
	public static int D = 2;
	public static int E = 3;
	public static int F = 4;
	public static int G = 5;
	public static int H = 6;
	/**
	 * Not every position gets an index: J, K and L cover slots 0 to 2, then M jumps to 5 for the
	 * sixth entry, 2130969730, so slots 3 and 4 have none.
	 */
	public static int[] I = { 2130968705, 2130968723, 2130969577, 2130969728, 2130969729, 2130969730, 2130969731 };
	public static int J = 0;
	public static int K = 1;
	public static int L = 2;
	public static int M = 5;
	public static int N = 6;
}
