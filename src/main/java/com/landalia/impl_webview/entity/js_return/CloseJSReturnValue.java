/*
 * Extends the inherited returnType holder with a content object whose only field is the boolean
 * close, each mapped by Gson under its own name. The toString overrides print both levels, for
 * example CloseJS{returnType='x', content=Value{close=true}}, or content=null when content is
 * unset.
 */
package com.landalia.impl_webview.entity.js_return;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class CloseJSReturnValue extends BaseJSReturnValue implements IJsonEntity {

    @SerializedName("content")
    public Value content;

    public static class Value implements IJsonEntity{
        @SerializedName("close")
        public boolean close;

        @Override
        public String toString() {
            return "Value{" +
                    "close=" + close +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "CloseJS{" +
                "returnType='" + returnType + '\'' +
                ", content=" + content +
                '}';
    }
}
