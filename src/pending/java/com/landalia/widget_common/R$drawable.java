/*
 * Holds the single drawable resource id titleBackIcon as a static int.
 */
package com.landalia.widget_common;

public final class R$drawable {
	public static int titleBackIcon = 2131234361;
}
