/*
 * Groups integer resource-type codes in a class that cannot be instantiated. The codes run from 1
 * to 5 and then jump to 8, leaving 6 and 7 undefined here.
 */
package com.landalia.t_saas.http.resupload;

/**文件类型**/
public final class ResUploadType {

    /**
     * The private constructor stops the class from being instantiated, so it is only a holder for
     * the constants.
     */
    private ResUploadType(){}

    /**
     * AI 人脸图标
     */
    public static final int RES_TYPE_AI_FACE_ICON = 1;

    /**
     * APP 日志
     */
    public static final int RES_TYPE_APP_LOG = 2;

    /**
     * 设备日志
     */
    public static final int RES_TYPE_DEV_LOG = 3;

    /**
     * 设备报警音频
     */
    public static final int RES_TYPE_DEV_ALM_SOUND = 4;


    /**
     * App、设备通用文件资料
     */
    public static final int RES_TYPE_COMMON = 5;

    /**
     * 临时文件
     */
    public static final int RES_TEMP_FILE = 8;
}
