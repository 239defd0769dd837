/*
 * Passes the instance from tn_2.O() to the pp0 constructor and adds nothing else.
 */
package app.util;

import dramerex.pp0;

public final class ListBuilder extends pp0 {

public ListBuilder() {
super(dramerex.tn_2.O());
}
}
