package app.device3

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build

/**
 * The phone's brand, model and system version, and its screen form (foldable, tablet, landscape).
 */
object DeviceInfo2 {
    private val infoMap = LinkedHashMap<String, String>()

    /**
     * Collects the facts that [getInfoMap] reports; called once at start.
     */
    @JvmStatic
    fun initialize() {
        infoMap["brand"] = getDeviceBrand()
        infoMap["manufacturer"] = Build.MANUFACTURER ?: ""
        infoMap["model"] = getDeviceModel()
        infoMap["osVersion"] = getOsVersion()
        infoMap["sdkVersion"] = getSdkVersion().toString()
    }

    @JvmStatic
    fun getInfoMap(): Map<String, String> = infoMap

    @JvmStatic
    fun getDeviceBrand(): String = Build.BRAND ?: ""

    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    @JvmStatic
    fun getSdkVersion(): Int = Build.VERSION.SDK_INT

    /**
     * A foldable has a hinge angle sensor.
     */
    @JvmStatic
    fun isFoldDevice(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)

    /**
     * A foldable that is unfolded: its screen is as wide as a tablet's.
     */
    @JvmStatic
    fun isFoldScreenMode(context: Context): Boolean = isFoldDevice(context) && isTablet(context)

    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * The phone brands that the push bind (notification/PushBindKits) reports as its own phone
     * type codes, in the order of lib_gpush's PushChannel: 1 Huawei/Honor, 2 Xiaomi/Redmi, 3 Meizu.
     */
    @JvmStatic
    fun isPhoneTypeOne(): Boolean = getDeviceBrand().uppercase() in setOf("HUAWEI", "HONOR")

    @JvmStatic
    fun isPhoneTypeTwo(): Boolean = getDeviceBrand().uppercase() in setOf("XIAOMI", "REDMI")

    @JvmStatic
    fun isMeizu(): Boolean = getDeviceBrand().uppercase() == "MEIZU"

    /** Whether apps keep to their own storage (scoped storage, Android 10 and later). */
    @JvmStatic
    fun isPrivateStorage(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
