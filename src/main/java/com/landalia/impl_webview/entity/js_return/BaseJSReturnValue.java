/*
 * Gson entity holding one string, returnType, which subclasses such as CloseJSReturnValue inherit.
 */
package com.landalia.impl_webview.entity.js_return;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class BaseJSReturnValue implements IJsonEntity {

    @SerializedName("returnType")
    public String returnType;
}
