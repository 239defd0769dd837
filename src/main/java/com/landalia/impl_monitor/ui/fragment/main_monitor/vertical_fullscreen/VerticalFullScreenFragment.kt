package com.landalia.impl_monitor.ui.fragment.main_monitor.vertical_fullscreen

import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.gw.player.entity.GwRect
import com.gw.player.render.GwVideoView
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.FragmentMonitorVerticalFullScreenBinding
import com.landalia.impl_monitor.entity.ChildVMManagerVM
import com.landalia.impl_monitor.entity.VideoViewInfo
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.ui.fragment.monitor_view.MonitorViewVM
import com.landalia.impl_monitor.ui.widget.VerticalMonitorMenuView
import com.landalia.impl_monitor.ui.widget.VerticalMonitorVideoViewContainer
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Portrait full screen of a live view (MainMonitorFragment shows and hides it): the centre video,
 * the other cameras in a row below, the menu buttons of VerticalFullScreenVM and the PTZ panel.
 * Which camera is in the centre and which has the PTZ focus comes from the view model's
 * VideoViewInfo list; a double tap hands the list back to MainMonitorFragment.
 */
class VerticalFullScreenFragment :
    ABaseMonitorFragment<FragmentMonitorVerticalFullScreenBinding, VerticalFullScreenVM>() {

    companion object {
        private const val TAG = "VerticalFullScreenFragm"
    }

    /** Scoped to the activity, where the live view registers its view models. */
    private val managerChildVM: ChildVMManagerVM by viewModels(ownerProducer = { requireActivity() })

    val monitorViewVM: MonitorViewVM?
        get() = managerChildVM.getFirstViewModel<MonitorViewVM>()

    val deviceId: String
        get() = monitorViewVM?.mDeviceId ?: ""

    override val layoutId: Int get() = R.layout.fragment_monitor_vertical_full_screen

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return VerticalFullScreenVM::class.java as Class<T>
    }

    override fun getCurrentDeviceId(): String = deviceId

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mViewBinding.iotCfv.setOnDirectionPressListener(LongPressDirectionListener(this))
        mViewBinding.tvDefinition.setOnClickListener {
            lifecycleScope.launch { ClarityChangeWindowJob(this@VerticalFullScreenFragment).run() }
        }
        mViewBinding.bigContainer.setOnDoubleTapCallback { mFgViewModel.emitDoubleClick() }
    }

    override fun initLiveData(viewModel: VerticalFullScreenVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        managerChildVM.register(viewModel, this)
        viewModel.setManagerChildVM(managerChildVM)
        viewModel.fragmentVisible.observe(this) { visible ->
            if (visible == true) {
                viewModel.initData(deviceId)
            }
        }
        viewModel.titleViewHeight.observe(this) { height ->
            mViewBinding.vStatusHeight.updateLayoutParams { this.height = height }
        }
        viewModel.guideItems.observe(this) { guides ->
            val guide = guides.firstOrNull()
            mViewBinding.clGuide.isVisible = guide != null
            guide ?: return@observe
            guide.onShow()
            mViewBinding.tvGuide.setText(guide.text)
            mViewBinding.tvGuide.setCompoundDrawablesRelativeWithIntrinsicBounds(0, guide.img, 0, 0)
            mViewBinding.clGuide.setOnClickListener {
                guide.onClick()
                mViewBinding.clGuide.isVisible = false
            }
        }
        viewModel.menuList.observe(this) { options ->
            val menuLayout = mViewBinding.llMonitorMenu
            menuLayout.children.filter(MenuViewFilter).toList().forEach { menuLayout.removeView(it) }
            options.forEach { option ->
                val menuView = VerticalMonitorMenuView(requireContext())
                menuView.bindMenu(option)
                menuView.setTapAndClickListener(viewModel.menuTapAndClickListener)
                menuLayout.addView(menuView)
            }
        }
        viewModel.videoViewInfos.observe(this) { onVideoViewInfoChange(it) }
    }

    /**
     * The centre container shows the info marked useInCenter, the row below one container per other
     * camera in view order; the PTZ panel shows while a camera that supports PTZ has the focus.
     */
    fun onVideoViewInfoChange(infos: List<VideoViewInfo>) {
        Logger2.info(TAG, "onVideoViewInfoChange($infos)")
        val sorted = infos.sortedWith(InfoIdComparator())
        val centre = sorted.firstOrNull { it.useInCenter } ?: sorted.firstOrNull() ?: return
        val containers = mFgViewModel.videoViewContainers
        containers.clear()
        mViewBinding.bigContainer.bindInfo(centre, infos.size)
        containers.add(mViewBinding.bigContainer)
        mViewBinding.llSubCamera.removeAllViews()
        sorted.filter { it != centre }.forEach { info ->
            val container = VerticalMonitorVideoViewContainer(requireContext(), null)
            container.bindInfo(info, infos.size)
            container.setOnClickListener { mFgViewModel.makeInfoToCenter(info) }
            container.setOnDoubleTapCallback { mFgViewModel.emitDoubleClick() }
            mViewBinding.llSubCamera.addView(container)
            containers.add(container)
        }
        containers.sortWith(ContainerInfoComparator())
        containers.forEach { container ->
            container.videoView.setOnFlingListener(VideoViewFlingListener(container, this, container.videoView))
        }
        mViewBinding.llSubCamera.isVisible = sorted.size > 1
        mViewBinding.flPtzController.isVisible = infos.any { it.supportPtz && it.ptzInFocus }
    }

    /**
     * Directions 0..3 are the right, left, top and bottom borders of the picture; a fling turns the
     * camera only while the picture still has room on that side (border flag 1).
     */
    fun filterCanScrollPtz(view: GwVideoView, direction: Int): Boolean {
        val moveBorder: GwRect? = view.moveBorder
        return when (direction) {
            0 -> moveBorder?.right == 1
            1 -> moveBorder?.left == 1
            2 -> moveBorder?.top == 1
            3 -> moveBorder?.bottom == 1
            else -> false
        }
    }
}
