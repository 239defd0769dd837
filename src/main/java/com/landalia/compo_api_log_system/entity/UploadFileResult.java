package com.landalia.compo_api_log_system.entity;

import com.cydara.entity.HttpResult;
import com.landalia.lib_json_kit.IJsonEntity;

/**
 * The server's answer to an uploaded log or picture archive: data.resId names the stored file.
 */
public class UploadFileResult extends HttpResult implements IJsonEntity {
    public DataBean data;

    public static class DataBean implements IJsonEntity {
        public String resId;
    }
}
