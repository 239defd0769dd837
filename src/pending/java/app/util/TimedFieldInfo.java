/*
 * Exposes one shared ag1 instance, built during class initialization from if3 constants and
 * zh1.p().
 */
package app.util;

import dramerex.ag1;
import dramerex.if3;
import dramerex.zh1;

public abstract class TimedFieldInfo {

public static final ag1 timedFieldInfo =
new ag1(
if3.d, if3.MESSAGE, zh1.p());
}
