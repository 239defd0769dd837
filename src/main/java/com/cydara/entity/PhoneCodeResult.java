package com.cydara.entity;

public class PhoneCodeResult extends HttpResult {
    public Data data;

    /** The account id the code was sent for (data.id); 0 when the reply has none. */
    public int getId() {
        return data == null ? 0 : data.id;
    }

    public static class Data {
        public int id;
    }
}
