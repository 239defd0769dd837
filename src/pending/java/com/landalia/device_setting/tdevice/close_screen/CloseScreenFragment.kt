/*
 * Shows a device's screen-off time choices in a list and writes the chosen one to the device. The
 * device id comes from the arguments. initView builds the list and its click handling, and
 * initData fills the list from CloseScreenVM.initSettingItems. A click shows a non-cancelable
 * loading dialog and asks CloseScreenVM.changeCloseScreenTime to send the value. On the callback
 * the fragment hides the dialog, rebuilds the list from stored settings, notifies the caller's
 * listener and toasts any non-zero code.
 */
package com.landalia.device_setting.tdevice.close_screen

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.fenrano.libzxing.R
import com.prinodex.databinding.FragmentCloseScreenBinding
import app.context.AppContextHolder
import kj.LoadingDialog
import qc.CloseTimeItem
import xi.ToastUtil
import java.util.ArrayList

class CloseScreenFragment : ABaseMVVMDBFragment<FragmentCloseScreenBinding, CloseScreenVM>() {
    /**
     * Read from the arguments; while it is null the list stays empty and clicks send nothing.
     */
    private var deviceId: String? = null
    private var adapter: CloseScreenAdapter? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Held only in memory, not in the arguments bundle, and set only by newInstance, so a fragment
     * created any other way has no listener.
     */
    private var changeTimeListener: (() -> Unit)? = null

    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        deviceId = bundle?.getString(KEY_DEVICE_ID)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_close_screen
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return CloseScreenVM::class.java as Class<T>
    }

    override fun initData() {
        super.initData()
        val deviceId = this.deviceId
        if (deviceId != null) {
            // The null-checked call does nothing until initView has created the adapter.
            adapter?.setNewData(mFgViewModel.initSettingItems(deviceId))
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mViewBinding.tvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.OnCommonTitleClickListener {
            override fun onLeftClick(titleView: View?) {
                val activity: FragmentActivity? = getActivity()
                if (activity != null) {
                    activity.getSupportFragmentManager().popBackStack()
                }
            }

            override fun onRightClick(titleView: View?) {}
        })
        mViewBinding.rvCloseTime.addItemDecoration(GwRvItemDecoration.Builder().color(AppContextHolder.getAppContext().getResources().getColor(R.color.black_5)).build())
        // Starts empty; rows arrive through setNewData in initData and again after each change.
        adapter = CloseScreenAdapter(ArrayList<CloseTimeItem>())
        mViewBinding.rvCloseTime.setLayoutManager(LinearLayoutManager(getActivity()))
        mViewBinding.rvCloseTime.setAdapter(adapter)
        adapter?.setOnItemClickListener { _adapter, view, position ->
            val item: Any? = _adapter.getData().get(position)
            if (item is CloseTimeItem) {
                val time: Int = (item as CloseTimeItem).time
                val deviceId = this.deviceId
                if (deviceId != null) {
                    showLoading()
                    // The code is 0 on success or the sender's failure code otherwise. The
                    // listener runs in both cases. The rebuilt list reflects the store, which the
                    // view model updates only on success, so a failed write leaves the old mark.
                    mFgViewModel.changeCloseScreenTime(deviceId, time) { code ->
                        dismissLoading()
                        // Refresh the list the click came from so the new selection shows
                        _adapter?.setNewData(mFgViewModel.initSettingItems(deviceId))
                        changeTimeListener?.invoke()
                        if (code != 0) {
                            ToastUtil.show(code.toString() + "")
                        }
                    }
                }
            }
        }
    }

    private fun showLoading() {
        val activity: FragmentActivity? = getActivity()
        if (activity != null) {
            // A new dialog is made on every call while an activity is attached; without one, the
            // previously made dialog, if any, is shown again.
            loadingDialog = LoadingDialog(activity).apply { setCancelable(false) }
        }
        loadingDialog?.show(10000L, null)
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    private fun setChangeTimeListener(changeTimeListener: () -> Unit) {
        this.changeTimeListener = changeTimeListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Release comes before dismiss; both are skipped when loading was never shown.
        loadingDialog?.release()
        loadingDialog?.dismiss()
    }

    companion object {
        const val KEY_DEVICE_ID: String = "deviceId"

        @JvmStatic
        fun newInstance(deviceId: String, changeTimeListener: () -> Unit): CloseScreenFragment {
            val fragment: CloseScreenFragment = CloseScreenFragment()
            val bundle: Bundle = Bundle()
            bundle.putString(KEY_DEVICE_ID, deviceId)
            fragment.setArguments(bundle)
            fragment.setChangeTimeListener(changeTimeListener)
            return fragment
        }
    }
}
