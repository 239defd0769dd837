/*
 * Hosts device playback for one device with two tabs, an SD-card playback fragment and a cloud
 * playback fragment, and picks which tab opens first. Callers start it through
 * startPlaybackActivity. initView reads the extras, finishes when the device id or its contact is
 * missing, decides whether the cloud tab may appear, and builds the first fragment through
 * initFragment. Tab taps go to switchFragment, which stores the chosen type for the next start and
 * shows or hides the two fragments kept in localFragment and cloudFragment. The view model's
 * layout type decides which bars are visible, and rotation and back presses move it between
 * portrait, portrait full screen and landscape.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.app.AppBuildInfo
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_operation.promotion.float_window.api.IFloatWindowApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_account.api.sp.AccountRaltaraSPApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_impl_monitor_playback.R
import com.landalia.compo_impl_monitor_playback.databinding.ActivityVPlaybackBinding
import com.landalia.compo_impl_monitor_playback.ui.t_dev.cloud.VCloudPlaybackFragment
import com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard.VSdcardPlaybackFragment
import com.landalia.compo_impl_monitor_playback.ui.widget.PlaybackTitle
import com.landalia.compo_impl_monitor_playback.vm.PlayerLayoutTypeBean
import com.landalia.impl_monitor.entity.ChildVMManagerVM
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.lib_base_architecture.view.ABaseMVCDBActivity
import com.landalia.res_shared.R as SharedR
import com.landalia.widget_cloud_player.CloudPlayerLayoutType
import com.landalia.widget_common.immersive.setImmersiveWindow
import com.landalia.widget_common.immersive.setLightStatusAndNavBars
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.componentlocator.ServiceLocator
import app.utils.DensityUtils
import devicecallback.ConnectionListener
import listener.EventListener
import com.landalia.compo_impl_monitor_playback.vm.AbsPlaybackActivityVM
import logging.Logger2
import app.device.permission.DevicePermissionUtils
import playback.PlaybackSettings
import app.account7.PluginApiCheck
import app.promotion.LocalOperationData
import app.toast.Toaster

class VPlaybackActivity : ABaseMVCDBActivity<ActivityVPlaybackBinding>(), IPlaybackActivity {
    companion object {
        private const val TAG = "VPlaybackActivity"
        private const val KEY_DEVICE_ID = "key_device_id"
        private const val KEY_SHOW_VAS_WEB = "key_show_vas_web" // 是否显示云服务特权的网页
        /**
         * Passed on to whichever playback fragment is created, and reused by onNewIntent when a
         * later intent carries no new time.
         */
        private const val KEY_START_PLAY_TIME =
            "key_start_play_time" // 启动播放器的时间，控制第一次播放定位到哪
        private const val KEY_CARD_FIRST = "KEY_CARD_FIRST"
        /**
         * These two values are the ones switchFragment writes through setLastScanPlaybackType (1
         * for cloud, 2 for local) and initSupportLocalSaveFragment reads back; any other stored
         * value falls through to the default choice.
         */
        private const val LAST_PLAYBACK_TYPE_CLOUD = 1
        private const val LAST_PLAYBACK_TYPE_LOCAL = 2

        /**
         * Builds the launch intent for one device. A null cardFirst leaves its extra out, so
         * onParseParams keeps the field's default of false.
         */
        @JvmStatic
        fun startPlaybackActivity(
            context: Context,
            deviceId: String,
            showVasWeb: Boolean,
            startPlayTime: Long,
            cardFirst: Boolean?
        ) {
            val intent = Intent()
            intent.putExtra(KEY_DEVICE_ID, deviceId)
            intent.putExtra(KEY_SHOW_VAS_WEB, showVasWeb)
            intent.putExtra(KEY_START_PLAY_TIME, startPlayTime)
            cardFirst?.let {
                intent.putExtra(KEY_CARD_FIRST, it)
            }

            intent.setClass(context, VPlaybackActivity::class.java)
            // 兼容从Application的上下文调用时报错的问题
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val viewModel by viewModels<VPlaybackActivityVM>()
    private val managerChildVM by viewModels<ChildVMManagerVM>()

    /**
     * The cast is unchecked because T is erased: a caller that asks for a type other than
     * VPlaybackActivityVM gets no error here, only a ClassCastException where it first uses the
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : AbsPlaybackActivityVM> getPlaybackActivityVM(): T = viewModel as T
    private var localFragment: Fragment? = null
    private var cloudFragment: Fragment? = null
    private var mDeviceId: String? = null
    private var mStartPlayTime: Long = 0L // 开始播放定位的时间
    private var mShowVasWeb = false // 是否显示云服务特权网页
    /**
     * Read from the intent in onParseParams and again in onNewIntent; when true, initFragment
     * opens the SD-card tab regardless of the cloud state.
     */
    private var cardFirst = false // 是否显示本地回放界面， true => 显示， false => 显示云与本地Tab
    /**
     * Downloads started from the cloud fragment since the download page was last opened; it is
     * shown on the title's red point after each fly-in animation and reset when the DOWNLOAD tab
     * is tapped.
     */
    var downloadCount = 0


    override fun getLayoutId(): Int {
        return R.layout.activity_v_playback
    }

    override fun initView() {
        // Extras must be parsed first, because every step below reads mDeviceId, mShowVasWeb,
        // mStartPlayTime or cardFirst.
        onParseParams()
        managerChildVM.register(viewModel, this)
        //回放设备uid
        val deviceId = mDeviceId
        // Without a device id, or when no contact matches it, there is nothing to play, so the
        // activity closes before any fragment is added.
        if (deviceId == null) {
            finish()
            return
        }
        val contact = DeviceUtils.getContactById(deviceId)
        if (contact == null) {
            finish()
            return
        }
        // 判断是否是ap模式
        var isApMode = false
        // 判断设备是否支持云服务 true：支持
        var devSupportVas: Boolean? = null
        // A missing service leaves isApMode false and devSupportVas null; null fails the == true
        // test below, so the cloud tab then stays hidden.
        ServiceLocator.getInstance().getService(IApModeApi::class.java)?.let {
            isApMode = it.isApMode()
        }

        ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)?.let {
            devSupportVas = it.devSupportVas(deviceId)
        }
        // 能否显示云服务 Tab
        val showVas: Boolean =
            DevicePermissionUtils.hasDeviceAccess(contact) && devSupportVas == true && !isApMode

        mViewBinding.playbackTitle.setCloudTabVisible(showVas)
        if (showVas) {
            ServiceLocator.getInstance().getService(IAppShellApi::class.java)
                ?.startDownloadService(this)

        }
        // Tab fragments the fragment manager restored from a saved state are not the ones tracked
        // here: they are removed, and initFragment adds the tabs' fragments anew.
        supportFragmentManager.fragments.filter { it.id == R.id.fragmentContainer }.forEach {
            // The removal is committed now rather than queued, so it is finished before
            // initFragment adds new fragments to the same container.
            supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        // showVas is passed as vasEnabled, so a hidden cloud tab also keeps every later start path
        // away from the cloud fragment unless the stored last type says cloud while vasEnabled is
        // true.
        initFragment(deviceId, showVas, (contact.vasType))



        // Fragment切换
        mViewBinding.playbackTitle.setTabListener { tab ->
            when (tab) {
                PlaybackTitle.Tab.SDCARD -> {
                    switchFragment(false)
                }
                PlaybackTitle.Tab.CLOUD -> {
                    switchFragment(true)
                }
                PlaybackTitle.Tab.BACK -> finish()
                PlaybackTitle.Tab.DOWNLOAD -> {
                    downloadCount = 0
                    ServiceLocator.getInstance().getService(IAppShellApi::class.java)
                        ?.startDownloadActivity()
                }
            }
        }
        initNetChangedCallback()
        queryDevActiveInfo()
        // Each layout type the view model publishes, including the ones set in
        // onConfigurationChanged, is applied to the bars by onLayoutTypeChange.
        viewModel.playerLayoutType.observe(this) { type ->
            onLayoutTypeChange(type)
        }
    }

    private fun initCloudFragment(deviceId: String) {
        addAndShowCloudFragment(deviceId)
        mViewBinding.playbackTitle.setSelectTab(PlaybackTitle.Tab.CLOUD)
    }

    private fun initLocalFragment(deviceId: String) {
        addAndShowLocalFragment(deviceId)
        mViewBinding.playbackTitle.setSelectTab(PlaybackTitle.Tab.SDCARD)
    }

    /**
     * Default tab choice: AP mode or no cloud access gives the SD-card tab. Otherwise cloud opens
     * when the service is activated, or when it has expired, no card is inserted and bit 1 of
     * vasType is clear; every other case opens the SD-card tab.
     */
    private fun initDefaultFragment(
        deviceId: String,
        vasEnabled: Boolean,
        vasStatus: IDevPayServerApi.ServerType,
        vasType: Int,
    ) {
        //默认
        ServiceLocator.getInstance().getService(IApModeApi::class.java)?.let {
            if (it.isApMode()) {//AP 模式走本地
                initLocalFragment(deviceId)
                return
            }
        }
        if (!vasEnabled) {//没有云服务走本地
            initLocalFragment(deviceId)
        } else {
            var haveSdCard = false
            //判定是否插卡
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.let {
                haveSdCard = it.haveInsertSDCard(deviceId)
            }
            //判定云购买类型
            val isCloudBuy = (vasType shr 1 and 1) == 0
            Logger2.info(
                TAG,
                "云服务状态=$vasStatus, 插卡状态=${haveSdCard}, 云存购买类型=${isCloudBuy}"
            )

            if (IDevPayServerApi.ServerType.ACTIVATED == vasStatus || //云服务开通
                (IDevPayServerApi.ServerType.EXPIRED == vasStatus && !haveSdCard && isCloudBuy) //云服务到期
            ) {
                initCloudFragment(deviceId)
            } else {
                initLocalFragment(deviceId)
            }
        }
    }

    private fun initFragment(
        deviceId: String,
        vasEnabled: Boolean,
        vasType: Int
    ) {
        // A missing pay-server service counts as not activated, which later routes the default
        // choice to the SD-card tab.
        val vasStatus = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)?.devVasServerStatus(deviceId)
            ?: IDevPayServerApi.ServerType.NOT_ACTIVATED

        var haveSdCard = false
        //判定是否插卡
        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.let {
            haveSdCard = it.haveInsertSDCard(deviceId)
        }

        // Only an activated service together with an inserted card lets the stored last choice
        // decide; all other states go straight to the default rules, and cardFirst overrides both.
        val iShowCloudFragment = IDevPayServerApi.ServerType.ACTIVATED == vasStatus && haveSdCard
        if (cardFirst) {
            initLocalFragment(deviceId)
            return
        }
        if (iShowCloudFragment) { // 插上卡的则先展示
            initSupportLocalSaveFragment(deviceId, vasEnabled, vasStatus, vasType)
        } else {
            //没有插上卡的就走正常的业务流程
            initDefaultFragment(deviceId, vasEnabled, vasStatus, vasType)
        }
    }

    private fun initSupportLocalSaveFragment(
        deviceId: String,
        vasEnabled: Boolean,
        vasStatus: IDevPayServerApi.ServerType,
        vasType: Int
    ) {

        // Example: the user last tapped the cloud tab (stored 1) but the cloud tab is now hidden,
        // so vasEnabled is false and the SD-card tab opens; a device never switched by hand has no
        // stored 1 or 2 and takes the default path.
        when (PlaybackSettings.getInstance().getLastScanPlaybackType(deviceId)) {
            LAST_PLAYBACK_TYPE_CLOUD -> {
                if (vasEnabled) { // 最后一次选择的为云
                    initCloudFragment(deviceId)
                } else { // 已经没有云渠道了
                    initLocalFragment(deviceId)
                }
            }

            LAST_PLAYBACK_TYPE_LOCAL -> { // 最后一次选择的为本地
                initLocalFragment(deviceId)
            }

            else -> {
                // 如果为第一次则 跟 没有插上卡，走同样的流程
                initDefaultFragment(deviceId, vasEnabled, vasStatus, vasType)
            }
        }
    }

    private fun initNetChangedCallback() {

        // A null service counts as not shown today, so the check goes on to the network state.
        val isTodayHasShowTrafficView =
            ServiceLocator.getInstance().getService(AccountRaltaraSPApi::class.java)
                ?.todayHaveShowUsingTrafficView == true
        if (isTodayHasShowTrafficView) {
            Logger2.info(TAG, "today have show traffic toast")
            return
        }

        (AppBuildInfo.application
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
            val networkInfo = activeNetworkInfo
            // On a connected mobile network the tip is shown at once and the time stored, so the
            // check above stops it for the rest of the day. On any other network the callback is
            // registered, and it shows the tip on a later state change.
            if (networkInfo != null && (networkInfo.type == ConnectivityManager.TYPE_MOBILE) &&
                networkInfo.isConnected && networkInfo.isAvailable
            ) {
                Toaster.showShortRes(SharedR.string.usingMobileTrafficTip)
                ServiceLocator.getInstance().getService(AccountRaltaraSPApi::class.java)?.run {
                    saveShowUsingTrafficViewTime(System.currentTimeMillis())
                }
            } else {
                ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
                    ?.addNetChangeCallback(NetChangeCallback())
            }
        }
    }


    /**
     * 切换到云Fragment
     */
    private fun addAndShowCloudFragment(deviceId: String) {
        var fragment: Fragment? = null

        val webUrl = ServiceLocator.getInstance().getService(IDebugApi::class.java)
            ?.getWebServerUrl()?.getMallUrl()
        // The web page is used only when the flag came in the intent and a non-empty mall URL
        // exists; otherwise the normal cloud playback fragment is built.
        if (mShowVasWeb && !webUrl.isNullOrEmpty()) { // 显示云服务特权Fragment
            fragment = ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.initWebFragment(
                webUrl, deviceId, null, null,
                "云回放点击进入云服务的特权页",
                null, false, ""
            )
        } else {
            // The callback runs for each download the cloud fragment starts: it raises
            // downloadCount and plays the dot animation that ends by updating the title's red
            // point.
            fragment =
                VCloudPlaybackFragment.newInstance(deviceId, mStartPlayTime) { downloadCount++;showDownloadAnim() }
        }
        // Covers the web path returning null, for example when the web view service is absent, so
        // a cloud fragment is always added.
        if (fragment == null) {
            fragment =
                VCloudPlaybackFragment.newInstance(deviceId, mStartPlayTime) { downloadCount++;showDownloadAnim() }
        }

        // Kept so that switchFragment can show or hide this same instance instead of adding a
        // second one.
        cloudFragment = fragment

        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, fragment)
            .show(fragment)
            .runOnCommit {
            }
            .commitAllowingStateLoss()
    }

    /**
     * 切换到SDCard Fragment
     */
    private fun addAndShowLocalFragment(deviceId: String) {
        val fragment: Fragment =
            VSdcardPlaybackFragment.newInstance(deviceId, mStartPlayTime)
        // Kept so that switchFragment can reuse this instance and seek it with playCustomTime.
        localFragment = fragment

        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, fragment)
            .show(fragment)
            .runOnCommit {
            }
            .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // Back first leaves landscape by asking for portrait, then leaves vertical full screen,
        // and only from normal portrait closes the activity.
        if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {// 横屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return
        } else if (viewModel.isVerticalFullScreen()) {// 竖直全屏
            viewModel.exitVerticalFullScreen()
            return
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        // System bars are shown in portrait and hidden in landscape.
        setImmersiveWindow(!isLandScape, !isLandScape)

        val typeBean = viewModel.playerLayoutTypeBean.value
        // Only these two portrait types are remembered as the layout to return to after landscape.
        val previousTypeArray = arrayOf(
            CloudPlayerLayoutType.PORTRAIT_NORMAL,
            CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN
        )
        val nextType: CloudPlayerLayoutType
        val lastPortrait: CloudPlayerLayoutType?
        if (isLandScape) {
            nextType = CloudPlayerLayoutType.LANDSCAPE_FULL_SCREEN
            lastPortrait =
                if (typeBean == null || !previousTypeArray.contains(typeBean.current)) null
                else typeBean.current
            viewModel.changePlayerLayoutType(PlayerLayoutTypeBean(lastPortrait, nextType))
        } else {
            nextType = typeBean?.lastPortrait ?: CloudPlayerLayoutType.PORTRAIT_NORMAL
            viewModel.changePlayerLayoutType(PlayerLayoutTypeBean(current = nextType))
        }

    }

    private fun onLayoutTypeChange(type: CloudPlayerLayoutType) {
        Logger2.info(TAG, "onLayoutTypeChange($type)")
        // Normal portrait shows the title, status and navigator views with light bars; portrait
        // full screen keeps only the navigator, with the full-screen colour; landscape hides all
        // three.
        when (type) {
            CloudPlayerLayoutType.PORTRAIT_NORMAL -> {
                mViewBinding.playbackTitle.visibility = View.VISIBLE
                mViewBinding.vNavigator.visibility = View.VISIBLE
                mViewBinding.vNavigator.setBackgroundResource(SharedR.color.navigatorNormal)
                mViewBinding.vStatus.visibility = View.VISIBLE
                setLightStatusAndNavBars(true)
            }
            CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN -> {
                mViewBinding.playbackTitle.visibility = View.GONE
                mViewBinding.vNavigator.visibility = View.VISIBLE
                mViewBinding.vNavigator.setBackgroundResource(SharedR.color.navigatorFullScreen)
                mViewBinding.vStatus.visibility = View.GONE
                setLightStatusAndNavBars(false)
            }
            CloudPlayerLayoutType.LANDSCAPE_FULL_SCREEN -> {
                mViewBinding.playbackTitle.visibility = View.GONE
                mViewBinding.vNavigator.visibility = View.GONE
                mViewBinding.vStatus.visibility = View.GONE
                setLightStatusAndNavBars(false)
            }
        }
    }

    // 启动参数解析
    private fun onParseParams() {
        mDeviceId = intent.getStringExtra(KEY_DEVICE_ID)
        // The cloud web page flag is honoured only when this check on the plugin service passes;
        // otherwise mShowVasWeb stays false.
        if (PluginApiCheck.isPrinodexApp(ServiceLocator.getInstance().getService(IPluginApi::class.java))) {
            mShowVasWeb = intent.getBooleanExtra(KEY_SHOW_VAS_WEB, false)
        }
        mStartPlayTime = intent.getLongExtra(KEY_START_PLAY_TIME, 0)
        // The field's current value is the default, so an intent sent without the extra keeps it
        // unchanged.
        cardFirst = intent.getBooleanExtra(KEY_CARD_FIRST, cardFirst)
        Logger2.info(
            TAG,
            "onParseParams:mDeviceId=$mDeviceId,mShowVasWeb=$mShowVasWeb,mStartPlayTime=$mStartPlayTime"
        )
    }

    /**
     * A new intent for a running instance leaves the device and the fragments as they are. Only
     * when cardFirst is set does it switch to the SD-card tab and seek to the start time.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        cardFirst = intent.getBooleanExtra(KEY_CARD_FIRST, cardFirst)
        // An absent time extra keeps the previous start time instead of resetting it to 0.
        mStartPlayTime = intent.getLongExtra(KEY_START_PLAY_TIME, mStartPlayTime)
        val playTime = mStartPlayTime
        if (cardFirst) {
            switchFragment(false, playTime)
            mViewBinding.playbackTitle.setSelectTab(PlaybackTitle.Tab.SDCARD)
        }
    }

    // 查询设备状态
    private fun queryDevActiveInfo() {
        val deviceId = mDeviceId
        if (deviceId != null) {
            ServiceLocator.getInstance().getService(IFloatWindowApi::class.java)
                ?.getFloatWindById(deviceId, "listIcon", object : EventListener {
                    override fun onEvent(event: LocalOperationData?) {
                        // Null events are dropped. Each other event goes to every fragment
                        // attached to this activity that implements DevActiveListener, whichever
                        // tab is visible.
                        val data = event ?: return
                        val allFragment = supportFragmentManager.fragments
                        allFragment?.forEach {
                            if (it is DevActiveListener) {
                                it.onDevActive(data)
                            }
                        }
                    }
                })
        }
    }

    private fun switchFragment(useCloud: Boolean, playTime: Long? = null) {
        val deviceId = mDeviceId
        if (deviceId == null) {
            return
        }
        // 持久保存 设备回放类型，云 或 本地
        PlaybackSettings.getInstance()
            .setLastScanPlaybackType(deviceId, if (useCloud) 1 else 2)
        if (useCloud) {
            // A fragment created earlier is shown again with its state; one never created is added
            // now. The other tab's fragment is then hidden, not removed, so it keeps its place.
            if (cloudFragment != null) {
                supportFragmentManager.beginTransaction()
                    .show(cloudFragment!!)
                    .runOnCommit {
                    }
                    .commitAllowingStateLoss()
            } else {
                addAndShowCloudFragment(deviceId)
            }
            if (localFragment != null) {
                supportFragmentManager.beginTransaction()
                    .hide(localFragment!!)
                    .commitAllowingStateLoss()
            }
        } else {
            if (localFragment != null) {
                supportFragmentManager.beginTransaction()
                    .show(localFragment!!)
                    .runOnCommit {
                        // The seek runs on commit so the fragment is visible first. It applies
                        // only to an existing fragment: a newly added one gets mStartPlayTime
                        // through newInstance instead.
                        if (localFragment is VSdcardPlaybackFragment && playTime != null) {
                            (localFragment as VSdcardPlaybackFragment).playCustomTime(playTime)
                        }
                    }
                    .commitAllowingStateLoss()
            } else {
                addAndShowLocalFragment(deviceId)
            }
            if (cloudFragment != null) {
                supportFragmentManager.beginTransaction().hide(cloudFragment!!)
                    .commitAllowingStateLoss()
            }
        }
    }

    private fun showDownloadAnim() {
        mViewBinding.ivDownloadPointBottom.visibility = View.VISIBLE
        // Posted so the dot has been laid out after being made visible; before layout its screen
        // position would not be valid.
        mViewBinding.ivDownloadPointBottom.post {
            val location = IntArray(2)
            mViewBinding.ivDownloadPointBottom.getLocationOnScreen(location)
            //出发点
            val x = location[0]
            val y = location[1]
            //移动距离
            val width = DensityUtils.getScreenWidth(AppBuildInfo.application)-DensityUtils.dp2px(AppBuildInfo.application, 15)
            val destinationY = mViewBinding.playbackTitle.getPointLocation()[1]
            val translateAnimation = TranslateAnimation(0f, (width-x.toFloat()), 0f, (destinationY-y.toFloat()))

            translateAnimation.duration = 500
            translateAnimation.fillBefore = true
            translateAnimation.setAnimationListener(object : Animation.AnimationListener{
                override fun onAnimationStart(p0: Animation?) {
                }

                // At the end the moving dot is hidden and the title's red point shows the current
                // downloadCount.
                override fun onAnimationEnd(p0: Animation?) {
                    mViewBinding.ivDownloadPointBottom.visibility = View.GONE
                    mViewBinding.playbackTitle.setDownloadRedPoint(true,downloadCount)
                }

                override fun onAnimationRepeat(p0: Animation?) {
                }

            })
            mViewBinding.ivDownloadPointBottom.startAnimation(translateAnimation)
        }

    }

    /**
     * Registered only when the mobile-data tip was not shown on start; it takes over showing the
     * tip once per day.
     */
    private class NetChangeCallback : ConnectionListener {
        override fun onConnect() {

        }

        override fun onDisconnect() {

        }

        override fun onStateChanged(connectState: Int) {
            val isTodayHasShowTrafficView =
                ServiceLocator.getInstance().getService(AccountRaltaraSPApi::class.java)?.todayHaveShowUsingTrafficView
            // The tip needs state 0 and a today flag that is explicitly false; a missing service
            // gives null, so nothing is shown.
            if (connectState == 0 && isTodayHasShowTrafficView == false) {
                Toaster.showShortRes(SharedR.string.usingMobileTrafficTip)
                ServiceLocator.getInstance().getService(AccountRaltaraSPApi::class.java)
                    ?.saveShowUsingTrafficViewTime(System.currentTimeMillis())
            }
        }
    }

}
