/*
 * Creates a random password for the signed-in user. It draws ids from NetUtils2.createSessionIds
 * and keeps them only if the first id survives an encode-then-decode round trip through
 * DeviceCommander, keyed by the user id with the argument 128. A missing user id, or a
 * NullPointerException during the round trip, returns null instead.
 */
package com.landalia.compo_impl_confignet.utils

import android.text.TextUtils
import com.landalia.compo_api_account.api.sp.AccountSPApi
import command.DeviceCommander
import app.componentlocator.ServiceLocator
import app.device.NetUtils2
import logging.Logger2

class RandomPwdUtils {
    companion object {
        /**
         * Returns the whole id array from createSessionIds. Only element 0 is used as the password
         * that gets checked.
         */
        fun generateRandomPwd(pwdLength: Int): Array<String>? {
            val userId = ServiceLocator.getInstance().getApi(AccountSPApi::class.java)
                ?.userId
            Logger2.info("RandomPwdUtils", "userId:$userId")

            // isEmpty treats both null and "" as missing, so no password is made without a user
            // id.
            if (TextUtils.isEmpty(userId)) {
                return null
            }
            val compositeId = NetUtils2.createSessionIds(pwdLength)
            val randomPassword = compositeId[0]
            try {
                val encodedPwd = DeviceCommander.getInstance().encodePassword(userId, randomPassword, 128)
                val decodedPwd = DeviceCommander.getInstance().decodePassword(userId, encodedPwd, 128)
                // Generate a new password until it survives the encode/decode round trip
                return if (TextUtils.isEmpty(decodedPwd) || decodedPwd!!.contains("passwordError")) {
                    // A rejected round trip recurses with the same length, which draws fresh ids
                    // each time.
                    generateRandomPwd(pwdLength)
                } else {
                    compositeId
                }
            } catch (e: NullPointerException) {
                Logger2.error("RandomPwdUtils", "randomPwd exception:${e.message}")
                return null
            }
        }
    }
}
