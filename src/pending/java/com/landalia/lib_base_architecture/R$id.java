/*
 * Holds no id resources at all.
 */
package com.landalia.lib_base_architecture;

public final class R$id {
}
