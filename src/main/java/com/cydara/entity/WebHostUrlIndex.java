/*
 * Names host URL slots by a fixed index from 0 to 10. getIndex returns the stored number, which
 * stays the same even if the constants are reordered and ordinal() changes.
 */
package com.cydara.entity;

public enum WebHostUrlIndex{
    SAAS_URL(0),
    NOTICE(1),
    UPLOAD_IMAGE(2),
    UPLOAD_LOCATION(3),

    DEVICE_UPDATE(4),
    APP_UPDATE(5),
    VAS(6),
    TEST(7),
    CHARGE(8),
    THIRD_LOGIN(9),
    WX(10);

    private final int index;
    WebHostUrlIndex(int i) {
        this.index = i;
    }

    public int getIndex() {
        return index;
    }
}
