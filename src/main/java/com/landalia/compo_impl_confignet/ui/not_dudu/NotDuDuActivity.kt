/*
 * Shows the reset-device step of network configuration: the user plays a looping device prompt
 * sound, ticks a confirmation box and taps next, which routes to one of several follow-up screens
 * chosen from ConfigNetEntity fields. Launch parameters arrive as intent extras written by start
 * and are read in onParseParams. initView then uses them to choose between the agentConfig-driven
 * devCustom view and the default layout with its help popup. One MediaPlayer is shared by both
 * sound toggles; it is created lazily, paused in onPause and released in onStop. Every report call
 * to ConfigNetReportRepository carries reportPageKey, so the startPage entry made in initView is
 * closed as success in goToNext, or as an error on back press or on the key_start_bind event.
 */
package com.landalia.compo_impl_confignet.ui.not_dudu

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.ActivityNotDuduBinding
import com.landalia.compo_impl_config_net.databinding.PopupWindowChargeIssueBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity.FromSettingEnter
import com.landalia.compo_impl_confignet.entity.http.AgentConfigItem
import com.landalia.compo_impl_confignet.entity.http.AgentConfigResetWay
import com.landalia.compo_impl_confignet.status.ConfigNetMappers
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.PermissionChecker
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.ui.choosetype.ChooseConfigTypeActivity
import com.landalia.compo_impl_confignet.ui.configwifi.ConfigWifiActivity
import com.landalia.compo_impl_confignet.ui.connectble.ConnectBleActivity
import com.landalia.compo_impl_confignet.ui.qrcodeconfig.QRCodeConfigActivity
import com.landalia.compo_impl_confignet.ui.scanble.ScanBleActivity
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.compo_impl_confignet.ui.wirednet.ConfirmConnectLineActivity
import com.landalia.compo_impl_confignet.view.BottomType
import com.landalia.lib_base_architecture.view.ABaseMVCDBActivity
import com.landalia.widget_common.titleview.GwCommonTitleView
import app.context.AppContextHolder
import app.componentlocator.ServiceLocator
import app.locale2.DeviceUtils2
import app.utils.DensityUtils
import logging.Logger2

@PageBinding(ConfigNetPage.RESET_DEV)
class NotDuDuActivity : ABaseMVCDBActivity<ActivityNotDuduBinding>() {

    // 参数
    private var configNetEntity: ConfigNetEntity? = null
    private var fromSettingConfig: FromSettingEnter? = FromSettingEnter.FROM_CONFIG_NET
    private var agentConfig: AgentConfigItem? = null
    /**
     * Defaults to -1 when the extra is absent, which makes initView fall back to R.drawable.o.
     */
    private var resetWay: Int = -1

    // 监听上报的页面唯一标识
    private val reportPageKey: String =
        "${this::class.java.simpleName}_${System.currentTimeMillis()}_${hashCode()}"

    // 是否可以播放dudu
    private var canPlay: Boolean = false
    /**
     * Null until the first playDeviceSound call and set back to null in onStop, so every access
     * goes through a safe call.
     */
    private var mediaPlayer: MediaPlayer? = null

    // 下一步
    private fun goToNext() {
        // Success is recorded before the dual-mode and deviceType checks, so it is logged even if
        // config is null and no screen opens.
        ConfigNetReportRepository.getInstance().recordPageSuccess(getPageName(), reportPageKey)
        val config = configNetEntity
        // The order of checks matters: a dual-mode device goes to ConnectBleActivity even when its
        // deviceType is 0 or 1.
        if (config != null && config.is4GWifiDev) {
            Logger2.info(TAG, "双模设备-连接蓝牙")
            ConnectBleActivity.launch(this, config)
            return
        }
        if (config != null && config.deviceType == 0) {
            ChooseConfigTypeActivity.launch(this, config)
            return
        }

        if (config != null && config.deviceType == 1) {
            QRCodeConfigActivity.launch(this, config, true)
            return
        }

        // Reached when config is null or deviceType is anything but 0 or 1; with a null config
        // every branch below does nothing.
        goToNextWithConfigType()
    }

    // 根据配网类型 选择下一步
    private fun goToNextWithConfigType() {
        // A null entity or configType falls into the else branch, whose let then skips navigation.
        when (configNetEntity?.configType) {
            2 -> {
                configNetEntity?.let {
                    ConfirmConnectLineActivity.launch(this, it)
                }
            }

            3 -> {
                configNetEntity?.let {
                    WaitDeviceOnlineActivity.start(
                        this,
                        it
                    )
                }
            }

            5 -> {
                configNetEntity?.let {
                    when (it.addPath) {
                        // addPath 101 or 102 goes straight to connecting; any other addPath, for
                        // example 100, scans for devices first.
                        101,
                        102 -> {
                            ConnectBleActivity.launch(this, it)
                        }
                        // 蓝牙添加
                        else -> {
                            ScanBleActivity.launch(this, it)
                        }
                    }

                }
            }

            else -> {
                configNetEntity?.let {
                    ConfigWifiActivity.start(this, it)
                }
            }
        }
    }

    // 暂停播放声音
    private fun pausePlay() {
        mediaPlayer?.pause()
    }

    // 播放设备端提示音
    private fun playDeviceSound() {
        // Creates the player only once; later calls reuse it, and only onStop drops it.
        mediaPlayer ?: let {
            mediaPlayer = MediaPlayer()
        }
        // Resetting returns a reused player to the idle state so that setDataSource can be called
        // again.
        mediaPlayer?.reset()
        val fdFile = resources.openRawResourceFd(R.raw.a)
        mediaPlayer?.setDataSource(
            fdFile.fileDescriptor,
            fdFile.startOffset,
            fdFile.length
        )
        // The descriptor can be closed once setDataSource has returned.
        fdFile.close()

        mediaPlayer?.prepareAsync()

        mediaPlayer?.setVolume(0.5f, 0.5f)
        // Playback starts only after asynchronous preparation finishes, so the UI thread is not
        // blocked.
        mediaPlayer?.setOnPreparedListener { mediaPlayer?.start() }
        mediaPlayer?.setOnCompletionListener {
            try {
                // Restarts the clip on completion while canPlay is still true, which loops the
                // sound until a toggle clears the flag.
                if (canPlay) {
                    mediaPlayer?.start()
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "replay sound error:$e")
            }

        }
    }

    /**
     * Cached while visible and nulled by the dismiss listener, so each new showing rebuilds it
     * with the current arrowOffset.
     */
    private var questionWindow: PopupWindow? = null
    private fun showQuestionWindow(anchorView: View) {
        val location = intArrayOf(0, 0)
        anchorView.getLocationOnScreen(location)

        // 适配pad界面
        val isPad = DeviceUtils2.isTablet(AppContextHolder.getAppContext())
        // On a phone the arrow follows the anchor: at density 3 with location[0] = 300 px,
        // arrowOffset = 24 + (300 − 72) = 252 px.
        val arrowOffset = if (isPad) {
            DensityUtils.dp2px(AppContextHolder.getAppContext(), 32)
        } else {
            DensityUtils.dp2px(AppContextHolder.getAppContext(), 8) + (location[0] - DensityUtils.dp2px(AppContextHolder.getAppContext(), 24))
        }


        if (questionWindow == null) {
            val charDataBinding =                 DataBindingUtil.inflate<PopupWindowChargeIssueBinding>(
                LayoutInflater.from(this), R.layout.popup_window_charge_issue, null, false
            )
            questionWindow = PopupWindow(this).apply {
                val contentWidth = if (isPad) {
                    DensityUtils.dp2px(AppContextHolder.getAppContext(), 196)
                } else {
                    // Phone width is the screen width minus 24 dp, so the popup stays inside the
                    // screen edges.
                    DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) - DensityUtils.dp2px(AppContextHolder.getAppContext(), 24)
                }

                charDataBinding.tvIssue.layoutParams =
                    charDataBinding.tvIssue.layoutParams.apply {
                        this.width = contentWidth
                    }

                charDataBinding.tvIssue.setText(com.landalia.res_shared.R.string.Fh)

                charDataBinding.ivArrow.layoutParams =
                    (charDataBinding.ivArrow.layoutParams as LinearLayout.LayoutParams).apply {
                        marginStart = arrowOffset
                    }

                contentView = charDataBinding.root
                // Outside touches and focus together let a tap outside or the back key dismiss the
                // popup.
                isOutsideTouchable = true
                isFocusable = true
                // A background drawable is set so that outside-touch dismissal takes effect.
                setBackgroundDrawable(BitmapDrawable())
                width = contentWidth
            }
        }

        // Clearing the reference on dismiss makes the next call inflate a fresh popup.
        questionWindow?.setOnDismissListener {
            questionWindow = null
        }

        if (questionWindow?.isShowing == false) {
            // On a phone the x offset pulls the popup left to the screen edge: with location[0] =
            // 300 px at density 3, x = −300 + 36 = −264 px.
            val x = if(isPad){
                -arrowOffset - DensityUtils.dp2px(AppContextHolder.getAppContext(), 4)
            }else{
                -location[0] + DensityUtils.dp2px(AppContextHolder.getAppContext(), 24) / 2
            }
            questionWindow?.showAsDropDown(
                anchorView,
                x ,
                DensityUtils.dp2px(AppContextHolder.getAppContext(), 10)
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_not_dudu
    }

    override fun initView() {
        mViewBinding.tlTitle.setTitleBgColor(resources.getColor(com.landalia.res_shared.R.color.r0))
        mViewBinding.tlTitle.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View?) {
                onBackPressedDispatcher.onBackPressed()
            }

            override fun onRightClick(view: View?) {
                val debugApi = ServiceLocator.getInstance().getApi(IDebugApi::class.java)
                // Returns without any action when the debug API or its offline URL is unavailable.
                val offlineUrl = debugApi?.getWebServerUrl()?.getOfflineUrl() ?: return
                val webViewApi = ServiceLocator.getInstance().getApi(IWebViewApi::class.java)
                webViewApi?.startWebActivity(this@NotDuDuActivity, offlineUrl)
            }
        })

        mViewBinding.devCustom.setOnPlaySoundListener {
            // canPlay is set before playing so that the completion listener sees the new value.
            this.canPlay = it
            if (it) {
                playDeviceSound()
            } else {
                pausePlay()
            }

        }

        mViewBinding.llDeviceDudu.setOnClickListener {
            if (it.isSelected) {
                pausePlay()
                mViewBinding.lottieDudu.setImageResource(R.drawable.h)
                mViewBinding.lottieDudu.cancelAnimation()
            } else {
                playDeviceSound()
                mViewBinding.lottieDudu.setAnimation("dev_ready_dudu.json")
                mViewBinding.lottieDudu.playAnimation()
            }
            // it is llDeviceDudu itself, so after this flip it.isSelected holds the new state and
            // canPlay follows it.
            mViewBinding.llDeviceDudu.isSelected = !mViewBinding.llDeviceDudu.isSelected
            canPlay = it.isSelected
        }

        // 动态设备Dudu 显示 图文, 非动态设备Dudu 显示 Lottie动画
        if (agentConfig != null) {
            mViewBinding.llDefault.visibility = View.GONE
            mViewBinding.tvSubTitle.visibility = View.GONE
            mViewBinding.devCustom.visibility = View.VISIBLE
            mViewBinding.devCustom.setConnectTitle(com.landalia.res_shared.R.string.Eh)
            // resetWay equal to TYPE_TWO's value selects R.drawable.p; TYPE_ONE, -1 and any other
            // value select R.drawable.o.
            val devDefaultPic = when (resetWay) {
                AgentConfigResetWay.TYPE_ONE.resetWay -> {
                    R.drawable.o
                }

                AgentConfigResetWay.TYPE_TWO.resetWay -> {
                    R.drawable.p
                }

                else -> R.drawable.o
            }
            // The non-null assertion relies on the agentConfig check just above.
            mViewBinding.devCustom.loadConnectImage(agentConfig!!.picUrl, devDefaultPic)
            mViewBinding.devCustom.setBottomType(BottomType.DU_DU)
            mViewBinding.devCustom.setDuDuVisible(true)
            mViewBinding.devCustom.setLightNotFlickVisible(false)
            // The help popup is offered only in the default layout.
            mViewBinding.ivQuestion.visibility = View.GONE
        } else {
            mViewBinding.llDefault.visibility = View.VISIBLE
            mViewBinding.tvSubTitle.visibility = View.VISIBLE
            mViewBinding.devCustom.visibility = View.GONE
            mViewBinding.ivQuestion.visibility = View.VISIBLE
        }

        mViewBinding.ivQuestion.setOnClickListener {
            showQuestionWindow(it)
        }

        // 确认已听到提示音 选择框监听
        mViewBinding.configCb.setOnCheckedChangeListener { buttonView, isChecked ->
            mViewBinding.nextTv.isEnabled = isChecked
            // The next button is usable only while the box is ticked and is dimmed to half opacity
            // otherwise.
            mViewBinding.nextTv.alpha = if (isChecked) 1f else 0.5f
        }
        mViewBinding.llConfirm.setOnClickListener {
            // The whole confirm row toggles the checkbox, so the user does not have to hit the box
            // exactly.
            val isChecked = !mViewBinding.configCb.isChecked

            mViewBinding.configCb.isChecked = isChecked
            mViewBinding.nextTv.isEnabled = isChecked
            mViewBinding.nextTv.alpha = if (isChecked) 1f else 0.5f
        }
        // 点击下一步
        mViewBinding.nextTv.setOnClickListener {
            goToNext()
        }

        // Opens the report entry for this page; when configNetEntity is null, the mappers receive
        // 0 for addPath and -1 for configType.
        ConfigNetReportRepository.getInstance().startPage(
            getPageName(),
            ConfigNetMappers.toInMode(configNetEntity?.addPath ?: 0),
            ConfigNetMappers.toAddMode(configNetEntity?.configType ?: -1),
            configNetEntity?.mDeviceId,
            configNetEntity?.token,
            PermissionChecker.getLocationPermissionState(this),
            PermissionChecker.getBlePermissionState(this),
            PermissionChecker.getCameraPermissionState(this),
            ConfigNetMappers.combineHexFlags(configNetEntity?.allSupportMode),
            reportPageKey
        )
    }

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        // Safe casts turn a missing or wrongly typed extra into null instead of throwing.
        configNetEntity = intent.getSerializableExtra(KEY_CONFIG_NET_ENTITY) as? ConfigNetEntity
        fromSettingConfig =
            intent.getSerializableExtra(KEY_FROM_SETTING_CONFIG) as? FromSettingEnter
        agentConfig = intent.getSerializableExtra(KEY_AGENT_CONFIG) as? AgentConfigItem
        resetWay = intent.getIntExtra(KEY_RESET_WAY, -1)
        Logger2.info(TAG, "configNetEntity:$configNetEntity")
    }

    companion object {
        /**
         * The extra keys below must match on both sides: start writes them and onParseParams reads
         * them.
         */
        const val TAG = "NotDuDuActivity"
        private const val KEY_CONFIG_NET_ENTITY = "configNetEntity"
        private const val KEY_FROM_SETTING_CONFIG = "fromSettingConfig"
        private const val KEY_AGENT_CONFIG = "agentConfig"
        private const val KEY_RESET_WAY = "resetWay"

        /**
         * 跳转Dudu界面
         *
         * @param from              入口
         * @param configNetEntity   配网所需参数
         * @param agentConfig       动态硬件重置配置
         */
        @JvmStatic
        fun startNotDuDuActivity(
            context: Context, configNetEntity: ConfigNetEntity,
            resetWay: Int?,
            agentConfig: AgentConfigItem?, from: FromSettingEnter
        ) {
            // Exists so Java callers can use a static method; it only forwards to start.
            NotDuDuActivity.start(
                context, configNetEntity, resetWay, agentConfig, from
            )
        }

        /**
         * 跳转Dudu界面
         *
         * @param fromSettingPage   入口
         * @param configNetEntity   配网所需参数
         * @param agentConfig       动态硬件重置配置
         */
        fun start(
            context: Context,
            configNetEntity: ConfigNetEntity,
            resetWay: Int?,
            agentConfig: AgentConfigItem?,
            fromSettingPage: FromSettingEnter
        ) {
            // agentConfig may be null, and onParseParams then leaves agentConfig null, which
            // selects the default layout.
            val intent = Intent(context, NotDuDuActivity::class.java)
            intent.putExtra(KEY_CONFIG_NET_ENTITY, configNetEntity)
            intent.putExtra(KEY_FROM_SETTING_CONFIG, fromSettingPage)
            intent.putExtra(KEY_AGENT_CONFIG, agentConfig)
            intent.putExtra(KEY_RESET_WAY, resetWay)
            context.startActivity(intent)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing keeps the player's state, so a later start on the same player can resume.
        pausePlay()
    }

    override fun onStop() {
        super.onStop()
        pausePlay()
        // After release the player cannot be reused, so it is nulled and playDeviceSound creates a
        // new one.
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onViewLoadFinish() {
        super.onViewLoadFinish()
        // 收到信号 -> 销毁自己
        LiveEventBus.get<String>("key_start_bind").observe(this) {
            // Leaving because of this event counts as an error exit for this page's report entry.
            ConfigNetReportRepository.getInstance()
                .recordErrorPage(getPageName(), pageKey = reportPageKey)
            finish()
        }
    }

    override fun onBackPressed() {
        // A back press closes the report entry as an error before the default back handling runs.
        ConfigNetReportRepository.getInstance()
            .recordErrorPage(getPageName(), pageKey = reportPageKey)
        super.onBackPressed()
    }
}
