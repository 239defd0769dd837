/*
 * Passes the instance from ig1.O() to the pp0 constructor and adds nothing else.
 */
package app.util;

import dramerex.ig1;
import dramerex.pp0;

public final class ConfigBuilder2 extends pp0 {


public ConfigBuilder2() {
super(ig1.O());
}
}
