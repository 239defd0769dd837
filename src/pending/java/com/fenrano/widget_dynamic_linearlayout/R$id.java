/*
 * Exposes the dynamicLinearLayout view id as a public, mutable static int.
 */
package com.fenrano.widget_dynamic_linearlayout;

public final class R$id {
	public static int dynamicLinearLayout = 2131297136;
}
