/*
 * Shows the bind-success screen with a view-device button, an optional share entry and a buy
 * button, all driven by the entity that newInstance stores in the fragment arguments.
 * onViewCreated reads the entity back, hides the share entry when configType is 4 and wires the
 * handlers. The view-device, share and buy handlers each finish the host activity after their
 * action, whether or not the entity or contact was found. The title's left action also finishes
 * it.
 */
package com.landalia.compo_impl_confignet.ui.configsuccess.notfirst

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.api_share_dev.master.IMasterShareDevApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_impl_config_net.databinding.FragmentNotFirstBindBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.lib_base_architecture.view.ABaseFragment
import com.landalia.widget_common.titleview.GwCommonTitleView

class NotFirstBindSuccessFragment : ABaseFragment() {

    /**
     * Null until onViewCreated reads it from the arguments; every handler checks it with let
     * before use.
     */
    private var configNetEntity: ConfigNetEntity? = null

    /**
     * Set in onCreateView; touching it before the view is inflated throws.
     */
    private lateinit var binding: FragmentNotFirstBindBinding

    companion object {
        private const val KEY_CONFIG_NET_ENTITY = "key_config_net_entity"
        @JvmStatic
        fun newInstance(configNetEntity: ConfigNetEntity): NotFirstBindSuccessFragment {
            val args = Bundle().apply {
                putSerializable(
                    KEY_CONFIG_NET_ENTITY,
                    configNetEntity
                )
            }
            return NotFirstBindSuccessFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNotFirstBindBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads back the value written by newInstance under the same key.
        configNetEntity = arguments?.getSerializable(KEY_CONFIG_NET_ENTITY) as ConfigNetEntity

        configNetEntity?.let {
            //是否显示分享入口
            binding.shareTv.visibility =
                if (4 == it.configType) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }

        binding.ctvTitle.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onRightClick(v: View?) {
            }

            override fun onLeftClick(v: View?) {
                activity?.finish()
            }
        })

        // Opens the monitor screen for the device when both the entity and a context exist, then
        // finishes regardless.
        binding.viewDeviceBtn.setOnClickListener {
            //跳转查看设备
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

        binding.shareTv.setOnClickListener {
            configNetEntity?.let {
                // The device id is looked up in the device list to get the contact that the share
                // and buy actions depend on.
                val contact =
                    (ServiceLocator.getInstance().getService(IFListApi::class.java) as IFListApi)
                        .fListInstance.findContact(it.mDeviceId)
                // Inside this let, it refers to the found contact rather than the entity, and the
                // contact is what is passed to the share activity. A missing contact skips
                // sharing, but the activity still finishes.
                contact?.let {
                    context?.let { context ->
                        ServiceLocator.getInstance().getService(IMasterShareDevApi::class.java)
                            ?.startShareDeviceActivity(
                                context,
                                it,
                                1
                            )
                    }
                }
            }

            activity?.finish()
        }

        binding.buyVasBtn.setOnClickListener {
            //跳转购买卡片
            configNetEntity?.let {
                // The context only gates the call; the web view is opened with the application
                // instance.
                if (context != null) {
                    val contact =
                        (ServiceLocator.getInstance().getService(IFListApi::class.java) as IFListApi)
                            .fListInstance.findContact(it.mDeviceId)
                    // The web view is opened only for a device found in the list, even though only
                    // the device id is passed to it.
                    if (contact != null) {
                        ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.openVasMainWebView(
                            AppBuildInfo.application,
                            it.mDeviceId,
                            "添加设备成功页_去开通",
                            "",
                            ""
                        )
                    }
                }
            }
            // Finishes the activity even when no web view was opened.
            activity?.finish()
        }
    }


}
