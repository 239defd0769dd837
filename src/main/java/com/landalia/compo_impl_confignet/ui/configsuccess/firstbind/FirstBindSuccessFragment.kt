/*
 * Shows the success screen after a device is bound and switches its texts, images and visibilities
 * between a 4G layout and a non-4G layout using the entity's is4GDevice flag. newInstance stores
 * the entity in the fragment arguments. onCreateView inflates the binding, and onViewCreated then
 * reads the entity back into a field that the click handlers also use. The "later" button opens
 * the monitor screen for the device. The buy button opens a cloud web page, a plugin traffic page
 * or the value-added service web view, chosen by device type and by the host app.
 */
package com.landalia.compo_impl_confignet.ui.configsuccess.firstbind

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.locale2.DeviceUtils2
import app.account7.PluginApiCheck
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_impl_config_net.databinding.FragmentFirstBindBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.lib_base_architecture.view.ABaseFragment
import com.landalia.res_shared.R
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import com.prinodex.component_modules.api_plugin.IPluginApi

class FirstBindSuccessFragment : ABaseFragment() {

    /**
     * Null until onViewCreated reads it from the arguments, so each click handler guards on it
     * with let.
     */
    private var configNetEntity: ConfigNetEntity? = null

    /**
     * Assigned in onCreateView, so any access before the view is inflated throws.
     */
    private lateinit var binding: FragmentFirstBindBinding

    companion object {
        private const val KEY_CONFIG_NET_ENTITY = "key_config_net_entity"
        @JvmStatic
        fun newInstance(configNetEntity: ConfigNetEntity): FirstBindSuccessFragment {
            val args = Bundle().apply {
                putSerializable(
                    KEY_CONFIG_NET_ENTITY,
                    configNetEntity
                )
            }
            return FirstBindSuccessFragment().apply {
                arguments = args
            }
        }

        const val APPEND_ICCID = "?iccid="
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attaching because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentFirstBindBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        configNetEntity = arguments?.getSerializable(KEY_CONFIG_NET_ENTITY) as ConfigNetEntity

        configNetEntity?.let {
            // Every branch below picks its 4G or non-4G resource from this single flag.
            val is4G = it.is4GDevice

            //显示优势图层
            binding.ll4gAdvantage.visibility = if (is4G) View.VISIBLE else View.GONE
            // The non-4G advantage views are shown exactly when the 4G block is hidden, and the
            // reverse.
            binding.llVasAdvantage.visibility = if (is4G) View.GONE else View.VISIBLE
            binding.tvVasTip.visibility = if (is4G) View.GONE else View.VISIBLE

            //显示购买卡片提示
            binding.ivTip.visibility = if (is4G) View.GONE else View.VISIBLE

            //显示推荐去购买的图片
            binding.rlImg.setBackgroundResource(if (is4G) R.drawable.bg_first_bind_4g else R.drawable.bg_first_bind_vas)

            //最少显示1天
            val days = it.giveFlowHours / 24f
            // Whole days are truncated and floored at 1: 12 hours gives 0.5 and shows 1, 36 gives
            // 1.5 and shows 1, and 72 gives 3.
            val day = if (days >= 1) days.toInt() else 1

            //显示标题
            binding.tvImgTip1.text = if (is4G) {
                // The title is formatted with the day count through the ICU formatter service. If
                // the service is missing or returns null, the unformatted title string is used
                // instead.
                val formatApi =
                    ServiceLocator.getInstance().getService(IComposeIcuFormatApi::class.java)
                formatApi?.formatIcuText(
                    R.string.first_bind_4g_title,
                    requireContext(),
                    day
                )
                    ?: getString(R.string.first_bind_4g_title)
            } else {
                getString(R.string.first_bind_vas_title)
            }

            //显示副标题
            val tip2ResId =
                if (is4G) R.string.first_bind_4g_subtitle else R.string.first_bind_vas_subtitle
            binding.tvImgTip2.setText(tip2ResId)

            //副标题背景
            val bgRes = if (is4G) R.drawable.bg_first_bind_4g_subtitle else R.drawable.bg_first_bind_vas_subtitle
            binding.tvImgTip2.setBackgroundResource(bgRes)

            //显示按钮
            val vasBtnTextRes =
                if (is4G) R.string.first_bind_4g_buy_btn else R.string.first_bind_vas_buy_btn
            binding.buyVasBtn.setText(vasBtnTextRes)

            //显示提示浮窗
            val tipResId = if (DeviceUtils2.isChineseLanguage(AppBuildInfo.application))
                R.drawable.ic_first_bind_tip_zh else R.drawable.ic_first_bind_tip
            binding.ivTip.setImageResource(tipResId)

            //显示购买提示
            val tip = if (is4G) {
                R.string.first_bind_4g_buy_tip
            } else {
                R.string.first_bind_vas_buy_tip
            }
            binding.tvBuyTip.setText(tip)
            val tipColor = if (is4G) com.landalia.lib_base_architecture.R.color.color_4g_buy_tip
            else R.color.color_vas_buy_tip
            binding.tvBuyTip.setTextColor(resources.getColor(tipColor))
        }

        // The right action does nothing, and the left action closes the host activity.
        binding.ctvTitle.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onRightClick(v: View?) {
            }

            override fun onLeftClick(v: View?) {
                activity?.finish()
            }
        })

        // Opens the monitor screen for the bound device when both the entity and a context exist.
        // The activity is finished even when the entity is null, because that call sits outside
        // the let.
        binding.laterBtn.setOnClickListener {
            configNetEntity?.let {
                val config =
                    MonitorLaunchConfig.Builder().setDeviceId(it.mDeviceId).build()
                context?.let { context ->
                    ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
                        ?.startMonitorActivity(context, config)
                }
            }
            activity?.finish()
        }

        binding.buyVasBtn.setOnClickListener {
            //跳转购买卡片
            configNetEntity?.let {
                // The contact found by device id is used only on the cloud web page path, where it
                // supplies contactId.
                val contact =
                    (ServiceLocator.getInstance().getService(IFListApi::class.java) as IFListApi)
                        .fListInstance.findContact(it.mDeviceId)
                if (it.is4GDevice) {
                    val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)

                    // In the Prinodex app, the cloud URL is built from the card ICCID through the
                    // debug service. The web activity starts only when a context exists and the
                    // URL is non-empty; otherwise nothing opens.
                    if (PluginApiCheck.isPrinodexApp(pluginApi)) {
                        val debugApi = ServiceLocator.getInstance().getService(IDebugApi::class.java)
                        val webUrlProvider = debugApi?.getWebServerUrl()
                        val webUrl = webUrlProvider?.getCloudUrl(it.cardICCID)

                        if (context != null && !TextUtils.isEmpty(webUrl)) {
                            ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                                ?.startWebActivity(context!!, webUrl!!, contact.contactId)
                        }
                    } else {
                        // In any other app, the plugin opens its own traffic page for the device
                        // id.
                        pluginApi?.openTrafficPage(it.mDeviceId)
                    }
                } else {
                    // The context only gates the call; the web view itself receives the
                    // application instance.
                    context?.let { _ ->
                        ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.openVasMainWebView(
                            AppBuildInfo.application,
                            it.mDeviceId,
                            "首次添加设备_立享优惠",
                            "",
                            ""
                        )
                    }
                }
                // Finishing happens inside the let, so when the entity is null a tap on the buy
                // button leaves the screen open.
                activity?.finish()
            }
        }
    }


}
