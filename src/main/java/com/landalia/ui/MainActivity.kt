/*
 * Hosts the app's main screen: a ViewPager2 of tab fragments, kept in step with a bottom TabLayout
 * by TabLayoutMediator and styled by a MainTabMenu, plus its dialogs, broadcasts and reactions to
 * the process going to the background and returning. Views are bound in onContentViewLoad before
 * the view model is observed in initLiveData. The listeners and the broadcast processor registered
 * during setup are released again in onDestroy. An asynchronous shopping-mall support query can
 * append a mall page and rebuild the tabs; callers that need that result queue blocks through
 * onMallInfoQueryFinish until it arrives.
 */
package com.landalia.ui

import actiondialog.ActionDialog
import activitytracker.ActivityTracker
import app.ad2.AdManager
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.app.AppBuildInfo
import app.lifecycle2.AppLifecycleListener
import app.clipboard.ClipboardShareChecker
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.adapter.MainVPAdapter
import com.landalia.api_backstage_task.api.AppUpdateUtilsApi
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_impl.AppShellCompoImpl
import com.landalia.api_shell.constant.AppShellConstant.MainFgTag
import com.landalia.api_webview.shopping_mall.IShoppingMallApi
import com.landalia.common.CommonDialog
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.impl_cloud_quatemex.NewQuateMexFragment
import com.landalia.impl_dev_list.ui.fragment.DevListFragment
import com.landalia.impl_webview.shopping_mall.ui.ShoppingMallWebViewFragment
import com.landalia.lib_ad.entity.PrinodexAdType
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMActivity
import com.landalia.lib_permission.PermissionUtils
import com.landalia.res_shared.R as SharedR
import com.landalia.temp_code.MainBroadcastProcessor
import com.landalia.ui.activity.KillProgressActivity
import com.landalia.ui.widget.MainTabMenu
import com.landalia.user_center.SettingFrag
import com.landalia.vm.MainActivityVM
import com.landalia.widget_common.immersive.setImmersiveWindow
import com.fenrano.api_splash.ISplashApi
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.prinodex.impl_main.R
import app.componentlocator.ServiceLocator
import app.account2.ConfigSyncManager
import app.playback.AccountMuteStore
import app.playback.MainPageCallback
import app.playback.SettingsStoreHolder
import app.device2.InitStateHolder
import ui.dialog2.CommonDialogStateData
import app.events.UnboundEventListener
import com.landalia.base_lifecycle.process_lifecycle.ProcessLifecycleManager
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import app.toast.Toaster
import app.utils.DensityUtils

/**
 * Implements the callback interfaces so the dev list adapter, the process lifecycle manager and
 * the app shell component can call back into this screen; the registrations made during setup are
 * undone in onDestroy.
 */
class MainActivity : ABaseMVVMActivity<MainActivityVM>(),
    MainPageCallback,
    AppLifecycleListener,
    IDevListApi.OnHaveNewMsgListener,
    IDevListApi.ChangeToDevListListener,
    UnboundEventListener {

    companion object {
        const val TAG = "MainActivity"
        /**
         * Event bus key posted with an empty string each time page 1 is selected, except the first
         * such selection after launch.
         */
        const val KEY_FRAGMENT_CHANGE_EVENT = "key_fragment_change_event"
    }

    private lateinit var mFragmentViewPager: ViewPager2
    private lateinit var mMainTab: TabLayout
    private var vNavigator: View? = null
    private lateinit var mMainVPAdapter: MainVPAdapter
    private lateinit var mMainTabMenu: MainTabMenu
    /**
     * Built once from the builder of the exit-confirm state that first creates it; later states
     * only show or dismiss this same instance.
     */
    private var mConfirmExitDialog: CommonDialog? = null
    /**
     * Created on the first non-zero share dialog state and reused afterwards.
     */
    private var mReceiveShareDialog: ActionDialog? = null

    // 商城信息是否已查询完成
    private var mallInfoQueryFinish = false
    /**
     * Blocks waiting for the mall query. The thread-safe queue lets blocks be offered while the
     * query callback drains it.
     */
    private val onMallInfoQueryFinishBlocks: ConcurrentLinkedQueue<() -> Unit> = ConcurrentLinkedQueue()

    private lateinit var mBroadcastProcess: MainBroadcastProcessor

    /**
     * 判断是否强制退出
     */
    private var lastPressTime = 0L
    private var firstChange = true  // 项目启动后第一次切换不用刷新

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // Unchecked cast: T is erased at runtime, so the base class always receives
        // MainActivityVM.
        return MainActivityVM::class.java as Class<T>
    }

    /**
     * Judges orientation from the current display size rather than from the configuration; a
     * square display, where width equals height, falls to 1.
     */
    private fun getCurrentOrientation(): Int {
        val widthPixels = resources.displayMetrics.widthPixels
        val heightPixels = resources.displayMetrics.heightPixels
        Logger2.info("KeyBoardImageOrVideoView", "width:$widthPixels,height:$heightPixels")
        // 0：横屏，1：竖屏
        return if (widthPixels > heightPixels) {
            0
        } else {
            1
        }
    }

    override fun isUserRefuseLocationPermission(): Boolean {
        return mViewModel.isRefuseLocationPermission()
    }

    override fun requestLocationPermission() {
        Logger2.info(TAG, "requestLocationPermission")
    }

    override fun onContentViewLoad(savedInstanceState: Bundle?) {
        // The layout must be set before initView, because its requireViewById calls throw if the
        // pager or tab views are missing.
        setContentView(R.layout.activity_main)
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        initView()
        ServiceLocator.getInstance().getApi(IDebugApi::class.java)?.initDebugManager()
        ProcessLifecycleManager.addListener(this)
        AdManager.disposeAdType(PrinodexAdType.HOT_REBOOT_SPLASH)
    }

    /**
     * Positions 0 and 1 are fixed, the personal index comes from the adapter, and any other
     * position is treated as the mall. Because 0 and 1 are checked first, they take precedence if
     * the adapter's personal index equals one of them.
     */
    private fun getMenuType(position: Int): MainTabMenu.MenuType {
        Logger2.info(TAG, "getMenuType position:$position")
        return when (position) {
            0 -> MainTabMenu.MenuType.DEV_LIST
            1 -> MainTabMenu.MenuType.SMART_GUARD
            mMainVPAdapter.fragmentIndexPersonalCenter -> MainTabMenu.MenuType.PERSONAL
            else -> {
                MainTabMenu.MenuType.SHOPPING_MALL
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mViewModel.onMainComeIn(intent)
        // 判断通知权限是否开启，不开启则申请权限
        val pushApi = ServiceLocator.getInstance().getApi(IPushApi::class.java)
        // A missing push API counts as notifications disabled. The runtime request is made only on
        // Android 13 (TIRAMISU) and later, where POST_NOTIFICATIONS is a runtime permission.
        val canNotify = pushApi?.isNotificationEnabled() ?: false
        if (!canNotify && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.requestPermissions(
                this,
                { _, permissionType ->
                    Logger2.info(TAG, "request notify permission:$permissionType")
                },
                Manifest.permission.POST_NOTIFICATIONS
            )
        }
    }

    /**
     * A non-zero dialogState shows the dialog and zero dismisses it. The dialog is built on first
     * show, cannot be cancelled by back or by an outside touch, and each of its three actions just
     * dismisses it.
     */
    private fun handleReceiveDevShareDialogState(dialogStateData: CommonDialogStateData) {
        if (dialogStateData.dialogState != 0) {
            if (mReceiveShareDialog == null) {
                mReceiveShareDialog = ActionDialog(this)
                mReceiveShareDialog?.setCancelable(false)
                mReceiveShareDialog?.setCanceledOnTouchOutside(false)
                mReceiveShareDialog?.setTitleText(resources.getString(SharedR.string.share_dialog_title))
                mReceiveShareDialog?.setIconRes(SharedR.drawable.ic_share_dialog)
                mReceiveShareDialog?.setMessageText(getString(SharedR.string.share_dialog_message))
                mReceiveShareDialog?.setButtonText(resources.getString(SharedR.string.share_dialog_button))
                mReceiveShareDialog?.setActionListener(object : ActionDialog.ActionDialogListener {
                    override fun onRightBtnClick() {
                        mReceiveShareDialog?.dismiss()
                    }

                    override fun onLeftBtnClick() {
                        mReceiveShareDialog?.dismiss()
                    }

                    override fun onClose() {
                        mReceiveShareDialog?.dismiss()
                    }
                })
            }
            mReceiveShareDialog?.show()
        } else {
            mReceiveShareDialog?.dismiss()
        }
    }

    override fun initLiveData(viewModel: MainActivityVM, dataReader: Bundle?) {
        super.initLiveData(viewModel, dataReader)
        mViewModel.sysMsgAndQuateMexNewMsg.observe(this) {
            Logger2.debug(TAG, "red point change:$it")
        }
        mViewModel.loadDialogState.observe(this) {}
        // Dialog states are routed by tag; any other tag is ignored.
        mViewModel.mCommonDialogState.observe(this) { dialogStateData ->
            when (dialogStateData.dialogTag) {
                "exit_confirm_dialog" -> {
                    if (dialogStateData.dialogState != 0) {
                        if (mConfirmExitDialog == null) {
                            // The builder is read only from the state that first creates the
                            // dialog.
                            mConfirmExitDialog = CommonDialog(this, dialogStateData.dialogBuilder?.setContext(this)).apply {
                                setOnDialogClickListener(ExitDialogListener(this@MainActivity))
                            }
                        }
                        mConfirmExitDialog?.show()
                    } else {
                        mConfirmExitDialog?.dismiss()
                    }
                }
                "receive_share_dev_dialog" -> {
                    handleReceiveDevShareDialogState(dialogStateData)
                }
                else -> {}
            }
        }
        // Registered here and unregistered in onDestroy. Broadcast callbacks go to the view
        // model's listener, which onKickOff also calls.
        mBroadcastProcess = MainBroadcastProcessor()
        mBroadcastProcess.listener = mViewModel.mBroadcastListener
        mBroadcastProcess.registerBroadcast()
        // Hands this activity to the app shell component as its UI listener; it is set back to
        // null in onDestroy.
        AppShellCompoImpl.setApiImplInUIListener(this)
    }

    /**
     * 初始化ViewPager
     */
    private fun initView() {
        mFragmentViewPager = requireViewById<ViewPager2>(R.id.vp_main)
        mMainTab = requireViewById<TabLayout>(R.id.tab_main)
        vNavigator = findViewById<View>(R.id.v_navigator)
        // The adapter reports new-message and switch-to-dev-list events back through this
        // activity; both listeners are set to null in onDestroy.
        mMainVPAdapter = MainVPAdapter(this)
        mMainVPAdapter.addHaveNewMsgListener(this)
        mMainVPAdapter.addChangeToDevList(this)
        // Order matters: initViewPager creates mMainTabMenu, which the tab listener below and the
        // mall query callback both use.
        initViewPager()
        initViewPagerBySupportMall()
        mMainTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The field is read at call time, so after the mall path replaces mMainTabMenu the
                // newest menu is the one updated.
                mMainTabMenu.updateTabSelection(tab)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
        resetViewPager()
        // With swiping disabled, pages change only through tab taps or setCurrentItem calls.
        mFragmentViewPager.setUserInputEnabled(false)
        // 设置 TabLayout 的模式为固定，确保所有 Tab 显示用同一套比例。
        mMainTab.setTabMode(TabLayout.MODE_FIXED)

        // 设置ViewPager页面切换监听器
        mFragmentViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Records, per page index, the time in whole seconds at which that page was last
                // selected, under a key ending in the position, e.g.
                // MAIN_FRAGMENT_LAST_SHOW_TIME_INDEX_1 for page 1.
                val currentTimeSeconds = System.currentTimeMillis() / 1000
                Logger2.debug(TAG, "switchFragment view pager change:$position, changeTime:$currentTimeSeconds")
                SettingsStoreHolder.storage?.putLong("MAIN_FRAGMENT_LAST_SHOW_TIME_INDEX_$position", currentTimeSeconds)
                if (position == 1) {
                    Logger2.info(TAG, "post KEY_FRAGMENT_CHANGE_EVENT")
                    // The first selection of page 1 only clears the flag; every later one posts
                    // the change event.
                    if (firstChange){
                        Logger2.info(TAG, "firstChange return")
                        firstChange=false
                    }else{
                        LiveEventBus.get<String>(KEY_FRAGMENT_CHANGE_EVENT).post("")
                    }
                }
            }
        })
        // 开发模式下添加水印
        if (ServiceLocator.getInstance().getApi(IDebugApi::class.java)?.isDevelopServerMode() == true) {
            // The marker is 40 dp square and pinned to the end edge of the content frame.
            val icon = ImageView(this)
            icon.setImageResource(SharedR.drawable.ic_dev_mode)
            val layoutParams = FrameLayout.LayoutParams(DensityUtils.dp2px(AppBuildInfo.application, 40), DensityUtils.dp2px(AppBuildInfo.application, 40))
            layoutParams.gravity = Gravity.END
            addContentView(icon, layoutParams)
        }
    }

    override fun onReceiveUnboundEvent(masterNickname: String, deviceId: String) {
        Logger2.info(TAG, "onReceiveUnboundEvent(..), masterNickname = $masterNickname, deviceId = $deviceId")
        val itemPosition = mFragmentViewPager.currentItem
        val fragment = mMainVPAdapter.getFragmentByIndex(itemPosition)
        if (fragment is NewQuateMexFragment) {
            val guardFragment = fragment
        }
    }

    override fun onBackground() {
        Logger2.info(TAG, "onBackground")
        // Stores wall-clock milliseconds, which onForeground later subtracts from the current
        // time.
        AccountMuteStore.instance.setBackgroundTime(System.currentTimeMillis())
    }

    override fun onForeground() {
        Logger2.info(TAG, "onForeground")
        // Acts only when this activity is on top, so returning to another screen neither shows the
        // splash nor checks the clipboard.
        if (ActivityTracker.getCurrentActivity() !is MainActivity) return
        val bgTime = AccountMuteStore.instance.getBackgroundTime()
        val setTime = ConfigSyncManager.getInstance().hotRebootAdTime
        // Example: background at 100000 ms, foreground at 160000 ms and hotRebootAdTime 30000 give
        // 60000 >= 30000, so the splash activity starts. An absence of 20000 ms instead leads to
        // the clipboard check.
        if (System.currentTimeMillis() - bgTime >= setTime) {
            Logger2.info(TAG, "load splash ad")
            ServiceLocator.getInstance().getApi(ISplashApi::class.java)?.let {
                it.startLogoActivity(true)
            }
        } else {
            // Waits 500 ms off the main thread, then switches to the main thread for the clipboard
            // check, which receives this activity.
            MainScope().launch(Dispatchers.IO) {
                delay(500)
                launch(Dispatchers.Main) {
                    Logger2.info(TAG, "get clipboard text")
                    ClipboardShareChecker.checkClipboardShareUrl(this@MainActivity)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 20 is forwarded to the update API's setting-permission handler; other
        // results go no further than super.
        if (20 == requestCode) {
            val updateUtilsApi = ServiceLocator.getInstance().getApi(AppUpdateUtilsApi::class.java)
            updateUtilsApi?.onSettingPermissionResult(this)
        }
    }

    /**
     * 监听并处理回到主界面Fragment事件
     */
    override fun switchFragment(fragmentTag: MainFgTag) {
        Logger2.info(TAG, "switchFragment(fragmentTag = $fragmentTag)")
        // Each tag resolves to the index of the first adapter fragment of the matching type.
        val tagIndex = when (fragmentTag) {
            MainFgTag.MAIN_FG_TAG_DEV_LIST -> {
                mMainVPAdapter.fragments.indexOfFirst { it is DevListFragment }
            }
            MainFgTag.MAIN_FG_TAG_APP_SETTING -> {
                mMainVPAdapter.fragments.indexOfFirst { it is SettingFrag }
            }
            MainFgTag.MAIN_FG_TAG_MALL -> {
                mMainVPAdapter.fragments.indexOfFirst { it is ShoppingMallWebViewFragment }.let {
                    // If no mall fragment exists, the current page is kept instead of switching.
                    if (it == -1) {
                        Logger2.error(TAG, "switchFragment mall fragment not found")
                        mFragmentViewPager.currentItem
                    } else {
                        it
                    }
                }
            }
            MainFgTag.MAIN_FG_TAG_SMART_GUARD -> {
                mMainVPAdapter.fragments.indexOfFirst { it is NewQuateMexFragment }
            }
        }
        Logger2.info(TAG, "switchFragment(tagIndex = $tagIndex)")
        // Passing false turns off smooth scrolling, so the jump is immediate.
        mFragmentViewPager.setCurrentItem(tagIndex, false)
    }

    override fun onHaveNewAlarm(isNewAlarm: Boolean) {
        Logger2.info(TAG, "onHaveNewAlarm:$isNewAlarm")
        mMainTabMenu.setQuateMexDot(isNewAlarm)
    }

    override fun onHaveUnReadMsg(count: Int) {
        // Any positive count shows the personal tab dot; zero clears it.
        mMainTabMenu.setPersonalDot(count > 0)
    }

    private fun initViewPager() {
        mFragmentViewPager.adapter = mMainVPAdapter
        val fragmentNumber = mMainVPAdapter.itemCount
        mMainTabMenu = MainTabMenu(fragmentNumber)
        // With the limit equal to the item count, every tab fragment stays alive once created
        // instead of being recreated on each switch.
        mFragmentViewPager.offscreenPageLimit = mMainVPAdapter.itemCount
        // autoRefresh is false, so the tabs do not follow later adapter changes. For this reason
        // the mall path below removes the tabs and attaches a fresh mediator itself.
        TabLayoutMediator(mMainTab, mFragmentViewPager, false, false) { tab, position ->
            tab.setCustomView(R.layout.item_main_tab)
            mMainTabMenu.setupTab(
                tab,
                getMenuType(position)
            )
        }.attach()
    }

    override fun showMainTabMenu(isShow:Boolean){
        mMainTab.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 动态加载并设置 ViewPager 的内容和 TabLayout 的同步。
     */
    private fun initViewPagerBySupportMall() {
        ServiceLocator.getInstance().getApi(IShoppingMallApi::class.java)?.let {
            it.querySupportShoppingMall { isSupportShoppingMall ->
                mallInfoQueryFinish = true
                Logger2.info(TAG, "querySupportShoppingMall:$isSupportShoppingMall")
                // 动态加载内容
                if (isSupportShoppingMall) {
                    // The contains check keeps a repeated callback from adding a second mall page.
                    if (!mMainVPAdapter.containsMallFragment()) {
                        mMainVPAdapter.addShoppingMallFragment()
                        // 移除现有标签
                        mMainTab.removeAllTabs()

                        // 重新设置标签
                        val fragmentNumber = mMainVPAdapter.itemCount
                        // A new menu sized to the larger item count replaces the old one, and the
                        // tab listener uses it from then on.
                        mMainTabMenu = MainTabMenu(fragmentNumber)
                        TabLayoutMediator(mMainTab, mFragmentViewPager, false, false) { tab, position ->
                            tab.setCustomView(R.layout.item_main_tab)
                            mMainTabMenu.setupTab(
                                tab,
                                getMenuType(position)
                            )
                        }.attach()
                    }
                }

                // Queued blocks run once, after any mall page and its tabs are in place, and then
                // the queue is emptied.
                onMallInfoQueryFinishBlocks.forEach {
                    it.invoke()
                }
                onMallInfoQueryFinishBlocks.clear()
            }
        }
    }

    /**
     * If the query has already finished, the block runs at once; otherwise it waits in the queue
     * for the query callback.
     */
    override fun onMallInfoQueryFinish(block: () -> Unit) {
        Logger2.info(TAG, "onMallInfoQueryFinish.mallInfoQueryFinish=$mallInfoQueryFinish")
        if (mallInfoQueryFinish) {
            block.invoke()
        } else {
            onMallInfoQueryFinishBlocks.offer(block)
        }
    }

    /**
     * 增大ViewPager2内部RecyclerView的touchSlop
     */
    private fun resetViewPager() { //获取ViewPager2的RecyclerView成员
        // Reads ViewPager2's private RecyclerView and that view's private mTouchSlop by reflection
        // and triples the value, so a slop of 8 becomes 24. If a field is missing or inaccessible,
        // the exception is only logged and the original slop stays.
        try {
            val recyclerView: RecyclerView = ViewPager2::class.java.getDeclaredField("mRecyclerView").run {
                isAccessible = true
                get(mFragmentViewPager)
            } as RecyclerView //获取RecyclerView的touchSlop成员
            RecyclerView::class.java.getDeclaredField("mTouchSlop").run {
                isAccessible = true
                val touchSlop = get(recyclerView) as Int
                set(recyclerView, touchSlop * 3)
            } //设置3倍touchSlop
        } catch (e: Exception) {
            Logger2.error(TAG, "resetViewPager exception:${e.message}")
        }
    }

    override fun onChangeToDevList() {
        // Uses the same type-based index lookup as a switch requested from outside.
        switchFragment(MainFgTag.MAIN_FG_TAG_DEV_LIST)
    }

    override fun onKickOff() {
        Logger2.info(TAG, "onKickOff")
        mViewModel.mBroadcastListener.onKickOff()
    }

    /**
     * 返回键点击的处理
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed and never finishes the activity. The very first press only
        // records its time, with no toast. Example: presses at 10000 ms and 11500 ms are 1500 ms
        // apart, within 2000 ms, so the dev list API is told and the home screen opens. A further
        // press at 14000 ms is 2500 ms after the last one, so it shows the toast and restarts the
        // window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val currentTimeMillis: Long = java.lang.System.currentTimeMillis()
            Logger2.info(TAG, "last press time:$lastPressTime")
            if (lastPressTime == 0L) {
                lastPressTime = currentTimeMillis
            } else {
                if (currentTimeMillis - lastPressTime <= 2000L) {
                    Logger2.info(TAG, "double click in 2s")
                    lastPressTime = currentTimeMillis
                    ServiceLocator.getInstance().getApi(IDevListApi::class.java)?.onKeyBackClick()
                    //点击Home键
                    val backHome = Intent(Intent.ACTION_MAIN)
                    // NEW_TASK together with CATEGORY_HOME opens the launcher, which sends the app
                    // to the background instead of closing this activity.
                    backHome.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    backHome.addCategory(Intent.CATEGORY_HOME)
                    startActivity(backHome)
                } else {
                    lastPressTime = currentTimeMillis
                    Toaster.showShortRes(SharedR.string.press_again_to_exit)
                }
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Logger2.info(TAG, "onRequestPermissionsResult(..), requestCode = $requestCode, permissions = ${permissions.contentToString()}, grantResults = ${grantResults.contentToString()}")
    }

    override fun onRestartAppWhenSwitchMode() {
        mViewModel.onRestartAppWhenSwitchMode()
    }

    override fun onResume() {
        super.onResume()
        InitStateHolder.setMockOnline(false)
        mViewModel.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The transition is overridden before super runs.
        disableOpenTransition()
        super.onCreate(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        // The transition is overridden before super runs.
        disableOpenTransition()
        super.onCreate(savedInstanceState, persistentState)
    }

    /**
     * Turns off the open transition. API 34 and above use overrideActivityTransition, and older
     * versions use overridePendingTransition.
     */
    private fun disableOpenTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_OPEN,
                0,
                0
            )
        } else {
            overridePendingTransition(0, 0)
        }
    }

    override fun onNewIntent(intent: Intent) {
        // As in onCreate, the transition is turned off before super handles the new intent.
        disableOpenTransition()
        super.onNewIntent(intent)
    }

    override fun finish() {
        // While the tab menu reports a mall dot, the call returns early and the activity stays
        // open. Otherwise the calling stack trace is logged before finishing.
        if (mMainTabMenu.hasShoppingMallDot()) {
            Logger2.info(TAG, "shopping mall fragment showing now")
            return
        }
        Logger2.info(TAG, "main activity finish:${Exception().stackTrace.contentToString()}")
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.info(TAG, "onDestroy")
        // Releases what setup registered: both dialogs, the broadcast receiver, the shell UI
        // listener, the process lifecycle listener, the adapter listeners and the mall query
        // callback.
        mConfirmExitDialog?.dismiss()
        mReceiveShareDialog?.dismiss()
        mBroadcastProcess.unRegisterBroadcast()
        AppShellCompoImpl.setApiImplInUIListener(null)
        ProcessLifecycleManager.removeListener(this)
        mMainVPAdapter.addHaveNewMsgListener(null)
        mMainVPAdapter.addChangeToDevList(null)
        ServiceLocator.getInstance().getApi(IShoppingMallApi::class.java)?.let {
            it.querySupportShoppingMall(null)
        }
        PermissionUtils.clearDisposables()
        AdManager.checkAdType(PrinodexAdType.HOT_REBOOT_SPLASH)
    }

    /**
     * 根据横竖屏切换底部菜单栏样式
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape hides the navigator view and passes false for both immersive-window flags;
        // portrait shows them again.
        val currentOrientation = getCurrentOrientation()
        val isLandScape = currentOrientation == 0
        Logger2.info(TAG, "isLandScape=$isLandScape")
        vNavigator?.visibility = if (isLandScape) View.GONE else View.VISIBLE
        val showStatusBar = !isLandScape  // 横屏时隐藏虚拟导航栏
        setImmersiveWindow(showStatusBar, showStatusBar)
    }

    /**
     * Keeps the activity so that dialog clicks can reach its view model and start activities.
     */
    class ExitDialogListener(private val activity: MainActivity) : CommonDialog.OnDialogClickListener {

        /**
         * The left button adds no action of its own.
         */
        override fun onLeftBtnClick() {

        }

        override fun onRightBtnClick() {
            // The view model handles the exit first, and then KillProgressActivity is started.
            activity.mViewModel.onExitApp()
            Logger2.debug(TAG,"receive language change broadcast")
            val intent = Intent(activity, KillProgressActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
