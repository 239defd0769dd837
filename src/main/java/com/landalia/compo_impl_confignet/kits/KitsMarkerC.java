/*
 * An empty final class with no fields, methods or behavior of its own.
 */
package com.landalia.compo_impl_confignet.kits;

public final class KitsMarkerC {
}
