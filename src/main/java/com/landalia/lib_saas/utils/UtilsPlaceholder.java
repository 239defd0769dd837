/*
 * Declares an empty final class with no fields or methods.
 */
package com.landalia.lib_saas.utils;

public final class UtilsPlaceholder {
}
