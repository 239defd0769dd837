/*
 * Layout resource identifiers, each naming a layout file that can be inflated into views.
 */
package com.vallavel.calendardialog;

public final class R$layout {
    public static int layout_7f0c015d = 2131493213;
    public static int layout_7f0c015f = 2131493215;
}
