package com.cydara.entity;

/**
 * A reply of the charging server: error is 0 on success.
 */
public class ChargeHttpResult<T> {
    public int error;
    public String msg;
    public int updateFlag;
    public T data;
}
