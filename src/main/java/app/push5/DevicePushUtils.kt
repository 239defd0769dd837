/*
 * Maps a device brand string to the PushChannel used for push delivery, folding related brands
 * onto one shared channel. It also supplies the FCM channel as a default and exposes the device
 * model from Build.
 */
package app.push5

import android.os.Build
import com.prinodex.lib_gpush.entity.PushChannel
import logging.Logger2

object DevicePushUtils {
    @JvmStatic
    fun channelForBrand(brand: String): PushChannel? {
        Logger2.info("DevicePushUtils", "brandConvPushChannel: brand = $brand")
        // Matching is exact String equality, and the first matching branch wins.
        when (brand) {
            PushChannel.BRAND_VIVO.channel -> return PushChannel.BRAND_VIVO
            // Realme and OnePlus devices share OPPO's channel.
            PushChannel.BRAND_OPPO.channel, PushChannel.BRAND_REALME.channel, PushChannel.BRAND_ONEPLUS.channel ->
                return PushChannel.BRAND_OPPO
            PushChannel.BRAND_XIAOMI.channel, PushChannel.BRAND_REDMI.channel ->
                return PushChannel.BRAND_XIAOMI
            PushChannel.BRAND_HONOR.channel -> return PushChannel.BRAND_HONOR
            PushChannel.BRAND_HUAWEI.channel -> return PushChannel.BRAND_HUAWEI
            PushChannel.BRAND_MEIZU.channel -> return PushChannel.BRAND_MEIZU
            PushChannel.BRAND_ASUS.channel -> return PushChannel.BRAND_ASUS
            PushChannel.BRAND_FCM.channel -> return PushChannel.BRAND_FCM
            PushChannel.BRAND_JPUSH.channel -> return PushChannel.BRAND_JPUSH
            else -> {
            }
        }
        // Any brand without a branch, including a differently cased spelling, yields null.
        return null
    }

    @JvmStatic
    fun fcmChannelName(): String = PushChannel.BRAND_FCM.channel

    @JvmStatic
    fun defaultPushChannel(): PushChannel? = channelForBrand(fcmChannelName())

    fun deviceModel(): String = Build.MODEL
}
