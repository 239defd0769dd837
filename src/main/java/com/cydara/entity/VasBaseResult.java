package com.cydara.entity;

/**
 * A reply of the value-added-service server with its payload in data.
 */
public class VasBaseResult<T> extends HttpResult {
    public T data;

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "VasBaseResult{" + super.toString() + "data=" + data + '}';
    }
}
