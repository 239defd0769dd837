package devevent

import app.device2.Uint32Checker

object GuardEntryUtils {
    /**
     * A T-device (id outside the uint32 range) turns its guard on in its device settings (the
     * alert switch GuardServiceFactory.loadStatusOf reads); other devices open it from the
     * smart-guard page's open-guard dialog.
     */
    @JvmStatic
    fun isGuardInDevSetting(deviceId: String?): Boolean =
        !deviceId.isNullOrEmpty() && Uint32Checker.isOutOfUint32Range(deviceId)
}
