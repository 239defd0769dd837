/*
 * Declares R$layout as a final class with no fields or methods.
 */
package com.landalia.base_statistics;

public final class R$layout {
}
