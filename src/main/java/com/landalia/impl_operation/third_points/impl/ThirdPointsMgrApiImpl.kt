/*
 * Connects the app's points feature to RewardSDK. On first use, initPoints initializes AppLog and
 * the ad SDK, and the ad SDK's success starts LuckyCat on a background coroutine. When LuckyCat
 * succeeds it sets isRewardInit and runs the account, listener, balance and expiry steps. Balances
 * arrive from queryListener or notifyRewardChange, are stored in ThirdPointsManageKits, and are
 * sent to weakly held PointsChangedListeners. startPointsPage shows a reminder dialog first,
 * unless the user's no-remind flag in OperationSPUtils is set.
 */
package com.landalia.impl_operation.third_points.impl

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.view.Gravity
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.pangrowth.reward.PangrowthAccount
import com.bytedance.pangrowth.reward.api.RewardSDK
import com.bytedance.ug.sdk.luckycat.api.callback.CurrentRewardData
import com.bytedance.ug.sdk.luckycat.api.callback.IGetNoticeInfoCallback
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardOneTimeCallback
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardChangeListener
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel
import com.landalia.api_operation.api.IThirdPointsMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.impl_operation.R
import com.landalia.impl_operation.mmkv.OperationSPUtils
import com.landalia.impl_operation.third_points.kits.LuckyCatInitializer
import com.landalia.impl_operation.third_points.kits.ThirdPointsManageKits
import com.landalia.impl_operation.third_points.kits.TtAdSdkInitializer
import app.context.AppContextHolder
import logger.AppLogger
import points.PointsChangedListener
import sdkcallback.TtAdSdkCallback
import com.landalia.common.CommonDialog
import app.utils.DensityUtils
import app.componentlocator.ServiceLocator
import statistics.PointsPageStatistics
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ThirdPointsMgrApiImpl: IThirdPointsMgrApi, IRewardChangeListener {

    companion object {
        private const val appId = "361026"
        private const val siteId = "5127491"
        private const val mChannel = "prinodex-android"
        /**
         * Lives in the companion, so it is shared by every instance. It is set only by the
         * LuckyCat callbacks, and each query path checks it before calling RewardSDK.
         */
        private var isRewardInit = false
        private const val TAG = "ThirdPointsMgrApiImpl"
    }

    /**
     * Weak references keep listeners from being held alive by this object. notifyCoinChanged skips
     * cleared entries via get()?, but only removePointsChangedListener actually prunes them.
     */
    private val mPointsChangedListeners = ArrayList<WeakReference<PointsChangedListener>>()


    /**
     * Walks the running processes and keeps the name of the entry whose pid matches this process.
     * If none matches, the initial empty name is returned.
     */
    private fun getCurrentProcessName(): String {
        val pid: Int = android.os.Process.myPid()
        var processName = ""
        val manager: ActivityManager =
            AppContextHolder.getAppContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (process in manager.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
            }
        }
        return processName
    }

    /**
     * Opens the points page only when RewardSDK is ready. Otherwise it starts initPoints, which
     * does not open the page, so the user has to trigger it again after initialization finishes.
     */
    private fun goCoinWalletPage() {
        // 打开积分中心代码
        val builder: SchemaModel.Builder = SchemaModel.Builder()
            .setPageType(2)
            .setHideBar(true)
            .setHideStatusBar(true)
            .setNeedEncode(true)
            .setStatusBarTextColor(false)
            .setBackButtonColor(false)
        val model = builder.build()
        AppLogger.info(TAG, "startPointsPage: isRewardInit = $isRewardInit")
        if (isRewardInit) {
            RewardSDK.openSchema(AppContextHolder.getAppContext(), model)
            // Page-open statistics are recorded only on the branch that actually opens the schema.
            PointsPageStatistics.onPageOpen()
        } else {
            initPoints()
        }
    }

    private fun initAppLog() {
        val config: InitConfig = InitConfig(appId, mChannel)
        config.setUriConfig(0)
        config.setAutoStart(true)
        AppLog.init(AppContextHolder.getAppContext(), config)
    }

    private fun initLuckyCat() {
        // LuckyCat initialization runs off the calling thread on the Default dispatcher.
        GlobalScope.launch(Dispatchers.Default) {
            LuckyCatInitializer.init(
                AppContextHolder.getAppContext(),
                appId,
                siteId,
                object : TtAdSdkCallback {
                    override fun onFailure(errorCode: Int, errorMsg: String) {
                        AppLogger.info(TAG, "initLuckyCat Failure: errorCode = $errorCode, errorMsg = $errorMsg")
                        // Failure leaves the flag false, so a later initPoints call restarts the
                        // whole AppLog and ad SDK chain.
                        isRewardInit = false
                    }

                    override fun onSuccess() {
                        AppLogger.info(TAG, "initLuckyCat Success")
                        // The flag must be set before queryNewestCoin runs, because that method
                        // returns without querying while the flag is false.
                        isRewardInit = true
                        setAccountPoints()
                        registerRewardListener()
                        queryNewestCoin()
                        queryCoinEffDays()
                    }
                })
        }.start()
    }

    /**
     * LuckyCat is started only after this SDK reports success. A failure here is just logged, so
     * isRewardInit stays false.
     */
    private fun initTTAdSdk() {
        TtAdSdkInitializer.init(AppContextHolder.getAppContext(), siteId, object : TtAdSdkCallback {
            override fun onFailure(errorCode: Int, errorMsg: String) {
                // 初始化失败
                AppLogger.error(TAG, "initTTAdSdk onFailure: errorCode = $errorCode, errorMsg = $errorMsg")
            }

            override fun onSuccess() {
                // 初始化成功, 主线程中子线程初始化 LuckyCat
                AppLogger.info(TAG, "initTTAdSdk onSuccess")
                // 创建线程
                initLuckyCat()
            }
        })
    }


    private val isMainProcess: Boolean
        get() {
            // True when the current process name equals the package name.
            return AppContextHolder.getAppContext().packageName.equals(getCurrentProcessName())
        }

    /**
     * Sends gold and rmb as strings, with an empty third argument. queryCoinEffDays uses the
     * opposite pattern.
     */
    private fun notifyCoinChanged(rewardData: CurrentRewardData) {
        AppLogger.info(TAG, "queryCurrentReward success: rewardData = $rewardData")
        mPointsChangedListeners.forEach {
            it.get()?.onPointsChanged(rewardData.gold.toString(), rewardData.rmb.toString(), "")
        }

    }

    private fun queryCoinEffDays() {
        // onDismiss sends nothing to listeners. onNoticeDestroyInfo sends only the day count, with
        // gold and rmb left empty.
        RewardSDK.queryNoticeInfo(object : IGetNoticeInfoCallback {
            override fun onDismiss() {
                AppLogger.info(TAG, "queryCoinEffDays onDismiss: 无需提醒")
            }

            override fun onNoticeDestroyInfo(day: Int, msg: String?) {
                AppLogger.info(TAG, "queryCoinEffDays onNoticeDestroyInfo: day = $day, msg = $msg")
                mPointsChangedListeners.forEach {
                    it.get()?.onPointsChanged("", "", day.toString())
                }
            }
        })
    }


    /**
     * 查询金币钱包的余额
     */
    private val queryListener = object : IGetRewardOneTimeCallback {
        override fun onSuccess(rewardData: CurrentRewardData) {
            ThirdPointsManageKits.INSTANCE.setRewardData(rewardData)
            notifyCoinChanged(rewardData)
        }

        override fun onFailed(errCode: Int, errMsg: String?) {
            AppLogger.error(TAG, "queryListener onFailed: errCode = $errCode, errMsg = $errMsg")
            // Only error code 10102 triggers another query, which is again guarded by
            // isRewardInit. Any other failure is only logged.
            if (10102 == errCode) {
                queryNewestCoin()
            }
        }
    }


    private fun queryNewestCoin() {
        if (isRewardInit) {
            RewardSDK.queryCurrentReward(queryListener)
        } else {
            AppLogger.error(TAG, "queryNewestCoin error, RewardSDK is not init")
        }
    }

    private fun registerRewardListener() {
        // Registers this object so RewardSDK pushes changes to notifyRewardChange. destroy undoes
        // this.
        RewardSDK.registerRewardQueryListener(this)
    }

    /**
     * The user id from AccountSPApi must parse as a Long. If it is null or not numeric, the
     * failure is only logged and RewardSDK keeps its previous account.
     */
    private fun setAccountPoints() {
        val accountSPApi: AccountSPApi? = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        val strUserId: String? = accountSPApi?.userId
        if (strUserId != null) {
            val account = PangrowthAccount()
            account.setLogin(true)
            try {
                val userId = strUserId.toLong()
                account.setUserId(userId)
                AppLogger.info(TAG, "setAccountPoints, account = $account")
                AppLogger.info(TAG, "getDid = ${AppLog.getDid()}")
                RewardSDK.updateAccount(account)
            } catch (invalidLong: NumberFormatException) {
                AppLogger.error(TAG, "AccountServiceImpl.login error, UserId transform failure because isn't Long type")
            }
        } else {
            AppLogger.error(TAG, "AccountServiceImpl.login error, UserId is null")
        }
    }


    /**
     * Duplicates are not checked, so adding the same listener twice gives two entries and two
     * notifications per change.
     */
    override fun addPointsChangedListener(listener: PointsChangedListener) {
        mPointsChangedListeners.add(WeakReference(listener))
        AppLogger.info(TAG, "addPointsChangedListener: mPointsChangedListeners = $mPointsChangedListeners")
    }


    /**
     * Unregisters only when the SDK was initialized, then drops all listeners. isRewardInit is not
     * reset, so later calls on any instance skip re-initialization.
     */
    override fun destroy() {
        if (isRewardInit) {
            RewardSDK.unregisterRewardQueryListener(this)
        }
        mPointsChangedListeners.clear()
    }

    /**
     * 主动获取用户当前的逾币和提现
     */
    override fun getUserCoinAndCash() {
        AppLogger.info(TAG, "getUserCoinAndCash: isRewardInit = $isRewardInit")
        if (isRewardInit) {
            RewardSDK.queryCurrentReward(queryListener)
        } else {
            AppLogger.error(TAG, "getUserCoinAndCash error, RewardSDK is not init")
        }
    }


    /**
     *  初始化积分墙
     */
    override fun initPoints() {
        if (isRewardInit) {
            setAccountPoints()
            registerRewardListener()
            queryNewestCoin()
            queryCoinEffDays()
        } else {
            initAppLog()
            initTTAdSdk()
        }
    }

    override fun notifyRewardChange(rewardData: CurrentRewardData?) {
        AppLogger.info(TAG, "notifyRewardChange: rewardData = $rewardData")
        if (rewardData != null) {
            // Pushed changes go through updateRewardData, while one-shot queries use
            // setRewardData. A null push is logged and otherwise ignored.
            ThirdPointsManageKits.INSTANCE.updateRewardData(rewardData)
            notifyCoinChanged(rewardData)
        }
    }


    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    override fun removePointsChangedListener(listener: PointsChangedListener) {
        // The explicit iterator allows removal during the loop. Each entry whose referent is gone
        // or equals the listener is removed, so duplicates go too.
        val iterator = mPointsChangedListeners.iterator()
        while (iterator.hasNext()) {
            val reference = iterator.next()
            if (reference.get() == null || listener == reference.get()) {
                iterator.remove()
            }
        }

        AppLogger.info(TAG, "removePointsChangedListener: mPointsChangedListeners = $mPointsChangedListeners")
    }


    override fun startPointsPage(activity: Activity) {
        val accountSPApi: AccountSPApi? = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        val strUserId: String? = accountSPApi?.userId
        // Without a user id nothing happens: no dialog and no page.
        if (strUserId != null) {
            val noRemind: Boolean = OperationSPUtils.getInstance().isThirdPointsNoRemind(strUserId)
            if (noRemind) {
                goCoinWalletPage()
            } else {
                val dialog: CommonDialog =
                    CommonDialog.Builder(activity)
                        .setTitle(
                            AppContextHolder.getAppContext().getString(R.string.warm_reminder)
                        )
                        .setMessage(
                            AppContextHolder.getAppContext().getString(R.string.go_third_service)
                        )
                        .setShowCheckBox(true)
                        .setRightButtonText(
                            AppContextHolder.getAppContext().getString(R.string.AA2417)
                        ).create()
                // Sizes and paddings are given in dp and converted for the activity's density. For
                // example, 308 dp is the fixed width of both the window and the button row.
                dialog.window?.setLayout(DensityUtils.dp2px(activity, 308), DensityUtils.dp2px(activity, 214))
                dialog.setTitleTextSize(18)
                dialog.setMessageTextSize(16)
                dialog.setRightButtonTextSize(16)
                dialog.setLeftButtonTextSize(16)
                dialog.titleView.setPadding(0, DensityUtils.dp2px(activity, 32), 0, 0)
                dialog.messageView.setPadding(0, DensityUtils.dp2px(activity, 16), 0, 0)
                dialog.buttonLayout.setPadding(0, DensityUtils.dp2px(activity, 24), 0, DensityUtils.dp2px(activity, 16))
                dialog.buttonLayout.layoutParams.width = DensityUtils.dp2px(activity, 308)
                dialog.buttonLayout.layoutParams.height = DensityUtils.dp2px(activity, 54)
                dialog.messageView.gravity = Gravity.START
                // Back presses and outside touches cannot dismiss the dialog, so the buttons are
                // the only way to act on it.
                dialog.setCancelable(false)

                // The flag is saved on every toggle, even if the user never taps the right button.
                // If it is checked, the next startPointsPage goes straight to goCoinWalletPage.
                dialog.checkBox.setOnCheckedChangeListener { box, checked ->
                    dialog.onCheckChanged(box, checked)
                    OperationSPUtils.getInstance().setThirdPointsNoRemind(strUserId, checked)
                }

                dialog.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
                    // Only the right button opens the points page. The left button's handler does
                    // nothing.
                    override fun onRightBtnClick() {
                        goCoinWalletPage()
                    }

                    override fun onLeftBtnClick() {

                    }
                })
                dialog.show()
            }
        }

    }
}
