/*
 * Shows a fixed-width, centered dialog saying a device was added, with its name, a product image
 * and two buttons. The caller builds it, then calls setDeviceInfo and sets a click listener.
 * setDeviceInfo stores the device ID and confirm key and starts the image lookup. Both buttons
 * close the dialog and then pass the stored device ID to that listener. The image URL comes from
 * the plugin service found through ServiceLocator. It is looked up by confirm key when one is
 * present, and by device ID otherwise.
 */
package com.landalia.compo_impl_confignet.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.DialogAddSuccessBinding
import com.landalia.compo_impl_confignet.utils.loadImage
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.res_shared.R as SharedR
import com.landalia.widget_common.immersive.applyLightBars
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.componentlocator.ServiceLocator
import ui.dialog3.BaseDialog
import logging.Logger2
import app.skin.ThemeColor
import app.utils.DensityUtils

/**
 * 添加成功弹框
 */
class AddSuccessDialog(context: Context) : BaseDialog(context, SharedR.style.dialog_style) {

    lateinit var binding: DialogAddSuccessBinding
    private var imageCallback: ((ImageView) -> Unit)? = null

    private var deviceId: String? = null
    private var confirmKey: String? = null
    private var addSuccessClickListener: AddSuccessClickListener? = null

    init {
        // The binding must be inflated and assigned before setupButtons runs, because setupButtons
        // reads binding; if the order were swapped, the lateinit access would throw.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_add_success, null, false)
        setContentView(binding.root)
        setupButtons()

        // 设置窗口样式
        val lp = window?.attributes
        lp?.width = DensityUtils.dp2px(context, 280)  // 固定宽度280dp
        lp?.gravity = Gravity.CENTER                    // 居中显示
        window?.attributes = lp

        applyLightBars()
        imageCallback?.invoke(binding.ivCamera)
    }

    private fun setupButtons() {
        binding.tvToMonitor.background = DynamicSkinHelper.createRoundedBackground(
            borderColor = ThemeColor.getThemeColor(),
            radiusDp = 24,
            fillColor = ThemeColor.getThemeColor(),
        )

        // 立即监控
        binding.tvToMonitor.setOnClickListener {
            // The dialog closes before the listener is told. No callback happens while deviceId is
            // still null, that is, before setDeviceInfo has been called.
            dismiss()
            deviceId?.let { addSuccessClickListener?.onMonitorClick(it) }
        }

        // 以后再说
        binding.tvLater.setOnClickListener {
            dismiss()
            deviceId?.let { addSuccessClickListener?.onLaterClick(it) }
        }
    }

    /**
     * 设置设备信息
     */
    fun setDeviceInfo(deviceId: String, confirmKey: String?, devName: String) {
        // Both fields are stored before loadProductImage runs, because it reads them to choose
        // which lookup key to use.
        this.deviceId = deviceId
        this.confirmKey = confirmKey

        // 设置设备名称
        binding.tvDevName.text = devName

        // 根据 confirmKey 获取产品图片
        loadProductImage()
    }


    fun setImageCallback(callback: ((ImageView) -> Unit)?) {
        imageCallback = callback
        // The callback gets the existing image view at once, so it can be set any time after
        // construction.
        callback?.invoke(binding.ivCamera)
    }

    fun setAddSuccessClickListener(listener: AddSuccessClickListener) {
        this.addSuccessClickListener = listener
    }

    fun loadProductImage() {
        // A null or empty confirm key, such as "", falls through to the device ID lookup. If the
        // service or the returned URL is null, the image stays unchanged.
        if (!confirmKey.isNullOrEmpty()) {
            ServiceLocator.getInstance().getService(IPluginApi::class.java)?.let { pluginApi ->
                pluginApi.getProImgWithConfigSuccess(confirmKey!!, null)?.let { imageUrl ->
                    Logger2.info(TAG, "getProImgWithConfigNet $imageUrl")
                    binding.ivCamera.loadImage(imageUrl)
                }
            }
        } else {
            deviceId?.let { devId ->
                ServiceLocator.getInstance().getService(IPluginApi::class.java)?.let { pluginApi ->
                    pluginApi.getProImgWithConfigSuccessWithID(devId, null)?.let { imageUrl ->
                        Logger2.info(TAG, "shareProImgWithDevId $imageUrl")
                        binding.ivCamera.loadImage(imageUrl)
                    }
                }
            }
        }
    }

    interface AddSuccessClickListener {
        fun onMonitorClick(deviceId: String)
        fun onLaterClick(deviceId: String)
    }

    companion object {
        private const val TAG = "AddSuccessDialog"
    }
}
