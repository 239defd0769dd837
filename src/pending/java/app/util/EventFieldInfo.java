/*
 * Exposes one shared ag1 instance, built during class initialization from if3 constants and
 * yq0.o().
 */
package app.util;

import dramerex.ag1;
import dramerex.if3;
import dramerex.yq0;

public abstract class EventFieldInfo {


public static final ag1 eventFieldInfo =
new ag1(
if3.d, if3.MESSAGE, yq0.o());
}
