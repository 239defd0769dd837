/*
 * Builds a fresh c53 on each call, passing four newly created objects in a fixed constructor
 * order.
 */
package app.util;

import dramerex.c53;
import dramerex.ka1;
import dramerex.kf2;
import dramerex.yh2;

public abstract class ComponentFactory2 {


public static c53 createComponents() {
return new c53(
new kf2(),
new ka1(),
new yh2(),
new dramerex.u6_2()
);
}
}
