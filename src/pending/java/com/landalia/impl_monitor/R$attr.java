/*
 * Declares an empty final class; it holds no fields or methods.
 */
package com.landalia.impl_monitor;

public final class R$attr {
}
