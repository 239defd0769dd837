/*
 * Passes the instance from t10_2.O() to the pp0 constructor and adds nothing else.
 */
package app.util;

import dramerex.pp0;
import dramerex.t10_2;

public final class DefaultOptionsBuilder extends pp0 { public DefaultOptionsBuilder() { super(t10_2.O());
}
}
