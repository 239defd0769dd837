/*
 * Response that pairs HttpResult's code and msg with a Data payload that has no fields; toString
 * prints all three.
 */
package com.cydara.entity;

import com.landalia.lib_json_kit.IJsonEntity;

public class ConfirmShowFreeServiceResponse extends HttpResult {
    public Data data;

    public static class Data implements IJsonEntity {
    }

    public String toString() {
        return "ConfirmShowFreeServiceResponse{data=" + this.data + ", code=" + this.code + ", msg='" + this.msg + '\'' + '}';
    }
}
