/*
 * Exposes one shared ag1 instance, built during class initialization from if3 constants.
 */
package app.util;

import dramerex.ag1;
import dramerex.if3;

public abstract class DefaultFieldInfo {
public static final ag1 defaultFieldInfo =
new ag1(
if3.d, if3.d, "");
}
