package app.locale2

import android.content.Context

/**
 * The language and country of the phone's current locale.
 */
object DeviceUtils2 {
    /** The locale's language code, such as "en" or "zh". */
    @JvmStatic
    fun getLanguage(context: Context): String = context.resources.configuration.locales[0].language

    /** The locale's country code, such as "US"; empty when the locale names none. */
    @JvmStatic
    fun getCountry(context: Context): String = context.resources.configuration.locales[0].country

    @JvmStatic
    fun isChineseLanguage(context: Context): Boolean = getLanguage(context).startsWith("zh", ignoreCase = true)

    /** Chinese as written in mainland China (zh_CN). */
    @JvmStatic
    fun isSimplifiedChinese(context: Context): Boolean = isChineseLanguage(context) && getCountry(context).equals("CN", ignoreCase = true)

    /** Chinese as written in Hong Kong, Taiwan or Macao (zh_HK, zh_TW, zh_MO). */
    @JvmStatic
    fun isTraditionalChinese(context: Context): Boolean =
        isChineseLanguage(context) && getCountry(context).uppercase() in setOf("HK", "TW", "MO")

    /** Whether the phone's language is Chinese, where a definition is labelled HD rather than by its K value. */
    @JvmStatic
    fun isNativeHd(context: Context): Boolean = isChineseLanguage(context)

    /** Whether the phone's language is written right to left, so that layouts are mirrored. */
    @JvmStatic
    fun isRtl(context: Context): Boolean = context.resources.configuration.layoutDirection == android.view.View.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun isTablet(context: Context): Boolean = app.device3.DeviceInfo2.isTablet(context)

    /** The language index the devices use for the phone's language (LanguageIndexUtil). */
    @JvmStatic
    fun getSystemLanguage(context: Context): Int = app.device.LanguageIndexUtil.getLanguageIndex(context)

    /** The distribution channel of this build (its flavor); empty when the build names none. */
    @JvmStatic
    fun getChannel(context: Context): String = app.app.AppBuildInfo.flavorName ?: ""

    /** Whether the "Me" tab shows the system-alarm help row; no build or setting in the tree turns it off. */
    @JvmStatic
    fun isSystemAlarmInfoEnabled(context: Context): Boolean = true

    /** Whether short tips may use the larger text size: Chinese text stays short at 12sp (chosen: the tree names no rule). */
    @JvmStatic
    fun useLargeTextSize(context: Context): Boolean = isChineseLanguage(context)

    /** Whether the phone has Wi-Fi, so that it can join (and forget) a camera's hotspot. */
    @JvmStatic
    fun isHotSpotSupported(context: Context): Boolean =
        context.packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_WIFI)
}
