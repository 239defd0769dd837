/*
 * Has no fields, so it offers no attribute ids to reference.
 */
package com.landalia.res_shared;

public final class R$attr {
}
