/*
 * Card kinds keyed by the integer stored in LinkInfo.cardType.
 */
package com.landalia.device_setting.entity

enum class LinkCardType(val type: Int) {
    UNLIMITED_TRAFFIC(1),
    LIMITED_TRAFFIC(2);
}
