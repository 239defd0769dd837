/*
 * Shows one device's call settings as a list. It reads the device id from its arguments and asks
 * the view model to reload on every resume. List data and a loading-dialog flag arrive through
 * LiveData. Taps from the adapter are turned into view model updates or opening a web page,
 * depending on the item type. On destroy, the registered gesture listeners get the device id. A
 * divider decoration draws lines between rows, indented under some item types.
 */
package com.landalia.device_setting.tdevice.call_setting

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_debug.web_url.AiCapacityId
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.widget_common.ktx.dp
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.FragmentCallSettingBinding
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator

class CallSettingFragment : ABaseMVVMDBFragment<FragmentCallSettingBinding, CallSettingVM>() {


    companion object {
        private const val KEY_DEVICE_ID = "key_device_id"

        @JvmStatic
        fun newInstance(deviceId: String): CallSettingFragment {
            return CallSettingFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_DEVICE_ID, deviceId)
                }
            }
        }
    }

    private var adapter: CallSettingAdapter? = null

    override val layoutId: Int get() = R.layout.fragment_call_setting
    private var mDeviceId: String? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mViewBinding.run {
            tvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
                override fun onLeftClick(view: View?) {
                    // With more than one fragment in the activity's manager, this pops the back
                    // stack. With exactly one, it finishes the activity. When the count is zero or
                    // cannot be read, isStackBack stays false and the activity is also finished.
                    var isStackBack = false
                    activity?.supportFragmentManager?.fragments?.size?.let {
                        if (it > 1) {
                            activity?.supportFragmentManager?.popBackStack()
                            isStackBack = true
                        }

                        if (it == 1) {
                            activity?.finish()
                            isStackBack = true
                        }
                    }
                    if (!isStackBack) activity?.finish()
                }

                override fun onRightClick(view: View?) {
                }

            })
        }
        adapter = CallSettingAdapter()
        mViewBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@CallSettingFragment.context)
            adapter = this@CallSettingFragment.adapter
            addItemDecoration(DividerDecoration())
        }
        adapter?.run {
            onItemClickListener = { item, state ->
                mDeviceId?.let {
                    when (item) {
                        is CallSettingItem.KeyCallSetting -> {
                            mFgViewModel.updateKeyCallSetting(it, state)
                        }

                        is CallSettingItem.OpenGestureCallSetting -> {
                            // The switch's requested state picks the status: true sends OpenOk and
                            // false sends Close.
                            if (state) {
                                mFgViewModel.updateGestureCallSetting(
                                    it, CallSettingVM.GestureCallStatus.OpenOk
                                )
                            } else {
                                mFgViewModel.updateGestureCallSetting(
                                    it, CallSettingVM.GestureCallStatus.Close
                                )
                            }
                        }

                        is CallSettingItem.CloseGestureCallSetting -> {
                            goToAIBox()
                        }

                        is CallSettingItem.OkCallSetting -> {
                            // Ok and Palm items ignore the state argument and send the opposite of
                            // the item's current switchState. For example, a Palm item with
                            // switchState true sends ClosePalm.
                            mFgViewModel.updateGestureCallSetting(
                                it, if (item.switchState) CallSettingVM.GestureCallStatus.CloseOk
                                else CallSettingVM.GestureCallStatus.OpenOk
                            )
                        }

                        is CallSettingItem.PalmCallSetting -> {
                            mFgViewModel.updateGestureCallSetting(
                                it, if (item.switchState) CallSettingVM.GestureCallStatus.ClosePalm
                                else CallSettingVM.GestureCallStatus.OpenPalm
                            )
                        }
                    }
                }
            }
        }
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return CallSettingVM::class.java as Class<T>
    }

    override fun onParseParams(params: Bundle?) {
        super.onParseParams(params)
        mDeviceId = params?.getString(KEY_DEVICE_ID)
    }

    override fun onResume() {
        // Because this runs on every resume, the list is reloaded each time the fragment becomes
        // visible again, for example after returning from the page opened by goToAIBox.
        super.onResume()
        mDeviceId?.let {
            mFgViewModel.initData(it)
        }
    }

    override fun initLiveData(viewModel: CallSettingVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, while the
        // adapter field may outlive it.
        viewModel.settingItems.observe(viewLifecycleOwner) {
            adapter?.updateData(it)
        }
        viewModel.loadDialogState.observe(viewLifecycleOwner) {
            // Any value other than 2 dismisses the loading dialog.
            when (it) {
                // 2: 显示加载框
                2 -> {
                    baseShowLoading()
                }

                else -> {
                    baseDismissLoading()
                }
            }
        }
    }

    private fun goToAIBox() {
        // Each step stops silently on null. With no device id, no debug service, no URL or no
        // context, no page opens.
        mDeviceId?.let { deviceId ->
            ServiceLocator.getInstance().getService(IDebugApi::class.java)?.getWebServerUrl()?.let {
                val url = it.getAiCapacityUrl(AiCapacityId.NONE)
                url?.let { webUrl ->
                    context?.let { ctx ->
                        ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.startWebActivity(
                            ctx,
                            webUrl, deviceId
                        )
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listeners are notified only when a non-empty device id was parsed, and every
        // listener gets the same id.
        ServiceLocator.getInstance().getService(IStartDevSettingApi::class.java)?.getOnGestureUpdateListenerList()?.let {
            if (!mDeviceId.isNullOrEmpty()) {
                it.forEach { listener ->
                    listener.onGestureUpdate(mDeviceId!!)
                }
            }
        }
    }


    /**
     * Reserves dividerHeight below each row except the last and paints a line over the bottom of
     * each such row. The paint colour is read once, from the application's resources, when the
     * decoration is created.
     */
    inner class DividerDecoration : RecyclerView.ItemDecoration() {

        private val paint = Paint().apply {
            color = AppBuildInfo.application.resources.getColor(com.landalia.res_shared.R.color.colorIdt)
            isAntiAlias = true
        }
        private val dividerHeight = 1.dp

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter?.itemCount ?: 0
            // With 5 items, positions 0 to 3 get a bottom offset and position 4 gets none.
            if (position < itemCount - 1) {
                outRect.bottom = dividerHeight
            }
        }

        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                val itemCount = parent.adapter?.itemCount ?: 0
                if (position == itemCount - 1 || position < 0) continue  // 最后一个元素以及非法元素跳过绘制

                // The item is looked up only to choose the indent, so any other adapter type gets
                // the full-width line.
                val childType = (parent.adapter as? CallSettingAdapter)
                    ?.getItem(position)
                // Ok and Palm rows get a line that starts 48dp in, while all other rows get a line
                // starting at the list's start padding.
                val startPadding = if (childType is CallSettingItem.OkCallSetting ||
                    childType is CallSettingItem.PalmCallSetting
                ) {
                    48.dp
                } else {
                    0
                }

                // The rectangle covers the last dividerHeight pixels of the child. If 1.dp is 3 px
                // and the child's bottom is 200, it spans 197 to 200.
                val top = child.bottom - dividerHeight
                val bottom = child.bottom.toFloat()
                val left = parent.paddingStart + startPadding
                // The line ends at the list's end padding, so it never runs into the padded edge.
                val right = parent.width - parent.paddingEnd
                canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom, paint)
            }
        }
    }
}
