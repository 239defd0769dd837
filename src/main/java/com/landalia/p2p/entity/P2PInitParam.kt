/*
 * Holds the connection values handed to nativeRegister, and is created only through Builder
 * because the constructor is private. Builder keeps its own copy of each field, so setters can be
 * chained, called in any order and repeated, with the last call winning. build then creates a
 * fresh entity and copies every field across. Unset numbers stay 0 and unset arrays stay null.
 */
package com.landalia.p2p.entity

/**
 * Encapsulates whole parameters for P2P server connection.
 */
class P2PInitParam private constructor() {
    var userId = 0
    /**
     * The customer ID.
     */
    var customerID: IntArray? = null
    var password = 0
    var sessionId1 = 0
    var sessionId2 = 0
    var code1 = 0
    var code2 = 0
    /**
     * Stays null unless setHostName was given an array; toString then prints it as null through
     * contentToString.
     */
    var hostName: ByteArray? = null

    /**
     * Builder of [com.landalia.p2p.entity.P2PInitParam].
     */
    class Builder {
        private var mUserId = 0
        private var mCustomerID: IntArray? = null
        private var mPassword = 0
        private var mSessionId1 = 0
        private var mSessionId2 = 0
        private var mCode1 = 0
        private var mCode2 = 0
        private var mHostName: ByteArray? = null


        fun setUserId(userId: Int): Builder {
            mUserId = userId
            return this
        }

        /**
         * Keeps the caller's array reference rather than a copy, so later writes to that array
         * show in every entity built from this builder.
         */
        fun setCustomerID(customerID: IntArray): Builder {
            mCustomerID = customerID
            return this
        }

        fun setPassword(password: Int): Builder {
            mPassword = password
            return this
        }

        fun setSessionId1(sessionId1: Int): Builder {
            mSessionId1 = sessionId1
            return this
        }

        fun setSessionId2(sessionId2: Int): Builder {
            mSessionId2 = sessionId2
            return this
        }

        fun setCode1(code1: Int): Builder {
            mCode1 = code1
            return this
        }

        fun setCode2(code2: Int): Builder {
            mCode2 = code2
            return this
        }

        fun setHostName(hostName: ByteArray?): Builder {
            mHostName = hostName
            return this
        }

        /**
         * Configures from the builder, to obtain target parameter entity for P2P server connection.
         *
         * @return P2P server parameters entity
         */
        fun build(): P2PInitParam {
            // Each call returns a new entity, so one builder can produce several; their numbers
            // are independent, but any arrays are shared between them.
            val param = P2PInitParam()
            param.hostName = mHostName
            param.userId = mUserId
            param.customerID = mCustomerID
            param.password = mPassword
            param.sessionId1 = mSessionId1
            param.sessionId2 = mSessionId2
            param.code1 = mCode1
            param.code2 = mCode2
            return param
        }
    }

    /**
     * Prints the two arrays by element through the nullable contentToString, which yields null for
     * an unset array instead of throwing.
     */
    override fun toString(): String {
        return "P2PInitParam{" +
                "userId=" + userId +
                ", customerID=" + customerID.contentToString() +
                ", password=" + password +
                ", sessionId1=" + sessionId1 +
                ", sessionId2=" + sessionId2 +
                ", code1=" + code1 +
                ", code2=" + code2 +
                ", hostName=" + hostName.contentToString() +
                '}'.toString()
    }
}
