/*
 * Declares an empty final class with no fields, methods or values to read.
 */
package com.landalia.impl_monitor;

public final class R$anim {
}
