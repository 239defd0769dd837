/*
 * Passes the instance from wr2.O() to the pp0 constructor and adds nothing else.
 */
package app.util;

import dramerex.pp0;
import dramerex.wr2;

public final class SettingsBuilder extends pp0 {


public SettingsBuilder() {
super(wr2.O());
}
}
