/*
 * Lets the user place, reshape and drag polygon guard areas over a background image, then converts
 * them into video-pixel coordinates. Areas are kept in guardViewMap as lists of view-pixel points.
 * addGuardArea only queues a center point, and the next onDraw turns it into a hexagon before
 * drawing every area and the selected area's vertices. onTouchEvent decides on ACTION_DOWN whether
 * a vertex or an area interior was hit, drags that vertex or the whole area on ACTION_MOVE, and on
 * ACTION_UP may undo a vertex move. Callers supply the video size and optional orientation ratios,
 * and learn about selection, changes, limits and boundary hits only through listener callbacks.
 */
package com.fenrano.widget_guard_area

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import app.geometry.GuardAreaInfo
import app.geometry.VisibilityUtils
import app.skin.ThemeColor
import app.utils.DensityUtils
import com.landalia.res_shared.R
import app.image.ImageComposeTask
import logging.Logger2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

class CustomGuardView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * AREA_COUNT limits how many areas addGuardArea admits and is also the key range
     * isGuardAreaChanged compares, which with a value of 1 is key 0 alone; CIRCLE_RADIUS is in dp
     * and is converted on every vertex draw.
     */
    companion object {
        //总共允许设置的区域的个数
        private const val AREA_COUNT = 1
        //点的半径
        private const val CIRCLE_RADIUS = 3f
    }

    //view的宽度
    private var viewWidth = 0f
    //view的高度
    private var viewHeight = 0f
    //一个格子的宽度
    private var itemWidth = 0f
    //一个格子的高度
    private var itemHeight = 0f
    private val pointsByIndex = HashMap<Int, MutableList<PointF>>()
    private val rectsByIndex = HashMap<Int, RectF>()
    //32*18的网格
    private val cellRects = ArrayList<RectF>(32 * 18)
    /**
     * Per-area lists of cell rects that getCellIndexes turns into positions within cellRects; an
     * area with no entry yields an empty index list.
     */
    private val cellRectsByIndex = HashMap<Int, ArrayList<RectF>>()
    //当前选中区域的索引位置
    var selectIndex: Int? = null
        private set
    //点的索引位置
    private var pointIndex: Int? = null
    //区域背景边框颜色
    private val borderPaint = Paint()
    //区域背景填充颜色
    private val fillPaint = Paint()
    /**
     * Fill and border pairs for the second and third area positions in drawAreas; the first
     * position uses fillPaint and borderPaint.
     */
    private val selectedBorderPaint = Paint()
    private val selectedFillPaint = Paint()
    private val overlapBorderPaint = Paint()
    private val overlapFillPaint = Paint()
    private val thickBorderPaint = Paint()
    private val dragPaint = Paint()
    /**
     * Its color is overwritten by setCirclePaintColor before each selected-vertex draw.
     */
    private val pointPaint = Paint()
    private val handlePaint = Paint()
    //上一次触摸的坐标
    private var lastTouchX = -1f
    private var lastTouchY = -1f
    //按下时点的原始位置
    private var pointLast: PointF? = null
    //点击了圆的区域
    private var isAreaTouched = false
    //触摸区域中
    private var isDeleteMode = false
    //主要判断是否为移动操作
    private var isMoving = false
    //最后操作的区域索引
    private var lastAreaIndex = 0

    private var backgroundBitmap: Bitmap? = null

    //拖动点结束后的回调
    private var overLappingListener: (() -> Unit)? = null
    //选中区域的回调
    private var selectListener: ((Boolean) -> Unit)? = null
    //圆移动到边线之外的回调
    private var moveOverBoundaryListener: (() -> Unit)? = null
    //移动区域到边界之外的回调
    private var dragOverLappingListener: (() -> Unit)? = null
    //添加的设置区域大于最大值的回调
    private var addMoreThanMaxListener: ((Boolean) -> Unit)? = null
    //当前View的设置区域是否发生了变化
    private var haveChangeListener: ((Boolean) -> Unit)? = null
    //当前View正在被设置
    private var touchNowListener: ((Boolean) -> Unit)? = null

    /**
     * Stay null until setScaleSizes runs; while null, both setGuardArea and onConfigurationChanged
     * skip scaling.
     */
    private var portraitWidthRatio: Float? = null
    private var portraitHeightRatio: Float? = null
    private var landscapeWidthRatio: Float? = null
    private var landscapeHeightRatio: Float? = null

    //是否支持操作
    var canTouch: Boolean = true

    //视频的真实宽度
    private var videoWidth = 0
    //视频的真实高度
    private var videoHeight = 0

    //背景图片的路径
    private var bitmapPath: String? = null

    //当前的区域集合
    private var guardViewMap = HashMap<Int, MutableList<PointF>>()
    //初始的区域集合，用于判断是否更改了点的位置
    private var backupGuardMap = HashMap<Int, MutableList<PointF>>()

    /**
     * Stroke widths are converted from dp so borders keep the same physical thickness across
     * densities, and cellRects is filled with empty RectF objects so it holds exactly 32*18
     * entries from the start.
     */
    init {
        borderPaint.color = ThemeColor.getThemeColor()
        borderPaint.isAntiAlias = true
        borderPaint.strokeWidth = DensityUtils.dp2px(context, 1f).toFloat()
        borderPaint.style = Paint.Style.STROKE

        fillPaint.color = ThemeColor.withAlpha(51)
        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL

        selectedBorderPaint.color = context.resources.getColor(R.color.guard_area_selected_border)
        selectedBorderPaint.isAntiAlias = true
        selectedBorderPaint.strokeWidth = DensityUtils.dp2px(context, 1f).toFloat()
        selectedBorderPaint.style = Paint.Style.STROKE

        selectedFillPaint.color = context.resources.getColor(R.color.guard_area_selected_fill)
        selectedFillPaint.isAntiAlias = true
        selectedFillPaint.style = Paint.Style.FILL

        overlapBorderPaint.color = context.resources.getColor(R.color.guard_area_overlap_border)
        overlapBorderPaint.isAntiAlias = true
        overlapBorderPaint.strokeWidth = DensityUtils.dp2px(context, 1f).toFloat()
        overlapBorderPaint.style = Paint.Style.STROKE

        overlapFillPaint.color = context.resources.getColor(R.color.guard_area_overlap_fill)
        overlapFillPaint.isAntiAlias = true
        overlapFillPaint.style = Paint.Style.FILL

        thickBorderPaint.color = context.resources.getColor(R.color.guard_area_thick_border)
        thickBorderPaint.isAntiAlias = true
        thickBorderPaint.strokeWidth = DensityUtils.dp2px(context, 3f).toFloat()
        thickBorderPaint.style = Paint.Style.STROKE

        dragPaint.isAntiAlias = true

        pointPaint.color = context.resources.getColor(R.color.guard_area_point)
        pointPaint.isAntiAlias = true
        pointPaint.style = Paint.Style.FILL

        handlePaint.isAntiAlias = true
        handlePaint.color = context.resources.getColor(R.color.guard_area_handle)
        handlePaint.style = Paint.Style.FILL_AND_STROKE

        backgroundBitmap = BitmapFactory.decodeResource(context.resources,R.drawable.guard_area_background)
        for (i in 0 until 32*18) {
            cellRects.add(RectF())
        }
    }

    //切换区域时候设置画笔颜色
    private fun setCirclePaintColor(intValue: Int) {
        // Picks the vertex color from the selected area's position: 0 uses the theme color, 1 the
        // selected-border color, anything else the default point color, matching the border colors
        // drawAreas uses for positions 0 and 1.
        when(intValue) {
            0 -> {  pointPaint.color = ThemeColor.getThemeColor() }
            1 -> { pointPaint.color = context.resources.getColor(R.color.guard_area_selected_border) }
            else -> { pointPaint.color = context.resources.getColor(R.color.guard_area_point) }
        }
    }

    //添加区域
    fun addGuardArea() {
        // Admits a new area while the map has fewer than AREA_COUNT keys or every stored area is
        // empty, which is also true for an empty map; with key 0 holding points, the else branch
        // reports the limit instead.
        if (guardViewMap.size < AREA_COUNT || isAllAreaEmpty()) {
            selectListener?.invoke(true)
            val pointF = PointF()
            pointF.x = viewWidth / 2
            pointF.y = viewHeight / 2
            // Only the view center is queued; drawAreas builds the hexagon on the next draw, so
            // viewWidth and viewHeight must already come from onMeasure or the center is (0,0).
            pendingPoints.add(pointF)
            Logger2.debug("CustomGuardView","guardViewMap.size:${guardViewMap.size}")
            postInvalidate()
        } else {
            addMoreThanMaxListener?.invoke(true)
        }
    }

    //查找当前是否触摸在了圆上面
    private fun findTouchedPoint(event: MotionEvent): Boolean {
        // Scans every vertex of every area for one within 12dp of the touch, truncating both
        // distances to whole pixels before the square root. Example at 36px: vertex (120,125) and
        // touch (100,100) give 20 and 25, a distance of about 32.0, so it hits. The break leaves
        // only the inner loop, so a hit in a later area overrides an earlier one.
        var isTouchPoint = false
        for (guardPointList in guardViewMap.values) {
            for (pointF in guardPointList) {
                //计算x轴离现在触摸点的距离
                val disX = Math.abs(pointF.x - event.x).toInt()
                //计算y轴离现在触摸点的距离
                val disY = Math.abs(pointF.y - event.y).toInt()
                val calculateDistance = sqrt(disX.toDouble().pow(2.0) + disY.toDouble().pow(2.0)).toFloat()
                //触摸点的判定范围
                val newCircleRadius = DensityUtils.dp2px(context, 12f)
                //小于判定范围表示在点区域中
                if (calculateDistance <= newCircleRadius) {
                    isTouchPoint = true
                    // 设置当前选中的圆索引和点索引
                    selectIndex = guardViewMap.values.indexOf(guardPointList)
                    pointIndex = guardPointList.indexOf(pointF)
                    lastAreaIndex = guardViewMap.values.indexOf(guardPointList)
                    break
                }
            }
        }
        return isTouchPoint
    }

    //删除正在操作的区域已经存在的
    fun deleteSelectedArea() {
        //删除选中的多边形
        selectIndex?.let {
            // The key is kept with an empty list rather than removed, so isAllAreaEmpty becomes
            // true and addHexagonArea later refills this same list.
            guardViewMap[it] = mutableListOf()
            postInvalidate()
            selectIndex = null
            // After deletion the change state is recomputed and the limit listener gets false, so
            // callers can allow adding again.
            haveChangeListener?.invoke(isGuardAreaChanged())
            addMoreThanMaxListener?.invoke(false)
        }
    }

    //绘制或更新背景
    private fun drawBackground(canvas: Canvas?) {
        // Decodes the file and scales it to the view size on every draw; when decoding yields
        // null, no background is drawn.
        val bitmap = BitmapFactory.decodeFile(bitmapPath)
        if (bitmap != null) {
            val newBitmap = ImageComposeTask.scaleBitmap(bitmap, viewWidth, viewHeight)
            canvas?.drawBitmap(newBitmap, 0f, 0f, Paint())
        }
    }

    //绘制被选中区域的点
    private fun drawSelectedPoints(canvas: Canvas?) {
        // Only the area whose position in values equals selectIndex gets vertex dots; with no
        // selection nothing is drawn.
        val areas = guardViewMap.values
        for (points in areas) {
            if (points.isNotEmpty()) {
                selectIndex?.let { guardIndex ->
                    setCirclePaintColor(guardIndex)
                    if (areas.indexOf(points) == guardIndex) {
                        for (i in 0 until points.size) {
                            canvas?.drawCircle(
                                points[i].x,
                                points[i].y,
                                DensityUtils.dpToPxFloat(context, CIRCLE_RADIUS),
                                pointPaint
                            )
                        }
                    }
                }
            }
        }
    }

    //待添加区域的中心点
    private val pendingPoints = ArrayList<PointF>()

    //绘制区域
    private fun drawAreas(canvas: Canvas?) {
        // Pending centers become hexagons here, inside the draw pass, and the queue is then
        // cleared so each center is added once.
        if (pendingPoints.isNotEmpty()) {
            for (i in 0 until pendingPoints.size) {
                val point = pendingPoints[i]
                if (point != null) {
                    addHexagonArea(point)
                }
            }
            pendingPoints.clear()
        }
        val guardViewList = guardViewMap.values
        for (guards in guardViewList) {
            if (guards.isNotEmpty()) {
                // Each non-empty area becomes a path: moveTo the first vertex, lineTo the rest,
                // and close at the last; a one-point area only gets moveTo.
                val path = Path()
                for (i in 0 until guards.size) {
                    if (i > 0) {
                        path.lineTo(guards[i].x, guards[i].y)
                        if (i == guards.size - 1) {
                            path.close()
                        }
                    } else {
                        path.moveTo(guards[i].x, guards[i].y)
                    }
                }
                // With EVEN_ODD, parts of a self-crossing outline that are covered twice stay
                // unfilled.
                path.fillType = Path.FillType.EVEN_ODD
                // The paint pair is chosen by the area's position in values: 0, 1 and 2 have their
                // own colors, and any later position is not drawn.
                when(guardViewList.indexOf(guards)) {
                    0 -> {
                        //第一个区域
                        canvas?.drawPath(path, fillPaint)
                        canvas?.drawPath(path, borderPaint)
                    }
                    1 -> {
                        //第二个区域
                        canvas?.drawPath(path, selectedFillPaint)
                        canvas?.drawPath(path, selectedBorderPaint)
                    }
                    2 -> {
                        //第三个区域
                        canvas?.drawPath(path, overlapFillPaint)
                        canvas?.drawPath(path, overlapBorderPaint)
                    }
                }
            }
        }
    }

    //转换成视频坐标的区域数据
    fun getGuardViewList(): MutableList<GuardAreaInfo> {
        // Scales x by videoWidth/viewWidth and y by videoHeight/viewHeight. Example: a 1080x608
        // view, 1920x1080 video and point (540,300) give (960, about 532.9). Each entry also
        // carries the area key and its cell indexes.
        val guardAreaList = mutableListOf<GuardAreaInfo>()
        val keys = guardViewMap.keys
        for (intValue in keys) {
            val guardPointF = guardViewMap[intValue]
            val guardAreaPointList = mutableListOf<PointF>()
            //转换成真实的视屏坐标
            if (guardPointF.isNullOrEmpty()) {
                // An empty or missing area is reported as seven points at (0,0) rather than as an
                // empty list.
                guardAreaPointList.addAll(
                    mutableListOf(
                        PointF(0f, 0f),
                        PointF(0f, 0f),
                        PointF(0f, 0f),
                        PointF(0f, 0f),
                        PointF(0f, 0f),
                        PointF(0f, 0f),
                        PointF(0f, 0f),
                    )
                )
            } else {
                guardPointF.forEach { _guardPointF ->
                    val pointF = PointF()
                    pointF.x = _guardPointF.x * videoWidth / viewWidth
                    pointF.y = _guardPointF.y * videoHeight / viewHeight
                    Logger2.debug("CustomGuardView","_guardPointF:${_guardPointF},pointF:${pointF},videoWidth / viewWidth:${videoWidth / viewWidth},videoHeight / viewHeight:${videoHeight / viewHeight},videoWidth:${videoWidth},videoHeight:${videoHeight},viewWidth:$viewWidth,viewHeight:$viewHeight")
                    guardAreaPointList.add(pointF)
                }
            }
            guardAreaList.add(GuardAreaInfo(intValue, guardAreaPointList, getCellIndexes(intValue)))
        }
        return guardAreaList
    }

    //判断当前界面的布防区域是否相对于之前有改变
    fun isGuardAreaChanged(): Boolean {
        // Only keys below AREA_COUNT are compared. When both lists have points, they must match
        // element by element in order. Otherwise the area counts as unchanged only when both lists
        // exist and are empty, so a missing backup against an empty current list still reports a
        // change; a key missing from both maps is skipped.
        for (i in 0 until AREA_COUNT) {
            val originalPoints = backupGuardMap[i]
            val currentPoints = guardViewMap[i]

            // 比较列表是否相等
            if (originalPoints != null && currentPoints != null && originalPoints.isNotEmpty() && currentPoints.isNotEmpty()) {
                if (!originalPoints.toTypedArray().contentEquals(currentPoints.toTypedArray())) {
                    return true
                }
            } else if (originalPoints != null || currentPoints != null){
                if (!(originalPoints?.isEmpty() == true && currentPoints?.isEmpty() == true)) {
                    return true
                }
            }
        }
        // 如果所有比较的列表都相等，则返回false
        return false
    }

    //移动区域中的点
    private fun moveAreaPoints(points: MutableList<PointF>, dx: Float, dy: Float): MutableList<PointF> {
        // Moves all points or none: shifted copies are built one by one, and the first copy
        // outside 0..viewWidth or 0..viewHeight fires dragOverLappingListener and discards the
        // move. Example: viewWidth 1080, a vertex at x 1070 and dx 15 give 1085, so a list of the
        // unmoved points comes back.
        val movePointList = mutableListOf<PointF>()
        for (point in points) {
            val newPointF = PointF()
            newPointF.x = point.x + dx
            newPointF.y = point.y + dy
            movePointList.add(newPointF)
            if (newPointF.x < 0 || newPointF.x > viewWidth || newPointF.y < 0 || newPointF.y > viewHeight) {
                Log.e("CustomGuardView", "getMovePoint: move over boundary" )
                dragOverLappingListener?.invoke()
                movePointList.clear()
                break
            }
        }
        if (movePointList.isEmpty()) {
            movePointList.addAll(points)
        }
        return movePointList
    }

    //通过区域Id获得视图获得要的数据
    fun getCellIndexes(areaIndex: Int): MutableList<Int> {
        // Each stored rect is mapped back to its position in cellRects through indexOf, and a rect
        // not found there becomes -1.
        val list = cellRectsByIndex[areaIndex]
        val cellIndexList = mutableListOf<Int>()
        list?.forEach {
            cellIndexList.add(cellRects.indexOf(it))
        }
        return cellIndexList
    }

    //判断所有区域是否都为空
    private fun isAllAreaEmpty(): Boolean {
        // Counts the empty lists and compares that count with the key count, so an empty map also
        // counts as all empty.
        var initialCount = 0
        guardViewMap.forEach { (_, area) ->
            if (area.isEmpty()) {
                initialCount++
            }
        }
        return initialCount == guardViewMap.size
    }

    //以该点为中心添加一个六边形区域，优先填入已有的空区域
    private fun addHexagonArea(pointF: PointF) {
        // Builds six vertices around the center with hexagonRadius 300: half-width 300/2 = 150 by
        // integer division, hexagonHeight2 = 300*sin30*cos30 ≈ 129.9, and hexagonWidth2 =
        // 129.9*tan30 ≈ 75.0. A center of (500,400) gives (650,400), (575,270.1), (425,270.1),
        // (350,400), (425,529.9) and (575,529.9), in view pixels whatever the density.
        val pointList = mutableListOf<PointF>()
        val hexagonRadius = 300
        val hexagonHeight2 =
            (hexagonRadius * sin(30 * Math.PI / 180.0) * cos(30 * Math.PI / 180.0)).toFloat()
        val hexagonWidth2 = (hexagonHeight2 * tan(30 * Math.PI / 180.0)).toFloat()
        pointList.add(PointF().apply { this.set(pointF.x + hexagonRadius/2, pointF.y) })
        pointList.add(PointF().apply { this.set(pointF.x + (hexagonRadius/2) - hexagonWidth2, pointF.y - hexagonHeight2) })
        pointList.add(PointF().apply { this.set(pointF.x - hexagonWidth2, pointF.y - hexagonHeight2) })
        pointList.add(PointF().apply { this.set(pointF.x - hexagonRadius/2, pointF.y) })
        pointList.add(PointF().apply { this.set(pointF.x - hexagonWidth2, pointF.y + hexagonHeight2) })
        pointList.add(PointF().apply { this.set(pointF.x + (hexagonRadius/2) - hexagonWidth2, pointF.y + hexagonHeight2) })
        // With existing keys, the points fill the first empty list in place and select it; if no
        // list is empty, the hexagon is not stored. Only an empty map gets a new key, which is 0.
        if (guardViewMap.size > 0) {
            guardViewMap.values.firstOrNull { it.isEmpty() }?.let {
                Logger2.debug("CustomGuardView","addIndex:${guardViewMap.values.indexOf(it)}")
                it.addAll(pointList)
                selectIndex = guardViewMap.values.indexOf(it)
            }
        } else {
            lastAreaIndex = guardViewMap.size
            guardViewMap[guardViewMap.size] = pointList
        }
        // Listeners then learn whether the areas differ from the backup, and the limit listener
        // gets true whenever any area holds points.
        haveChangeListener?.invoke(isGuardAreaChanged())
        if (!isAllAreaEmpty()) {
            addMoreThanMaxListener?.invoke(true)
        } else {
            addMoreThanMaxListener?.invoke(false)
        }
    }

    //重新绘制页面缩放
    fun scalePoints(widthRatio: Float, heightRatio: Float) {
        // Multiplies every stored vertex in place, e.g. (300,200) with ratios 2.0 and 1.5 becomes
        // (600,300); because the PointF objects themselves change, any other list holding them,
        // such as backup lists made in setGuardArea, changes too.
        guardViewMap.keys.forEach { intValue ->
            val pointList = guardViewMap[intValue]
            if (pointList != null) {
                pointList.forEach {
                    it.x = it.x * widthRatio
                    it.y = it.y * heightRatio
                }
                guardViewMap[intValue] = pointList
                postInvalidate()
            }
        }
    }

    //初始化视图，设置为一个正常的区域
    fun setGuardArea(areaMap: Map<Int, MutableList<PointF>>, shouldScale: Boolean) {
        // Stores each given list as it is, plus a new backup list holding the same PointF objects
        // for isGuardAreaChanged; keys absent from areaMap keep their current lists.
        areaMap.keys.forEach { intValue ->
            val guardViewPointList = areaMap[intValue]
            if (guardViewPointList != null) {
                guardViewMap[intValue] = guardViewPointList
                backupGuardMap.put(intValue, mutableListOf<PointF>().apply {
                    this.addAll(guardViewPointList)
                })
            }
            // Landscape ratios apply only when shouldScale is true and setScaleSizes has run;
            // scalePoints is called inside this per-key loop and scales every stored area on each
            // call.
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && shouldScale) {
                val widthRatio = landscapeWidthRatio
                val heightRatio = landscapeHeightRatio
                if (widthRatio != null && heightRatio != null) {
                    scalePoints(widthRatio, heightRatio)
                }
            }
        }
        Logger2.debug("CustomGuardView","setGuardArea guardViewMap size:${guardViewMap.size},guardMap:${guardViewMap}")
        postInvalidate()
        // Reports the limit as reached when any loaded area has points; nothing is sent when all
        // areas are empty.
        if (!isAllAreaEmpty()) {
           addMoreThanMaxListener?.invoke(true)
        }
    }

    //设置不同横竖屏状态下的缩放比
    fun setScaleSizes(portraitWidthRatio: Float, portraitHeightRatio: Float, landscapeWidthRatio: Float, landscapeHeightRatio: Float) {
        // All four ratios are replaced together; they are only read later, when an orientation
        // change or setGuardArea applies them.
        this.portraitWidthRatio = portraitWidthRatio
        this.portraitHeightRatio = portraitHeightRatio
        this.landscapeWidthRatio = landscapeWidthRatio
        this.landscapeHeightRatio = landscapeHeightRatio
    }

    /**
     * Multiplies the stored points by the ratio pair for the new orientation, and any orientation
     * other than landscape uses the portrait pair; each call scales the current coordinates again,
     * so the ratios act on the previous layout's points.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        Logger2.debug("CustomGuardView","onConfigurationChanged:${newConfig?.orientation}")
        if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //当前设备处于横屏状态
            val widthRatio = landscapeWidthRatio
            val heightRatio = landscapeHeightRatio
            if (widthRatio != null && heightRatio != null) {
                scalePoints(widthRatio,heightRatio)
            }
        } else {
            //当前设备处于竖屏状态
            val widthRatio = portraitWidthRatio
            val heightRatio = portraitHeightRatio
            if (widthRatio != null && heightRatio != null) {
                scalePoints(widthRatio,heightRatio)
            }
        }
    }

    /**
     * The call order sets the layering: background first, then area fills and borders, then vertex
     * dots on top; drawAreas also consumes pending centers, so a queued area appears in the same
     * frame.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)
        drawAreas(canvas)
        drawSelectedPoints(canvas)
    }

    /**
     * itemWidth and itemHeight split the measured size into the 32 by 18 grid, e.g. 1920x1080
     * gives 60x60 cells.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = measuredWidth.toFloat()
        viewHeight = measuredHeight.toFloat()
        itemWidth = viewWidth / 32
        itemHeight = viewHeight / 18
        Logger2.debug("CustomGuardView","onMeasure: viewWidth:$viewWidth,viewHeight:$viewHeight,itemWidth:$itemWidth,itemHeight:$itemHeight")
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // With canTouch false, every event goes to the default View handling, so no area can be
        // edited.
        if (!canTouch) return super.onTouchEvent(event)
        if (event == null) return super.onTouchEvent(event)
        when (event.action) {
            //触点落下屏幕
            MotionEvent.ACTION_DOWN -> {
                // The press position seeds the deltas that area dragging applies on ACTION_MOVE.
                lastTouchX = event.x
                lastTouchY = event.y
                //是否按在了区域的点上
                isAreaTouched = findTouchedPoint(event) && !isDeleteMode
                // The vertex position at press time is saved in pointLast so ACTION_UP can restore
                // it.
                val guardViewPointList = guardViewMap[selectIndex]
                guardViewPointList?.let { list ->
                    pointIndex?.let { index ->
                        pointLast = PointF(list[index].x, list[index].y)
                    }
                }
                // A miss on every vertex falls through to hit-testing the polygons, which toggles
                // isDeleteMode and so arms an area drag.
                if (!isAreaTouched) {
                    //没有点到区域的点
                    selectAreaByTouch(event)
                }
                // Returning true claims the gesture, so the MOVE and UP events that follow are
                // delivered here.
                return true
            }
            //触点移动和滑动在屏幕上表现
            MotionEvent.ACTION_MOVE -> {
                val guardIndex = selectIndex
                if (isAreaTouched && guardIndex != null) {
                    // The area list is copied, the vertex is replaced with a new PointF and the
                    // copy is stored back, so backup lists holding the old objects keep the old
                    // position.
                    val selectAreaPointList = guardViewMap[guardIndex]?.toMutableList()
                    selectAreaPointList?.let { list ->
                        pointIndex?.let { pointIndex ->
                            val selectPointF = list[pointIndex]
                            val currentPointF = PointF(selectPointF.x, selectPointF.y)
                            //点只能在view范围内移动
                            if (event.x in 0f..viewWidth && event.y in 0f..viewHeight) {
                                currentPointF.x = event.x
                                currentPointF.y = event.y
                                list[pointIndex] = currentPointF
                                postInvalidate()
                            } else {
                                moveOverBoundaryListener?.invoke()
                            }
                            guardViewMap[guardIndex] = list
                        }
                    }
                    touchNowListener?.invoke(true)
                    haveChangeListener?.invoke(isGuardAreaChanged())
                    return true
                }
                // An area drag starts when the press landed inside an area; the first move clears
                // isDeleteMode and sets isMoving, so later moves keep dragging, each by the delta
                // since the previous event.
                if (isDeleteMode || isMoving) {
                    // Dragging inside existing area
                    val dx = event.x - lastTouchX
                    val dy = event.y - lastTouchY
                    lastTouchX = event.x
                    lastTouchY = event.y
                    //重置一次
                    isDeleteMode = false
                    isMoving = true
                    selectIndex?.let {
                        lastAreaIndex = it
                        val movePointList = guardViewMap[lastAreaIndex]
                        movePointList?.let { pointList ->
                            val movePoints = moveAreaPoints(pointList, dx, dy)
                            guardViewMap[lastAreaIndex] = movePoints
                            postInvalidate()
                        }
                    }
                    touchNowListener?.invoke(true)
                    haveChangeListener?.invoke(isGuardAreaChanged())
                }
                return true
            }
            //离开屏幕
            MotionEvent.ACTION_UP -> {
                // After a vertex drag, VisibilityUtils.isVertexHidden is asked about the moved
                // vertex; overLappingListener fires either way, and a true result puts pointLast
                // back into the list.
                if (isAreaTouched) {
                    val guardViewPointsList = guardViewMap[selectIndex]
                    guardViewPointsList?.let {
                        pointIndex?.let { index ->
                            val pointBefore = VisibilityUtils.isVertexHidden(guardViewPointsList, index)
                            Logger2.debug("CustomGuardView","area is overlapping:$pointBefore")
                            overLappingListener?.invoke()
                            if (pointBefore) {
                                val pointTouch = guardViewPointsList[index]
                                Logger2.debug("CustomGuardView","pointLast is null:${pointLast},guardViewIndex:${selectIndex},currentPointF:${pointTouch}")
                                //区域重叠时恢复点的原始位置
                                pointLast?.let { last ->
                                    guardViewPointsList[index] = last
                                    selectIndex?.let { areaIndex ->
                                        guardViewMap[areaIndex] = guardViewPointsList
                                    }
                                }
                            }
                        }
                    }
                }
                if (!isAreaTouched && !isMoving) {
                    //没有拖动点或区域时视为点击
                    performClick()
                }
                // The gesture flags are reset so the next ACTION_DOWN starts fresh, while
                // selectIndex is kept and the area stays selected.
                isAreaTouched = false
                pointIndex = null
                isMoving = false
                isDeleteMode = false
                postInvalidate()
                touchNowListener?.invoke(false)
                return true
            }
            //系统终止了所有行为
            MotionEvent.ACTION_CANCEL -> {
                // Resets the same flags as ACTION_UP, but does not restore a moved vertex, click
                // or redraw.
                isAreaTouched = false
                pointIndex = null
                isMoving = false
                isDeleteMode = false
                touchNowListener?.invoke(false)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    //查找触摸点所在的区域
    private fun selectAreaByTouch(event: MotionEvent) {
        // The areas are copied into a list and walked from last to first, so the area drawn last
        // wins where polygons overlap; each area is passed to the shared PolygonLasso instance
        // before its contains test.
        val guardViewList = guardViewMap.values
        var isSelectGuard = false
        val guardViewValues = mutableListOf<MutableList<PointF>>()
        for (values in guardViewList) {
            guardViewValues.add(values)
        }
        for (index in guardViewValues.size - 1 downTo 0) {
            val areas = guardViewValues[index]
            PolygonLasso.getInstance().setPoints(areas)
            if (PolygonLasso.getInstance().contains(event.x, event.y)) {
                // A hit flips isDeleteMode, which ACTION_UP always resets, and selects the area; a
                // miss on every area clears the selection.
                isDeleteMode = !isDeleteMode
                selectIndex = guardViewList.indexOf(areas)
                isSelectGuard = true
                break
            }
        }
        if (!isSelectGuard) {
            selectIndex = null
        }
        // The listener is told on every call whether an area was selected, including on misses.
        selectListener?.invoke(isSelectGuard)
        Logger2.debug("CustomGuardView","showDelete guardViewIndex:$selectIndex,deleteGuard:$isDeleteMode")
    }

    /**
     * The file is decoded during each onDraw, so the new path takes effect at the redraw requested
     * here.
     */
    fun setBitmapPath(path: String?) {
        Logger2.debug("CustomGuardView","setBitmapPath:$path")
        bitmapPath = path
        postInvalidate()
    }

    /**
     * Passing null removes a callback, since every call site uses a safe invoke.
     */
    fun setOnAddMoreThanMaxListener(listener: ((Boolean) -> Unit)?) {
        addMoreThanMaxListener = listener
    }

    fun setOnDragOverLappingListener(listener: (() -> Unit)?) {
        dragOverLappingListener = listener
    }

    fun setOnHaveChangeListener(listener: ((Boolean) -> Unit)?) {
        haveChangeListener = listener
    }

    fun setOnMoveOverBoundaryListener(listener: (() -> Unit)?) {
        moveOverBoundaryListener = listener
    }

    fun setOnOverLappingListener(listener: (() -> Unit)?) {
        overLappingListener = listener
    }

    fun setOnSelectListener(listener: ((Boolean) -> Unit)?) {
        selectListener = listener
    }

    fun setOnTouchNowListener(listener: ((Boolean) -> Unit)?) {
        touchNowListener = listener
    }

    /**
     * Used by getGuardViewList as the target height; while it is 0, every converted y is 0.
     */
    fun setVideoHeight(videoHeight: Int) {
        this.videoHeight = videoHeight
    }

    /**
     * Used by getGuardViewList as the target width; while it is 0, every converted x is 0.
     */
    fun setVideoWidth(videoWidth: Int) {
        this.videoWidth = videoWidth
    }
}
