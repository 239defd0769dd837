/*
 * Holds one string resource id in a public, non-final static field.
 */
package com.landalia.impl_third;

public final class R$string {

    public static int stringResId = 2131888635;
}
