/*
 * Holds two public mutable int arrays of consecutive values; each name is its first element in
 * hexadecimal, for example 0x7f0401b6 = 2130969014.
 */
package com.landalia.compo_impl_cloud;

public final class R$styleable {
  public static int[] styleable7f0401b6 = new int[] { 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021 };
  
  public static int[] styleable7f0401be = new int[] { 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028 };
}
