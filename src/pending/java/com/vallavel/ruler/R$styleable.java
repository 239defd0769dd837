/*
 * An array of attribute identifiers that DateSelectRecycleView passes to obtainStyledAttributes to
 * read its XML attributes.
 */
package com.vallavel.ruler;

public final class R$styleable {
    public static int[] dateSelectAttrs = {16843245, 2130969034, 2130969090};
}
