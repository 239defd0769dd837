/*
 * Exposes one shared ag1 instance, built during class initialization from if3 constants and
 * an.o().
 */
package app.util;

import dramerex.ag1;
import dramerex.if3;

public abstract class AnyFieldInfo {


public static final ag1 anyFieldInfo =
new ag1(
if3.d, if3.MESSAGE, dramerex.an.o());
}
