/*
 * Three third-party kinds; ordinal() and values() follow this declaration order.
 */
package com.landalia.impl_third;

public enum ThirdPartyType {
    WECHAT,
    LINE,
    FACEBOOK
}
