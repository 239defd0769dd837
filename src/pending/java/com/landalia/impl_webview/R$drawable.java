/*
 * Holds six drawable resource ids in non-final public static int fields; the values run
 * consecutively in declaration order.
 */
package com.landalia.impl_webview;

public final class R$drawable {

    public static int firstDrawable = 2131232310;
    public static int secondDrawable = 2131232311;
    public static int thirdDrawable = 2131232312;
    public static int fourthDrawable = 2131232313;
    public static int fifthDrawable = 2131232314;
    public static int sixthDrawable = 2131232315;
}
