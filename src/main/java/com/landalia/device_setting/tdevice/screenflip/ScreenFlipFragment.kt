/*
 * Shows the screen flip and hide settings for one device, with one row per item and a live video
 * view inside each row. newInstance stores the device id in the arguments, and onParseParams reads
 * it back. initView builds the adapter, its footer and the switch callbacks; initData then fills
 * the rows from the view model. A toggled switch reports its row position, and the fragment shows
 * a loading dialog and asks the view model to apply the change. When the result comes back, the
 * confirmed or rolled-back value is written into the item and only that row is refreshed through a
 * payload. Playback stops in onPause, restarts in onResume after the first resume, and the player
 * is released in onDestroy.
 */
package com.landalia.device_setting.tdevice.screenflip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import app.app.AppBuildInfo
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.device_setting.SwitchButton
import com.landalia.device_setting.entity.ScreenFlipItem
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.res_shared.R.color
import com.landalia.res_shared.R.drawable
import com.landalia.res_shared.R.string
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.FragmentCommonRecyclerBinding
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import ui.loading.LoadingDialog
import logging.Logger2
import app.toast.Toaster
import app.utils.DensityUtils

class ScreenFlipFragment :
    ABaseMVVMDBFragment<FragmentCommonRecyclerBinding, ScreenFlipVM>() {

    companion object {
        /**
         * Passed as the notify payload so convertPayloads refreshes only the switches and the
         * marker, without running the full convert that moves video views.
         */
        private const val NOTIFY_PAY_LOAD = "notifyPayLoad"
        private const val KEY_DEVICE_ID = "deviceId"
        private const val TAG = "ScreenFlipFragment"

        @JvmStatic
        fun newInstance(deviceId: String): ScreenFlipFragment {
            val args = Bundle()
            args.putString(KEY_DEVICE_ID, deviceId)
            val fragment = ScreenFlipFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var deviceId: String? = null
    private var flipAdapter: ScreenFlipAdapter? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Makes the first onResume skip resumePlay, so only a return after onPause restarts playback.
     */
    private var isFirstIn = true

    override fun onParseParams(arguments: Bundle?) {
        super.onParseParams(arguments)
        deviceId = arguments?.getString(KEY_DEVICE_ID)
    }

    override val layoutId: Int get() = R.layout.fragment_common_recycler

    override fun initData() {
        super.initData()
        Logger2.info(TAG, "deviceId:$deviceId")
        deviceId?.run {
            activity?.run {
                // The label this@run points to the innermost run, so the activity is passed. If
                // deviceId is null, the return leaves initData without filling the list.
                // flipAdapter must already exist here, or the safe call below drops the items.
                val itemList = mFgViewModel.initSettingItems(this@run, this@ScreenFlipFragment.deviceId ?: return)
                Logger2.info(TAG, "settingItems:$itemList")
                flipAdapter?.setNewData(itemList)
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mViewBinding.viewTitle.setTitleText(getString(string.Uh))
        mViewBinding.viewTitle.setOnCommonTitleClickListener(object: GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View?) {
                activity?.run {
                    supportFragmentManager?.popBackStack()
                }
            }

            override fun onRightClick(view: View?) {

            }

        })
        // Becomes false when deviceId is null, when the service is missing, or when the check
        // itself returns null.
        val isMoreDevice = deviceId?.run {
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isDigitalGunBallDevice(this)
        } ?: false
        val manager = LinearLayoutManager(activity)
        mViewBinding.recyclerView.layoutManager = manager
        flipAdapter = ScreenFlipAdapter(mutableListOf())
        val view = LayoutInflater.from(activity).inflate(R.layout.item_screen_flip_footer, mViewBinding.recyclerView, false)
        // The footer text is shown only for devices that pass the check above.
        view.findViewById<TextView>(R.id.cq)?.visibility = if(isMoreDevice) { View.VISIBLE } else { View.GONE }
        flipAdapter?.addFooterView(view)
        mViewBinding.recyclerView.adapter = flipAdapter
        DynamicSkinHelper.installSkinListener(mViewBinding.recyclerView)
        mViewBinding.recyclerView.addItemDecoration(
            GwRvItemDecoration.Builder()
                .setDividerColor(AppBuildInfo.application.resources.getColor(color.t))
                .build()
        )
        flipAdapter?.run {
            setOnCamFlipCallback { position, isFlip ->
                deviceId?.run {
                    showLoadingDialog()
                    mFgViewModel.setScreenFlip(this, position, isFlip) { pos, success ->
                        dismissLoading()
                        // Decides whether the confirmed flip applies to one row or to every row.
                        val supportMultiFlip = DeviceInfoUtils.getInstance().isMultiFlipBit0Set(deviceId)
                        Logger2.info(TAG, "supportMultiFlip:$supportMultiFlip")
                        Toaster.showShortResAlt(if(success) string.y7 else string.af)
                        // Keep the requested state on success, otherwise roll back
                        val resultFlip = if(success) isFlip else !isFlip
                        // With multi-flip support, only the toggled row changes. Without it, all
                        // rows take the same value: with three rows, turning on row 1 successfully
                        // sets all three to flipped.
                        if (supportMultiFlip) {
                            data.get(pos)?.run {
                                this.isFlip = resultFlip
                            }
                            notifyItemChanged(pos, NOTIFY_PAY_LOAD)
                        } else {
                            notifyDataSetChanged(resultFlip)
                        }
                    }
                }
            }
        }
        flipAdapter?.run {
            setOnCamHiddenCallback { position, isHidden ->
                deviceId?.run {
                    showLoadingDialog()
                    mFgViewModel.changeCloseUpScreen(this, position, isHidden) { pos, success ->
                        dismissLoading()
                        Toaster.showShortResAlt(if(success) string.y7 else string.af)
                        // The position comes back from the view model, and the get is guarded by a
                        // safe call.
                        data.get(pos)?.run {
                            // Keep the requested state on success, otherwise roll back
                            this.isHidden = if(success) isHidden else !isHidden
                        }
                        notifyItemChanged(pos, NOTIFY_PAY_LOAD)
                        if (success) {
                            // Other components are told about the change only after a success,
                            // never after a rollback.
                            ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)?.onCloseUpChanged(this)
                        }
                    }
                }
            }
        }
    }

    private fun showLoadingDialog() {
        // A single LoadingDialog is created on first use and reused after that.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity)
        }
        // If a second toggle arrives while the dialog is showing, it neither reopens the dialog
        // nor restarts its 10 second timeout.
        if (loadingDialog?.isShowing != true) {
            loadingDialog?.showWithTimeout(10000L) {
                dismissLoading()
            }
        }
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Sets every row to the same flip state and notifies each row with the payload, so rows take
     * the partial refresh instead of a full rebind. The row index is looked up with indexOf on the
     * list.
     */
    private fun notifyDataSetChanged(resultFlip: Boolean) {
        val data = flipAdapter?.data ?: return
        data.forEach {
            it.isFlip = resultFlip
            flipAdapter?.notifyItemChanged(data.indexOf(it), NOTIFY_PAY_LOAD)
        }
    }

    override fun onDestroy() {
        mFgViewModel.releasePlayer()
        super.onDestroy()
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // The cast is unchecked and relies on the base class requesting ScreenFlipVM as its type
        // parameter.
        return ScreenFlipVM::class.java as Class<T>
    }

    override fun onPause() {
        super.onPause()
        mFgViewModel.stopPlay()
    }

    override fun onResume() {
        super.onResume()
        if (!isFirstIn) {
            mFgViewModel.resumePlay()
        }
        isFirstIn = false
    }

    inner class ScreenFlipAdapter(screenFlipList: MutableList<ScreenFlipItem>) : BaseQuickAdapter<ScreenFlipItem, BaseViewHolder>(
        R.layout.item_screen_flip, screenFlipList) {

        /**
         * These stay null until the fragment sets them, and switch changes made before that are
         * ignored.
         */
        private var onCamFlipCallback: ((Int, Boolean) -> Unit)? = null
        private var onCamHiddenCallback: ((Int, Boolean) -> Unit)? = null

        fun setOnCamFlipCallback(call: ((position: Int, isFlip: Boolean) -> Unit)?) {
            this.onCamFlipCallback = call
        }

        fun setOnCamHiddenCallback(call: ((position: Int, isHidden: Boolean) -> Unit)?) {
            this.onCamHiddenCallback = call
        }

        override fun convert(helper: BaseViewHolder, item: ScreenFlipItem) {
            val vSwFlip = helper.getView<SwitchButton>(R.id.im)
            val vSwHidden = helper.getView<SwitchButton>(R.id.jm)
            vSwFlip.setOpened(item.isFlip)
            vSwHidden.setOpened(item.isHidden)
            helper.setGone(R.id.Ub, item.showHidden)
            helper.setGone(R.id.Rb, item.showFlip)
            // The marker is shown only when both showHidden and isHidden are true, and
            // convertPayloads repeats this rule so partial refreshes keep it in step.
            helper.setGone(R.id.pv, item.showHidden && item.isHidden)
            helper.getView<LinearLayout>(R.id.J7).run {
                item.run {
                    val paddingHorizontal = DensityUtils.dp2px(AppBuildInfo.application, 12f)
                    // Only the horizontal padding is set, to 12 dp; the existing top and bottom
                    // padding is kept.
                    setPaddingRelative(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom)
                }
            }
            val containerView = helper.getView<LinearLayout>(R.id.yd)
            val videoRootView = helper.getView<RelativeLayout>(R.id.Jj)
            val width = DensityUtils.dp2px(AppBuildInfo.application, 166f)
            // Height follows the item's ratio. For example, at density 3 the width is 166 dp = 498
            // px, and a ratio of 0.5625 gives 280 px.
            val height = (width * item.widthHeightRatio).toInt()
            videoRootView.run {
                val params = layoutParams
                params.width = width
                params.height = height
                layoutParams = params
            }
            containerView.run {
                clipToOutline = true
                outlineProvider = ViewOutlineProvider.BACKGROUND
                // Move the shared video view into this item if it is attached elsewhere
                val oldParent = item.videoView.parent
                // A view can have only one parent, so it must be detached from its old container
                // first, and a recycled row drops the video view of the item it showed before.
                // Rebinding into the same container skips removing and re-adding it.
                if (oldParent != this) {
                    (oldParent as? ViewGroup)?.removeView(item.videoView)
                    removeAllViews()
                    addView(item.videoView, ViewGroup.LayoutParams(width, height))
                    // The background is set only when the video view actually moves into this
                    // container.
                    item.videoView.setBackgroundResource(drawable.P7)
                }
            }
            // The listeners are set again on every bind. layoutPosition is read when the switch
            // toggles, so the callback gets the row's position at that moment, not at bind time.
            vSwFlip.setOnStateChangedListener(object : SwitchButton.OnStateChangedListener {
                override fun toggleToOff(view: SwitchButton) {
                    onCamFlipCallback?.invoke(helper.layoutPosition, false)
                }

                override fun toggleToOn(view: SwitchButton) {
                    onCamFlipCallback?.invoke(helper.layoutPosition, true)
                }

            })

            vSwHidden.setOnStateChangedListener(object : SwitchButton.OnStateChangedListener {
                override fun toggleToOff(view: SwitchButton) {
                    onCamHiddenCallback?.invoke(helper.layoutPosition, false)
                }

                override fun toggleToOn(view: SwitchButton) {
                    onCamHiddenCallback?.invoke(helper.layoutPosition, true)
                }

            })
        }

        override fun convertPayloads(helper: BaseViewHolder, item: ScreenFlipItem, payloads: MutableList<Any>) {
            if (payloads.isNotEmpty()) {
                // Only the first payload is compared, so a batch whose first entry is something
                // else skips this partial update.
                if (payloads[0] == NOTIFY_PAY_LOAD) {
                    helper.getView<SwitchButton>(R.id.im).setOpened(item.isFlip)
                    helper.getView<SwitchButton>(R.id.jm).setOpened(item.isHidden)
                    helper.setGone(R.id.pv, item.showHidden && item.isHidden)
                }
            }
            super.convertPayloads(helper, item, payloads)
        }
    }
}
