/*
 * Decides what a device contact may do from its permission bit mask. It uses one bit scheme when
 * Uint32Checker.isOutOfUint32Range holds for the contact ID and another when it does not.
 * Contact-based methods pick the scheme themselves, while the Long-based checks test a raw mask
 * and ignore the ID, so callers choose the scheme. In range, bit 0x1 clear makes the action checks
 * pass and 0x3 set marks the owner; out of range, bit 0x2 alone marks master. No state is kept
 * between calls.
 */
package app.device.permission

import app.device2.Uint32Checker
import logging.Logger2
import com.landalia.contact.Contact

object DevicePermissionUtils {

    /**
     * Out-of-range IDs are never legacy, so they get "master" when bit 0x2 is set and "share"
     * otherwise. In range, mask 0x02 gives "old" because bit 0x1 is clear, 0x03 gives "master" and
     * 0x01 gives "share".
     */
    fun getPermissionLabel(deviceInfo: Contact): String {
        if (isLegacyDevice(deviceInfo)) {
            return "old"
        } else if (isMasterDevice(deviceInfo)) {
            return "master"
        } else if (isSharedDevice(deviceInfo)) {
            return "share"
        } else {
            return ""
        }
    }

    //能否删除
    fun canEditDevice(deviceInfo: Contact): Boolean {
        // Out-of-range example: mask 0x40 passes because bit 0x4 is clear, mask 0x44 passes on the
        // 0x44 test, and mask 0x04 fails all three tests and returns false.
        if (Uint32Checker.isOutOfUint32Range(deviceInfo.contactId)) {
            //admin用户
            if ((deviceInfo.permission and 0x2) == 0x2L) {
                return true
            }

            if ((deviceInfo.permission and 0x4) == 0L) {
                return true
            }

            if ((deviceInfo.permission and 0x44) == 0x44L) {
                return true
            }
        } else {
            // 旧版权限
            if ((deviceInfo.permission and 0x1) == 0L) {
                return true
            }

            //主人
            if ((deviceInfo.permission and 0x3) == 0x3L) {
                return true
            }

            // 主用户被授权
            if (deviceInfo.startPermissionManage == 1) {
                if ((deviceInfo.permission and 0x101) == 0x101L) {
                    return true
                }
            }
        }
        return false
    }

    //能否使用权限
    fun hasDeviceAccess(device: Contact): Boolean {

        Logger2.info("DevPermissionUtils", "contact permission:" + device.permission)

        // Master contacts pass at once. Otherwise an out-of-range contact fails when bit 0x4 is
        // clear and then needs 0x44. An in-range contact falls back to canPreview on the raw mask
        // without consulting startPermissionManage, so 0x21 passes and 0x01 fails.
        if (isMasterDevice(device)) {
            return true
        }

        if (Uint32Checker.isOutOfUint32Range(device.contactId)) {
            // 如果有不会查看的位 则为false
            if (isRestricted(device)) {
                return false
            }

            return canUseGuestAccess(device)
        } else {
            // 老用户 只能看到预览
            return canPreview(device.permission)
        }
    }

    //回看
    fun canPlayback(l: Long): Boolean {
        // Each Long-taking check from canPlayback to canAlarmSettings follows one pattern. It
        // passes if bit 0x1 is clear, passes if 0x3 is set, and otherwise requires bit 0x1 plus
        // one extra bit, 0x100 here.
        if ((l and 0x01) == 0L) {
            return true
        }

        if ((l and 0x03) == 0x03L) {
            return true
        }
        return (l and 0x101) == 0x101L
    }

    //是否能设置功能
    fun canAdjustSettings(l: Long): Boolean {
        if ((l and 0x01) == 0L) {
            return true
        }

        //主人
        if ((l and 0x03) == 0x03L) {
            return true
        }

        // 可管理且可app管理
        return (l and 0x41) == 0x41L
    }

    //云台控制
    fun canControlPtz(l: Long): Boolean {
        if ((l and 0x01) == 0L) {
            return true
        }

        //主人
        if ((l and 0x03) == 0x03L) {
            return true
        }

        // 可控制云台
        return (l and 0x05) == 0x05L
    }

    //预览
    fun canPreview(l: Long): Boolean {
        if ((l and 0x01) == 0L) {
            return true
        }

        //主人
        if ((l and 0x03) == 0x03L) {
            return true
        }

        // 可管理且可预览
        return (l and 0x21) == 0x21L
    }

    //预览声音
    fun canListen(l: Long): Boolean {
        if ((l and 0x01) == 0L) {
            return true
        }

        //主人
        if ((l and 0x03) == 0x03L) {
            return true
        }

        return (l and 0x09) == 0x09L
    }

    //录像
    fun canRecord(l: Long): Boolean {
        if ((l and 0x01) == 0L) {
            return true
        }

        //主人
        if ((l and 0x03) == 0x03L) {
            return true
        }

        // Worked cases: 0x11 passes on this test, 0x10 passes earlier because bit 0x1 is clear,
        // and 0x01 fails.
        return (l and 0x11) == 0x11L
    }

    //是否开启权限管理
    fun canManagePermissions(deviceInfo: Contact): Boolean {
        // Out-of-range IDs return false whatever their startPermissionManage value.
        if (Uint32Checker.isOutOfUint32Range(deviceInfo.contactId)) {
            return false
        }

        return deviceInfo.startPermissionManage == 1
    }

    //报警设置
    fun canAlarmSettings(l: Long): Boolean {
        if ((l and 0x01) == 0L) {
            return true
        }

        //主人
        if ((l and 0x03) == 0x03L) {
            return true
        }

        return (l and 0x81) == 0x81L
    }

    //分享给别人
    fun canShareDevice(contact: Contact?): Boolean {
        if (contact == null) {
            return false
        }

        // The rules match canEditDevice except that the granted in-range case needs bits 0x21
        // instead of 0x101. A null contact is rejected above.
        if (Uint32Checker.isOutOfUint32Range(contact.contactId)) {
            //admin用户
            if ((contact.permission and 0x2) == 0x2L) {
                return true
            }

            if ((contact.permission and 0x4) == 0L) {
                return true
            }

            if ((contact.permission and 0x44) == 0x44L) {
                return true
            }
        } else {
            // 旧版权限
            if ((contact.permission and 0x1) == 0L) {
                return true
            }

            //主人
            if ((contact.permission and 0x3) == 0x3L) {
                return true
            }

            // 主用户被授权
            if (contact.startPermissionManage == 1) {
                if ((contact.permission and 0x21) == 0x21L) {
                    return true
                }
            }
        }
        return false
    }

    //能否绑定设备
    fun canBindDevice(deviceInfo: Contact): Boolean {
        if (Uint32Checker.isOutOfUint32Range(deviceInfo.contactId)) {
            //admin用户
            if ((deviceInfo.permission and 0x2) == 0x2L) {
                return true
            }

            if ((deviceInfo.permission and 0x4) == 0L) {
                return true
            }

            if ((deviceInfo.permission and 0x44) == 0x44L) {
                return true
            }
        } else {
            // Every in-range contact may bind, and only out-of-range IDs go through the bit tests.
            return true
        }
        return false
    }

    fun isMasterDevice(deviceInfo: Contact): Boolean {
        // Out-of-range IDs need only bit 0x2, while in-range IDs need both 0x1 and 0x2. So mask
        // 0x02 counts as master only for the first.
        if (Uint32Checker.isOutOfUint32Range(deviceInfo.contactId)) {
            return (deviceInfo.permission and 0x2) == 0x2L
        }

        return (deviceInfo.permission and 0x3) == 0x3L
    }

    fun isLegacyDevice(deviceInfo: Contact): Boolean {
        if (Uint32Checker.isOutOfUint32Range(deviceInfo.contactId)) {
            return false
        }
        return (deviceInfo.permission and 0x01) == 0L
    }

    fun hasAdminAccess(l: Long): Boolean {
        return (l and 0x02) == 0x02L || (l and 0x14) == 0x14L
    }

    fun hasExtendedAccess(l: Long): Boolean {
        // && binds before ||, so this reads: 0x2 set, or 0x24 fully set with bit 0x04 set. For
        // example, 0x24 passes and 0x20 fails.
        return (l and 0x02) == 0x02L || (l and 0x24) == 0x24L && !isBit4Unset(l)
    }

    fun canUseExtendedAccess(deviceInfo: Contact): Boolean {
        if (Uint32Checker.isOutOfUint32Range(deviceInfo.contactId)) {
            return hasExtendedAccess(deviceInfo.permission)
        }
        return false
    }

    fun hasGuestAccess(l: Long): Boolean {
        return (l and 0x02) == 0x02L || (l and 0x44) == 0x44L
    }

    fun canUseGuestAccess(deviceInfo: Contact): Boolean {
        if (Uint32Checker.isOutOfUint32Range(deviceInfo.contactId)) {
            return hasGuestAccess(deviceInfo.permission)
        }
        return false
    }

    fun isBit4Unset(l: Long): Boolean {
        return ((l and 0x04) == 0L)
    }

    fun isBit8Set(l: Long): Boolean {
        return (l and 0x08) == 0x08L
    }

    // 仅对超出 uint32 范围的设备 ID 检查 0x08 位
    fun hasBit8Permission(contact: Contact?): Boolean {
        if (contact != null && Uint32Checker.isOutOfUint32Range(contact.contactId)) {
            return isBit8Set(contact.permission)
        }
        return false
    }

    /**
     * Tests the same 0x04 mask as isBit4Unset, so for any value it returns the opposite of that
     * method.
     */
    fun isBit2Set(l: Long): Boolean {
        return ((l and 0x04) == 0x04L)
    }

    fun isRestricted(deviceInfo: Contact): Boolean {
        if (Uint32Checker.isOutOfUint32Range(deviceInfo.contactId)) {
            return isBit4Unset(deviceInfo.permission)
        }
        return false
    }

    fun isSharedDevice(deviceInfo: Contact): Boolean {
        // Out of range, this is the exact complement of isMasterDevice. In range, the low two bits
        // must be exactly 01, so a clear bit 0x1 counts as neither shared nor master.
        if (Uint32Checker.isOutOfUint32Range(deviceInfo.contactId)) {
            return (deviceInfo.permission and 0x2) == 0L
        }

        return (deviceInfo.permission and 0x3) == 1L
    }
}
