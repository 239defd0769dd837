/*
 * Shows the screen-off time choices for one device and writes a new choice when a row is tapped.
 * The device id comes from the arguments bundle that newInstance builds. initView creates the
 * adapter, and initData fills it from the view model. A tap shows a loading dialog and asks the
 * view model to write the time. When the result comes back, the dialog is hidden, the rows are
 * rebuilt from the device cache, the listener is notified and any nonzero code is shown as a
 * toast.
 */
package com.landalia.device_setting.tdevice.screen.close_screen

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import app.app.AppBuildInfo
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.res_shared.R.color
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.impl_main.R.layout
import com.prinodex.impl_main.databinding.FragmentCloseScreenBinding
import errors.ErrorStringUtils
import ui.loading.LoadingDialog
import app.playback.SettingItem

class CloseScreenFragment : ABaseMVVMDBFragment<FragmentCloseScreenBinding, CloseScreenVM>() {
    private var deviceId: String? = null // 设备Id

    private var adapter: CloseScreenAdapter? = null

    private var loadingDialog: LoadingDialog? = null

    /**
     * Kept in a field rather than in the arguments bundle, so it is null on any instance not built
     * through newInstance, and then taps skip the notification.
     */
    private var changeTimeListener: (() -> Unit)? = null

    companion object {
        const val KEY_DEVICE_ID = "deviceId"

        @JvmStatic
        fun newInstance(deviceId: String, changeTimeListener: () -> Unit): CloseScreenFragment {
            val fragment = CloseScreenFragment()
            val bundle = Bundle()
            bundle.putString(KEY_DEVICE_ID, deviceId)
            fragment.arguments = bundle
            fragment.setChangeTimeListener(changeTimeListener)
            return fragment
        }
    }

    private fun setChangeTimeListener(changeTimeListener: () -> Unit) {
        this.changeTimeListener = changeTimeListener
    }

    override fun onParseParams(params: Bundle?) {
        super.onParseParams(params)
        deviceId = params?.getString(KEY_DEVICE_ID)
    }

    override val layoutId: Int = layout.fragment_close_screen


    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return CloseScreenVM::class.java as Class<T>
    }


    override fun initData() {
        super.initData()
        // Does nothing when the device id is missing or the adapter has not been created yet by
        // initView.
        deviceId?.also { deviceId ->
            adapter?.also {
                it.setNewData(mFgViewModel.initSettingItems(deviceId))
            }
        }
    }

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        super.initView(contentView, savedInstanceState)
        mViewBinding.tvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener{
            override fun onLeftClick(view: View?) {
                activity?.supportFragmentManager?.popBackStack()
            }
            override fun onRightClick(view: View?) {}
        })

        val divider = GwRvItemDecoration.Builder()
            .setDividerColor(
                AppBuildInfo.application.getResources().getColor(
                    color.colorIdt
                )
            )
            .build()
        mViewBinding.rvCloseTime.addItemDecoration(divider)

        adapter = CloseScreenAdapter(arrayListOf())
        mViewBinding.rvCloseTime.layoutManager = LinearLayoutManager(activity)
        mViewBinding.rvCloseTime.adapter = adapter
        DynamicSkinHelper.installSkinListener(mViewBinding.rvCloseTime)

        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position]
            if (item is SettingItem) {
                // The row's type is the value written to the device, such as 180 for the 3-minute
                // row or -1 for the never row.
                val time = item.type
                deviceId?.also { deviceId ->
                    showLoading()
                    mFgViewModel.changeCloseScreenTime(deviceId, time) { code ->
                        dismissLoading()
                        // The rows are rebuilt on failure too, so the check follows the cached
                        // setting, which only TimeChangeCallback.onSuccess changes.
                        adapter?.setNewData(mFgViewModel.initSettingItems(deviceId))
                        changeTimeListener?.invoke()
                        if (code != 0) {
                            ErrorStringUtils.showErrorToast(code.toString())
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the dialog's pending timeout and closes it if it is still showing when the view is
        // torn down.
        loadingDialog?.cancelTimeout()
        loadingDialog?.dismiss()
    }

    private fun showLoading() {
        activity?.also { ctx ->
            loadingDialog = LoadingDialog(ctx).apply {
                setMessageVisible(false)
            }
        }
        // Shown with a 10000 ms timeout and no callback for when that timeout ends.
        loadingDialog?.showWithTimeout(10000L, null)
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()

    }
}
