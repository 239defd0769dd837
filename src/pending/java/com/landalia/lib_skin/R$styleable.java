/*
 * Holds one styleable int array, filled in a static block, and two index constants.
 */
package com.landalia.lib_skin;

public final class R$styleable {
    public static int[] FooterLoadingView;
    public static int ViewTypedArray_fastScale = 1;
    public static int ViewTypedArray_slowScale = 0;

    static {
        FooterLoadingView = new int[]{2130969659, 2130970059};
    }
}
