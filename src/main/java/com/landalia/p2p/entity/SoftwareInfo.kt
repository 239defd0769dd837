/*
 * Holds the software details passed together with P2PInitParam to nativeRegister, and is created
 * only through Builder because the constructor is private. Builder stores each value in its own
 * field, its setters chain and can be repeated with the last call winning, and build copies all
 * seven fields into a new entity. Numbers and the byte default to 0 and the config array to null.
 */
package com.landalia.p2p.entity

/**
 * Encapsulates the software information passed to the native SDK.
 */
class SoftwareInfo private constructor() {
    var systemLanguage = 0
    var lastSystemNotifyMsgID: Long = 0
    var authManageMsgID: Long = 0
    var softVersion = 0
    var softwareCfgInfo: ByteArray? = null
    /**
     * Set on its own and not derived from softwareCfgInfo anywhere here, so a 16-byte array stays
     * paired with whatever length was set, which is 0 by default.
     */
    var softwareCfgInfoLen = 0
    var toUploadSoftwareCfgInfoActive: Byte = 0

    class Builder {
        private var mSystemLanguage = 0
        private var mLastSystemNotifyMsgID: Long = 0
        private var mAuthManageMsgID: Long = 0
        private var mSoftVersion = 0
        private var mSoftwareCfgInfo: ByteArray? = null
        private var mSoftwareCfgInfoLen = 0
        private var mToUploadSoftwareCfgInfoActive: Byte = 0

        fun setSystemLanguage(systemLanguage: Int): Builder {
            mSystemLanguage = systemLanguage
            return this
        }

        fun setLastSystemNotifyMsgID(lastSystemNotifyMsgID: Long): Builder {
            mLastSystemNotifyMsgID = lastSystemNotifyMsgID
            return this
        }

        fun setAuthManageMsgID(authManageMsgID: Long): Builder {
            mAuthManageMsgID = authManageMsgID
            return this
        }

        fun setSoftVersion(softVersion: Int): Builder {
            mSoftVersion = softVersion
            return this
        }

        /**
         * Stores the array reference, not a copy, so writing to that array afterwards changes what
         * already built entities hold.
         */
        fun setSoftwareCfgInfo(softwareCfgInfo: ByteArray): Builder {
            mSoftwareCfgInfo = softwareCfgInfo
            return this
        }

        fun setSoftwareCfgInfoLen(softwareCfgInfoLen: Int): Builder {
            mSoftwareCfgInfoLen = softwareCfgInfoLen
            return this
        }

        fun setSoftwareCfgInfoActive(toUploadSoftwareCfgInfoActive: Byte): Builder {
            mToUploadSoftwareCfgInfoActive = toUploadSoftwareCfgInfoActive
            return this
        }

        /**
         * Builds the [SoftwareInfo] from the values set on this builder.
         *
         * @return the software information entity
         */
        fun build(): SoftwareInfo {
            // A new entity per call; later setter calls do not reach entities already built,
            // except through shared array contents.
            val info = SoftwareInfo()
            info.systemLanguage = mSystemLanguage
            info.lastSystemNotifyMsgID = mLastSystemNotifyMsgID
            info.authManageMsgID = mAuthManageMsgID
            info.softVersion = mSoftVersion
            info.softwareCfgInfo = mSoftwareCfgInfo
            info.softwareCfgInfoLen = mSoftwareCfgInfoLen
            info.toUploadSoftwareCfgInfoActive = mToUploadSoftwareCfgInfoActive
            return info
        }
    }

    /**
     * Prints the length and the array contents separately, so a length that differs from the array
     * size is visible in the output.
     */
    override fun toString(): String {
        return "SoftwareInfo{" +
                "systemLanguage=" + systemLanguage +
                ", lastSystemNotifyMsgID=" + lastSystemNotifyMsgID +
                ", authManageMsgID=" + authManageMsgID +
                ", softVersion=" + softVersion +
                ", softwareCfgInfoLen=" + softwareCfgInfoLen +
                ", softwareCfgInfo=" + softwareCfgInfo.contentToString() +
                ", toUploadSoftwareCfgInfoActive=" + toUploadSoftwareCfgInfoActive +
                '}'.toString()
    }

}
