package com.landalia.impl_webview.entity.js_return;

import com.landalia.lib_json_kit.IJsonEntity;

import json.JsonName;

/**
 * Base for JS return payloads; subclasses put their own content next to returnType.
 */
public class BaseJSReturnValue implements IJsonEntity {

    @JsonName("returnType")
    public String returnType;
}
