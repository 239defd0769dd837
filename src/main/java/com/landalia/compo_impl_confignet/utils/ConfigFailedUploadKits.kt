/*
 * Handles the work after a network-configuration failure. reportConfigFailedSa takes a
 * GwConfigSAEntity snapshot of permissions, Bluetooth and Wi-Fi settings and sends it with the
 * error through ConfigNetSaMgr. uploadFailedLog does the same and then may ask the log-system
 * service to upload logs, attaching a text summary from buildFailedLogContent. Whether that upload
 * happens depends on two values held in this object, set by configUploadLog, and on a count kept
 * in DeviceConfigStore. buildErrorTips and buildErrorInfoIds assemble user-facing error text from
 * string resources.
 */
package com.landalia.compo_impl_confignet.utils

import android.Manifest
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.appcompat.app.AppCompatActivity
import app.app.AppBuildInfo
import app.bits.BitUtils
import app.componentlocator.ServiceLocator
import app.device2.Uint32Checker
import app.settings2.DeviceConfigStore
import com.landalia.compo_api_log_system.api.ILogSystemApi
import com.landalia.compo_impl_confignet.entity.ConfigFailedStep
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.entity.DevTypeBits
import com.landalia.compo_impl_confignet.entity.GwConfigSAEntity
import com.landalia.compo_impl_confignet.entity.PermissionStatus
import com.landalia.compo_impl_confignet.kits.appendConfigDevErrorInfo
import com.landalia.compo_impl_confignet.status.ConfigNetSaMgr
import com.landalia.lib_permission.PermissionUtils
import com.landalia.lib_permission.getBlePermissions
import com.landalia.lib_permission.isBluetoothEnabled
import com.landalia.res_shared.R
import logging.Logger2

object ConfigFailedUploadKits {
    private const val TAG = "ConfigFailedUploadKits"
    /**
     * Both limits start off, so uploadFailedLog never uploads until configUploadLog has been
     * called with true and a positive maximum.
     */
    private var uploadLogEnabled: Boolean = false
    private var maxUploadTimes: Int = 0

    /**
     * 发送失败到sensor
     */
    fun reportConfigFailedSa(
        activity: AppCompatActivity,
        configNetEntity: ConfigNetEntity,
        step: String,
        errorCode: String?,
        failReason: String?,
    ) {
        Logger2.debug(
            TAG,
            "configNet failed sa to sensor, errorCode:$errorCode, failedReason:$failReason, configNetEntity:$configNetEntity"
        )
        val gwConfigSAEntity =
            buildGwConfigSAEntity(activity, configNetEntity, step)
        Logger2.info(TAG, "gwConfigSAEntity:$gwConfigSAEntity")
        // The tag depends only on whether Uint32Checker flags mDeviceId as outside the uint32
        // range: "T" when it does, "G" otherwise.
        val addPath = if (Uint32Checker.isOutOfUint32Range(configNetEntity.mDeviceId)) "T" else "G"
        ConfigNetSaMgr.trackConfigNetResult(
            "AddDev_ConfigReturnResult",
            configNetEntity.mDeviceId,
            addPath,
            ConfigNetSaMgr.convertAddTypeCode(configNetEntity.configType),
            configNetEntity.addPath,
            "0",
            errorCode,
            failReason,
            null,
            configNetEntity.devBleMac,
            gwConfigSAEntity
        )
    }

    /**
     * 配网失败时上报并上传日志
     * 是否上传及每日最大上传次数由configUploadLog设置
     */
    fun uploadFailedLog(
        activity: AppCompatActivity,
        configNetEntity: ConfigNetEntity,
        step: String,
        errorCode: String?,
        failedReason: String?,
    ) {
        // The analytics report goes out before either limit is checked, so every failure is
        // tracked even when the log upload is skipped.
        reportConfigFailedSa(activity, configNetEntity, step, errorCode, failedReason)
        var uploadCount = DeviceConfigStore.getInstance().getFailedUploadLogCount()
        Logger2.info(
            TAG,
            "autoUploadLog saveUploadTimes = $uploadCount, isUploadLog:$uploadLogEnabled, maxUploadTime:$maxUploadTimes"
        )
        if (!uploadLogEnabled || maxUploadTimes <= 0) {
            Logger2.info(TAG, "server notify app do not upload log")
            return
        }

        // With a maximum of 3, a stored count of 3 skips the upload, while a stored 2 proceeds and
        // stores 3.
        if (uploadCount >= maxUploadTimes) {
            Logger2.info(TAG, "today upload log more than max times")
            return
        }

        // An id that does not parse as a Long, for example one with letters or beyond Long range,
        // is sent as 0 instead of stopping the upload.
        val devId = try {
            configNetEntity.mDeviceId.toLong()
        } catch (e: Exception) {
            0L
        }
        // The count is stored before the upload call, so it counts attempts, not confirmed
        // uploads.
        DeviceConfigStore.getInstance().setFailedUploadLogCount(++uploadCount)
        val logSystemApi = ServiceLocator.getInstance().getService(ILogSystemApi::class.java)
        // The second argument is 30 days in milliseconds: 30 × 24 × 60 × 60 × 1000 =
        // 2,592,000,000. Nothing is sent if the service is not registered.
        logSystemApi?.autoUploadLog(
            30,
            30L * 24 * 60 * 60 * 1000,
            buildFailedLogContent(configNetEntity, step),
            devId,
            null
        )
    }

    fun configUploadLog(upload: Boolean, maxUploadTime: Int) {
        Logger2.info(TAG, "configUploadLog upload = $upload, maxUploadTimes = $maxUploadTime")
        uploadLogEnabled = upload
        maxUploadTimes = maxUploadTime
    }

    /**
     * A device error takes precedence over a generic error. When neither flag is set, a fixed
     * six-line numbered checklist is returned and devType is not used.
     */
    fun buildErrorTips(
        mIsDevError: Boolean,
        mIsGenericError: Boolean,
        showBold: Boolean = false,
        devType: Int,
    ): CharSequence {
        if (mIsDevError) {
            val tipList = buildErrorInfoIds(devType)
            return if (showBold) {
                // Gi joins the list before it is formatted. Ii then follows on its own line and is
                // the only text made bold.
                tipList.add(R.string.Gi)
                val tips = tipList.appendConfigDevErrorInfo() +
                        "\n${AppBuildInfo.application.getString(R.string.Ii)}"
                // indexOf finds the first occurrence, so if the Ii text also appeared inside the
                // joined tips, the bold span would land there.
                val index = tips.indexOf(AppBuildInfo.application.getString(R.string.Ii))
                val span = SpannableStringBuilder(tips)
                span.setSpan(
                    StyleSpan(Typeface.BOLD),
                    index,
                    index + AppBuildInfo.application.getString(R.string.Ii).length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                span
            } else {
                tipList.appendConfigDevErrorInfo()
            }
        } else if (mIsGenericError) {
            return AppBuildInfo.application.getString(R.string.k6)
        } else {
            return "1." + AppBuildInfo.application.getString(R.string.Kh) + "\n" +
                    "2." + AppBuildInfo.application.getString(R.string.Gh) + "\n" +
                    "3." + AppBuildInfo.application.getString(R.string.Hh) + "\n" +
                    "4." + AppBuildInfo.application.getString(R.string.Lh) + "\n" +
                    "5." + AppBuildInfo.application.getString(R.string.Mh) + "\n" +
                    "6." + AppBuildInfo.application.getString(R.string.Nh)
        }
    }

    /**
     * Returns a new mutable list each call so buildErrorTips can append to it. The order is Xk,
     * bl, y3, then z3 unless the eSIM bit of devType is set, then al. That gives five ids normally
     * and four for eSIM devices.
     */
    fun buildErrorInfoIds(devType: Int): MutableList<Int> {
        val tipList = mutableListOf<Int>()
        tipList.add(R.string.Xk)
        tipList.add(R.string.bl)
        tipList.add(R.string.y3)

        val isESimDev =
            BitUtils.getBit(devType, DevTypeBits.BIT_E_SIM_DEV.bit) == 1
        if (!isESimDev) {
            tipList.add(R.string.z3)
        }
        tipList.add(R.string.al)
        return tipList
    }

    /**
     * Codes 0, 1, 2, 3, 5 and 6 get fixed labels; 4 and any other code get the fallback label.
     */
    fun getAddTypeName(type: Int): String = when (type) {
        0 -> "二维码添加"
        1 -> "Ap热点添加"
        2 -> "有线添加"
        3 -> "4G添加"
        5 -> "蓝牙添加"
        6 -> "蓝牙弹窗"
        else -> "其他"
    }

    fun buildFailedLogContent(
        configNetEntity: ConfigNetEntity,
        step: String,
    ): String {
        val contentStr = buildString {
            // A step with no matching ConfigFailedStep prints null in the first line instead of
            // failing.
            val configFailedStep = ConfigFailedStep.entries.find { it.step == step }
            append("失败步骤:${configFailedStep?.failName}")
            append("\n")
            append(
                "设备Id:${configNetEntity.mDeviceId}," +
                        "设备版本:${configNetEntity.devVersion}" +
                        "添加方式:${getAddTypeName(configNetEntity.configType)}" +
                        "是否支持5G:${BitUtils.getBit(configNetEntity.devSupportWifiChannel, 1) == 1}"
            )
            append("\n")
            val wifiName = configNetEntity.wifiName
            // 上传的日志中不写入明文密码
            val wifiPwd = if (configNetEntity.wifiPwd.isNullOrEmpty()) configNetEntity.wifiPwd else "******"
            val encryptType = configNetEntity.wifiType
            val frequency = configNetEntity.wifiFrequency
            val token = configNetEntity.token
            append(
                "WiFi名称:$wifiName,WiFi密码:$wifiPwd,WiFi加密类型:$encryptType,WiFi频段:$frequency,配网Token:$token"
            )
            // The APN line is appended only when apnName is non-empty.
            if (configNetEntity.apnName.isNullOrEmpty().not()) {
                val apnPassword =
                    if (configNetEntity.apnPassword.isNullOrEmpty()) configNetEntity.apnPassword else "******"
                append("\n")
                append(
                    "APNName:${configNetEntity.apnName},APNUserName:${configNetEntity.apnUserName},APNPassword:$apnPassword,APNType:${configNetEntity.apnType}"
                )
            }
        }
        return contentStr
    }

    fun buildGwConfigSAEntity(
        activity: AppCompatActivity,
        configNetEntity: ConfigNetEntity,
        step: String = ""
    ): GwConfigSAEntity {
        val hasLocation =
            PermissionUtils.hasPermissions(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
        val hasBle = PermissionUtils.hasPermissions(activity, *getBlePermissions())
        val hasCamera = PermissionUtils.hasPermissions(activity, Manifest.permission.CAMERA)
        // Bluetooth state is reported only when the BLE permissions are held: "0" when enabled,
        // "1" when disabled, empty otherwise.
        val isBleOn = if (hasBle) {
            if (activity.isBluetoothEnabled()) "0" else "1"
        } else {
            ""
        }
        // Values are passed in this order: location, BLE and camera status, Wi-Fi frequency type,
        // encryption type, step, Bluetooth state and device version. A null version is sent as
        // empty.
        return GwConfigSAEntity(
            if (hasLocation) PermissionStatus.GRANTED.status else PermissionStatus.DENIED.status,
            if (hasBle) {
                PermissionStatus.GRANTED.status
            } else {
                PermissionStatus.DENIED.status
            },
            if (hasCamera) PermissionStatus.GRANTED.status else PermissionStatus.DENIED.status,
            configNetEntity.wifiFrequency.type.toString(),
            configNetEntity.wifiType.toString(),
            step,
            isBleOn,
            configNetEntity.devVersion ?: ""
        )
    }
}
