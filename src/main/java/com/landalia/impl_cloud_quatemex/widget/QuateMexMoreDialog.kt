/*
 * Shows a bottom "more" menu for one device. The init block sets the view, bottom gravity,
 * animation and bar style, attaches the grid adapter, then fills it from buildMenuItems. Menu
 * entries come from the IDevListApi service found through ServiceLocator, using deviceId and
 * menuType. A click set through setOnMenuItemClickListener first dismisses the dialog and then
 * reaches the caller's listener.
 */
package com.landalia.impl_cloud_quatemex.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.base_gw_utils.adapter.OnItemClickListener
import com.landalia.compo_impl_cloud.databinding.DialogQuateMexMoreBinding
import com.landalia.impl_cloud_quatemex.MoreMenuAdapter
import com.landalia.recycler_item_decoratation.GwGridItemDecoration
import com.landalia.res_shared.R
import com.landalia.widget_common.immersive.applyLightBars
import app.app.AppBuildInfo
import app.cloud2.MoreMenuItem
import app.componentlocator.ServiceLocator
import app.device.permission.DevicePermissionUtils
import app.utils.DensityUtils

/**
 * 智能安防模块 更多弹窗
 */
class QuateMexMoreDialog(context: Context,
                           private val deviceId: String,
                           private val menuType: Int) : Dialog(context, R.style.BottomDialogTheme) {
    private val menuAdapter = MoreMenuAdapter()
    /**
     * Inflated once at construction so init can hand its root to setContentView.
     */
    private val binding = DialogQuateMexMoreBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        window?.attributes?.gravity = Gravity.BOTTOM
        // 弹窗动画
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        applyLightBars()
        setupViews()
        // 刷新菜单
        refreshMenu()
    }

    /**
     * 更新数据源
     */
    private fun refreshMenu() {
        menuAdapter.updateData(buildMenuItems())
    }


    /**
     * 构建菜单数据源
     */
    private fun buildMenuItems(): List<MoreMenuItem> {
        // The order of the adds fixes the menu order: customer service, then delete, then
        // settings. If no service is found, both lookups are null and the list comes back empty.
        val items = mutableListOf<MoreMenuItem>()
        val moreMenuProvider =
            ServiceLocator.getInstance().getService(IDevListApi::class.java)
        // 获取客服接口
        val customServerUrl = moreMenuProvider?.getAiCustomServerUrl()
        // 获取设备信息
        val deviceInfo = moreMenuProvider?.obtainDevInfoWithDevId(deviceId)
        // 如果有客服接口,显示客服菜单
        if (!customServerUrl.isNullOrEmpty()) {
            items += MoreMenuItem.CustomServiceMenu(url = customServerUrl)
        }

        // Delete needs both a positive menuType and a device that DevicePermissionUtils treats as
        // master. For example, menuType 0 with a found master device and a non-empty service URL
        // yields only customer service and settings.
        if (menuType > 0 && deviceInfo?.let { DevicePermissionUtils.isMasterDevice(it) } == true) {
            // 显示删除菜单
            items += MoreMenuItem.DeleteMenu
        }
        // Settings needs only that the device lookup returned info.
        if (deviceInfo != null) {
            // 显示设置菜单
            items += MoreMenuItem.SettingMenu
        }
        return items
    }

    private fun setupViews() {
        // 设置列表
        binding.rvMore.addItemDecoration(
            GwGridItemDecoration(
                4,
                DensityUtils.dp2px(AppBuildInfo.application, 8),
                true
            )
        )
        // 设置适配器
        binding.rvMore.adapter = menuAdapter
        // 关闭按钮
        binding.ivClose.setOnClickListener {
            // 关闭窗口
            dismiss()
        }
    }



    fun setOnMenuItemClickListener(listener: OnItemClickListener<MoreMenuItem>) {
        // 设置菜单点击监听
        menuAdapter.setOnItemClickListener(object : OnItemClickListener<MoreMenuItem> {
            override fun onItemClick(position: Int, data: MoreMenuItem, view: View) {
                // 关闭弹窗
                dismiss()
                listener.onItemClick(position, data, view)
            }
        })
    }



}
