/*
 * Empty class holding nothing but a public no-argument constructor.
 */
package com.landalia.compo_impl_account;

public final class R$color {
    public R$color() {
    }
}
