/*
 * Shows the result screen after a device finishes network configuration, built from a
 * ConfigNetEntity that startConfigSuccessActivity passes as a serializable intent extra. initView
 * reads the entity and picks a card layout by gift type: initVasServer for the video and image
 * event plans, initFourGServer for the limited and unlimited traffic plans. The first button
 * routes by plugin check, locale and gift type to the monitor screen, a web page, the query4GUrl
 * network lookup or a plugin page, and most routes end with finish(); the second button only
 * closes the screen. initVasServer may launch a background lookup on mainScope, and onDestroy
 * cancels that scope.
 */
package com.landalia.compo_impl_confignet.ui.configsuccess

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import app.app.AppBuildInfo
import com.google.gson.JsonObject
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_impl_config_net.R as ConfigNetR
import com.landalia.compo_impl_config_net.databinding.ActivityVConfigSuccessBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.entity.http.DevGiveType
import com.landalia.compo_impl_confignet.entity.http.PermanentType
import com.landalia.compo_impl_confignet.utils.ConfigNetProcessStateKit
import com.landalia.compo_impl_confignet.utils.loadImage
import com.landalia.lib_base_architecture.view.ABaseMVCDBActivity
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.http.CardInfo
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.locale2.DeviceUtils2
import app.locale2.LocaleUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import app.numparse.NumberParser.parseLong
import app.account7.PluginApiCheck
import app.plugin.model.ProductImage
import text.StringFormatter

class VConfigSuccessActivity : ABaseMVCDBActivity<ActivityVConfigSuccessBinding>() {

    companion object {

        private const val TAG = "VConfigSuccessActivity"
        private const val KEY_CONFIG_NET_ENTITY = "key_config_net_entity"
        /**
         * Threshold and divisor for limited traffic amounts: giveNum values at or above it are
         * shown divided by it with a "G" suffix, smaller ones unchanged with "M". For example,
         * 2048 shows "2G" and 500 shows "500M"; integer division drops the remainder, so 1536
         * shows "1G".
         */
        private const val ONE_GB = 1024

        /**
         * Puts the entity in the intent as an extra. When a view is given, the start uses a
         * shared-element scene transition named "share_image_anim", so the image animates only if
         * the target layout has a view with that transition name.
         */
        @JvmStatic
        fun startConfigSuccessActivity(context: Activity, view: ImageView?, configNetEntity: ConfigNetEntity) {
            val intent = Intent(context, VConfigSuccessActivity::class.java)
            intent.putExtra(KEY_CONFIG_NET_ENTITY, configNetEntity)
            // Without a source view there is nothing to animate from, so the screen starts with a
            // plain transition.
            if (view == null) {
                context.startActivity(intent)
                return
            }
            context.startActivity(
                intent,
                ActivityOptions.makeSceneTransitionAnimation(
                    context,
                    view,
                    "share_image_anim"
                )
                    .toBundle()
            )
        }
    }

    /**
     * Set once in initView from the intent extra and null if the extra is absent, which is why
     * every later read goes through safe calls.
     */
    private var configNetEntity: ConfigNetEntity? = null
    /**
     * Runs the OEM free-event-time lookup in initVasServer; onDestroy cancels it so a late result
     * cannot write to the binding after the screen is gone.
     */
    private val mainScope = MainScope()

    override fun getLayoutId(): Int {
        return ConfigNetR.layout.activity_v_config_success
    }

    override fun onDestroy() {
        mainScope.cancel()
        super.onDestroy()
    }

    override fun initView() {
        // Clears the config-net active flag as soon as the success screen is built.
        ConfigNetProcessStateKit.setConfigNetActive(false)
        configNetEntity = intent?.run {
            getSerializableExtra(KEY_CONFIG_NET_ENTITY)
        } as ConfigNetEntity?
        Logger2.debug(VConfigSuccessActivity.TAG, "configNetEntity = " + configNetEntity)

        // Without LinkMovementMethod, link spans in the tip text would render but not respond to
        // taps.
        mViewBinding.tvServerTip.movementMethod = LinkMovementMethod.getInstance()


        if (DeviceUtils2.isTablet(this)) {
            mViewBinding.tvServerName.textSize = 16f
        } else {
            mViewBinding.tvServerName.textSize = 14f
        }

        val giveType = configNetEntity?.devGiveInfo?.giveType
        // This when has no else branch, so a null or unknown gift type leaves the server card as
        // the layout defines it.
        when {
            giveType == DevGiveType.VIDEO_EVENT.type -> {
                //音视频套餐
                initVasServer(giveType)
            }

            giveType == DevGiveType.IMAGE_EVENT.type -> {
                //图片套餐
                initVasServer(giveType)
            }
            giveType == DevGiveType.UNLIMITED_TRAFFIC.type -> {
                //无限四G流量
                initFourGServer(giveType)
            }
            giveType == DevGiveType.LIMITED_TRAFFIC.type -> {
                //限定四G流量
                initFourGServer(giveType)
            }
        }

        mViewBinding.tvDevName.text = configNetEntity?.deviceName ?: ""
        mViewBinding.tvBtn1.setOnClickListener {
            val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
            // When the check passes, the gift info decides the target; otherwise the plugin's
            // cloud page handles it.
            if (PluginApiCheck.isPrinodexApp(pluginApi)) {
                val cardUrl = configNetEntity?.devGiveInfo?.jumpUrl
                val giveType = configNetEntity?.devGiveInfo?.giveType

                // In the CN locale, traffic plans go straight to the monitor screen and skip the
                // jump URL even when one is present; the screen finishes even if the device id is
                // null and nothing starts.
                if (LocaleUtils.isCountryIn("cn") && (giveType == DevGiveType.LIMITED_TRAFFIC.type || giveType == DevGiveType.UNLIMITED_TRAFFIC.type)) {
                    Logger2.info(TAG, "CN 4G Dev goTo Monitor")
                    configNetEntity?.mDeviceId?.let {
                        ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)?.startMonitorActivity(
                            AppBuildInfo.application,
                            MonitorLaunchConfig.Builder().setDeviceId(it).build()
                        )
                    }
                    finish()
                    return@setOnClickListener
                }


                // A non-empty jump URL takes priority over every other route. The !! holds because
                // TextUtils.isEmpty returned false, which rules out null.
                if (!TextUtils.isEmpty(cardUrl)) {
                    ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.startWebActivity(this, cardUrl!!, configNetEntity?.mDeviceId)
                    finish()
                } else {
                    // All other types, including null and traffic plans outside CN, go to
                    // query4GUrl, which decides when to finish.
                    if (giveType != DevGiveType.VIDEO_EVENT.type && giveType != DevGiveType.IMAGE_EVENT.type) {
                        query4GUrl()
                    } else {
                        // 音视频套餐、图片套餐
                        val tutorialLink = ServiceLocator.getInstance().getService(IDebugApi::class.java)?.getWebServerUrl()?.getTutorialUrl()
                        // If no tutorial link is available, nothing opens, but the screen still
                        // closes.
                        if (!tutorialLink.isNullOrEmpty()) {
                            ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                                ?.startWebActivity(this, tutorialLink, configNetEntity?.mDeviceId)
                        }
                        finish()
                    }
                }
            } else {
                // A missing device id is passed as an empty string.
                pluginApi?.openCloudPage(configNetEntity?.mDeviceId ?: "")
                finish()
            }

        }

        mViewBinding.tvBtn2.setOnClickListener {
            finish()
        }

        // Looks up the product image by product module and passes drawable r through the options;
        // the view keeps its layout image when the service or result is null.
        val pluginProductImg =
            ServiceLocator.getInstance().getService(IPluginApi::class.java)?.getProImgWithConfigSuccess(
                configNetEntity?.configNetData?.productModule ?: "",
                ProductImage.ProductImageOptions(ConfigNetR.drawable.r)
            )
        pluginProductImg?.let {
            mViewBinding.ivDevImg.loadImage(it)
        }

    }

    /**
     * Styles the card for traffic plans. Both buttons are selected, and the first button's label
     * and the tip text depend on whether the locale is CN.
     */
    private fun initFourGServer(giveType: Int) {
        mViewBinding.llServer.setBackgroundResource(ConfigNetR.drawable.s)
        mViewBinding.tvBtn1.text = if (LocaleUtils.isCountryIn("cn")) getString(R.string.R5) else getString(
            R.string.D3
        )
        mViewBinding.tvBtn2.text = getString(R.string.p2)
        mViewBinding.tvBtn1.isSelected = true
        mViewBinding.tvBtn2.isSelected = true
        mViewBinding.tvBtn1.setTextColor(resources.getColor(R.color.F1))
        mViewBinding.tvBtn2.setTextColor(resources.getColor(R.color.B))
        mViewBinding.tvServerName.text = getString(R.string.Lg)
        mViewBinding.tvServerTip.text =
            getString(if (LocaleUtils.isCountryIn("cn")) R.string.Ug else R.string.Mg)
        mViewBinding.tvServerTip.setTextColor(resources.getColor(R.color.B))

        // Date text checks are ordered: a permanent gift wins, an unlimited gift uses the
        // ICU-formatted count, and a limited gift shows a size scaled by ONE_GB. If the ICU
        // service is missing, the unformatted string resource is shown instead.
        if (configNetEntity?.devGiveInfo?.permanent == PermanentType.PERMANENT.type) {
            mViewBinding.tvServerDate.text = getString(R.string.oh)
        } else if (giveType == DevGiveType.UNLIMITED_TRAFFIC.type) {
            mViewBinding.tvServerDate.text =
                ServiceLocator.getInstance().getService(IComposeIcuFormatApi::class.java)
                    ?.formatIcuText(
                        R.string.Wa,
                        this@VConfigSuccessActivity,
                        configNetEntity?.devGiveInfo?.giveNum ?: 0
                    ) ?: getString(R.string.Wa)
        } else {
            (configNetEntity?.devGiveInfo?.giveNum ?: 0).let {
                if (it >= ONE_GB) {
                    mViewBinding.tvServerDate.text = (it / ONE_GB).toString() + "G"
                } else {
                    mViewBinding.tvServerDate.text = it.toString() + "M"
                }
            }
        }

        // The end-time text is sized larger on tablets.
        if (DeviceUtils2.isTablet(this)) {
            mViewBinding.tvServerEndTime.textSize = 12f
        } else {
            mViewBinding.tvServerEndTime.textSize = 10f
        }

        // A permanent gift has no end time, so the end-time view keeps its layout visibility and
        // text.
        if (configNetEntity?.devGiveInfo?.permanent == PermanentType.PERMANENT.type) {
            return
        }
        configNetEntity?.devGiveInfo?.endTime?.let {
            // The end time is multiplied by 1000 before formatting, turning a seconds value into
            // the milliseconds the formatter receives. The view becomes visible only when endTime
            // is non-null.
            val endTime = DateUtils.formatLocalized(it * 1000, "yyyy-MM-dd HH:mm")
            mViewBinding.tvServerEndTime.visibility = View.VISIBLE
            mViewBinding.tvServerEndTime.text = getString(R.string.da) + endTime
        }
    }

    /**
     * Styles the card for event plans: both buttons are unselected and their text colours are the
     * reverse of the traffic card's.
     */
    private fun initVasServer(giveType: Int) {
        mViewBinding.llServer.setBackgroundResource(ConfigNetR.drawable.t)
        mViewBinding.tvBtn1.text = getString(R.string.s6)
        mViewBinding.tvBtn2.text = getString(R.string.p2)
        mViewBinding.tvBtn1.setTextColor(resources.getColor(R.color.B))
        mViewBinding.tvBtn2.setTextColor(resources.getColor(R.color.F1))
        mViewBinding.tvServerTip.text = getString(R.string.nh)
        mViewBinding.tvBtn1.isSelected = false
        mViewBinding.tvBtn2.isSelected = false
        // A permanent gift sets the name here and returns early, so the count-based date below
        // never overwrites the permanent label.
        if (configNetEntity?.devGiveInfo?.permanent == PermanentType.PERMANENT.type) {
            mViewBinding.tvServerDate.text = getString(R.string.oh)
            mViewBinding.tvServerName.text =
                if (giveType == DevGiveType.VIDEO_EVENT.type)
                    getString(R.string.Ig) else getString(R.string.Jg)
            return
        }


        val giveNum: String
        if (giveType == DevGiveType.VIDEO_EVENT.type) {
            val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
            // When the check passes, the count is shown at once; otherwise it comes from a
            // background lookup.
            if (PluginApiCheck.isPrinodexApp(pluginApi)) {
                giveNum = configNetEntity?.devGiveInfo?.giveNum.toString() + getString(R.string.o3)
                mViewBinding.tvServerDate.text = giveNum
            } else {
                // OEM 版本异步获取免费事件时长
                mainScope.launch(Dispatchers.IO) {
                    val freeEventTime =
                        pluginApi?.getOEMFreeEventTimeByDevId(configNetEntity?.mDeviceId ?: "") ?: 8
                    withContext(Dispatchers.Main) {
                        mViewBinding.tvServerDate.text =
                            "${freeEventTime}${getString(R.string.o3)}"
                    }
                }
            }
        } else {
            // Image plans show the ICU-formatted count and fall back to the raw string resource
            // when the format service is absent.
            giveNum =
                ServiceLocator.getInstance().getService(IComposeIcuFormatApi::class.java)
                    ?.formatIcuText(
                        R.string.Wa,
                        this,
                        configNetEntity?.devGiveInfo?.giveNum ?: 0
                    ) ?: getString(R.string.Wa)
            mViewBinding.tvServerDate.text = giveNum
        }
        // Runs only on the non-permanent path. For video plans this can happen before the
        // asynchronous date text arrives.
        mViewBinding.tvServerName.text =
            if (giveType == DevGiveType.VIDEO_EVENT.type) getString(R.string.Ig) else getString(R.string.Jg)
    }

    /**
     * Asks the account service which 4G card applies to the device, then opens the purchase page
     * or the plugin traffic page.
     */
    private fun query4GUrl() {
        val deviceId = configNetEntity?.mDeviceId
        // An invalid device id ends the screen without any request.
        if (!StringFormatter.isValidDeviceId(deviceId)) {
            finish()
            return
        }
        // Device ids are sent as numbers, so the id is parsed to a Long; if the account service or
        // its HTTP service is missing, no request is made and the screen stays open.
        ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()?.httpService?.getFourCardType(parseLong(deviceId!!), object : SubscriberListener {
            override fun onSuccess(response: JsonObject) {
                val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
                if (PluginApiCheck.isPrinodexApp(pluginApi)) {
                    val result = response.toString()
                    // The raw JSON is re-parsed as CardInfo. If there is no purchase URL, nothing
                    // opens and this branch does not finish the screen.
                    GsonKit.fromJson(result, CardInfo::class.java)?.data?.purchaseUrl?.let {
                        // Wraps the purchase URL with the debug server's share URL, falling back
                        // to the raw URL when that service or server URL is unavailable.
                        val url = ServiceLocator.getInstance().getService(IDebugApi::class.java)
                            ?.getWebServerUrl()
                            ?.getShareUrl(it)
                            ?: it
                        ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                            ?.startWebActivity(
                                this@VConfigSuccessActivity,
                                url,
                                deviceId
                            )
                        finish()
                    }
                } else {
                    // OEM 打开流量页面
                    pluginApi?.openTrafficPage(deviceId)
                    finish()
                }
            }

            // No progress UI is shown while the request runs.
            override fun onStart() {

            }

            // A failed request closes the screen without showing an error.
            override fun onFail(e: Throwable) {
                finish()
            }
        })
    }

}
