/*
 * Declares no navigation resource ids; the class has no members at all.
 */
package com.landalia.impl_debug;

public final class R$navigation {
}
