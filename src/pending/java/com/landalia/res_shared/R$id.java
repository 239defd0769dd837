/*
 * Four non-final static int ids, so reads are not inlined at compile time.
 */
package com.landalia.res_shared;

public final class R$id {
    public static int a = 2131298757;
    public static int b = 2131298828;
    public static int c = 2131300661;
    public static int d = 2131301048;
}
