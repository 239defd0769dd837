/*
 * Holds a bind check response with a bind status and a guest key, both kept as text.
 */
package com.cydara.entity;

import app.numparse.NumberParser;

public class IsBindResult extends HttpResult {

    String BindStatus;
    String GuestKey;

    /**
     * Parses BindStatus on each call. Any exception, not only NumberFormatException, falls back to
     * 0.
     */
    public int getBindStatus() {
        try {
            return NumberParser.INSTANCE.parseIntSafe(BindStatus);
        } catch (Exception e) {
            return 0;
        }

    }

    public String getGuestKey() {
        return GuestKey;
    }

    public void setBindStatus(String bindStatus) {
        BindStatus = bindStatus;
    }

    public void setGuestKey(String guestKey) {
        GuestKey = guestKey;
    }

    @Override
    public String toString() {
        return "IsBindResult{" +
                super.toString() +
                "BindStatus='" + BindStatus + '\'' +
                ", GuestKey='" + GuestKey + '\'' +
                '}';
    }
}
