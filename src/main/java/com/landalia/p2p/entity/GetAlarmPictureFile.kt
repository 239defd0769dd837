package com.landalia.p2p.entity

/**
 * Encapsulates a message entity requesting to read device alarm picture
 */
class GetAlarmPictureFile protected constructor() : DevMsg(
    0,
    "",
    "",
    false,
    0,
    false
) {
    /**
     * DevMsg holds only fixed 0, empty and false values here; these fields alone define equality,
     * hashing and the printed form.
     */
    var deviceId3 = ""
    var devicePwd3 = ""
    var pictureServerPath = "" // the device-side alarm picture path on device
    var localSavePath = "" // the local saving path
    var successWhenAck3 = false // whether the message counts as successful once its ACK is received
    var cmd3 = 0 // the command corresponding to this message
    /**
     * Two messages are equal only when both paths match as well as the device and the command.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is GetAlarmPictureFile) return false
        val that = o
        if (deviceId3 != that.deviceId3) return false
        if (devicePwd3 != that.devicePwd3) return false
        if (pictureServerPath != that.pictureServerPath) return false
        if (localSavePath != that.localSavePath) return false
        return if (successWhenAck3 != that.successWhenAck3) false else cmd3 == that.cmd3
    }

    /**
     * Uses exactly the fields equals compares, combined with the usual 31 multiplier.
     */
    override fun hashCode(): Int {
        var result =
            deviceId3.hashCode()
        result = 31 * result + devicePwd3.hashCode()
        result = 31 * result + pictureServerPath.hashCode()
        result = 31 * result + localSavePath.hashCode()
        result = 31 * result + successWhenAck3.hashCode()
        result = 31 * result + cmd3.hashCode()
        return result
    }

    override fun toString(): String {
        return "GwMsgGetAlarmPictureFile(" +
                "devId=" + deviceId3 +
                ", devPwd=" + devicePwd3 +
                ", pictureServerPath=" + pictureServerPath +
                ", localSavePath=" + localSavePath +
                ", successWhenAck=" + successWhenAck3 +
                ", cmd=" + cmd3 +
                ")"
    }
}
