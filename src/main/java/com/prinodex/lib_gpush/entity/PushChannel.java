package com.prinodex.lib_gpush.entity;

/**
 * A push channel and the upper-case brand name it stands for; BRAND_ALL matches every channel.
 */
public enum PushChannel {
    BRAND_ALL("ALL"),
    BRAND_HUAWEI("HUAWEI"),
    BRAND_HONOR("HONOR"),
    BRAND_XIAOMI("XIAOMI"),
    BRAND_REDMI("REDMI"),
    BRAND_OPPO("OPPO"),
    BRAND_REALME("REALME"),
    BRAND_ONEPLUS("ONEPLUS"),
    BRAND_VIVO("VIVO"),
    BRAND_MEIZU("MEIZU"),
    BRAND_ASUS("ASUS"),
    BRAND_FCM("FCM"),
    BRAND_JPUSH("JPUSH");

    private final String channel;

    PushChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
