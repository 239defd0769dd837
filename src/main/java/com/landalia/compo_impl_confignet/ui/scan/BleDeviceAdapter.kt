/*
 * Binds each scanned BLE gateway device to a list row showing its resolved id, a product image and
 * an action button. The dialogBle flag picks the compact sizing for rows inside a dialog or the
 * larger card style with a background. The image comes from devModel when that is set, otherwise
 * from the device's BLE pid, both looked up through the plugin service. Taps on the action view go
 * to the adapter's item child click listener.
 */
package com.landalia.compo_impl_confignet.ui.scan

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_confignet.status.resolveDeviceId
import com.landalia.compo_impl_confignet.utils.loadImage
import com.prinodex.component_modules.api_plugin.IPluginApi
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import app.componentlocator.ServiceLocator
import app.utils.DensityUtils
import app.locale.LocaleChecker
import logging.Logger2
import app.plugin.model.ProductImage

class BleDeviceAdapter(
    deviceList: MutableList<GwBleDevice>,
    private val dialogBle: Boolean
) :
    BaseQuickAdapter<GwBleDevice, BaseViewHolder>(R.layout.item_ble_device, deviceList) {

    /**
     * Read only when a row binds, so rows already on screen keep their old image until they are
     * bound again.
     */
    var devModel = ""
        set(value) {
            field = value
            Logger2.info(TAG, "devModel: $value")
        }

    private fun loadDeviceHead(iv: AppCompatImageView, productImage: ProductImage) {
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
        iv.loadImage(productImage)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: GwBleDevice) {
        // The cast assumes the row root is placed directly in a RecyclerView.
        val constraintLayout = helper.getView<ConstraintLayout>(R.id.cl_item)
        val layoutParams =
            constraintLayout.layoutParams as RecyclerView.LayoutParams
        val ivHead = helper.getView<AppCompatImageView>(R.id.iv_device_head)
        val imageLayoutParams = ivHead.layoutParams
        // Both branches set the height, image size and background, so a recycled row never keeps
        // sizing from the other mode. Dialog rows are 72dp tall with a 64dp image; normal rows are
        // 80dp with a 72dp image.
        if (dialogBle) {
            constraintLayout.background = null
            layoutParams.height =
                DensityUtils.dp2px(AppBuildInfo.application, 72f)
            imageLayoutParams.width =
                DensityUtils.dp2px(AppBuildInfo.application, 64f)
            imageLayoutParams.height =
                DensityUtils.dp2px(AppBuildInfo.application, 64f)
        } else {
            layoutParams.height =
                DensityUtils.dp2px(AppBuildInfo.application, 80f)
            imageLayoutParams.width =
                DensityUtils.dp2px(AppBuildInfo.application, 72f)
            imageLayoutParams.height =
                DensityUtils.dp2px(AppBuildInfo.application, 72f)
            constraintLayout.setBackgroundResource(com.landalia.res_shared.R.drawable.bg_ble_device_item)
        }
        // helper.adapterPosition is read at click time, not bind time, so the position stays
        // current after items shift.
        helper.getView<AppCompatTextView>(R.id.tv_action)
            .setOnClickListener { v ->
                onItemChildClickListener?.onItemChildClick(
                    this@BleDeviceAdapter,
                    v,
                    helper.adapterPosition
                )
            }

        val tvName = helper.getView<TextView>(R.id.tv_device_name)
        tvName.text = item.resolveDeviceId()
        // Chinese locales get 16sp text, all others 14sp.
        tvName.setTextSize(if (LocaleChecker.isChinese())16f else 14f)
        if (devModel.isNotEmpty()) {
            // If the plugin service is missing or returns no image, loadDeviceHead is skipped and
            // the view keeps whatever image it had before.
            ServiceLocator.getInstance().getService(IPluginApi::class.java).run {
                val productImage = this?.getProImgWithConfigNet(
                    devModel,
                    ProductImage.ProductImageOptions(com.landalia.res_shared.R.drawable.ic_device_placeholder)
                )
                if (productImage != null) {
                    loadDeviceHead(ivHead, productImage)
                }
            }
        } else {
            // With no model set, the image is looked up by the BLE product id.
            ServiceLocator.getInstance().getService(IPluginApi::class.java).run {
                val productImage = this?.getProductImgByBlePID(
                    item.pid,
                    ProductImage.ProductImageOptions(com.landalia.res_shared.R.drawable.ic_device_placeholder)
                )
                if (productImage != null) {
                    loadDeviceHead(ivHead, productImage)
                }
            }
        }


    }
}
