/*
 * Hosts an inflated area-editing layout and relays the events of the guard view inside it (select,
 * change, touch, click, over-max) to callers, tagging most of them with guardCamId. It keeps the
 * add and remove buttons in step with the current selection, the orientation and the area limit.
 * Callers load areas with setAreaPoints, which also sets guardCamId. They call setVideoSize once
 * the view has a parent ViewGroup, and read the edited areas back with getAreaPoints.
 */
package com.landalia.device_setting.tdevice.alertarea

import android.content.Context
import android.content.res.Configuration
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.app.AppBuildInfo
import app.playback.CameraArea
import app.utils.DensityUtils
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.LayoutCameraAreaBinding
import logging.Logger2

class CameraAreaView : ConstraintLayout {
    private var binding: LayoutCameraAreaBinding
    var videoWidth = 0
    var videoHeight = 0
    /**
     * Each assigned value, null included, is forwarded to the guard view as it is set.
     */
    var areaSnapBitmapPath: String? = null
        set(value) {
            field = value
            binding.viewGuard.setBitmapPath(value)
        }
    var haveChangeListener: Function1<Boolean, Unit>? = null
    var onGuardViewClickListener: Function1<Int, Unit>? = null
    var onTouchNowListener: Function1<Boolean, Unit>? = null
    var onAddMoreThanMaxListener: Function2<Int, Boolean, Unit>? = null
    private var selectArea = false
    var onGuardSelectListener: Function2<Int, Boolean, Unit>? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The layout is inflated unattached and then added explicitly, so binding.root becomes a
        // child of this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_camera_area, this, false)
        addView(binding.root)

        binding.viewGuard.setOnAddMoreThanMaxListener {
            // The add button stays disabled while the guard view reports that the maximum has been
            // reached.
            binding.ivAdd.isEnabled = !it
            onAddMoreThanMaxListener?.invoke(guardCamId, it)
        }
        binding.viewGuard.setOnSelectListener {
            selectArea = it
            // The remove button needs both a selected area and portrait orientation; in landscape
            // it stays hidden even with a selection.
            binding.ivRemove.visibility =
                if (selectArea && Configuration.ORIENTATION_PORTRAIT == resources.configuration.orientation) View.VISIBLE else View.GONE
            onGuardSelectListener?.invoke(guardCamId, it)
        }
        binding.viewGuard.setOnHaveChangeListener {
            haveChangeListener?.invoke(it)
        }
        binding.ivRemove.setOnClickListener {
            deleteArea()
        }
        binding.ivAdd.setOnClickListener {
            addGuardArea()
        }
        binding.viewGuard.setOnTouchNowListener {
            onTouchNowListener?.invoke(it)
        }
        binding.viewGuard.setOnClickListener {
            Logger2.info(TAG, "viewGuard onClick camId: $guardCamId")
            onGuardViewClickListener?.invoke(guardCamId)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        Logger2.info(TAG, "onConfigurationChanged newConfig: $newConfig")
        // Work is deferred with post. In landscape both buttons are hidden. Otherwise add is shown
        // but enabled only while the first guard area has no point away from the origin.
        post {
            if (Configuration.ORIENTATION_LANDSCAPE == newConfig?.orientation) {
                visibleAreaMenu(false)
            } else {
                val areaPoints = binding.viewGuard.getGuardViewList()[0].points
                binding.ivAdd.visibility = View.VISIBLE
                // Null points count as empty, which leaves the add button enabled.
                binding.ivAdd.isEnabled = !viewPointsNotEmpty(areaPoints ?: ArrayList())
                binding.ivRemove.visibility =
                    if (selectArea) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Returns true as soon as one point differs from (0,0). Example: [(0,0),(0,5)] gives true,
     * while an empty list or [(0,0)] gives false.
     */
    private fun viewPointsNotEmpty(areaPoints: List<PointF>): Boolean {
        if (areaPoints.isEmpty()) {
            return false
        }
        for (point in areaPoints) {
            if (point.x != 0f || point.y != 0f) {
                return true
            }
        }
        return false
    }

    var guardCamId = 0

    fun setAreaPoints(camId: Int, points: Map<Int, List<PointF>>, add: Boolean = true) {
        // Each list is copied into a mutable list before it is handed to the guard view.
        binding.viewGuard.setGuardArea(points.mapValues { it.value.toMutableList() }, add)
        // Add is re-enabled only when the map is empty or area 0 exists with no points; in any
        // other case its enabled state is left as it was.
        if (points.isNotEmpty() && points[0]?.isEmpty() == true) {
            binding.ivAdd.isEnabled = true
        } else if (points.isEmpty()) {
            binding.ivAdd.isEnabled = true
        }
        guardCamId = camId
    }

    fun setVideoSize(width: Int, height: Int) {
        binding.viewGuard.setVideoWidth(width)
        binding.viewGuard.setVideoHeight(height)
        videoWidth = width
        videoHeight = height
        // The position among the parent's children picks full-screen or preview sizing. This cast
        // requires the parent to be a ViewGroup.
        val index = (parent as ViewGroup).indexOfChild(this)
        binding.viewGuard.post {
            // The first child fills the screen, the others use a fixed preview size
            val widthNearly = binding.viewGuard.width
            // Height is taken as 16:9 of the measured width with integer division. Example: width
            // 1080 gives 9720 / 16 = 607.
            val heightNearly = widthNearly * 9 / 16
            val videoWidth: Int =
                if (index == 0) DensityUtils.getScreenWidth(AppBuildInfo.application) else DensityUtils.dp2px(
                    AppBuildInfo.application,
                    187f
                )
            val videoHeight: Int =
                if (index == 0) DensityUtils.getScreenHeight(AppBuildInfo.application) else DensityUtils.dp2px(
                    AppBuildInfo.application,
                    106f
                )
            // Scale ratios are passed in both directions. Example: a preview 374px wide against
            // 187dp at density 2 (374px) gives 1.0 for both width ratios.
            binding.viewGuard.setScaleSizes(
                widthNearly / videoWidth.toFloat(),
                heightNearly / videoHeight.toFloat(),
                videoWidth / widthNearly.toFloat(),
                videoHeight / heightNearly.toFloat()
            )
        }
    }

    fun canTouch(canTouch: Boolean) {
        binding.viewGuard.canTouch = canTouch
    }

    fun showLoading(show: Boolean) {
        // The error tip is hidden on every call, so loading and error are never shown together.
        binding.tvErrorTips.visibility = GONE
        binding.llLoading.visibility = if (show) View.VISIBLE else GONE
    }

    fun showTimeOut() {
        showLoading(false)
        binding.tvErrorTips.visibility = VISIBLE
    }

    fun showRemoveView(show: Boolean) {
        binding.ivRemove.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun addGuardArea() {
        binding.viewGuard.addGuardArea()
        // The change listener is told true after each add request, without checking the outcome.
        haveChangeListener?.invoke(true)
    }

    private fun visibleAreaMenu(show: Boolean) {
        binding.ivAdd.visibility = if (show) View.VISIBLE else View.GONE
        binding.ivRemove.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun deleteArea() {
        // The local selection flag is cleared here directly, with no call to
        // onGuardSelectListener.
        binding.viewGuard.deleteSelectedArea()
        binding.ivRemove.visibility = View.GONE
        selectArea = false
    }

    fun getAreaPoints(): CameraArea {
        val guardViewList = binding.viewGuard.getGuardViewList()
        // LinkedHashMap keeps the guard view's area order, and null points become empty lists.
        val map = LinkedHashMap<Int, List<PointF>>()
        for (info in guardViewList) {
            map[info.id] = info.points ?: mutableListOf()
        }
        return CameraArea(guardCamId, map)
    }

    fun setViewBg(@DrawableRes bg: Int) {
        // A value of 0 means no drawable, so padding and background are cleared. Otherwise a 1dp
        // padding on each side lets the drawable show as a band around the content.
        if (bg == 0) {
            binding.clParent.setPadding(0, 0, 0, 0)
            binding.clParent.background = null
            return
        }
        binding.clParent.setPadding(
            DensityUtils.dp2px(
                AppBuildInfo.application,
                1f
            ),
            DensityUtils.dp2px(AppBuildInfo.application, 1f),
            DensityUtils.dp2px(AppBuildInfo.application, 1f),
            DensityUtils.dp2px(AppBuildInfo.application, 1f)
        )
        binding.clParent.setBackgroundResource(bg)
    }

    companion object {
        private const val TAG = "CameraAreaView"
    }
}
