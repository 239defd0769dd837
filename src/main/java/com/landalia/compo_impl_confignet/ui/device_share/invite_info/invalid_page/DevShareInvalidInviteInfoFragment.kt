/*
 * Renders the invalid-invite page. It shows an optional device-id line, the reason or a default
 * text, and a product image fetched through the plugin service. newInstance stores the values as
 * arguments, and onParseParams must read them into fields before initView uses them.
 */
package com.landalia.compo_impl_confignet.ui.device_share.invite_info.invalid_page

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModel
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.FragmentDevShareInvalidInviteInfoBinding
import com.landalia.compo_impl_confignet.utils.loadImage
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.res_shared.R as SharedR
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.ui2.ResourceUtils
import app.componentlocator.ServiceLocator
import app.plugin.model.ProductImage

class DevShareInvalidInviteInfoFragment :
    ABaseMVVMDBFragment<FragmentDevShareInvalidInviteInfoBinding, DevShareInvalidInviteInfoVM>() {

    companion object {

        private const val TAG = "DevShareInvalidInviteInfoFragment"

        /**
         * Null values are left out of the bundle, so getString later returns null for them and
         * initView takes its fallback branches.
         */
        fun newInstance(deviceId: String?, invalidInfo: String?): DevShareInvalidInviteInfoFragment {
            return DevShareInvalidInviteInfoFragment().apply {
                arguments = Bundle().apply {
                    deviceId?.let {
                        putString("deviceId", deviceId)
                    }
                    invalidInfo?.let {
                        putString("invalidInfo", invalidInfo)
                    }
                }
            }
        }

    }

    private var mDeviceId: String? = null
    private var mInvalidInfo: String? = null

    override val layoutId: Int
        get() = R.layout.fragment_dev_share_invalid_invite_info

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // An empty or missing device id hides the whole row instead of showing a bare label.
        if (TextUtils.isEmpty(mDeviceId)) {
            mViewBinding.tvDeviceName.visibility = View.GONE
        } else {
            mViewBinding.tvDeviceName.visibility = View.VISIBLE
            mViewBinding.tvDeviceName.text =
                ResourceUtils.getString3(SharedR.string.q6) + ": ${mDeviceId}"
        }
        if (TextUtils.isEmpty(mInvalidInfo)) {
            mViewBinding.tvInvalidInvite.text = ResourceUtils.getString3(SharedR.string.Za)
        } else {
            mViewBinding.tvInvalidInvite.text = mInvalidInfo
        }
        // If the plugin service or the image model is null, ivDevice keeps whatever the layout
        // set. A missing device id is sent as an empty string.
        ServiceLocator.getInstance().getService(IPluginApi::class.java)?.let { iPluginApi ->
            iPluginApi.getShareProImgWithDevId(mDeviceId ?: "", ProductImage.ProductImageOptions(R.drawable.a))
                ?.let { imageModel ->
                    mViewBinding.ivDevice.loadImage(imageModel)
                }
        }
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> =
        DevShareInvalidInviteInfoVM::class.java as Class<T>

    override fun onParseParams(argument: Bundle?) {
        super.onParseParams(argument)
        argument?.let {
            mDeviceId = it.getString("deviceId")
            mInvalidInfo = it.getString("invalidInfo")
        }
    }

}
