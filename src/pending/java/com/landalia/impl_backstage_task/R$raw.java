package com.landalia.impl_backstage_task;

/**
 * Single raw resource id. Its field name repeats its value.
 */
public final class R$raw {
    public static int raw_2131820555;
    static {
        raw_2131820555 = 2131820555;
    }
}
