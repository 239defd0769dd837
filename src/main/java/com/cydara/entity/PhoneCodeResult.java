package com.cydara.entity;

public class PhoneCodeResult extends HttpResult {
    public Data data;

    public static class Data {
    }
}
