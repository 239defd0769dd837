/*
 * A holder class with one static resource ID for a drawable named flavor_image.
 */
package com.landalia.res_flavors;

public final class R$drawable {
    public static int flavor_image = 2131232324;
}
