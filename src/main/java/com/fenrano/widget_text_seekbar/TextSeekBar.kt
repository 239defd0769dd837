/*
 * A horizontal seek bar view that draws a track, a progress bar filled up to a thumb position, and
 * a pill-shaped thumb carrying a text label with an optional halo and drawable. The constructor
 * reads colours, widths, gradients and cap styles from XML attributes. onMeasure records the size
 * and turns the stored percent into thumbX, and onDraw paints the track, the progress bar and then
 * the thumb layer. Touches inside a vertical band around the centre line move thumbX and report a
 * 0..1 fraction to the OnSeekChangeListener. Code that sets progress goes through applyProgress,
 * which reposts itself until the view has been measured; drawing then clamps thumbX so the thumb
 * stays inside the view.
 */
package com.fenrano.widget_text_seekbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.strings.StringResTypedArrayHook.getStringOrReplaced
import com.fenrano.widget_text_seekbar.event.MoveFinishEvent
import com.fenrano.widget_text_seekbar.event.MovingEvent
import com.fenrano.widget_text_seekbar.event.TouchAction
import com.fenrano.widget_text_seekbar.event.TouchDown
import com.fenrano.widget_text_seekbar.event.TouchMove
import com.fenrano.widget_text_seekbar.event.TouchUp
import seekbar.OnSeekChangeListener
import util.MathUtil

/**
 * Only the two-argument constructor reads attributes; the three-argument one leaves every field at
 * its initializer.
 */
class TextSeekBar : View {

    private var textColor = Color.parseColor("#ffffff")
    private var progressColor = Color.parseColor("#336699")
    private var trackColor = Color.parseColor("#ededed")
    private var lineColor = Color.parseColor("#000000")
    private var haloColor = Color.parseColor("#00FFFFFF")

    private val textPaint = Paint()
    private val progressPaint = Paint()
    private val trackPaint = Paint()
    private val linePaint = Paint()
    private val haloPaint = Paint()

    private var progressWidth = 0
    /**
     * Pixels added to the progress stroke while pressed; the constructor overwrites it with the
     * attribute, whose default is also 5.
     */
    private var pressedProgressDelta = 5
    private var trackWidth = 0
    private var pressedTrackDelta = 0
    private var lineStartColor = 0
    private var lineEndColor = 0
    private var thumbInset = 0
    /**
     * When fixedTextWidth is false, drawThumbLayer overwrites this on every draw with the measured
     * width of thumbText.
     */
    private var textWidth = 0
    /**
     * Set when the textWidth attribute is nonzero, so the thumb keeps that width whatever the text
     * is.
     */
    private var fixedTextWidth = false
    private var thumbWidth = 0
    /**
     * 32 selects round caps for the thumb line and halo, and any other value selects square caps;
     * the constructor defaults it to -1, so caps are square unless the attribute is set.
     */
    private var capType = 32
    private var haloRadius = 0
    private var haloStartColor = 0
    private var haloEndColor = 0
    private var textPadding = 0
    private var trackStartColor = 0
    private var trackEndColor = 0
    private var progressStartColor = 0
    private var progressEndColor = 0

    /**
     * When true, onDraw skips the whole thumb layer and isTouchInside leaves the thumb stroke out
     * of the touch band.
     */
    @Volatile
    private var labelHidden: Boolean = false

    private var thumbDrawable: Drawable? = null

    private var thumbDrawableWidth = 0

    private var thumbDrawableHeight = 0

    /**
     * Read by getStrokeCap and used for both the track and the progress bar.
     */
    private var strokeCapStyle = 32


    /**
     * Goes through setProgressWithText, so the call takes effect even during a drag.
     */
    fun setProgressKeepText(progress: Float) {
        setProgressWithText(progress, thumbText)
    }

    fun setProgressWithText(progress: Float, text: String) {
        applyProgress(progress, text, true)
    }

    fun isSeekEnabled(): Boolean = seekEnabled

    // 始终消费事件, 只处理落在进度条区域内的触摸
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Every branch returns true: a disabled bar or a touch outside the band swallows the event
        // without moving the thumb.
        if (!isSeekEnabled()) {
            return true
        } else if (isTouchInside(event)) {
            handleTouch(event)
            return true
        } else {
            return true
        }
    }

    private var onSeekChangeListener: OnSeekChangeListener? = null

    fun setOnSeekChangeListener(listener: OnSeekChangeListener?) {
        onSeekChangeListener = listener
    }

    /**
     * Converts a raw x into a fraction of the width and clamps it, e.g. x=150 on width 300 gives
     * 0.5, and x=-20 gives 0.
     */
    private fun notifyProgress(x: Float, action: TouchAction) {
        onProgressChanged((x / width).coerceIn(0f, 1f), action)
    }

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or CANCEL; while true, strokes widen, non-forced
     * applyProgress calls are ignored and isTouchInside accepts any y.
     */
    private var pressed = false
    private fun onProgressChanged(x: Float, action: TouchAction) {
        // TouchDown and TouchMove both report MovingEvent; only TouchUp, which also covers
        // ACTION_CANCEL, reports MoveFinishEvent.
        onSeekChangeListener?.onSeekChange(x, if (action == TouchUp) MoveFinishEvent else MovingEvent)
    }

    @SuppressLint("ResourceAsColor")
    private fun drawTrack(canvas: Canvas) {
        val mCenter = height / 2
        // While pressed, the track stroke grows by pressedTrackDelta, e.g. 10 + 4 = 14.
        val backgroundStrokeWidth =
            if (pressed && pressedTrackDelta != 0) (trackWidth + pressedTrackDelta).toFloat() else trackWidth.toFloat()
        with(trackPaint) {
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = backgroundStrokeWidth
            strokeCap = getStrokeCap()
            strokeJoin = Paint.Join.BEVEL
            isAntiAlias = true
            // A gradient is used when either end colour is nonzero; its stops are whichever of
            // start, trackColor and end are nonzero, in that order.
            if (trackStartColor != 0 || trackEndColor != 0) {
                val colors = ArrayList<Int>()
                if (trackStartColor != 0) {
                    colors.add(trackStartColor)
                }
                if (trackColor != 0) {
                    colors.add(trackColor)
                }
                if (trackEndColor != 0) {
                    colors.add(trackEndColor)
                }
                val colorSize = colors.size
                val radius: MutableList<Float> = java.util.ArrayList()
                // Stop positions put the first colour at 0, the last at 1 and any middle colour at
                // 0.5, e.g. three colours give [0, 0.5, 1] and two give [0, 1].
                colors.forEachIndexed { i, _ ->
                    val n = colorSize - i
                    if (n == colorSize) {
                        radius.add(0f)
                    } else if (n == 1) {
                        radius.add(1f)
                    } else {
                        radius.add(.5f)
                    }
                }
                // The gradient spans the full measured width, so the colours stay fixed no matter
                // where the thumb is.
                shader = LinearGradient(
                    0f, 0f, measuredWidth.toFloat(), 0f,
                    colors.toIntArray(), radius.toFloatArray(), Shader.TileMode.CLAMP
                )
            } else {
                color = trackColor
            }
        }
        val xPath = Path()
        // Round and square caps extend past the path ends by half the stroke, so for those caps
        // the path is inset by that half, e.g. stroke 10 on width 300 runs from 5 to 295.
        if (getStrokeCap() == Paint.Cap.BUTT) {
            xPath.moveTo(0F, mCenter.toFloat())
            xPath.lineTo(width, mCenter.toFloat())
        } else {
            xPath.moveTo(backgroundStrokeWidth / 2, mCenter.toFloat())
            xPath.lineTo(width - backgroundStrokeWidth / 2, mCenter.toFloat())
        }
        canvas.drawPath(xPath, trackPaint)
    }

    /**
     * Inside this class, width and height mean these fields set in onMeasure, not View's layout
     * size; both stay 0 until the first measure.
     */
    @JvmField
    var width: Float = 0F

    /**
     * A fraction of the width: the constructor sets it from the progress attribute, onMeasure
     * turns it into thumbX, and getPercent recomputes it from thumbX.
     */
    @Volatile
    private var percent = 0F

    @Volatile
    private var thumbX: Float = 0F

    /**
     * 获取当前进度条位置与视图宽度的百分比
     */
    fun getPercent(): Float {
        // Returns 0 before measuring, and then leaves percent untouched.
        if (width == 0F) return 0F
        // Reflects thumbX as last written, which after a touch is the raw x, before onDraw clamps
        // it.
        percent = thumbX / width
        return percent
    }

    /**
     * 绘制Halo（光环）
     */
    private fun drawHalo(canvas: Canvas, start: Float, end: Float, r: Float) {
        // The halo is drawn only when haloRadius is positive.
        if (haloRadius > 0) {
            with(haloPaint) {
                style = Paint.Style.FILL_AND_STROKE
                // The halo stroke is the thumb stroke plus haloRadius on each side, e.g.
                // thumbWidth 40, haloRadius 6 and thumbInset 4 give 52 at rest and 48 while
                // pressed.
                strokeWidth =
                    if (pressed) (thumbWidth - thumbInset) + haloRadius * 2.toFloat() else thumbWidth + haloRadius * 2.toFloat()
                strokeCap = if (capType == 32) Paint.Cap.ROUND else Paint.Cap.SQUARE
                strokeJoin = Paint.Join.BEVEL
                isAntiAlias = true
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
                if (haloStartColor != 0 || haloEndColor != 0) {
                    val colors = ArrayList<Int>()
                    if (haloStartColor != 0) {
                        colors.add(haloStartColor)
                    }
                    if (haloColor != 0) {
                        colors.add(haloColor)
                    }
                    if (haloEndColor != 0) {
                        colors.add(haloEndColor)
                    }
                    val colorSize = colors.size
                    val radius: MutableList<Float> =
                        java.util.ArrayList()
                    colors.forEachIndexed { i, _ ->
                        val n = colorSize - i
                        if (n == colorSize) {
                            radius.add(0f)
                        } else if (n == 1) {
                            radius.add(1f)
                        } else {
                            radius.add(.5f)
                        }
                    }
                    // The gradient spans the thumb segment plus the cap radius r and haloRadius on
                    // each side, so it also covers the rounded ends.
                    shader = LinearGradient(
                        start - r - haloRadius, 0f, end + r + haloRadius, 0F,
                        colors.toIntArray(), radius.toFloatArray(), Shader.TileMode.CLAMP
                    )
                } else {
                    color = haloColor
                }
            }

            // The same centre-line segment as the thumb line; the wider stroke and caps make the
            // halo show around it.
            val xPath = Path()
            xPath.moveTo(start, (height / 2).toFloat())
            xPath.lineTo(end, (height / 2).toFloat())
            canvas.drawPath(xPath, haloPaint)
        }
    }

    /**
     * 绘制Thumb上面的drawable
     */
    private fun drawThumbDrawable(canvas: Canvas, startX: Float, endX: Float) {
        val drawable = thumbDrawable
        if (drawable != null) {
            // The drawable's intrinsic size is used when the attribute is zero or unset;
            // createBitmap needs both sizes to be positive.
            val tWidth = if (thumbDrawableWidth > 0) thumbDrawableWidth else drawable.intrinsicWidth
            val tHeight =
                if (thumbDrawableHeight > 0) thumbDrawableHeight else drawable.intrinsicHeight
            // A new bitmap is created and rendered on every draw call.
            val bitmap = Bitmap.createBitmap(tWidth, tHeight, Bitmap.Config.ARGB_8888)
            val canvasTemp = Canvas(bitmap)
            drawable.setBounds(0, 0, canvasTemp.width, canvasTemp.height)
            drawable.draw(canvasTemp)
            // drawable在thumb中居中
            val x = (endX - startX) / 2 + startX -
                (if (thumbDrawableWidth > 0) thumbDrawableWidth else bitmap.width) / 2
            val y = height / 2f -
                (if (thumbDrawableHeight > 0) thumbDrawableHeight else bitmap.height) / 2
            canvas.drawBitmap(bitmap, x, y, Paint())
        }
    }

    /**
     * 绘制Thumb上面的文本
     */
    private fun drawThumbText(canvas: Canvas, textWidth: Float, r: Float, haloRadius: Int) {
        with(textPaint) {
            color = textColor
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.BUTT
            textAlign = Paint.Align.LEFT
            strokeJoin = Paint.Join.BEVEL
            isAntiAlias = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        }

        val fm = textPaint.getFontMetrics()
        // The baseline sits below the centre by fontHeight / 3.3, e.g. height 60 and fontHeight 33
        // give textY = 30 + 10 = 40.
        val fontHeight = Math.ceil(fm.descent - fm.ascent.toDouble()).toInt()
        val textY = (height / 2).toFloat() + (fontHeight / 3.3).toFloat()

        // A second clamp that uses the measured text width passed in rather than the textWidth
        // field; the two differ when fixedTextWidth is set.
        if (thumbX < textWidth / 2 + r + haloRadius) {
            thumbX = textWidth / 2 + r + haloRadius
        } else if (thumbX > width - (textWidth / 2 + r + haloRadius)) {
            thumbX = width - (textWidth / 2 + r + haloRadius)
        }
        //居中, 向左向右超出边界
        val textAreaLeft = thumbX - textWidth / 2//第一个字符显示坐标
        canvas.drawText(thumbText, textAreaLeft, textY, textPaint)
    }

    /**
     * 绘制文本层（前景）
     */
    @SuppressLint("ResourceAsColor")
    private fun drawThumbLayer(canvas: Canvas) {
        // The text size must be set before measureText, or the width comes from the paint's
        // default size.
        textPaint.setTextSize(textSize.toFloat())
        val textWidth = textPaint.measureText(thumbText)
        if (!fixedTextWidth) {
            this.textWidth = textWidth.toInt()
        }

        // r is half the thumb stroke, using integer division, and falls back to the view height
        // when thumbWidth is 0.
        val r = (if (thumbWidth == 0) height else thumbWidth) / 2
        // This local adds textPadding to the haloRadius field and hides it for the rest of the
        // method, while drawHalo still reads the field.
        val haloRadius = textPadding + haloRadius
        // Keeps the capped thumb and its halo inside the view, e.g. width 300, textWidth 40, r 20
        // and 6 extra limit thumbX to 46..254.
        if (thumbX < this.textWidth / 2 + r + haloRadius) {
            thumbX = this.textWidth / 2 + r + haloRadius.toFloat()
        } else if (thumbX > width - (this.textWidth / 2 + r + haloRadius)) {
            thumbX = width - (this.textWidth / 2 + r + haloRadius)
        }
        // The straight part of the thumb covers the text plus textPadding on each side; the caps
        // add r beyond both ends.
        val thumbStartX = thumbX - this.textWidth / 2 - textPadding
        val thumbEndX = thumbX + this.textWidth / 2 + textPadding

        // The order matters: the halo goes under the line, the drawable over the line, and the
        // text on top.
        drawHalo(canvas, thumbStartX, thumbEndX, r.toFloat())

        drawLine(canvas, thumbStartX, thumbEndX, r.toFloat())

        drawThumbDrawable(canvas, thumbStartX, thumbEndX)

        drawThumbText(canvas, textWidth, r.toFloat(), haloRadius)
    }

    /**
     * The thumb body: its stroke is thumbWidth, narrowed by thumbInset while pressed, drawn over
     * the same segment as the halo.
     */
    fun drawLine(canvas: Canvas, startX: Float, endX: Float, r: Float) {
        with(linePaint) {
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth =
                if (pressed) (thumbWidth - thumbInset).toFloat() else thumbWidth.toFloat()
            strokeCap = if (capType == 32) Paint.Cap.ROUND else Paint.Cap.SQUARE
            strokeJoin = Paint.Join.BEVEL
            isAntiAlias = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
            if (lineStartColor != 0 || lineEndColor != 0) {
                val colors = ArrayList<Int>()
                if (lineStartColor != 0) {
                    colors.add(lineStartColor)
                }
                if (lineColor != 0) {
                    colors.add(lineColor)
                }
                if (lineEndColor != 0) {
                    colors.add(lineEndColor)
                }
                val colorSize = colors.size
                val radius: MutableList<Float> =
                    java.util.ArrayList()
                colors.forEachIndexed { i, _ ->
                    val n = colorSize - i
                    if (n == colorSize) {
                        radius.add(0f)
                    } else if (n == 1) {
                        radius.add(1f)
                    } else {
                        radius.add(.5f)
                    }
                }
                // The gradient extends r past both ends so the caps are coloured too.
                shader = LinearGradient(
                    startX - r, 0f, endX + r, 0F,
                    colors.toIntArray(), radius.toFloatArray(), Shader.TileMode.CLAMP
                )
            } else {
                color = lineColor
            }
        }

        val xPath = Path()
        xPath.moveTo(startX, (height / 2).toFloat())
        xPath.lineTo(endX, (height / 2).toFloat())
        canvas.drawPath(xPath, linePaint)
    }

    @SuppressLint("ResourceAsColor")
    fun drawProgress(canvas: Canvas) {
        // 绘制进度条
        val stokeWidth =
            if (pressed) progressWidth + pressedProgressDelta else progressWidth
        // beginX is half the stroke in integer pixels, and strokeWidth is set to twice it, so an
        // odd width such as 15 draws as 14.
        val beginX = stokeWidth / 2
        // With BUTT caps the bar ends exactly at thumbX; with other caps the end is kept at least
        // beginX so the start cap stays inside the view.
        val endX = if (getStrokeCap() == Paint.Cap.BUTT) {
            thumbX
        } else {
            if (thumbX < beginX) beginX.toFloat() else MathUtil.min(thumbX, width - beginX)
        }

        with(progressPaint) {
            color = progressColor
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = 2 * beginX.toFloat()
            strokeCap = getStrokeCap()
            strokeJoin = Paint.Join.BEVEL
            isAntiAlias = true
            if (progressStartColor != 0 || progressEndColor != 0) {
                val colors = java.util.ArrayList<Int>()
                if (progressStartColor != 0) {
                    colors.add(progressStartColor)
                }
                if (progressColor != 0) {
                    colors.add(progressColor)
                }
                if (progressEndColor != 0) {
                    colors.add(progressEndColor)
                }
                val colorSize = colors.size
                val radius: MutableList<Float> =
                    java.util.ArrayList()
                colors.forEachIndexed { i, _ ->
                    val n = colorSize - i
                    if (n == colorSize) {
                        radius.add(0f)
                    } else if (n == 1) {
                        radius.add(1f)
                    } else {
                        radius.add(.5f)
                    }
                }
                // The gradient runs from 0 to endX, so it stretches and shrinks with the progress
                // length.
                shader = LinearGradient(
                    0f, 0f, endX, 0F,
                    colors.toIntArray(), radius.toFloatArray(), Shader.TileMode.CLAMP
                )
            } else {
                color = progressColor
            }

        }
        val offsetY = (height / 2).toFloat()
        val xPath = Path()
        if (getStrokeCap() == Paint.Cap.BUTT) {
            xPath.moveTo(0F, offsetY)
            xPath.lineTo(endX, offsetY)
        } else {
            // With round or square caps the path starts beginX + 4 pixels in, so the start cap
            // does not cross the left edge.
            xPath.moveTo(beginX + 4F, offsetY)
            xPath.lineTo(endX, offsetY)
        }
        canvas.drawPath(xPath, progressPaint)
    }

    /**
     * Maps 16 to BUTT and 32 to ROUND; 48 and any other value give SQUARE.
     */
    private fun getStrokeCap(): Paint.Cap {
        var cap = Paint.Cap.SQUARE
        when (strokeCapStyle) {
            16 -> cap = Paint.Cap.BUTT
            32 -> cap = Paint.Cap.ROUND
            48 -> {
                cap = Paint.Cap.SQUARE
            }
        }
        return cap
    }

    /**
     * The constructor replaces this with the textSize attribute, whose default is 26 pixels.
     */
    private var textSize = 55
    /**
     * The constructor replaces this with the attribute's text, or an empty string when none is
     * found.
     */
    private var thumbText = "\u3000"

    @Volatile
    private var measured: Boolean = false
    /**
     * fromIME true forces the update during a drag; setPercent passes false, so its calls are
     * dropped while pressed.
     */
    fun applyProgress(progress: Float, thumbText: String, fromIME: Boolean = false) {
        // 拖动中只接受强制设置的进度
        if (pressed && !fromIME) return
        // 尚未测量宽度时稍后重试
        if (!measured) {
            // Retries every 10 ms until onMeasure sets measured, keeping the arguments so queued
            // calls are applied in order.
            postDelayed({ applyProgress(progress, thumbText, fromIME) }, 10L)
            return
        }
        // progress is a fraction of the width, e.g. 0.25 on width 300 gives thumbX 75; it is not
        // clamped here, and drawing clamps it later.
        thumbX = progress * width
        this.thumbText = thumbText
        // Refreshes percent so that a later onMeasure restores this position instead of an older
        // one.
        getPercent()
        invalidate()
    }

    @Volatile
    private var seekEnabled = true

    @SuppressLint("ResourceAsColor", "CustomViewStyleable")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The typed array is recycled at the end of the constructor, after every attribute has
        // been read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextSeekBar)
        seekEnabled = typedArray.getBoolean(R.styleable.TextSeekBar_seekEnabled, true)

        thumbText = getStringOrReplaced(typedArray, R.styleable.TextSeekBar_thumbText) ?: ""
        textSize = typedArray.getDimensionPixelOffset(R.styleable.TextSeekBar_textSize, 13 * 2)
        textColor = typedArray.getColor(R.styleable.TextSeekBar_textColor, textColor)

        progressWidth = typedArray.getDimensionPixelOffset(R.styleable.TextSeekBar_progressWidth, 10)
        progressColor = typedArray.getColor(R.styleable.TextSeekBar_progressColor, progressColor)
        pressedProgressDelta = typedArray.getDimensionPixelOffset(R.styleable.TextSeekBar_pressedProgressDelta, 5)

        trackWidth = typedArray.getDimensionPixelOffset(R.styleable.TextSeekBar_trackWidth, 10)
        trackColor = typedArray.getColor(R.styleable.TextSeekBar_trackColor, trackColor)
        pressedTrackDelta = typedArray.getDimensionPixelOffset(R.styleable.TextSeekBar_pressedTrackDelta, 0)

        lineColor = typedArray.getColor(R.styleable.TextSeekBar_lineColor, lineColor)
        lineStartColor = typedArray.getColor(R.styleable.TextSeekBar_lineStartColor, 0)
        lineEndColor = typedArray.getColor(R.styleable.TextSeekBar_lineEndColor, 0)
        thumbInset = typedArray.getDimensionPixelOffset(R.styleable.TextSeekBar_thumbInset, 0)

        textWidth = typedArray.getDimensionPixelOffset(R.styleable.TextSeekBar_textWidth, 0)
        // A nonzero attribute fixes the thumb layout width; zero lets it follow the measured text.
        fixedTextWidth = textWidth != 0
        thumbWidth = typedArray.getDimensionPixelOffset(R.styleable.TextSeekBar_thumbWidth, 0)
        // The default of -1 selects square caps for the thumb line and halo.
        capType = typedArray.getInt(R.styleable.TextSeekBar_capType, -1)
        strokeCapStyle = typedArray.getInt(R.styleable.TextSeekBar_strokeCapStyle, 32)

        haloRadius = typedArray.getDimensionPixelOffset(R.styleable.TextSeekBar_haloRadius, 0)
        haloColor = typedArray.getColor(R.styleable.TextSeekBar_haloColor, haloColor)
        haloStartColor = typedArray.getColor(R.styleable.TextSeekBar_haloStartColor, 0)
        haloEndColor = typedArray.getColor(R.styleable.TextSeekBar_haloEndColor, 0)

        textPadding = typedArray.getDimensionPixelOffset(R.styleable.TextSeekBar_textPadding, 0)

        trackStartColor = typedArray.getColor(R.styleable.TextSeekBar_trackStartColor, 0)
        trackEndColor = typedArray.getColor(R.styleable.TextSeekBar_trackEndColor, 0)

        progressStartColor = typedArray.getColor(R.styleable.TextSeekBar_progressStartColor, 0)
        progressEndColor = typedArray.getColor(R.styleable.TextSeekBar_progressEndColor, 0)

        labelHidden = typedArray.getBoolean(R.styleable.TextSeekBar_labelHidden, false)
        thumbDrawable = typedArray.getDrawable(R.styleable.TextSeekBar_thumbDrawable)
        thumbDrawableWidth = typedArray.getDimensionPixelOffset(R.styleable.TextSeekBar_thumbDrawableWidth, 0)
        thumbDrawableHeight = typedArray.getDimensionPixelOffset(R.styleable.TextSeekBar_thumbDrawableHeight, 0)

        val progress = typedArray.getInt(R.styleable.TextSeekBar_progress, 0)
        // 限制在0..100之间
        val check = if (progress < 0) 0 else if (progress > 100) 100 else progress
        this.percent = check / 100F
        typedArray.recycle()
    }

    /**
     * Reads no attributes, so fields keep their initial values, e.g. capType 32, textSize 55, and
     * a thumbWidth that onMeasure sets to the height.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * Taken from the height MeasureSpec size, not from measuredHeight.
     */
    private var height: Int = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)
        if (thumbWidth == 0) {
            // An unset thumb width makes the thumb fill the full view height.
            thumbWidth = height
        }
        width = measuredWidth.toFloat()
        // Recomputed on every measure from percent, which is why applyProgress and touch handling
        // keep percent in step with thumbX.
        thumbX = width * percent
        measured = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The track is drawn first, the progress bar over it, and the thumb layer last unless the
        // label is hidden.
        drawTrack(canvas)
        drawProgress(canvas)
        if (!labelHidden) {
            drawThumbLayer(canvas)
        }
    }

    /**
     * thumbX takes the raw touch x, and only drawing clamps it; the listener gets x divided by
     * width, so near the edges the reported value can differ from the drawn thumb.
     */
    private fun handleTouch(event: MotionEvent) {
        val exactX = event.x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressed = true
                thumbX = exactX
                invalidate()  //页面重新绘制
                notifyProgress(exactX, TouchDown)
            }

            MotionEvent.ACTION_MOVE -> {
                thumbX = exactX  //更新位置
                invalidate()
                notifyProgress(exactX, TouchMove)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pressed = false
                thumbX = exactX
                invalidate()
                notifyProgress(exactX, TouchUp)
            }
        }
        // Keeps percent in step with the new thumbX so the next onMeasure does not jump back.
        getPercent()
    }

    private fun isTouchInside(event: MotionEvent): Boolean {
        // During a drag, any y counts as inside, so a finger that slides off the band keeps
        // controlling the thumb.
        if (pressed) return true
        val measuredHeight = measuredHeight
        // The band is the thicker of the progress and track strokes, widened to the stroke last
        // set on the halo or line paint when the label is shown; those paints start at width 0
        // until the first draw.
        var touchSize = if (progressWidth > trackWidth) progressWidth.toFloat() else trackWidth.toFloat()
        if (!labelHidden) {
            val textSize = (if (haloRadius != 0) haloPaint else linePaint).strokeWidth
            if (textSize > touchSize) {
                touchSize = textSize
            }
        }

        // 以中心线为基准的可触摸区间
        val top = (measuredHeight - touchSize) / 2
        val bottom = measuredHeight - top
        val y = event.y
        val inside = top <= y && y <= bottom
        return inside
    }

    /**
     * When false, dispatchTouchEvent swallows every event and the thumb no longer moves by touch.
     */
    fun setEnable(enable: Boolean) {
        seekEnabled = enable
    }

    /**
     * Keeps the current text and goes through applyProgress without forcing, so the call is
     * ignored during a drag.
     */
    fun setPercent(progress: Float) {
        applyProgress(progress, thumbText)
    }

    /**
     * Writes only percent, with no redraw: it shows after the next onMeasure, and the next
     * getPercent call overwrites it from thumbX.
     */
    fun setProgress(value: Float) {
        percent = value
    }

    companion object

}
