/*
 * Declares an empty lib_skin id holder class with no members.
 */
package com.landalia.lib_skin;

public final class R$id {
}
