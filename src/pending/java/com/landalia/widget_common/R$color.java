/*
 * Holds the module's one color resource id, colorTitleText, as a static int.
 */
package com.landalia.widget_common;

public final class R$color {
	public static int colorTitleText = 2131099864;
}
