/*
 * Hosts one CameraAreaView per camera id inside an inflated container (clParent) and arranges them
 * by orientation. In portrait they split the height equally, or a single view gets a screen-width
 * 16:9 box. In landscape the first child fills the area and the rest become fixed-size thumbnails
 * stacked on the end side. initGuardAreaPoints must run first to create the children; lookups,
 * loading and timeout display, and point readback all scan clParent's children. Tapping a
 * thumbnail swaps its camera id, points and snapshot with the first child. Per-child
 * unsaved-change flags are folded into one callback.
 */
package com.landalia.device_setting.tdevice.alertarea

import android.content.Context
import android.content.res.Configuration
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.fenrano.widget_gw_business.R as WidgetR
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.LayoutGuardAreaBinding
import logging.Logger2

/**
 * 警戒区域容器
 */
class GuardAreaLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    companion object {
        private const val TAG = "GuardAreaLayout"
    }

    private var orientation: Int = Configuration.ORIENTATION_PORTRAIT
    /**
     * Captured once at construction from the screen width and later used as the container height
     * when the device turns to landscape.
     */
    private var landScapePhoneHeight: Int = DensityUtils.getScreenWidth(context)

    /**
     * Receives (child index in clParent, guard id, state); changeView also fires it as (0, clicked
     * camId, whether the swapped-in points are non-empty).
     */
    var onAddMoreThanMaxListener: ((Int, Int, Boolean) -> Unit)? = null
    /**
     * Receives the index of the reporting child in clParent, looked up when the child fires, plus
     * its guard id and state.
     */
    var onGuardSelectListener: ((Int, Int, Boolean) -> Unit)? = null
    /**
     * Called with true while at least one child reports an unsaved change, false once none do.
     */
    var dataChangeListener: ((Boolean) -> Unit)? = null
    var onTouchNowListener: ((Boolean) -> Unit)? = null

    // true 代表 此时此刻有变化 但还未保存
    private var dataChangeMap: MutableMap<Int, Boolean> = HashMap()

    var onGuardViewClickListener: ((Int, Int) -> Unit)? = null

    private lateinit var binding: LayoutGuardAreaBinding

    /**
     * The layout is inflated without attaching and then added, so the binding root is this
     * layout's direct child and the camera views live in clParent inside it.
     */
    init {
        binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_guard_area, this, false)
        addView(binding.root)
        Logger2.info(TAG, "phoneHeight: $landScapePhoneHeight")
    }

    /**
     * 改变view
     */
    private fun changeView(camId: Int) {
        // In landscape index 0 is the large view, so swapping data with it moves the clicked
        // camera into the large slot.
        val firstView = binding.clParent.getChildAt(0)
        val clickView = findViewByCamId(camId)
        if (clickView != null && firstView is CameraAreaView) {
            val clickMapGuardArea = clickView.getAreaPoints().points
            val firstMapGuardArea = firstView.getAreaPoints().points

            val firstCamId = firstView.guardCamId
            // Only area 0 is carried over, rescaled by resetViewGuard; e.g. video 1920x1080 on a
            // 1080-px-wide screen (height 607), point (960, 540) becomes (540, 303.5). A missing
            // area becomes an empty list.
            val firstPointF = firstMapGuardArea[0]?.let {
                resetViewGuard(firstView.videoWidth, firstView.videoHeight, it)
            } ?: ArrayList()

            val clickPointF = clickMapGuardArea[0]?.let {
                resetViewGuard(clickView.videoWidth, clickView.videoHeight, it)
            } ?: ArrayList()

            // Camera ids are exchanged with the points, so afterwards findViewByCamId(camId)
            // returns the first child.
            clickView.setAreaPoints(firstCamId, mapOf(0 to firstPointF))
            firstView.setAreaPoints(camId, mapOf(0 to clickPointF))

            // Snapshot paths follow their camera ids so each view keeps showing the image of the
            // camera it now holds.
            val bitmapPath = clickView.areaSnapBitmapPath
            clickView.areaSnapBitmapPath = firstView.areaSnapBitmapPath
            firstView.areaSnapBitmapPath = bitmapPath
            onAddMoreThanMaxListener?.invoke(0, camId, viewPointsNotEmpty(clickPointF))
        }
    }

    /**
     * 根据camId找到对应的view
     */
    private fun findViewByCamId(camId: Int): CameraAreaView? {
        // 遍历 binding.clParent 的所有子 View
        val clParent = binding.clParent
        // Returns the first child with a matching guardCamId, or null when none matches.
        return clParent.children
            .filterIsInstance<CameraAreaView>()
            .find { it.guardCamId == camId }
    }

    /**
     * 处理数据改变监听(因为可能有多个子view 所以判断有一个不为空 那么就需要显示保存按钮 当所有都为空了 才不用显示)
     */
    private fun handleDataChange() {
        // An empty map gives false, so the save state only turns on after a child reports a
        // change.
        val haveChange = dataChangeMap.values.any { it }
        dataChangeListener?.invoke(haveChange)
    }

    /**
     * 刷新横屏下的view的位置
     */
    private fun initLandView() {
        val childCount = binding.clParent.childCount
        if (childCount == 0) return

        val clParent = binding.clParent
        //显示大的
        val firstView = clParent.getChildAt(0)
        // The cast expects ConstraintLayout params; pinning all four edges with MATCH_PARENT makes
        // the first child fill the container.
        val firstParams = firstView.layoutParams as LayoutParams
        firstParams.width = LayoutParams.MATCH_PARENT
        firstParams.height = LayoutParams.MATCH_PARENT
        firstParams.topToTop = LayoutParams.PARENT_ID
        firstParams.startToStart = LayoutParams.PARENT_ID
        firstParams.bottomToBottom = LayoutParams.PARENT_ID
        firstParams.endToEnd = LayoutParams.PARENT_ID
        firstView.layoutParams = firstParams


        //处理后续的view的位置
        for (i in 1 until childCount) {
            val childView = clParent.getChildAt(i)
            if (childView is CameraAreaView) {
                // Thumbnails are not drawable; a click swaps the thumbnail with the first child.
                // Re-running this replaces the earlier click listener.
                childView.canTouch(false)

                childView.setOnClickListener {
                    changeView(childView.guardCamId)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                childView.setViewBg(WidgetR.drawable.bg_guard_area_thumbnail)

            }
            val params = childView.layoutParams as LayoutParams
            params.width = DensityUtils.dp2px(context, 187f)
            params.height = DensityUtils.dp2px(context, 106f)

            params.endToEnd = LayoutParams.PARENT_ID
            params.marginEnd = DensityUtils.dp2px(context, 108f)
            //如果是最后一个 就放到底部
            if (i == childCount - 1) {
                params.bottomToBottom = LayoutParams.PARENT_ID
                params.bottomMargin = DensityUtils.dp2px(context, 78f)
            } else {
                params.bottomToTop = binding.clParent.getChildAt(i + 1).id
                if (i - 1 != 0) {
                    params.topToBottom = binding.clParent.getChildAt(i - 1).id
                }
                params.bottomMargin = DensityUtils.dp2px(context, 16f)
            }
            childView.layoutParams = params
        }
    }

    /**
     * 刷新竖屏下的view的位置
     */
    private fun initPorView() {
        val childCount = binding.clParent.childCount
        if (childCount == 0) return
        // 只有一个view时按屏幕宽度 16:9 显示
        val cameraHeight = (DensityUtils.getScreenWidth(context)) * 9 / 16
        if (childCount == 1) {
            val firstChildView = binding.clParent.getChildAt(0)
            val firstParams = firstChildView.layoutParams as LayoutParams
            firstParams.width = LayoutParams.MATCH_PARENT
            firstParams.height = cameraHeight
            firstParams.topToTop = LayoutParams.PARENT_ID
            firstParams.startToStart = LayoutParams.PARENT_ID
            firstParams.bottomToBottom = LayoutParams.PARENT_ID
            firstParams.endToEnd = LayoutParams.PARENT_ID
            firstChildView.layoutParams = firstParams
            return
        }
        // Ids are read now; they come from View.generateViewId in initGuardAreaPoints.
        val ids = IntArray(childCount) { i -> binding.clParent.getChildAt(i).id }
        for (i in 0 until childCount) {
            val childView = binding.clParent.getChildAt(i)
            // Undoes the landscape thumbnail state: touch is enabled again and the thumbnail
            // background is cleared.
            if (childView is CameraAreaView) {
                childView.canTouch(true)
                childView.setViewBg(0)
            }
        }
        Logger2.info(TAG, "initPorView: childCount $childCount")

        // 多个view时纵向平分排列
        binding.clParent.post {
            val set = ConstraintSet().apply {
                createVerticalChain(
                    LayoutParams.PARENT_ID, ConstraintSet.TOP,
                    LayoutParams.PARENT_ID, ConstraintSet.BOTTOM,
                    ids, null, 0
                )
                for (viewId in ids) {
                    connect(viewId, LayoutParams.START, LayoutParams.PARENT_ID, LayoutParams.START)
                    connect(viewId, LayoutParams.END, LayoutParams.PARENT_ID, LayoutParams.END)
                    constrainWidth(viewId, LayoutParams.MATCH_CONSTRAINT)
                    constrainHeight(viewId, LayoutParams.MATCH_CONSTRAINT)
                    setVerticalWeight(viewId, 1f)
                }
            }
            set.applyTo(binding.clParent)
        }
        Logger2.info(TAG, "initPorView: ConstraintSet end $childCount")
    }

    /**
     * 为每个camId创建对应的view并设置区域点
     */
    fun initGuardAreaPoints(points: Map<Int, List<PointF>>) {
        // Each entry adds a new view; existing children are kept, so every call appends. Portrait
        // layout is applied at the end whatever the current orientation.
        for (entry in points.entries) {
            Logger2.info(TAG, "setGuardAreaPoints: pointMap.key ${entry.key}")

            // 在循环中创建一个新的 Holder 并设置 ID
            val newHolder = CameraAreaView(context)

            // Swapping only happens in landscape and only for a view that is not already first.
            newHolder.onGuardViewClickListener = {
                Logger2.info(TAG, "onGuardViewClickListener: _camId $it")
                if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
                    val indexOfChild = binding.clParent.indexOfChild(newHolder)
                    if (indexOfChild > 0) {
                        changeView(it)
                    }
                }
            }
            binding.clParent.addView(newHolder)
            // The flag is keyed by the view's guardCamId at callback time, so after a swap it
            // follows the camera id the view now holds.
            newHolder.haveChangeListener = {
                dataChangeMap[newHolder.guardCamId] = it
                handleDataChange()
            }
            newHolder.onTouchNowListener = {
                onTouchNowListener?.invoke(it)
            }

            // The index is looked up when the callback fires, so it reflects the view's current
            // position in clParent.
            newHolder.onAddMoreThanMaxListener = { guardId, state ->
                val indexOfChild = binding.clParent.indexOfChild(newHolder)
                onAddMoreThanMaxListener?.invoke(indexOfChild, guardId, state)
            }

            newHolder.onGuardSelectListener = { guardId, state ->
                val indexOfChild = binding.clParent.indexOfChild(newHolder)
                onGuardSelectListener?.invoke(indexOfChild, guardId, state)
            }

            val key = entry.key
            val pointF = entry.value
            //初始化个容器以及大小
            newHolder.setAreaPoints(key, mutableMapOf(0 to pointF))
            // The id is set after addView but before initPorView reads the ids for the chain.
            newHolder.id = View.generateViewId()
        }
        initPorView()
    }


    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        //清空所有约束
        val params = binding.clParent.layoutParams
        binding.clParent.post {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.clParent)
            // 清空所有子视图的约束
            binding.clParent.children.forEach { childView ->
                constraintSet.clear(childView.id, ConstraintSet.TOP)
                constraintSet.clear(childView.id, ConstraintSet.BOTTOM)
                constraintSet.clear(childView.id, ConstraintSet.START)
                constraintSet.clear(childView.id, ConstraintSet.END)
            }
            // 应用清空约束的 ConstraintSet
            constraintSet.applyTo(binding.clParent)

            // Landscape fixes the container height to the value captured at construction; any
            // other orientation fills the parent.
            if (newConfig != null && Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
                params.width = LayoutParams.MATCH_PARENT
                params.height = landScapePhoneHeight
                initLandView()
            } else {
                params.width = LayoutParams.MATCH_PARENT
                params.height = LayoutParams.MATCH_PARENT
                initPorView()
            }
        }
    }

    /**
     * 隐藏对应camId的loading
     */
    fun dismissLoading(cameraId: Int) {
        // Does nothing when no child holds this camId.
        findViewByCamId(cameraId)?.showLoading(false)
    }


    /**
     * 重置对应camId的区域点
     */
    fun resetAreaPoints(points: Map<Int, List<PointF>>) {
        val clParent = binding.clParent
        // 遍历 points 中的所有键值对
        for ((guardCamId, pointF) in points) {
            // 使用扩展函数查找对应的 CameraAreaView
            val firstAreaPoints = clParent.children
                .filterIsInstance<CameraAreaView>()
                .find { it.guardCamId == guardCamId }
            // 如果找到视图，更新其 AreaPoints
            firstAreaPoints?.setAreaPoints(guardCamId, mutableMapOf(0 to pointF))
        }
    }

    /**
     * 设置对应camId的截图
     */
    fun setBitmapPath(camId: Int, path: String) {
        findViewByCamId(camId)?.areaSnapBitmapPath = path
    }

    /**
     * 设置对应camId的分辨率
     */
    fun setVideoSize(camId: Int, width: Int, height: Int) {
        // These dimensions are what resetViewGuard divides by when a swap rescales points.
        findViewByCamId(camId)?.setVideoSize(width, height)
    }

    /**
     * 展示全部的loading
     */
    fun showLoading() {
        val clParent = binding.clParent
        for (i in 0 until clParent.childCount) {
            val childAt = clParent.getChildAt(i)
            if (childAt is CameraAreaView) {
                childAt.showLoading(true)
            }
        }
    }

    /**
     * 展示全部的超时
     */
    fun showTimeOut() {
        val clParent = binding.clParent
        for (i in 0 until clParent.childCount) {
            val childAt = clParent.getChildAt(i)
            if (childAt is CameraAreaView) {
                childAt.showTimeOut()
            }
        }
    }

    /**
     * 获取设置守望区域的点
     */
    fun getGuardAreaPoints(): Map<Int, Map<Int, List<PointF>>> {
        // Keys are each child's current camId, so after swaps the result still maps cameras to
        // their own points; a repeated camId keeps the later child's points.
        val pointFS =
            mutableMapOf<Int, Map<Int, List<PointF>>>()

        for (i in 0 until binding.clParent.childCount) {
            val childAt = binding.clParent.getChildAt(i)
            if (childAt is CameraAreaView) {
                val areaPoints = childAt.getAreaPoints()
                pointFS[areaPoints.camId] = areaPoints.points
            }
        }
        return pointFS
    }


    /**
     * 根据视频分辨率把点换算到屏幕宽度 16:9 的区域上
     */
    private fun resetViewGuard(videoWidth: Int, videoHeight: Int, points: List<PointF>): List<PointF> {
        val list = ArrayList<PointF>()
        // Screen width comes from the application context, not this view's context.
        val screenWidth = DensityUtils.getScreenWidth(AppBuildInfo.application)
        val screenHeight = (screenWidth) * 9 / 16

        points.forEach {
            // Float division: a zero video width or height yields Infinity or NaN, not an
            // exception.
            val x = (it.x * screenWidth) / videoWidth
            val y = (it.y * screenHeight) / videoHeight
            val pointF = PointF(x, y)
            list.add(pointF)
        }
        // A list whose points are all (0, 0) is returned as an empty list.
        if (viewPointsNotEmpty(list)){
            return list
        }else{
            return ArrayList()
        }
    }

    /**
     * 判断point是否是0 如果全部都是0 那么需要将其变为空集合
     */
    private fun viewPointsNotEmpty(list: List<PointF>): Boolean {
        // E.g. [(0,0), (5,0)] counts one origin point out of two and gives true; [(0,0), (0,0)]
        // gives false, as does an empty list.
        if (list.isEmpty()) return false
        var count = 0
        for (pointF in list) {
            if (pointF.x == 0f && pointF.y == 0f){
                 count ++
            }
        }
        return count != list.size
    }

    /**
     * 给第一个view 添加守望区域
     */
    fun addFirstViewGuardArea() {
        // getChildAt returns null when clParent is empty, so the type check makes this a no-op
        // then.
        val firstChildView = binding.clParent.getChildAt(0)
        if (firstChildView is CameraAreaView) {
            firstChildView.addGuardArea()
        }
    }


    /**
     * 删除第一个view 的守望区域
     */
    fun deleteFirstGuardArea() {
        // Like addFirstViewGuardArea, this acts only on the first child and does nothing when
        // there is none.
        val firstChildView = binding.clParent.getChildAt(0)
        if (firstChildView is CameraAreaView) {
            firstChildView.deleteArea()
        }
    }
}
