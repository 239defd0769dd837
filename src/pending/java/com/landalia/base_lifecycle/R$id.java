/*
 * Declares R$id as a final class with no fields or methods.
 */
package com.landalia.base_lifecycle;

public final class R$id {
}
