package com.cydara.entity;

public class ExpiringServiceDetail {
    int renewed;

    /**
     * 0 while the expiring service has not been renewed.
     */
    public int getRenewed() {
        return renewed;
    }
}
