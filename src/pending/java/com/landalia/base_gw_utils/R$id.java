/*
 * Resource id holder exposing a single id, next, as a mutable static int.
 */
package com.landalia.base_gw_utils;

public final class R$id {
    public static int next = 2131297147;
}
