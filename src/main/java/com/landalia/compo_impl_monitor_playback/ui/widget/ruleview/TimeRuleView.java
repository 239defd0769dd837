/*
 * Renders a horizontal time ruler whose centre line marks currentTime. currentTime is a count of
 * seconds shifted by the local zone offset. Recording segments are painted as coloured bands
 * behind tick marks and HH:mm labels. Drags, pinch zoom and flings (run by a Scroller working in
 * second units) change currentTime or the zoom level. After each change, refreshVisibleRange
 * recomputes the visible second window, posts TimeRuleListener callbacks and invalidates, and
 * onDraw converts segments and ticks from seconds to pixels with that window and unitGap /
 * unitSeconds. A select mode stops scrolling and instead lets the user drag a window of minutes
 * around the centre line.
 */
package com.landalia.compo_impl_monitor_playback.ui.widget.ruleview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.landalia.compo_impl_monitor_playback.entity.PlaybackVideoData;
import com.landalia.res_shared.R;
import app.datetime2.DateUtils;
import app.datetime2.TimeZoneUtils;
import logging.Logger2;
import text.StringFormatter;
import app.timer.WeakMessageHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 时间滑动标尺控件
 **/
public class TimeRuleView extends View implements WeakMessageHandler.MessageCallback2 {
    private static final String TAG = "TimeRuleView";

    /**
     * Sent through messageHandler 800 ms after a gesture ends without a fling; ACTION_DOWN removes
     * it, so a new touch within that delay cancels the pending finish callback.
     */
    private static final int MSG_SCROLL_FINISHED = 0x11;  // 滚动结束
    /**
     * Both spacings are zero, so the background and the centre line span the full view height.
     */
    private static final int SPACE_TOP = 0; // 上间距
    private static final int SPACE_BOTTOM = 0;  // 下间距
    private int hintPadding; //提示的内边距
    /**
     * Seconds between adjacent ticks per zoom level, indexed by scaleLevel: levels 0 to 5 tick
     * every 30 s, levels 6 to 13 every 10 minutes. zoomScales and labelIntervals share this index,
     * so all three arrays must keep the same length.
     */
    private static int[] ZOOM_UNIT_SECONDS = new int[]{30, 30, 30, 30, 30, 30, 600, 600, 600, 600, 600, 600, 600, 600}; // 离散刻度-时间单位(s秒)
    /**
     * Seconds between major, labelled ticks per level: 5 minutes while ticks are 30 s apart, one
     * hour once they are 10 minutes apart.
     */
    private static int[] labelIntervals = {5 * 60, 5 * 60, 5 * 60, 5 * 60, 5 * 60, 5 * 60, 60 * 60, 60 * 60, 60 * 60, 60 * 60, 60 * 60, 60 * 60, 60 * 60, 60 * 60};//时间文字的间距  以秒显示
    /**
     * One path per type-12 segment in the current pass, kept separate so drawCustomIcons can
     * measure each segment's own endpoints and tile the AOV bitmap across it.
     */
    private final List<Path> type12Paths = new ArrayList<>();  //按图片平铺绘制的片段
    private int centerLineColor;
    private float centerLineWidth;

    private int gradationColor;//细刻度颜色
    private float gradationStrokeWidth; // 刻度线条粗细（px）
    private float minorTickLength; // 次刻度长度（px）
    private float majorTickLength; // 主刻度长度（px）
    private int gradationTextColor;    // 刻度字体颜色
    private float gradationTextSize; // 刻度字体大小（px）
    private float labelOffset;   // 刻度文字-刻度线 之间的距离（px）

    private Paint paint;
    private TextPaint textPaint;


    private int backColor;  // 表格背景颜色
    //重绘不同type的时候也就不同设置
    private Path type2Path;  //类型2录像的时间段
    /**
     * Each typeNPath collects, for one pass, every visible segment of video type N as a horizontal
     * line at mid-height, so drawParts strokes each type once with its colour.
     */
    private Path type1Path;  //类型1录像的时间段
    private Path type3Path;  //类型人的录像的时间段
    private Path type5Path;  //类型宠物的录像的时间段
    private Path type6Path;  //类型车的录像的时间段
    private Path type4Path;  //类型门铃的录像的时间段
    private Path type7Path;  //类型火警的录像的时间段
    private Path type8Path;  //类型烟感的录像的时间段
    private Path type9Path;  //类型婴儿哭声的录像的时间段
    private Path type10Path; //类型包裹路径的录像的时间段
    private Path type11Path; //类型车牌路径的录像的时间段
    private Path type13Path;  //类型动物的录像的时间段
    private Path type14Path;  //类型鸟的录像的时间段
    private Path type15Path;  //松鼠类型录像时间段
    private Path type16Path;  //图像类型录像时间段
    private Path type17Path;  //视频类型录像时间段
    //实际录像类型的颜色
    private int colorType2;
    /**
     * Filled from resources in initStyle; types 5 and 13 both use the pet colour.
     */
    private int colorType1;
    private int colorType3;
    private int colorType5;
    private int colorType6;
    private int colorType4;
    private int colorType7;
    private int colorType8;
    private int colorType9;
    public int colorType10;
    public int colorType11;
    public int colorType13;
    public int colorType14;
    private int colorType15;
    private int colorType16;
    private int colorType17;


    private ScaleGestureDetector scaleDetector;

    /**
     * Allowed zoom factors in descending order, indexed by scaleLevel, with 1 as the most zoomed
     * in. findScaleLevel relies on this descending order.
     */
    private float[] zoomScales = new float[]{1f, 0.9f, 0.8f, 0.7f, 0.45f, 0.4f, 0.35f, 0.32f, 0.3f, 0.25f, 0.2f, 0.15f, 0.1f, 0.05f}; // 缩放倍率
    /**
     * Continuous zoom from pinch or setScaleLevel; pixels per second always equal scale ×
     * baseUnitWidth.
     */
    private float scale = 1;    // 缩放得到的倍率
    /**
     * Pixels per second at scale 1, i.e. 12 dp spread over 30 seconds: at density 3, dpToPx(12) is
     * 36, so one second is 1.2 px and one 30 s tick gap is 36 px.
     */
    private final float baseUnitWidth = dpToPx(12f) / 30f; // 初始刻度间距
    /**
     * Pixel distance between adjacent ticks, recomputed as scale × baseUnitWidth × unitSeconds
     * whenever zoom changes; e.g. level 6 at scale 0.35 with 1.2 px/s gives 0.35 × 1.2 × 600 = 252
     * px.
     */
    private float unitGap = (this.baseUnitWidth * 30);

    private int scaleLevel = 0; // 缩放倍率索引
    /**
     * unitGap / unitSeconds is the pixels-per-second rate used by every seconds-to-pixels
     * conversion in this view.
     */
    private int unitSeconds = ZOOM_UNIT_SECONDS[0]; // 缩放得到的时间单位（s秒）

    /**
     * The second under this x is currentTime; half the visible window in seconds is centerX
     * divided by pixels per second.
     */
    private int centerX;    // 中心刻度线X

    /**
     * A fast swipe shorter than this, measured from touchDownX to the ACTION_UP position, does not
     * fling and ends through the delayed finish message instead.
     */
    private final int flingDistance = dpToPx(40); // 触发 fling 所需的最小滑动距离
    private int touchSlop;  // 滑动系统阈值
    private int minFlingVelocity;   // 滑动系统阈值
    private int maxFlingVelocity;   // 滑动系统阈值
    private TouchProcessor touchProcessor;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Set when ACTION_DOWN stops a running fling; the next ACTION_UP always schedules the finish
     * message, even without a drag, and clears the flag.
     */
    private boolean scrollInterrupted;  // 滑动过程有中断

    /**
     * Turns true only once a move passes the slop and direction check in ACTION_MOVE; until then
     * moves do not change currentTime.
     */
    private boolean isDragging;
    private int touchDownX;
    private int lastTouchX, lastTouchY;
    /**
     * True while a fling started at ACTION_UP runs; refreshVisibleRange fires onScrollFinished
     * once the scroller is finished and clears it.
     */
    private boolean pendingScrollFinish;
    /**
     * currentTime at the start of the last gesture, stored by a runnable posted on ACTION_DOWN;
     * onMoving and onScrollFinished report whether time ended later than this.
     */
    private long scrollStartTime = 0;
    private boolean allowScroll = true;

    private TimePartHolder timePartHolder;
    /**
     * Seeded in onMeasure from the device clock plus the raw zone offset, so formatClock's
     * seconds-of-day arithmetic gives local wall time; zero means not yet seeded.
     */
    private int currentTime;        // 当前时间刻度（s秒） = 时间0点 + 0s
    private int viewWidth;  // 控件宽度（px）
    private int viewHeight; // 控件高度（px）

    /**
     * Set by the scale detector and by extra pointers. While it is true, ACTION_MOVE does not
     * scroll and ACTION_UP counts as a cancel.
     */
    private boolean isMultiTouch;   // 多指触摸或缩放中

    private boolean showCenterBitmap = true;

    private TimeRuleListener timeListener;
    private WeakMessageHandler messageHandler; // 刷新消息

    /**
     * In select mode these two values give how far, in minutes, the window reaches left and right
     * of the centre line, with minorTickLength pixels counted as one minute.
     */
    private boolean isSelectArea;   //是否开启时间段选择功能
    private float selectLeftMinutes = 2;        //时间段选择区域，选择区域中心刻度离左边距离，以分钟为单位（默认中间刻度线[2分钟]）
    private float selectRightMinutes = 2;       //时间段选择区域，选择区域中心刻度离右边距离，以分钟为单位

    /**
     * Chooses onDraw's segment pass: true draws recording segments, plus alarm segments when
     * showAlarmParts is set; false draws only the alarm list over the recording pass.
     */
    private boolean isSdCardTime = true; //是否sd卡录像时间
    //选中区域左侧或者右侧绘制任务
    private boolean dragLeftSide = true;
    private boolean isSelectDragging = false;

    private LimitMaxTimeStrategy limitStrategy = LimitMaxTimeStrategy.NO_LIMIT;
    /**
     * Half the width of "00:00" in the label paint; each label is shifted left by it to centre it
     * on its tick, which works because every label has the same HH:mm shape.
     */
    private final float halfTimeTextWidth;  // 一半时间宽度

    private Bitmap leftHandleBitmap;    // 左引导图标
    private Bitmap rightHandleBitmap;   // 右引导图标
    private Bitmap centerBitmap;    // 中线图标
    private Bitmap selectHandleBitmap;  // 左右箭头拖拽图标
    private Bitmap aovImage;  //AOV 片段平铺的图片


    /**
     * Time sent with the previous onTimeChanged. Whole-day counts are compared, e.g. 86399 then
     * 86401 gives 1 − 0 = 1; while it is zero the next notification reports 0.
     */
    private int lastNotifiedTime; // 上一次通知的时间，用于计算跨天（秒）
    /**
     * Second at x = 0; drawParts and drawTicks map a second t to x = (t − visibleStartTime) ×
     * pixels per second.
     */
    private int visibleStartTime; // 渲染时最左端的时间（秒）
    private int visibleEndTime; // 渲染时最右端的时间（秒）
    /**
     * Per-type filters read by drawParts; types 2 and 12 have no flag and are drawn whenever
     * present. setVisibleTypes and showAllTypes rewrite them all.
     */
    private boolean showPicture = true;  // 显示图像上传片段
    private boolean showHuman = true;          // 显示人形片段
    private boolean showCall = true;
    private boolean showPet = true;        // 显示宠物片段
    private boolean showCar = true;        // 显示车辆片段
    private boolean showFire = true;        // 显示火警片段
    private boolean showSmoke = true;        // 显示烟感片段
    private boolean showBaby = true;        // 显示婴儿哭声
    private boolean showNumberPlate = true;        // 显示车牌检测
    private boolean showPackage = true;        // 显示包裹检测
    private boolean showAnimal = true;  //显示动物检测
    private boolean showBird = true;  //显示鸟类检测
    private boolean showSquirrel = true;  //显示松鼠检测
    private boolean showPhoto = true;  //显示图像类型检测
    private boolean showRecord = true;  //显示视频类型检测
    /**
     * Last accepted select window; a move that would make the window 11 minutes or wider restores
     * these.
     */
    private float savedLeftMinutes, savedRightMinutes;
    //是否显示AI报警类型和视频类型录像文件
    private boolean showAlarmParts = false;

    public TimeRuleView(Context context) {
        this(context, null);
    }

    public TimeRuleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initStyle supplies the text size and colours that initPaints copies into
     * textPaint, and halfTimeTextWidth needs textPaint to exist already.
     */
    public TimeRuleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(context, attrs);
        initPaints(context);
        initScaleDetector(context);
        halfTimeTextWidth = textPaint.measureText("00:00") * 0.5f;

        // Platform thresholds scaled to the display density: the drag slop and the fling velocity
        // bounds used at ACTION_UP.
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        leftHandleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.a);
        rightHandleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.b);
        centerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.c);
        selectHandleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.e);
        hintPadding = dpToPx(10);
        messageHandler = new WeakMessageHandler(this);
    }

    /**
     * The tick lengths set here are replaced in onMeasure by values derived from the view height.
     */
    private void initStyle(Context context, AttributeSet attrs) {
        gradationColor = context.getResources().getColor(R.color.ruler_gradation);   // 刻度颜色
        backColor = context.getResources().getColor(R.color.ruler_background);    // 刻度背景颜色
        colorType2 = context.getResources().getColor(R.color.ruler_record_general);
        colorType1 = context.getResources().getColor(R.color.ruler_record_picture);
        colorType6 = context.getResources().getColor(R.color.ruler_record_car);
        colorType5 = context.getResources().getColor(R.color.ruler_record_pet);
        colorType4 = context.getResources().getColor(R.color.ruler_record_call);
        colorType3 = context.getResources().getColor(R.color.ruler_record_human);
        colorType7 = context.getResources().getColor(R.color.ruler_record_fire);
        colorType8 = context.getResources().getColor(R.color.ruler_record_smoke);
        colorType9 = context.getResources().getColor(R.color.ruler_record_baby);
        colorType10 = context.getResources().getColor(R.color.ruler_record_package);
        colorType11 = context.getResources().getColor(R.color.ruler_record_number_plate);
        colorType13 = context.getResources().getColor(R.color.ruler_record_pet);
        colorType14 = context.getResources().getColor(R.color.ruler_record_bird);
        colorType15 = context.getResources().getColor(R.color.ruler_record_squirrel);
        colorType16 = context.getResources().getColor(R.color.ruler_record_photo);
        colorType17 = context.getResources().getColor(R.color.ruler_record_video);

        gradationStrokeWidth = dpToPx(1); // 刻度线宽
        minorTickLength = dpToPx(6);    // 次刻度线长度
        majorTickLength = dpToPx(12);   // 主刻度线长度
        gradationTextColor = context.getResources().getColor(R.color.ruler_gradation_text); // 刻度时间字体的颜色
        gradationTextSize = spToPx(10); // 刻度时间字体的大小
        labelOffset = dpToPx(5);  // 刻度时间字体和刻度线之间的距离
        centerLineColor = context.getResources().getColor(R.color.ruler_center_line);//中间线的颜色
        centerLineWidth = dpToPx(2);//中间线的宽度

    }

    /**
     * 初始化画笔
     *
     * @param context
     */
    private void initPaints(Context context) {
        // One shared Paint serves the background, segments, ticks, shading and centre line. Each
        // step sets the colour, width or style it needs, and drawCenterLine resets the Paint at
        // the end of each frame.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Allocated once and reset before each segment pass, so the same Path objects are reused
        // across frames.
        type2Path = new Path();
        type1Path = new Path();
        type3Path = new Path();
        type6Path = new Path();
        type5Path = new Path();
        type4Path = new Path();
        type7Path = new Path();
        type8Path = new Path();
        type9Path = new Path();
        type10Path = new Path();  //包裹类型
        type11Path = new Path();  //车牌类型
        type13Path = new Path();
        type14Path = new Path();
        type15Path = new Path();
        type16Path = new Path();
        type17Path = new Path();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(gradationTextSize);
        textPaint.setColor(gradationTextColor);


        scroller = new Scroller(context);
        timePartHolder = new TimePartHolder();

    }

    /**
     * 初始化手势缩放
     *
     * @param context
     */
    @SuppressLint("SoonBlockedPrivateApi")
    private void initScaleDetector(Context context) {
        // Pinch zoom multiplies scale by the gesture factor and clamps it to [0.05, 1]. Each
        // change recomputes scaleLevel, unitSeconds and unitGap, so tick spacing stretches
        // smoothly within a level and jumps when the level changes.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                logFormatted("onScaleBegin...");
                // Makes onTouchEvent ignore ACTION_MOVE until the pinch ends, so zooming does not
                // also scroll.
                isMultiTouch = true;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                isMultiTouch = false;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();

                float max = zoomScales[0];
                float min = zoomScales[zoomScales.length - 1];

                // Zooming in at the upper bound or out at the lower bound returns early, leaving
                // scale, level and spacing unchanged.
                if (scale > 1 && TimeRuleView.this.scale >= max) {
                    return true;
                }

                if (scale < 1 && TimeRuleView.this.scale <= min) {
                    return true;
                }

                TimeRuleView.this.scale *= scale;
                TimeRuleView.this.scale = Math.max(min, Math.min(max, TimeRuleView.this.scale));
                // e.g. a factor of 0.9 from scale 1 gives 0.9, level 1; reaching 0.33 gives level
                // 7, where ticks switch from 30 s to 600 s.
                scaleLevel = findScaleLevel(TimeRuleView.this.scale);
                unitSeconds = ZOOM_UNIT_SECONDS[scaleLevel];
                unitGap = (TimeRuleView.this.scale * baseUnitWidth) * unitSeconds;
                refreshVisibleRange();
                invalidate();
                return true;
            }
        });
        // Uses reflection to write the touch slop into the detector's private minimum-span field.
        // If that field is absent or cannot be set, the exception is printed and the detector
        // keeps its default span.
        int scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        Field fieldSpanMin = null;
        try {
            fieldSpanMin = ScaleGestureDetector.class.getDeclaredField("mMinSpan");
            fieldSpanMin.setAccessible(true);
            fieldSpanMin.set(scaleDetector, scaledTouchSlop);
            fieldSpanMin.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are used as given; only an AT_MOST height is replaced by 70 dp, so
        // wrap_content gets a fixed default height.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.AT_MOST) {
            viewHeight = dpToPx(70);    // 默认高度
        }

        centerX = viewWidth >> 1;   // centerX == 刻度线的中心位置x1

        setMeasuredDimension(viewWidth, viewHeight);

        // Integer division of the height: at 120 px, minor is 20 and major 40. drawTicks draws
        // half of each, and select mode uses minorTickLength as pixels per minute.
        minorTickLength = viewHeight / 6;  // 次刻度线
        majorTickLength = 2f * minorTickLength; // 主刻度线

        // Seeds the time only on the first measure; a time set earlier through setCurrentTime is
        // kept.
        if (currentTime == 0) {
            currentTime = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000);   // 当前时间的秒数
        }

        // Run after centerX is known, because the visible window is derived from it.
        refreshVisibleRange();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layers are painted back to front: background, segments, ticks, select shading and
        // handle, with the centre marker on top.
        drawBackground(canvas);
        if (isSdCardTime) {
            drawTimeParts(canvas);
        } else {
            drawAlarmOnly(canvas);
        }

        drawTicks(canvas);
        drawSelectArea(canvas);
        if (isSelectDragging) {
            drawSelectHandle(canvas);
        }
        drawCenterLine(canvas);
    }


    @Override
    public void computeScroll() {
        // Runs during drawing after invalidate. While the scroller is active its x is used
        // directly as currentTime in seconds, and refreshVisibleRange invalidates again, so each
        // frame schedules the next until the fling ends.
        if (scroller.computeScrollOffset()) {
            int currentX = scroller.getCurrX();
            currentTime = currentX;   // currentTime == 时间点刻度
            // Stopping the scroller here also lets refreshVisibleRange see it finished and post
            // the pending onScrollFinished in the same step.
            if (currentTime >= getAllowMaxTime()) {
                currentTime = getAllowMaxTime();
                scroller.forceFinished(true);
                Logger2.info(TAG, "auto scroll to allow max time");
            }

            refreshVisibleRange(); // 更新可视范围时间
        }
    }

    /**
     * 按限制策略获取允许滑动到的最大时间
     */
    public int getAllowMaxTime() {
        // Returns seconds on the same zone-shifted scale as currentTime. NO_LIMIT falls to the
        // default, Integer.MAX_VALUE, so the max checks in touch and fling never trigger; only
        // LIMIT_CUSTOMIZE_TIME reads the stored enum value.
        switch (limitStrategy) {
            case LIMIT_CUSTOMIZE_TIME:
                return limitStrategy.allowMaxTime;
            case LIMIT_TODAY_END_TIME:
                return (int) ((DateUtils.getDayEndMillis(System.currentTimeMillis()) + DateUtils.getDefaultZoneOffsetMillis()) / 1000);
            case LIMIT_NO_EXCEED_CURRENT_TIME:
                return (int) ((System.currentTimeMillis() + DateUtils.getDefaultZoneOffsetMillis()) / 1000);
            default:
                return Integer.MAX_VALUE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With scrolling disabled, events go to the base View, and neither select mode nor the
        // touch processor sees them.
        if (!allowScroll) {
            Logger2.info(TAG, "don't allow scroll");
            return super.onTouchEvent(e);
        }
        // Select mode takes every event and never scrolls. A move sets the side the finger is on
        // to its distance from centre in minutes; with minorTickLength 20 px, a finger 60 px left
        // of centre sets selectLeftMinutes to 3. The listener is called without a null check, so
        // one must be set first.
        if (isSelectArea) {

            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    isSelectDragging = true;
                    float currentX = e.getX();
                    if (currentX - (float) centerX < 0) {
                        dragLeftSide = true;
                        selectLeftMinutes = Math.abs(currentX - (float) centerX) / minorTickLength;
                    } else {
                        dragLeftSide = false;
                        selectRightMinutes = Math.abs(currentX - (float) centerX) / minorTickLength;
                    }
                    // A combined window of 11 minutes or more is refused: the last accepted values
                    // come back and onSelectMax fires. Below that limit, the window is reported as
                    // millisecond bounds around the centre time.
                    if (selectRightMinutes + selectLeftMinutes >= 11.0f) {
                        selectLeftMinutes = savedLeftMinutes;
                        selectRightMinutes = savedRightMinutes;
                        timeListener.onSelectMax();
                    } else {
                        savedLeftMinutes = selectLeftMinutes;
                        savedRightMinutes = selectRightMinutes;
                        timeListener.onSelectTime(getCurrentMillisTime() - (long) (selectLeftMinutes * 60 * 1000), getCurrentMillisTime() + (long) (selectRightMinutes * 60 * 1000));
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isSelectDragging = false;
                    invalidate();
                    break;
            }
            return true;
        }
        // The click processor sees each raw event before scaling and scrolling handle it.
        if (touchProcessor != null) {
            touchProcessor.onTouchEvent(e);
        }
        final int index = e.getActionIndex();
        final int pointerId = e.getPointerId(index);
        final int maskedAction = e.getActionMasked();
        int action = e.getAction();
        final int count = e.getPointerCount();

        int x = (int) e.getX();
        int y = (int) e.getY();

        // Fed every event first, so pinch state in isMultiTouch is current before the switch below
        // reads it.
        scaleDetector.onTouchEvent(e);

        // Obtained lazily and fed every event, so ACTION_UP can compute the release velocity.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(e);

        switch (maskedAction) {
            // A new touch drops any pending finish message and stops a running fling. Stopping one
            // clears pendingScrollFinish and sets scrollInterrupted, so the finish is reported
            // from this gesture's ACTION_UP instead.
            case MotionEvent.ACTION_DOWN:
                // Remember where we started
                isDragging = false;
                touchDownX = x;

                // 1.不再执行 回调“滑动结束”
                messageHandler.removeMessages(MSG_SCROLL_FINISHED);

                // 2.终止滑动
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    pendingScrollFinish = false;
                    // 记录滚动被中断
                    scrollInterrupted = true;
                }

                // Posted to the view's handler, so scrollStartTime and onScrollStart happen after
                // this event is handled; when the view has no handler, neither runs.
                if (timeListener != null && getHandler() != null) {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollStartTime = currentTime;
                            timeListener.onScrollStart();
                        }
                    });
                }
                break;
            // The remaining finger becomes the anchor for touchDownX: index 1 if pointer 0 left,
            // index 0 otherwise. The slop and fling distances are then measured from that finger.
            case MotionEvent.ACTION_POINTER_UP: {
                // Extract the index of the pointer that left the touch sensor
                final int pointerIndex = (action &
                        MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                        MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                touchDownX = (int) e.getX(newPointerIndex);

                isMultiTouch = false;

                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                isDragging = false;
                isMultiTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // 多点触摸期间不处理此次ACTION_MOVE事件
                if (!isMultiTouch) {
                    // Movement since the previous event, not since ACTION_DOWN; lastTouchX is
                    // updated on every handled event.
                    final int deltaX = x - lastTouchX;

                    if (!isDragging) {
                        // Scroll to follow the motion event
                        final int deltaY = y - lastTouchY;
                        // Dragging starts only when the finger is more than touchSlop from
                        // touchDownX and this move is more horizontal than vertical. Earlier moves
                        // just update the last position and return.
                        final int distance = Math.abs(x - touchDownX);
                        if (distance <= touchSlop || Math.abs(deltaX) <= Math.abs(deltaY)) {
                            // Slide too small, ignore it
                            lastTouchX = x;
                            lastTouchY = y;
                            return true;
                        }
                        isDragging = true;
                    }

                    // Pixels become seconds with the sign flipped, so moving the finger right
                    // shows earlier time: with unitGap 36 and unitSeconds 30, deltaX 36 gives −30
                    // s. The int cast truncates toward zero, so a move worth under one second adds
                    // nothing.
                    final int timeGap = (int) (-deltaX / unitGap * unitSeconds);
                    currentTime += timeGap;
                    // Notified before the max clamp below, with the unclamped time; the listener
                    // is called without a null check.
                    timeListener.onMoving(currentTime, currentTime > scrollStartTime);

                    // The clamp applies only when the finger moves left, i.e. time moves forward.
                    // Clearing isDragging makes the next move pass the slop check again.
                    if (getAllowMaxTime() <= currentTime && deltaX < 0) {// 左滑不能超过限制的最大时间
                        currentTime = getAllowMaxTime();
                        isDragging = false;
                    }

                    refreshVisibleRange();

                }

                break;
            // If a fling was stopped on ACTION_DOWN, the finish message is scheduled and the fling
            // check below still runs. If the gesture never dragged or used several fingers,
            // onScrollCancel is posted and the method returns.
            case MotionEvent.ACTION_UP:
                if (scrollInterrupted) {
                    if (timeListener != null && getHandler() != null) {
                        messageHandler.sendEmptyMessageDelayed(MSG_SCROLL_FINISHED, 800);
                    }
                    scrollInterrupted = false;
                } else if (isMultiTouch || !isDragging) { // 执行取消回调
                    if (timeListener != null && getHandler() != null) {
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                timeListener.onScrollCancel();
                            }
                        });
                    }
                    lastTouchX = x;
                    lastTouchY = y;
                    return true;
                }

                // needs fling
                if (scaleLevel < 7) {
                    // computeCurrentVelocity(units) gives pixels per units milliseconds, so levels
                    // 7 to 10 get 4 times and levels 11 to 13 10 times the per-second value. The
                    // value feeds the scroller as seconds, so zoomed-out flings cover more time.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                } else if (scaleLevel < 11) {
                    velocityTracker.computeCurrentVelocity(4000, maxFlingVelocity);
                } else {
                    velocityTracker.computeCurrentVelocity(10000, maxFlingVelocity);
                }
                final int initialVelocity = (int) velocityTracker.getXVelocity();
                // A fling needs both a fast enough release and more than flingDistance of travel
                // from touchDownX.
                boolean needFling = Math.abs(initialVelocity) >= minFlingVelocity
                        && Math.abs(touchDownX - e.getX()) > flingDistance;

                Logger2.info(TAG, "OnTouch-> ACTION_UP: mScroller.needFling = " + needFling);
                if (needFling) {
                    if (!scroller.isFinished()) {
                        scroller.forceFinished(true);
                    }

                    // Flings in second units from currentTime. The velocity is negated so a
                    // leftward swipe moves forward in time, and x is bounded to [0,
                    // Integer.MAX_VALUE]; computeScroll applies getAllowMaxTime per frame.
                    scroller.fling(
                            currentTime,
                            0,
                            -initialVelocity,
                            0,
                            0,
                            Integer.MAX_VALUE,
                            0,
                            0);

                    // invalidate starts the computeScroll frames; the finish callback comes from
                    // refreshVisibleRange once the scroller stops.
                    pendingScrollFinish = true;

                    invalidate();
                } else {
                    Logger2.info(TAG, "OnTouch -> ACTION-UP: MSG_SCROLL_FINISHED");
                    if (timeListener != null && getHandler() != null) {
                        messageHandler.sendEmptyMessageDelayed(MSG_SCROLL_FINISHED, 800);
                    }
                }
                break;
        }
        lastTouchX = x;
        lastTouchY = y;
        return true;
    }

    @Override
    public void handleMsg(Message msg) {
        // Delivered after the 800 ms delay. The video type is looked up in the recording segments
        // only, and the listener is called without a null check even though the sends are guarded.
        if (MSG_SCROLL_FINISHED == msg.what) {
            timeListener.onScrollFinished(currentTime, timePartHolder.getVideoTypeAt(currentTime), currentTime > scrollStartTime);
        }
    }

    // 根据当前时间刷新可视范围并通知监听
    private void refreshVisibleRange() {
        // Select mode returns at once, so window updates, listener callbacks and invalidation all
        // stop while it is on. Example: centerX 540 at 1.2 px/s gives maxSeconds 450, a 900 s
        // window around currentTime.
        if (isSelectArea) return;
        float pixelsPerSecond = unitGap / (float) unitSeconds;
        int maxSeconds = (int) (centerX / pixelsPerSecond);
        visibleStartTime = currentTime - maxSeconds;
        visibleEndTime = currentTime + maxSeconds;

        if (timeListener != null && getHandler() != null) {
            // dayChange is computed now, but the posted runnable reads the currentTime field when
            // it runs, which may be a later value.
            final int dayChange = lastNotifiedTime != 0 ? currentTime / 86400 - lastNotifiedTime / 86400 : 0;
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    timeListener.onTimeChanged(currentTime, dayChange);
                }
            });
            lastNotifiedTime = currentTime;
            // Fires when a fling that ACTION_UP started has ended, either naturally or by the max
            // clamp in computeScroll.
            if (scroller.isFinished() && pendingScrollFinish) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        timeListener.onScrollFinished(currentTime, timePartHolder.getVideoTypeAt(currentTime), currentTime > scrollStartTime);
                    }
                });
                pendingScrollFinish = false;
            }
        }

        // Invalidates even without a listener or handler, so time changes always repaint.
        invalidate();
    }

    /**
     * The int cast truncates; e.g. 12 dp at density 2.75 gives 33 px.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    // ===================================================================================
    private void drawBackground(Canvas canvas) {
        paint.setColor(backColor);
        RectF rf = new RectF();
        rf.set(0, SPACE_TOP, viewWidth, viewHeight - SPACE_BOTTOM);
        canvas.drawRect(rf, paint);

    }

    /**
     * 绘制预览的片段
     *
     * @param canvas
     */
    private void drawTimeParts(Canvas canvas) {
        // ====================初始化画笔==============================
        paint.setStrokeWidth(viewHeight);
        // A stroke as wide as the view, drawn along y = viewHeight / 2, fills the full height, so
        // each segment path renders as a solid band from startX to endX.
        paint.setColor(colorType2);
        paint.setStyle(Paint.Style.STROKE);
        // Indices of the parts at the window edges; −1 comes from an empty list (or a null entry
        // hit during the search), and then nothing is drawn.
        int nowTimePart = timePartHolder.findPartIndex(visibleStartTime, timePartHolder.getTimeParts());
        int nowTimePart2 = timePartHolder.findPartIndex(visibleEndTime, timePartHolder.getTimeParts());
        if (nowTimePart < 0 || nowTimePart2 < 0) {
            return;
        }
        // Cleared here because drawParts only appends to these paths.
        type2Path.reset();
        type1Path.reset();
        type3Path.reset();
        type4Path.reset();
        type6Path.reset();
        type5Path.reset();
        type7Path.reset();
        type8Path.reset();
        type9Path.reset();
        type10Path.reset();
        type11Path.reset();
        type13Path.reset();
        type14Path.reset();
        type15Path.reset();
        type12Paths.clear();
        type16Path.reset();
        type17Path.reset();
        List<PlaybackVideoData> realTimeParts;

        // If the two edge indices are at most 50 apart, or the end index is 0, the whole list goes
        // to drawParts, which skips off-screen parts itself. Otherwise only the parts between the
        // two indices, inclusive, are iterated; e.g. indices 100 and 300 give subList(100, 301).
        if (nowTimePart2 == 0 || nowTimePart2 - nowTimePart <= 50) {
            realTimeParts = timePartHolder.getTimeParts();
        } else {
            realTimeParts = timePartHolder.getTimeParts().subList(nowTimePart, nowTimePart2 + 1);
        }

        drawParts(canvas, realTimeParts);
        // Alarm segments are appended to the same paths without a reset, so this second stroke
        // pass repaints the recording segments together with the alarm ones.
        if (showAlarmParts) {
            drawParts(canvas, timePartHolder.getAlarmParts());
        }
    }

    /**
     * 绘制录像片段后，重置事件类型路径再绘制报警片段
     *
     * @param canvas
     */
    private void drawAlarmOnly(Canvas canvas) {
        // All type paths and type12Paths are cleared here before the alarm parts are drawn.
        drawTimeParts(canvas);
        // drawParts only appends, so without these resets the alarm pass below would re-stroke
        // every recording segment as well.
        type2Path.reset();
        type12Paths.clear();
        type1Path.reset();
        type3Path.reset();
        type4Path.reset();
        type6Path.reset();
        type5Path.reset();
        type7Path.reset();
        type8Path.reset();
        type9Path.reset();
        type10Path.reset();
        type11Path.reset();
        type13Path.reset();
        type14Path.reset();
        type15Path.reset();
        type16Path.reset();
        type17Path.reset();
        drawParts(canvas, timePartHolder.getAlarmParts());
    }


    /**
     * Collects each visible segment into its type's path, then strokes the paths in a fixed order,
     * so later types paint over earlier ones. General type 2 is at the bottom, then 1, 11, 10, 6,
     * 5, 3, 9, 4, 7, 8, 15, 14, 13, 16, 17, with the type-12 tiles drawn last.
     */
    private void drawParts(Canvas canvas, List<PlaybackVideoData> timeParts) {
        float drawY = viewHeight / 2;
        float pixelsPerSecond = unitGap / (float) unitSeconds;
        //===================给不同type赋值==========================
        for (PlaybackVideoData timePart : timeParts) {
            // Null parts and parts spanning over a day are logged and skipped; type 0 is skipped
            // without a log.
            if (isInvalidTimePart(timePart)) {
                Logger2.warn(TAG, "isInvalidTimePart: " + timePart);
                continue;
            }
            if (timePart.getVideoType() == 0) continue;
            // Each segment is clipped to the visible window, e.g. at 1.2 px/s with
            // visibleStartTime 1000, a segment from 1100 to 1400 maps to x 120 to 480. A segment
            // wholly before or after the window ends up with startX ≥ endX and is skipped.
            int startSeconds = timePart.getStartClock();
            if (startSeconds < visibleStartTime) {
                startSeconds = visibleStartTime;
            }
            float startX = (startSeconds - visibleStartTime) * pixelsPerSecond;


            int endSecond = timePart.getEndClock();
            if (endSecond > visibleEndTime) {
                endSecond = visibleEndTime;
            }
            float endX = (endSecond - visibleStartTime) * pixelsPerSecond;
            if (startX >= endX || startX > viewWidth) {
                continue;
            }

            // Type 2 has no visibility flag, so general recordings are drawn whenever they are
            // present.
            if (timePart.getVideoType() == 2) {//通用录像类型
                type2Path.moveTo(startX, drawY);
                type2Path.lineTo(endX, drawY);
            }
            if (timePart.getVideoType() == 1 && showPicture) {//设置图片数据类型
                type1Path.moveTo(startX, drawY);
                type1Path.lineTo(endX, drawY);
            }

            if (timePart.getVideoType() == 3 && showHuman) {//人形录像文件
                type3Path.moveTo(startX, drawY);
                type3Path.lineTo(endX, drawY);
            }
            if (timePart.getVideoType() == 5 && showPet) {//宠物录像文件
                type5Path.moveTo(startX, drawY);
                type5Path.lineTo(endX, drawY);
            }
            if (timePart.getVideoType() == 6 && showCar) {//车辆录像文件
                type6Path.moveTo(startX, drawY);
                type6Path.lineTo(endX, drawY);
            }

            if (timePart.getVideoType() == 4 && showCall) {//门铃类型录像文件
                type4Path.moveTo(startX, drawY);
                type4Path.lineTo(endX, drawY);
            }
            if (timePart.getVideoType() == 7 && showFire) {//火警类型录像文件
                type7Path.moveTo(startX, drawY);
                type7Path.lineTo(endX, drawY);
            }
            if (timePart.getVideoType() == 8 && showSmoke) {//烟感类型录像文件
                type8Path.moveTo(startX, drawY);
                type8Path.lineTo(endX, drawY);
            }
            if (timePart.getVideoType() == 9 && showBaby) {//婴儿哭声类型录像文件
                type9Path.moveTo(startX, drawY);
                type9Path.lineTo(endX, drawY);
            }
            if (timePart.getVideoType() == 10 && showPackage) {//包裹检测类型录像文件
                type10Path.moveTo(startX, drawY);
                type10Path.lineTo(endX, drawY);
            }
            if (timePart.getVideoType() == 11 && showNumberPlate) {//车牌检测类型录像文件
                type11Path.moveTo(startX, drawY);
                type11Path.lineTo(endX, drawY);
            }
            if (timePart.getVideoType() == 13 && showAnimal) {//动物检测类型录像文件
                type13Path.moveTo(startX, drawY);
                type13Path.lineTo(endX, drawY);
            }
            if (timePart.getVideoType() == 14 && showBird) {//鸟类检测类型录像文件
                type14Path.moveTo(startX, drawY);
                type14Path.lineTo(endX, drawY);
            }
            if (timePart.getVideoType() == 15 && showSquirrel) {//松鼠检测类型录像文件
                type15Path.moveTo(startX, drawY);
                type15Path.lineTo(endX, drawY);
            }

            // A new Path per segment, so drawCustomIcons can tile each segment separately.
            if (timePart.getVideoType() == 12) {//按图片平铺绘制的片段
                Path path = new Path();
                path.moveTo(startX, drawY);
                path.lineTo(endX, drawY);
                type12Paths.add(path);


            }

            if (timePart.getVideoType() == 16 && showPhoto) {//图像类型录像
                type16Path.moveTo(startX, drawY);
                type16Path.lineTo(endX, drawY);
            }

            if (timePart.getVideoType() == 17 && showRecord) {//视频类型录像
                type17Path.moveTo(startX, drawY);
                type17Path.lineTo(endX, drawY);
            }

        }
        //===================给不同type渲染==========================
        if (!type2Path.isEmpty()) {//通用录像文件
            paint.setColor(colorType2);
        } else {
            paint.setColor(Color.TRANSPARENT);
            type2Path.reset();
        }
        // An empty path gets a transparent colour and draws nothing visible; each type below
        // follows the same pattern.
        canvas.drawPath(type2Path, paint);

        if (!type1Path.isEmpty()) {//图片上传文件
            paint.setColor(colorType1);
        } else {
            type1Path.reset();
            paint.setColor(Color.TRANSPARENT);
        }
        canvas.drawPath(type1Path, paint);


        if (!type11Path.isEmpty()) {//车牌检测文件
            paint.setColor(colorType11);
        } else {
            type11Path.reset();
            paint.setColor(Color.TRANSPARENT);
        }
        canvas.drawPath(type11Path, paint);

        if (!type10Path.isEmpty()) {//包裹检测文件
            paint.setColor(colorType10);
        } else {
            type10Path.reset();
            paint.setColor(Color.TRANSPARENT);
        }
        canvas.drawPath(type10Path, paint);

        if (!type6Path.isEmpty()) {//车检测文件
            paint.setColor(colorType6);
        } else {
            type6Path.reset();
            paint.setColor(Color.TRANSPARENT);
        }
        canvas.drawPath(type6Path, paint);

        if (!type5Path.isEmpty()) {//宠物文件
            paint.setColor(colorType5);
        } else {
            type5Path.reset();
            paint.setColor(Color.TRANSPARENT);
        }
        canvas.drawPath(type5Path, paint);


        if (!type3Path.isEmpty()) {//人形文件
            paint.setColor(colorType3);
        } else {
            type3Path.reset();
            paint.setColor(Color.TRANSPARENT);
        }
        canvas.drawPath(type3Path, paint);

        if (!type9Path.isEmpty()) {//婴儿哭声文件
            paint.setColor(colorType9);
        } else {
            type9Path.reset();
            paint.setColor(Color.TRANSPARENT);
        }
        canvas.drawPath(type9Path, paint);

        if (!type4Path.isEmpty()) {//门铃文件
            paint.setColor(colorType4);
        } else {
            type4Path.reset();
            paint.setColor(Color.TRANSPARENT);
        }
        canvas.drawPath(type4Path, paint);

        if (!type7Path.isEmpty()) {
            paint.setColor(colorType7);
        } else {
            type7Path.reset();
            paint.setColor(Color.TRANSPARENT);
        }
        canvas.drawPath(type7Path, paint);
        if (!type8Path.isEmpty()) {
            paint.setColor(colorType8);
        } else {
            type8Path.reset();
            paint.setColor(Color.TRANSPARENT);
        }
        canvas.drawPath(type8Path, paint);

        if (!type15Path.isEmpty()) {
            paint.setColor(colorType15);
        } else {
            type15Path.reset();
            paint.setColor(Color.TRANSPARENT);
        }
        canvas.drawPath(type15Path, paint);

        if (!type14Path.isEmpty()) {
            paint.setColor(colorType14);
        } else {
            type14Path.reset();
            paint.setColor(Color.TRANSPARENT);
        }
        canvas.drawPath(type14Path, paint);

        if (!type13Path.isEmpty()) {
            paint.setColor(colorType13);
        } else {
            type13Path.reset();
            paint.setColor(Color.TRANSPARENT);
        }
        canvas.drawPath(type13Path, paint);

        if (!type16Path.isEmpty()) {
            paint.setColor(colorType16);
        } else {
            type16Path.reset();
            paint.setColor(Color.TRANSPARENT);
        }
        canvas.drawPath(type16Path, paint);


        if (!type17Path.isEmpty()) {
            paint.setColor(colorType17);
        } else {
            type17Path.reset();
            paint.setColor(Color.TRANSPARENT);
        }
        canvas.drawPath(type17Path, paint);

        drawCustomIcons(canvas);
    }

    /**
     * 在类型12的片段上，从片段右端向左平铺 AOV 图片，最左一张按剩余宽度裁剪
     *
     * @param canvas
     */
    private void drawCustomIcons(Canvas canvas) {
        // PathMeasure gives each type-12 segment's start point, end point and length. ceil(length
        // / width) tiles are placed right to left from endX, and the leftmost is cropped to the
        // part right of startX. Nothing is drawn while aovImage is null.
        for (Path path : type12Paths) {
            PathMeasure measure = new PathMeasure(path, false);
            float length = measure.getLength();
            float[] startPos = new float[2];
            float[] endPos = new float[2];
            measure.getPosTan(0, startPos, null);
            measure.getPosTan(length, endPos, null);
            float endX = endPos[0];
            float startX = startPos[0];
            float centerY = startPos[1];
            Paint iconPaint = new Paint();
            Bitmap image = aovImage;
            if (image != null) {
                int width = image.getWidth();
                float count = (float) Math.ceil(length / width);
                int next;
                for (int i = 0; i < count; i = next) {
                    next = i + 1;
                    float left = endX - next * width;
                    float right = endX - i * width;
                    if (left < startX) {
                        // Example: length 250 and width 100 give 3 tiles; the third spans endX −
                        // 300 to endX − 200, so only its rightmost 50 px are cut from the image
                        // and drawn at startX.
                        int visibleWidth = (int) (right - startX);
                        if (visibleWidth > 0) {
                            canvas.drawBitmap(Bitmap.createBitmap(aovImage, aovImage.getWidth() - visibleWidth, 0, visibleWidth, aovImage.getHeight()),
                                    startX, (int) centerY - aovImage.getHeight() / 2, iconPaint);
                        }
                    } else {
                        // Each tile is centred vertically on the segment's y.
                        canvas.drawBitmap(aovImage, left, (int) centerY - aovImage.getHeight() / 2, iconPaint);
                    }
                }
            }
        }
    }


    private void drawTicks(Canvas canvas) {
        paint.setColor(gradationColor);
        // 刻度线宽
        paint.setStrokeWidth(gradationStrokeWidth);
        // 刻度时间字体的颜色
        textPaint.setColor(gradationTextColor);

        // First tick strictly after visibleStartTime, aligned to unitSeconds: 1000 with 30 s units
        // gives 990 + 30 = 1020, placed at (1020 − 1000) / 30 × unitGap px. A window start already
        // on a tick skips that tick at x = 0.
        int nextUsecond = visibleStartTime / unitSeconds * unitSeconds + unitSeconds;
        float startX = (nextUsecond - visibleStartTime) * 1.0f / unitSeconds * unitGap;

        int labelInterval = labelIntervals[scaleLevel]; // 刻度数字文本的间隔秒数

        // Time and x advance together, one tick and one unitGap per step.
        for (int time = nextUsecond; time <= visibleEndTime; time += unitSeconds, startX += unitGap) {
            // Ticks on a labelInterval boundary are major. Other ticks count as minor when
            // divisible by 30, which holds for every tick since unitSeconds is 30 or 600. Both
            // kinds rise from the bottom edge, drawn at half their stored lengths.
            if (time % labelInterval == 0) {
                canvas.drawLine(startX, viewHeight, startX, viewHeight - majorTickLength / 2, paint);   //主刻度线绘制
            } else if (time % 30 == 0) {
                canvas.drawLine(startX, viewHeight, startX, viewHeight - minorTickLength / 2, paint);   //次刻度线绘制
            }
            if ((time) % labelInterval == 0) {
                String text = formatClock(time);
                // Only minutes 00, 20 and 40 get labels: at 5-minute intervals 10:20 is drawn and
                // 10:05 is not; at hourly intervals every label ends in 00, so all are drawn.
                if (text.endsWith("00") || text.endsWith("20") || text.endsWith("40")) {
                    float textX = startX - halfTimeTextWidth;
                    // The baseline sits 3 dp above the top of the major tick.
                    float textY = viewHeight - majorTickLength / 2 - dpToPx(3);
                    canvas.drawText(text, textX, textY, textPaint);
                }
            }
        }
    }

    /**
     * Formats seconds as the zero-padded HH:mm of the day, with hours wrapping modulo 24 and
     * negatives treated as 0; e.g. 45300 gives 12 h 35 min, "12:35".
     */
    private static String formatClock(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hour = seconds / 3600 % 24;
        int minute = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (hour < 10) {
            sb.append('0');
        }
        sb.append(hour).append(':');
        if (minute < 10) {
            sb.append('0');
        }
        sb.append(minute);
        return sb.toString();
    }

    /**
     * 绘制屏幕中间线
     *
     * @param canvas
     */
    private void drawCenterLine(Canvas canvas) {
        // Reset so the stroke width and style left by the segment and tick steps do not affect the
        // marker.
        paint.reset();
        // The bitmap is centred on centerX and drawn from the top; setDrawMiddleBitmap can replace
        // it.
        if (showCenterBitmap) {
            int bitmapHalfWidth = centerBitmap.getWidth() / 2;
            canvas.drawBitmap(centerBitmap, centerX - bitmapHalfWidth, SPACE_TOP, paint);
        } else {
            paint.setColor(centerLineColor);
            paint.setStrokeWidth(centerLineWidth);
            canvas.drawLine(centerX, SPACE_TOP, centerX, viewHeight - SPACE_BOTTOM, paint);
        }
    }

    /**
     * 画出可以选择的区域
     *
     * @param canvas
     */
    private void drawSelectArea(Canvas canvas) {
        // The window spans (minutes + 1) minor tick lengths on each side; e.g. centerX 540, minor
        // 20 and left 2 put the left edge at 480. Everything outside is shaded half-transparent
        // black, and the handle bitmaps sit just outside the window edges.
        if (!isSelectArea) {
            return;
        }
        int bitmapWidth = leftHandleBitmap.getWidth();

        Logger2.debug(TAG, "drawSelectArea bitmap width:" + leftHandleBitmap.getWidth() + ",bitmap height:" + leftHandleBitmap.getHeight());
        RectF transparent = new RectF();
        // A fully transparent paint leaves the canvas unchanged under default blending; the
        // rectangle's edges are reused for the shading and handles.
        paint.setColor(Color.TRANSPARENT);
        transparent.set(centerX - (selectLeftMinutes + 1) * minorTickLength, 0, centerX + (selectRightMinutes + 1) * minorTickLength, viewHeight);
        canvas.drawRect(transparent, paint);

        paint.setColor(Color.parseColor("#80000000"));
        paint.setStyle(Paint.Style.FILL);

        //左侧阴影部分
        canvas.drawRect(0, 0, transparent.left, viewHeight, paint);

        //右侧阴影部分
        canvas.drawRect(transparent.right, 0, viewWidth, viewHeight, paint);

        // 画图标,竖线
        paint.setColor(Color.WHITE);
        canvas.drawBitmap(leftHandleBitmap, transparent.left - bitmapWidth, 0, paint);
        canvas.drawBitmap(rightHandleBitmap, transparent.right, 0, paint);

    }

    /**
     * 当选择区域的时候，拖动时绘制的拖拽提示图标
     *
     * @param canvas
     */
    private void drawSelectHandle(Canvas canvas) {
        if (!isSelectArea) {
            return;
        }
        // Centres the arrow on the dragged edge, at the same (minutes + 1) × minorTickLength
        // offset drawSelectArea uses, 5 dp from the top.
        int bitmapCenterToRect = selectHandleBitmap.getWidth() / 2;

        float startCenterX;
        if (dragLeftSide) {
            startCenterX = centerX - minorTickLength * (selectLeftMinutes + 1);

            startCenterX = startCenterX - bitmapCenterToRect;
        } else {
            startCenterX = centerX + minorTickLength * (selectRightMinutes + 1) - bitmapCenterToRect;
        }
        canvas.drawBitmap(selectHandleBitmap, startCenterX, dpToPx(5), paint);

    }


    /**
     * Parts longer than one day (end − start over 86400 s, computed in long so large ints cannot
     * overflow) are rejected; exactly 86400 s passes.
     */
    private boolean isInvalidTimePart(PlaybackVideoData playbackVideoData) {
        if (playbackVideoData == null) {
            return true;
        }
        return (long) playbackVideoData.getEndClock() - playbackVideoData.getStartClock() > 86400;
    }

    // ===================================================================================
    private int findScaleLevel(float scale) { // 二分法
        // Binary search over the descending zoomScales for the level i where zoomScales[i] ≤ scale
        // < zoomScales[i − 1]. Scale 1 narrows right from 6 to 3 to 1 to 0, and the loop stops
        // when mid reaches 0, returning 0. Scale 0.05 moves left until left equals right at 13.
        // Expects scale already clamped to [0.05, 1].
        int left = 0;
        int right = zoomScales.length - 1;
        int mid = (left + right) >> 1;

        do {
            if (scale >= zoomScales[mid] && scale < zoomScales[mid - 1]) {
                return mid;
            } else if (scale >= zoomScales[mid - 1]) {
                right = mid;
            } else {
                left = mid + 1;
            }
            mid = (left + right) >> 1;
        } while (left < right && mid != 0);

        return mid;
    }

    // ===================================================================================

    // ============================
    public int getCurrentTime() {
        return currentTime;
    }

    /**
     * Returns the holder's live internal list, not a copy.
     */
    public List<PlaybackVideoData> getTimePartList() {
        return timePartHolder.getTimeParts();
    }

    public boolean getIsSelectArea() {
        return isSelectArea;
    }

    /**
     * 13 with the current arrays; setScaleLevel accepts 0 up to this value.
     */
    public int getMaxScaleLevel() {
        return ZOOM_UNIT_SECONDS.length - 1;
    }

    public int getScaleLevel() {
        return scaleLevel;
    }

    private void logFormatted(String format, Object... args) {
        Logger2.debug(TAG, StringFormatter.format(format, args));
    }

// ============================= export

    /**
     * 设置是否sd卡时间轴
     *
     * @param isSdCardTime true:sd卡时间轴 false:AI报警时间轴
     */
    public void setIsSDCardTime(boolean isSdCardTime) {
        // Switches the segment pass in onDraw and repaints at once.
        this.isSdCardTime = isSdCardTime;
        invalidate();
    }

    /**
     * 设置中键Bitmap
     *
     * @param drawMiddleBitmap
     */
    public void setDrawMiddleBitmap(Bitmap drawMiddleBitmap) {
        // Takes effect at the next redraw; no invalidate is issued here.
        this.centerBitmap = drawMiddleBitmap;
    }

    /**
     * 设置类型12片段上平铺的图片
     *
     * @param aovImage
     */
    public void setAovImage(Bitmap aovImage) {
        this.aovImage = aovImage;
    }

    /**
     * 设置是否开启时间段选择
     *
     * @param isSlide true:开启选择 false:关闭选择
     */
    public void setIsSelectArea(boolean isSlide) {
        // Enabling sets zoom level 3 before the flag is set, so that refresh still runs; after
        // that refreshVisibleRange returns early. Enabling reports the starting window (2 min per
        // side by default) to the listener, which must be non-null. Disabling restores 2 minutes
        // per side.
        if (isSlide) {
            setScaleLevel(3);
        }
        isSelectArea = isSlide;
        //是否开启选择功能
        if (isSelectArea) {
            savedLeftMinutes = selectLeftMinutes;
            savedRightMinutes = selectRightMinutes;
            timeListener.onSelectTime(getCurrentMillisTime() - (long) (selectLeftMinutes * 60.0f * 1000.0f), getCurrentMillisTime() + (long) (selectRightMinutes * 60 * 1000));
        } else {
            selectLeftMinutes = 2;
            selectRightMinutes = 2;
        }
        postInvalidate();
    }

    /**
     * 是否允许滑动（默认true）
     *
     * @param allowScroll
     */
    public void setAllowScroll(boolean allowScroll) {
        Logger2.info("TimeRuleView", "setAllowScroll:" + allowScroll);
        this.allowScroll = allowScroll;
    }

    /**
     * 设置是否显示AI报警类型视频
     * true:显示 false:不显示
     */
    public void setShowAlarmParts(boolean show) {
        this.showAlarmParts = show;
    }

    /**
     * 设置是否展示其它指定type的录像
     *
     * @param types 需要展示的type列表
     */
    public void setVisibleTypes(List<String> types) {
        // Every flag is cleared first, so only the listed names are shown. Names must match
        // exactly, case included; unknown names are ignored. Types 2 and 12 have no flag and stay
        // visible.
        showCall = false;
        showPet = false;
        showCar = false;
        showPicture = false;
        showHuman = false;
        showBaby = false;
        showFire = false;
        showPackage = false;
        showSmoke = false;
        showNumberPlate = false;
        showAnimal = false;
        showBird = false;
        showSquirrel = false;
        showPhoto = false;
        showRecord = false;
        for (String type : types) {
            if ("human".equals(type)) {
                showHuman = true;
            }
            if ("picture".equals(type)) {
                showPicture = true;
            }
            if ("car".equals(type)) {
                showCar = true;
            }
            if ("pet".equals(type)) {
                showPet = true;
            }
            if ("call".equals(type)) {
                showCall = true;
            }
            if ("fire".equals(type)) {
                showFire = true;
            }
            if ("smoke".equals(type)) {
                showSmoke = true;
            }
            if ("baby".equals(type)) {
                showBaby = true;
            }
            if ("package".equals(type)) {
                showPackage = true;
            }
            if ("numberPlate".equals(type)) {
                showNumberPlate = true;
            }
            if ("animal".equals(type)) {
                showAnimal = true;
            }
            if ("bird".equals(type)) {
                showBird = true;
            }
            if ("squirrel".equals(type)) {
                showSquirrel = true;
            }
            if ("photo".equals(type)) {
                showPhoto = true;
            }
            if ("record".equals(type)) {
                showRecord = true;
            }
        }
        postInvalidate();
    }

    /**
     * 显示所有type的录像
     */
    public void showAllTypes() {
        showCall = true;
        showPet = true;
        showCar = true;
        showPicture = true;
        showHuman = true;
        showFire = true;
        showSmoke = true;
        showBaby = true;
        showNumberPlate = true;
        showPackage = true;
        showAnimal = true;
        showBird = true;
        showSquirrel = true;
        showPhoto = true;
        showRecord = true;
        postInvalidate();
    }

    /**
     * 点击事件监听回调
     *
     * @param touchCallback
     */
    public void setRulerViewClickListener(TouchProcessor.TouchCallback touchCallback) {
        // Reuses an existing processor and swaps only its callback.
        if (touchProcessor == null) {
            touchProcessor = new TouchProcessor(touchCallback);
        } else {
            touchProcessor.setCallback(touchCallback);
        }
    }


    /**
     * 通知时间监听
     *
     * @param timeListener
     */
    public void setOnTimeChangedListener(TimeRuleListener timeListener) {
        this.timeListener = timeListener;
    }

    /**
     * 设置最大时间限制策略
     *
     * @param strategy
     */
    public void setLimitMaxTimeStrategy(LimitMaxTimeStrategy strategy) {
        // Read at each max check in touch handling and fling; the custom limit value is stored on
        // the shared enum constant.
        limitStrategy = strategy;
    }

    /**
     * 设置缩放级别
     *
     * @param scaleLevel
     */
    public void setScaleLevel(int scaleLevel) {
        // Indices outside 0 to getMaxScaleLevel() throw from the array reads. scale is set to the
        // level's exact factor, so a later pinch continues from it.
        this.scaleLevel = scaleLevel;
        scale = zoomScales[scaleLevel];
        unitSeconds = ZOOM_UNIT_SECONDS[scaleLevel];
        unitGap = scale * baseUnitWidth * unitSeconds;
        refreshVisibleRange();
        logFormatted("onScale: mScale=%f, mPerTextCountIndex=%d, mUnitSecond=%d, mUnitGap=%f", scale, this.scaleLevel, unitSeconds, unitGap);
        invalidate();
    }

    /**
     * 设置当前时间
     *
     * @param currentTime
     */
    public void setCurrentTime(int currentTime) {
        // An unchanged time returns early, avoiding a repeated onTimeChanged and redraw.
        if (this.currentTime != currentTime) {
            this.currentTime = currentTime;
            refreshVisibleRange();
        }
    }

    /**
     * 获取当前时间，精确到秒
     *
     * @return
     */
    public long getCurrentMillisTime() {
        // Whole seconds times 1000, so the result always ends in 000.
        return (long) currentTime * 1000;
    }

    /**
     * 设置当前的时间戳
     *
     * @param currentMillisTime
     */
    public void setCurrentMillisTime(long currentMillisTime) {
        // Truncates to whole seconds before the int cast.
        setCurrentTime((int) (currentMillisTime / 1000));
    }

    /**
     * 设置刻度颜色
     *
     * @param gradationColor
     */
    public void setGradationColor(int gradationColor) {
        // Like the other colour setters, takes effect at the next redraw without invalidating.
        this.gradationColor = gradationColor;
    }

    /**
     * 设置刻度字体颜色
     *
     * @param gradationTextColor
     */
    public void setGradationTextColor(int gradationTextColor) {
        this.gradationTextColor = gradationTextColor;
    }

    /**
     * 设置背景颜色
     *
     * @param backColor
     */
    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    /**
     * 设置播放片段列表
     *
     * @param partList
     */
    public void setTimePartList(List<PlaybackVideoData> partList) {
        // The holder copies the element references; findPartIndex's binary search in drawTimeParts
        // expects the list to be ordered by time.
        timePartHolder.setTimeParts(partList);
        postInvalidate();
    }

    /**
     * 添加报警的播放片段列表
     *
     * @param partList
     */
    public void addAlarmPartList(List<PlaybackVideoData> partList) {
        timePartHolder.appendAlarmParts(partList);
        postInvalidate();
    }

    /**
     * 设置报警的播放片段列表
     *
     * @param partList
     */
    public void setAlarmPartList(List<PlaybackVideoData> partList) {
        // Replaces the alarm list without invalidating, unlike addAlarmPartList.
        timePartHolder.setAlarmParts(partList);
    }


    /**
     * Width of the ruler in seconds; e.g. centerX 540 at 1.2 px/s gives 450 × 2 = 900.
     */
    public int getScreenWidthTotalTime() {
        float pixelsPerSecond = unitGap / (float) unitSeconds;
        return (int) (centerX / pixelsPerSecond) * 2;
    }

// ==============================ENUM

    public enum LimitMaxTimeStrategy {
        /**
         * 无限制
         */
        NO_LIMIT(Integer.MAX_VALUE),
        /**
         * 不能超过当前时间
         */
        LIMIT_NO_EXCEED_CURRENT_TIME(0),
        /**
         * 不能超过当天结束时间
         */
        LIMIT_TODAY_END_TIME(0),
        /**
         * 限制最大时间
         */
        LIMIT_CUSTOMIZE_TIME(0);

        /**
         * Enum constants are single shared instances, so setAllowMaxTime on LIMIT_CUSTOMIZE_TIME
         * changes the limit for every view using that strategy.
         */
        int allowMaxTime;

        LimitMaxTimeStrategy(int max) {
            this.allowMaxTime = max;
        }

        public void setAllowMaxTime(int max) {
            this.allowMaxTime = max;
        }
    }

    /**
     * onScrollStart, onScrollCancel and onTimeChanged are posted to the view's handler;
     * onScrollFinished arrives posted or through messageHandler. onMoving and the select callbacks
     * are called directly during touch handling.
     */
    public interface TimeRuleListener {
        /**
         * 滑动时间轴 -- 开始滑动
         */
        void onScrollStart();

        /**
         * 滑动时间轴 -- 正在滑动
         *
         * @param time         当前的时间
         * @param isAfterStart 是否滑动到开始时间之后
         */
        void onMoving(int time, boolean isAfterStart);

        /**
         * 滑动时间轴 -- 结束滑动
         *
         * @param time         结束时的时间
         * @param videoType    当前所在时间点的录像type
         * @param isAfterStart 是否滑动到开始时间之后
         */
        void onScrollFinished(int time, int videoType, boolean isAfterStart);

        /**
         * 滑动时间轴 -- 取消滑动
         */
        void onScrollCancel();

        /**
         * 选择录像文件的播放时间段
         *
         * @param startloadtime
         * @param endloadTime
         */
        void onSelectTime(long startloadtime, long endloadTime);

        /**
         * 选择的时间段达到上限
         */
        void onSelectMax();

        /**
         * 通知当前播放时间（滑动、正常播放过程中都有可能会回调）
         *
         * @param currentTime
         */
        void onTimeChanged(int currentTime, int currentChangeDay);
    }

    /**
     * Holds its own recording and alarm lists. The setters copy element references, so later
     * changes to a caller's list do not affect drawing, but the getters return the live lists.
     */
    private class TimePartHolder {
        private List<PlaybackVideoData> timeParts = new ArrayList<>();
        private List<PlaybackVideoData> alarmParts = new ArrayList<>();

        private List<PlaybackVideoData> getTimeParts() {
            return timeParts;
        }

        private List<PlaybackVideoData> getAlarmParts() {
            return alarmParts;
        }

        /**
         * Linear scan of the recording segments only, matching start < second ≤ end, with the
         * first match winning; returns 2 when no segment covers the second.
         */
        private int getVideoTypeAt(int second) {
            int ret = 2;
            for (PlaybackVideoData part : timeParts) {
                if (second > part.getStartClock() && second <= part.getEndClock()) {
                    ret = part.getVideoType();
                    break;
                }
            }
            return ret;
        }

        private void setTimeParts(List<PlaybackVideoData> list) {
            timeParts.clear();
            if (list != null) {
                timeParts.addAll(list);
            }
        }

        private void setAlarmParts(List<PlaybackVideoData> list) {
            alarmParts.clear();
            if (list != null) {
                alarmParts.addAll(list);
            }
        }

        private void appendAlarmParts(List<PlaybackVideoData> list) {
            if (list != null) {
                alarmParts.addAll(list);
            }
        }

        /**
         * Binary search over parts ordered by time: a second before the first part gives 0, a
         * second after the last gives the last index. Otherwise it returns the part containing the
         * second in [start, end), or the part after the gap. Example: parts 0–100, 200–300,
         * 400–500 and second 350 narrow to start 1, end 2; part 1 does not contain 350, so 2 is
         * returned.
         */
        private int findPartIndex(int second, List<PlaybackVideoData> list) {
            int size = list.size();
            if (size == 0) {
                return -1;
            }
            if (list.get(0).getStartClock() > second) {
                return 0;
            }
            if (list.get(list.size() - 1).getEndClock() < second) {
                return list.size() - 1;
            }
            int index;
            int start = 0;
            int end = list.size() - 1;
            while (end - start != 1) {
                index = (start + end) / 2;
                PlaybackVideoData part = list.get(index);
                if (part == null) {
                    return -1;
                }
                // start ≥ end only happens for a one-element list (start and end both 0), which
                // returns index 0 here.
                if ((second >= part.getStartClock() && second < part.getEndClock()) || start >= end) {
                    return index;
                } else if (second >= part.getEndClock()) {
                    start = index;
                } else {
                    end = index;
                }
            }
            // The loop leaves start and end adjacent; start wins if it contains the second,
            // otherwise end, the next part after the gap.
            index = start;
            PlaybackVideoData part = list.get(index);
            boolean find = (second >= part.getStartClock() && second < part.getEndClock());
            if (find) {
                return index;
            } else {
                return end;
            }
        }
    }

}
