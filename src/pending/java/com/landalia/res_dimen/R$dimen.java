/*
 * An empty holder class for dimension resource IDs; it declares no fields.
 */
package com.landalia.res_dimen;

public final class R$dimen {
}
