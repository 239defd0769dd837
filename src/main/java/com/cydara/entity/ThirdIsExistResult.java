/*
 * Data declares no fields, so the only thing it can tell callers is whether it is null.
 */
package com.cydara.entity;

public class ThirdIsExistResult extends HttpResult {
    Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
    }
}
