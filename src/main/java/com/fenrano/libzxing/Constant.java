/*
 * Shared constants: result code 5, returned by the multi button, and extra keys.
 */
package com.fenrano.libzxing;

public class Constant {

    public static final int RESULT_MULLT = 5;

    //是否来自相册
    public static final String FROM_ALBUM = "from_album";
    //结果信息
    public static final String SCAN_RESULT = "result";
}
