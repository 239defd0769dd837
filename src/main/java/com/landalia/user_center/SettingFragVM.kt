/*
 * Backs the user center page by exposing the account as UI state, building the default entry list
 * and loading equity entries, display coins and coupon info. The account state is the repo's flow
 * mapped through AccountUIStateFlow and turned into LiveData. The three loads use callbacks that
 * post results to their own LiveData, so observers get them in whatever order the responses
 * arrive. Equity data falls back to a per-user cache when the request fails or yields nothing.
 */
package com.landalia.user_center

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.account3.DisplayCoinsLoader
import app.componentlocator.ServiceLocator
import app.http.subscriber.HttpListener
import app.iot.IoTAccountHttp
import app.locale2.LocaleUtils
import app.numparse.parseInt
import app.playback.SettingFunctionEntity
import app.playback.UserCenterCache
import com.google.gson.JsonObject
import com.landalia.account.datasync.AccountRepo
import com.landalia.account.datasync.UIAccount
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.lib_base_architecture.trash.mvvm.viewmodel.BaseViewModel
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.http.CouponResult
import com.landalia.t_saas.bean.http.DisplayCoins
import com.landalia.user_center.entity.EntranceCenterEntity
import com.landalia.user_center.entity.EntranceData
import com.landalia.user_center.entity.SettingFunctionType
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import logging.Logger2

/**
 * 用户中心页 (我的页面 viewModel)
 */
class SettingFragVM : BaseViewModel() {
    /**
     * AccountUIStateCollector reads loginType from this field on every emission, so it is internal
     * rather than private.
     */
    internal val accountRepo = AccountRepo()
    val equityLiveData = MutableLiveData<EntranceData>()
    val coinsLiveData = MutableLiveData<DisplayCoins?>()
    val couponLiveData = MutableLiveData<CouponResult?>()

    /**
     * Collection of the repo flow begins when this LiveData gains an active observer, not when the
     * view model is built.
     */
    val accountUIState: LiveData<UIAccount?> = AccountUIStateFlow(accountRepo.accountFlow, this).asLiveData()


    // 获取默认可用的功能列表
    fun getDefaultTopFunctionList(
        context: Context,
        unread: Int = 0
    ): List<SettingFunctionEntity> {
        // The entries come in the order coupon, album, task center and welfare. The task center
        // entry is added only in the China region, so the list has three or four items. The album
        // entry never receives the unread count.
        return mutableListOf<SettingFunctionEntity>().apply {
            // 优惠券
            add(SettingFunctionEntity().apply {
                iconRes = R.drawable.p0
                name = context.getString(R.string.we)
                this.unread = unread
                type = SettingFunctionType.TYPE_COUPON
                showRedDot = false
            })
            // 相册
            add(SettingFunctionEntity().apply {
                iconRes = R.drawable.o0
                name = context.getString(R.string.F3)
                type = SettingFunctionType.TYPE_ALBUM
                showRedDot = false
            })
            if (LocaleUtils.isChinaRegion()) {
                // 任务与奖励
                add(SettingFunctionEntity().apply {
                    iconRes = R.drawable.v1
                    name = context.getString(R.string.ve)
                    this.unread = unread
                    type = SettingFunctionType.TYPE_TASK_CENTER
                    showRedDot = false
                })
            }
            // 福利中心
            add(SettingFunctionEntity().apply {
                iconRes = R.drawable.n0
                name = context.getString(R.string.P9)
                this.unread = unread
                type = SettingFunctionType.TYPE_ACTIVITY_WELFARE
                showRedDot = false
            })
        }
    }

    /**
     * Reads the last stored equity response for the current user and posts it only when it parses
     * and its list is non-empty. Otherwise equityLiveData keeps whatever it held.
     */
    fun getEquityCenter() {
        val accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        val userId = accountSPApi?.userId ?: ""

        val json = UserCenterCache.getEquityCenter(userId)
        val entranceCenterEntity = GsonKit.fromJson(json, EntranceCenterEntity::class.java)
        entranceCenterEntity?.let { entity ->
            if (entity.data.list.isNotEmpty()) {
                equityLiveData.postValue(entity.data)
            }
        }
    }

    fun getEquityList() {
        val accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
        // Uses the account manager from the registered service when one is provided, and the
        // default instance otherwise.
        val accountMgr = accountMgrApi?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        accountMgr.httpService.queryEntranceList(object : SubscriberListener {
            override fun onStart() {
            }

            // On failure, the cached response is shown instead.
            override fun onFail(throwable: Throwable) {
                Logger2.info(TAG, "onFail: $throwable")
                getEquityCenter()
            }

            override fun onSuccess(jsonObject: JsonObject) {
                Logger2.info(TAG, "onSuccess: $jsonObject")
                val entranceCenterEntity =
                    GsonKit.fromJson(
                        jsonObject.toString(),
                        EntranceCenterEntity::class.java
                    )
                // A null parse or an empty list both fall back to the cache. Only a non-empty list
                // is posted and then stored as raw JSON, the same form getEquityCenter parses.
                entranceCenterEntity?.let { entity ->
                    if (entity.data.list.isNotEmpty()) {
                        equityLiveData.postValue(entity.data)
                        // 请求成功后缓存权益列表数据
                        val accountSPApi =
                            ServiceLocator.getInstance().getService(AccountSPApi::class.java)
                        val userId = accountSPApi?.userId ?: ""
                        val json = jsonObject.toString()
                        UserCenterCache.setEquityCenter(userId, json)
                    } else {
                        getEquityCenter()
                    }
                } ?: getEquityCenter()
            }
        })
    }

    /**
     * Posts the coins for the active account, or posts null on a null result or an error. With no
     * active account, nothing is requested and coinsLiveData is left as is.
     */
    fun getSupportCoins() {
        val accountInfo = ServiceLocator.getInstance()
            .getService(AccountSPApi::class.java)?.activeAccountInfo
        if (accountInfo == null) {
            Logger2.error(TAG, "accountInfo is null,return")
            return
        }
        val accountId =
            accountInfo.threeNumber.parseInt() or Int.MIN_VALUE
        DisplayCoinsLoader.loadDisplayCoins(
            accountId.toString(),
            object : HttpListener<DisplayCoins> {
                override fun onStart() {
                }

                override fun onNext(result: DisplayCoins?) {
                    if (result != null) {
                        coinsLiveData.postValue(result)
                    } else {
                        coinsLiveData.postValue(null)
                    }
                }

                override fun onError(error_code: String, throwable: Throwable) {
                    Logger2.error(TAG, "getSupportCoins error:$error_code")
                    coinsLiveData.postValue(null)
                }
            })
    }

    /**
     * Returns a new list and leaves dataList untouched, copying only the entries whose type
     * matches. For TYPE_COUPON, i becomes the unread count, so i = 3 gives unread 3. For
     * TYPE_ACTIVITY_WELFARE, only the red dot changes: i = 0 hides it and i = 2 shows it. Any
     * other type comes back unchanged even when it matches.
     */
    fun notifyFunctionData(
        dataList: List<SettingFunctionEntity>,
        i: Int,
        type: SettingFunctionType
    ): List<SettingFunctionEntity> {
        return dataList.map {
            if (it.type == type) {
                when (type) {
                    SettingFunctionType.TYPE_COUPON -> {
                        // 优惠券
                        it.copy(unread = i)
                    }

                    SettingFunctionType.TYPE_ACTIVITY_WELFARE -> {
                        // 福利中心
                        it.copy(showRedDot = i > 0)
                    }

                    else -> it
                }
            } else {
                it
            }
        }
    }

    /**
     * Starts three independent requests, and none waits for another, so their LiveData updates may
     * arrive in any order.
     */
    fun resumeRequest() {
        getEquityList()

        getSupportCoins()
        getCouponCount()
    }

    /**
     * A non-null result is posted as it is, and a null result posts null. An error is only logged,
     * so couponLiveData keeps its previous value.
     */
    private fun getCouponCount() {
        IoTAccountHttp.getCouponInfo2(object : HttpListener<CouponResult> {
            override fun onStart() {
            }

            override fun onNext(result: CouponResult?) {
                result?.let {
                    couponLiveData.postValue(it)
                } ?: {
                    couponLiveData.postValue(null)
                }()
            }

            override fun onError(error_code: String, throwable: Throwable) {
                Logger2.error(
                    TAG,
                    "getCoupon error:$error_code,throwable:${throwable.message}"
                )
            }
        })
    }

    companion object {
        private const val TAG = "SettingFragVM"
    }
}
