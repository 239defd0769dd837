/*
 * Shows a QR code that encodes a device's network setup data, then waits for the device to report
 * in and moves on to the online-wait screen. The ConfigNetEntity read in onParseParams drives
 * every step: checkToken fetches a setup token when the entity has none, showQRCode draws the
 * encoded entity and starts polling through DevOnlineStatusMgr, and either a polled status of 1 or
 * the confirm button opens WaitDeviceOnlineActivity. Page start, success and error exits are
 * reported to ConfigNetReportRepository under one per-instance page key, and onDestroy stops the
 * polling and drops the callback.
 */
package com.landalia.compo_impl_confignet.ui.apn_config

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.app.AppBuildInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.ActivityApnQrcodeBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.kits.DevOnlineStatusMgr
import com.landalia.compo_impl_confignet.status.ConfigNetMappers
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.PermissionChecker
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.compo_impl_confignet.utils.createConfigNetStr
import com.landalia.compo_impl_confignet.utils.queryConfigNetToken
import com.landalia.iotvideo.netconfig.NetConfigResult
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.lib_base_architecture.view.ABaseMVCDBActivity
import com.landalia.res_shared.R as SharedR
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.fenrano.libzxing.QRCodeManager
import logging.Logger2

@PageBinding(ConfigNetPage.APN_QRCODE)
class ApnQRCodeActivity : ABaseMVCDBActivity<ActivityApnQrcodeBinding>() {

    companion object {

        private const val TAG = "ApnQRCodeActivity"

        private const val EXTRA_CONFIG_NET_ENTITY = "configNetEntity"

        fun start(context: Context, configNetEntity: ConfigNetEntity) {
            val intent = Intent(context, ApnQRCodeActivity::class.java)
            intent.putExtra(EXTRA_CONFIG_NET_ENTITY, configNetEntity)
            // Starting an activity from a context that is not an Activity, such as the
            // application, requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Null when the launch intent lacks the extra; the token, QR code and confirm steps then do
     * nothing, and the report falls back to addPath 0 and configType -1.
     */
    private var configNetEntity: ConfigNetEntity? = null
    /**
     * Class name, creation time and hashCode together give each instance its own key, so the
     * start, success and error records of one visit stay grouped even if the screen is opened
     * twice.
     */
    private val reportPageKey = ApnQRCodeActivity::class.java.simpleName + "_" + System.currentTimeMillis() + "_" + hashCode()

    override fun getLayoutId(): Int {
        return R.layout.activity_apn_qrcode
    }

    override fun getTitleView(): View {
        return mViewBinding.cTitle
    }

    override fun initView() {
        // A key_start_bind event posted elsewhere closes this screen and records it as an error
        // exit.
        LiveEventBus.get<Any>("key_start_bind").observe(this) {
            ConfigNetReportRepository.getInstance().recordErrorPage(getPageName(), pageKey = reportPageKey)
            finish()
        }

        // trimIndent strips the shared leading spaces so the three numbered tips start at the left
        // edge.
        mViewBinding.tvTips.text = """
                1、${AppBuildInfo.application.getString(SharedR.string.apn_qrcode_tip_1)}
                2、${AppBuildInfo.application.getString(SharedR.string.apn_qrcode_tip_2)}
                3、${AppBuildInfo.application.getString(SharedR.string.apn_qrcode_tip_3)}
                """.trimIndent()
        // Relies on configNetEntity having been set by onParseParams; without it no token is
        // fetched and no QR code appears.
        checkToken()
        mViewBinding.cTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View?) {
                onBackPressedDispatcher.onBackPressed()
            }

            override fun onRightClick(view: View?) {}
        })
        // Confirm is usable only while the checkbox is ticked, and an alpha of 0.5 dims it while
        // disabled.
        mViewBinding.configCb.setOnCheckedChangeListener { _, isChecked ->
            mViewBinding.tvConfirm.isEnabled = isChecked
            mViewBinding.tvConfirm.alpha = if (isChecked) 1f else 0.5f
        }

        // Continues without waiting for the polled status; does nothing without an entity.
        mViewBinding.tvConfirm.setOnClickListener {
            configNetEntity?.let { entity ->
                ConfigNetReportRepository.getInstance().recordPageSuccess(getPageName(), reportPageKey)
                WaitDeviceOnlineActivity.start(this@ApnQRCodeActivity, entity)
            }
        }
        val reportRepository = ConfigNetReportRepository.getInstance()
        reportRepository.startPage(
            getPageName(),
            ConfigNetMappers.toInMode(configNetEntity?.addPath ?: 0),
            ConfigNetMappers.toAddMode(configNetEntity?.configType ?: -1),
            configNetEntity?.mDeviceId,
            configNetEntity?.token,
            PermissionChecker.getLocationPermissionState(this@ApnQRCodeActivity),
            PermissionChecker.getBlePermissionState(this@ApnQRCodeActivity),
            PermissionChecker.getCameraPermissionState(this@ApnQRCodeActivity),
            ConfigNetMappers.combineHexFlags(configNetEntity?.allSupportMode),
            reportPageKey
        )
    }

    /**
     * A missing token is requested by device ID and reset code; only a non-empty reply is saved to
     * the entity and to DevOnlineStatusMgr before drawing, so an empty reply (errorCode is not
     * read) leaves the screen with no code and no polling.
     */
    private fun checkToken() {
        configNetEntity?.let { configNetEntity ->
            if (TextUtils.isEmpty(configNetEntity.token)) {
                queryConfigNetToken(
                    configNetEntity.mDeviceId,
                    configNetEntity.resetCode,
                ) { data, errorCode ->
                    val token = data?.token
                    if (!token.isNullOrEmpty()) {
                        configNetEntity.token = token
                        DevOnlineStatusMgr.updateNetConfigToken(token)
                        showQRCode()
                    }
                }
            } else {
                showQRCode()
            }
        }
    }

    /**
     * Polling starts before the callback is registered; only status 1 copies the reported device
     * ID and token into the entity, marks it online, records success and opens
     * WaitDeviceOnlineActivity.
     */
    private fun queryConfigTokenOnline() {
        if (configNetEntity != null) {
            DevOnlineStatusMgr.startLoopQueryDevOnlineStatus()
            DevOnlineStatusMgr.registerDevOnlineCallback(object : IIoTCallback<NetConfigResult> {
                override fun onSuccess(data: NetConfigResult) {
                    Logger2.info(TAG, "queryConfigTokenOnline onSuccess data = $data")
                    if (data.status == 1) {
                        configNetEntity?.let { configNetEntity ->
                            configNetEntity.mDeviceId = data.devId
                            configNetEntity.token = data.token
                            configNetEntity.deviceOnLine = true
                            val reportRepository = ConfigNetReportRepository.getInstance()
                            reportRepository.recordPageSuccess(getPageName(), reportPageKey)
                            WaitDeviceOnlineActivity.start(this@ApnQRCodeActivity, configNetEntity)
                        }
                    }
                }
            })
        }
    }

    private fun showQRCode() {
        configNetEntity?.let { it ->
            val qrCode = createConfigNetStr(it)
            // Posting defers drawing until the ImageView has been laid out, so measuredWidth is
            // set; it is used for both sides, giving a square code, for example 600 by 600 pixels.
            mViewBinding.ivQrCode.post {
                val bitmap = QRCodeManager.getInstance().createQRCode(
                    qrCode,
                    mViewBinding.ivQrCode.measuredWidth,
                    mViewBinding.ivQrCode.measuredWidth
                )
                // When generation fails, any earlier image stays in place.
                if (null != bitmap) {
                    mViewBinding.ivQrCode.setImageBitmap(bitmap)
                }
            }
            // Polling starts as soon as drawing is scheduled, not after the bitmap is shown.
            queryConfigTokenOnline()
        }
    }

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        configNetEntity = intent.getSerializableExtra(EXTRA_CONFIG_NET_ENTITY) as ConfigNetEntity?
        Logger2.info(TAG, "configNetEntity = $configNetEntity")
    }

    override fun onBackPressed() {
        ConfigNetReportRepository.getInstance().recordErrorPage(getPageName(), pageKey = reportPageKey)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the loop and removing the callback keeps DevOnlineStatusMgr from starting the
        // next screen from a destroyed activity.
        DevOnlineStatusMgr.stopQueryTask()
        DevOnlineStatusMgr.unregisterDevOnlineCallback()

    }
}
