package com.landalia.res_shared;

/** Array resource ids; each field name carries its id in hexadecimal. */
public final class R$array {
    /**
     * 0x7f030005 is 0x7f030000 (2130903040) plus 5, which gives 2130903045.
     */
    public static int arrayId7f030005 = 2130903045;
}
