package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import m6.c_2;

/**
 * Description 扫描二维码获取分享结果
 */

public class ScanShareQRCode extends HttpResult{

    @c_2("data")
    public ScanResult scanResult;
    /**
     * Share details read after a scan. The fields deviceId and token carry the tags "devId" and
     * "devToken". Renaming a field leaves its tag unchanged.
     */
    public static class ScanResult implements IJsonEntity {
        /**
         * 设备id
         */
        @c_2("devId")
        public String deviceId;

        /**
         * 备注
         */
        @c_2("remarkName")
        public String remarkName;

        /**
         * 设备token
         */
        @c_2("devToken")
        public String token;

        @c_2("tid")
        public String tid;
    }
}
