/*
 * Holds a human-verification ticket and its random code, with equality over both values.
 */
package com.gw.gwiotapi.entities

/**
 * 人机验证票据(可用于用户登录注册，或者设备绑定)
 * @param ticket 票据ticket
 * @param random 票据随机码
 */
class HumanVerificationTicket{
    /**
     * Both fields are lateinit; equals, hashCode or toString before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ticket: String
    lateinit var random: String
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HumanVerificationTicket) return false

        if (ticket != other.ticket) return false
        if (random != other.random) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeds with the ticket hash and folds in random by 31, consistent with equals.
        var result = ticket.hashCode()
        result = 31 * result + random.hashCode()
        return result
    }

    override fun toString(): String {
        return "HumanVerificationTicket(ticket=$ticket, random=$random)"
    }

}
