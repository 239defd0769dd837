/*
 * Resource holder class for string ids; it declares no members.
 */
package com.landalia.base_crash;

public final class R$string {
}
