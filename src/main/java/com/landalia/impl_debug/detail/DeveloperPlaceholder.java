/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.landalia.impl_debug.detail;

public final class DeveloperPlaceholder {
}
