/*
 * Builds the push-setting bitmask from a base of 1, applying isPush to both the online-event and
 * online-operation bits.
 */
package app.playback

import app.bits.BitUtils
import com.landalia.user_center.entity.PushMsgSettingType

fun getPushMsgSettingFlags(isPush: Boolean): Int {
    var flags = 1
    flags = BitUtils.setBit(flags, PushMsgSettingType.ONLINE_EVENT.type, isPush)
    return BitUtils.setBit(flags, PushMsgSettingType.ONLINE_OPERATION.type, isPush)
}
