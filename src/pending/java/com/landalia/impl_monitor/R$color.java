/*
 * Declares an empty final class; no fields or methods are defined.
 */
package com.landalia.impl_monitor;

public final class R$color {
}
