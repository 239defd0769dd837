/*
 * Exposes one shared ag1 instance, built during class initialization from if3 constants and
 * wr2.p().
 */
package app.util;

import dramerex.ag1;
import dramerex.if3;
import dramerex.wr2;

public abstract class MessageFieldInfo {


public static final ag1 messageFieldInfo =
new ag1(
if3.d, if3.MESSAGE, wr2.p());
}
