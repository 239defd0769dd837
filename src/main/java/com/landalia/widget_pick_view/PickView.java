/*
 * A vertical wheel picker that draws a list of strings centred on the selected entry, with
 * neighbours shrinking and fading by distance from the middle. Dragging changes scrollOffset; past
 * half a row the selection steps by one, either by moving selectedIndex (no loop) or by rotating
 * the list under a fixed selectedIndex (loop). On release a Timer task posts ticks to a
 * main-thread Handler that eases the offset back to zero and then reports the selected string to
 * the listener.
 */
package com.landalia.widget_pick_view;

import com.landalia.res_shared.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.utils.DensityUtils;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickView extends View {
    // 数据项
    public List<String> items;
    // 是否循环
    public boolean loop = true;
    // 绘制中间选中字符串画笔
    public Paint centerPaint;
    // 绘制两边字符串画笔
    public Paint sidePaint;
    // 选中项
    public int selectedIndex;
    // 文字大小
    public float maxTextSize = 80.0f;
    public float minTextSize = 40.0f;
    // 透明度
    public float maxAlpha = 255;
    public float minAlpha = 120;
    // 选中选---灰色
    public int selectedColor = 0x333333;
    public int normalColor = 0x666666;

    // 上一次触摸的y坐标
    public float lastTouchY;
    // 当前滚动位置
    public float scrollOffset = 0.0f;
    // 控件高度
    public int viewHeight;
    // 控件宽度
    public int viewWidth;
    // 定时器
    public Timer timer;
    // 绘制流程就绪
    public boolean ready = false;

    // 文字模式
    public int textMode = 0;

    /**
     * initPaints creates the Timer, an empty item list and both paints; maxTextSize and
     * minTextSize keep their field defaults until onMeasure replaces them.
     */
    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        scrollTask = null;
    }

    /**
     * Built on the main looper, so every scrollOffset change made by the snap-back animation runs
     * on the UI thread rather than on the Timer's thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 已经非常接近0，定下位置
            if (Math.abs(scrollOffset) < 10.0f) {
                scrollOffset = 0;
                // Only the tick that still finds the task cancels it and notifies, so ticks queued
                // after it see null and the listener hears one selection per release.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelect();
                }
            } else {
                // 每次向0方向自动滚动10px
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 10;
            }
            invalidate();
        }
    };

    public class ScrollTask extends TimerTask {
        public Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    public boolean canScroll = true;
    public Context context;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With scrolling disabled the event is refused here and is not passed on to onTouchEvent,
        // so drags cannot move the wheel.
        if (canScroll) {
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    /**
     * 设置是否可以滚动
     *
     * @param scroll
     */
    public void setCanScroll(boolean scroll) {
        canScroll = scroll;
    }

    /**
     * 按下滑动
     *
     * @param event
     */
    public final void onTouchDown(MotionEvent event) {
        // A new touch stops any running snap-back so the drag continues from the current offset
        // instead of competing with the animation.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    public String getSelect() {
        return items.get(selectedIndex);
    }

    // 自动回弹任务
    public ScrollTask scrollTask;

    /**
     * 滑动结束，开始自动回弹
     *
     * @param event
     */
    public final void onTouchUp(MotionEvent event) {
        // A release with almost no offset ends without starting the animation, so no selection is
        // reported for a plain tap.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0.0f;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(handler);
        // No delay, then one tick every 10ms on the view's Timer, made in initPaints and again
        // on re-attach.
        timer.schedule(scrollTask, 0, 10);
    }

    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    /**
     * 设置数据
     *
     * @param datas
     */
    public void setData(List<String> datas) {
        items = datas;
        // The starting selection is a quarter of the way in, rounded down: 8 items select index 2,
        // 3 items select index 0. The list object itself is kept, so later rotating and sorting
        // reorder the caller's list.
        selectedIndex = (datas.size() / 4);
        invalidate();
    }

    /**
     * 绘制选中文字
     *
     * @param canvas
     */
    public final void drawItems(Canvas canvas) {
        // 画中间选中
        float scale = computeScale(viewHeight / 4.0f, scrollOffset);
        // The centre text size is a fixed 18 or 24 sp chosen by textMode, not derived from
        // maxTextSize; only its alpha follows the scale computed from the drag offset.
        if (textMode == 1) {
            centerPaint.setTextSize(DensityUtils.sp2px(context, 18.0f));
        } else {
            centerPaint.setTextSize(DensityUtils.sp2px(context, 24.0f));
        }
        centerPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);

        Paint.FontMetricsInt fm = centerPaint.getFontMetricsInt();
        // drawText takes a baseline, so subtracting the midpoint of the font's top and bottom puts
        // the text's vertical centre on y.
        float baseline = (float) (y - (fm.bottom / 2.0 + fm.top / 2.0));
        // 画中间选中
        canvas.drawText(items.get(selectedIndex), x, baseline, centerPaint);
        // 画上方数据
        int index = 1;
        while (selectedIndex - index >= 0) {
            drawItem(canvas, index, -1);
            index++;
        }
        // 画下方数据
        index = 1;
        while ((selectedIndex + index) < items.size()) {
            drawItem(canvas, index, 1);
            index++;
        }
    }

    public final void drawItem(Canvas canvas, int index, int direction) {
        // y is this row's distance from the centre, one row being minTextSize * 2.8. With
        // viewHeight 700 a row is about 127.27, so the row above at offset 0 gets scale 1 -
        // (127.27 / 175)^2 ≈ 0.47 and size ≈ 45.45 + 54.55 * 0.47 + 15 ≈ 86.1.
        float y = index * (minTextSize * 2.8f) + direction * scrollOffset;
        float scale = computeScale(viewHeight / 4.0f, y);
        float size;
        if (textMode == 1) {
            size = minTextSize + (maxTextSize - minTextSize) * scale + 5;
        } else {
            // 每间隔单元逐渐缩小
            size = minTextSize + (maxTextSize - minTextSize) * scale + 15;
        }
        sidePaint.setTextSize(size);
        // 随着间隔单元间距越来越远之逐渐透明
        sidePaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

        // 原点为viewHeight/2.0处
        float baseY = (float) (viewHeight / 2.0 + direction * y);
        Paint.FontMetricsInt fm = sidePaint.getFontMetricsInt();
        float baseline = (float) (baseY - (fm.bottom / 2.0 + fm.top / 2.0));
        canvas.drawText(items.get(selectedIndex + direction * index),
                (float) (viewWidth / 2.0), baseline, sidePaint);
    }

    public final void initPaints() {
        timer = new Timer();
        items = new ArrayList<>();
        // text居中绘制
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(getResources().getColor(R.color.h));
        // text四周绘制
        sidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sidePaint.setStyle(Paint.Style.FILL);
        sidePaint.setTextAlign(Paint.Align.CENTER);
        sidePaint.setColor(normalColor);
    }

    // item向上滚动
    public final void shiftItemsUp() {
        if (loop) {
            String topItem = items.get(0);
            items.remove(0);
            items.add(topItem);
        }
    }

    // item向下滚动
    public final void shiftItemsDown() {
        if (loop) {
            String item = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, item);
        }
    }

    /**
     * Returns 1 - (dividend / divisor)^2 clamped at 0: 1 at distance 0, 0.75 at half the divisor,
     * and 0 from the divisor outward.
     */
    public final float computeScale(float divisor, float dividend) {
        float ret = (float) (1.0 - Math.pow(dividend / divisor, 2.0));
        return ret < 0 ? 0 : ret;
    }

    // 通知选择消息
    public final void notifySelect() {
        if (this.selectListener != null) {
            this.selectListener.onSelect(items.get(selectedIndex));
        }
    }

    // 选择监听器
    public OnSelectListener selectListener;

    public interface OnSelectListener {
        /**
         * 选择时候的接口
         *
         * @param text
         */
        void onSelect(String text);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ready) {
            drawItems(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // 要求分为7块
        maxTextSize = viewHeight / 7.0f;
        // For viewHeight 700, maxTextSize is 100 and minTextSize 100 / 2.2 ≈ 45.45, which also
        // fixes the row spacing at 2.8 * 45.45 ≈ 127.27.
        minTextSize = maxTextSize / 2.2f;
        ready = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // 改变选中的动画
                scrollOffset += (event.getY() - lastTouchY);
                // 检测滚动偏移
                if (scrollOffset > minTextSize * 2.8f / 2.0f) {
                    // Past half a row downward the entry above becomes selected. At the first
                    // entry without looping the step is refused, but the offset keeps its
                    // accumulated value and only lastTouchY advances.
                    if (!loop && selectedIndex == 0) {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!loop) {
                        selectedIndex--;
                    }
                    // In loop mode the last entry moves to the front so the fixed selectedIndex
                    // names the old upper neighbour; without looping this call does nothing.
                    // Removing one row keeps the offset small: 70 becomes 70 - 127.27 = -57.27.
                    shiftItemsDown();
                    scrollOffset -= minTextSize * 2.8f;
                } else if (scrollOffset < minTextSize * -2.8f / 2.0f) {
                    if (!loop && selectedIndex == items.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!loop) {
                        selectedIndex++;
                    }
                    shiftItemsUp();
                    scrollOffset += minTextSize * 2.8f;
                }
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchUp(event);
                break;
            default:
                break;
        }
        return true;
    }

    public void setSelected(String text) {
        // Selects the first entry equal to text; when none matches, nothing changes and nothing is
        // redrawn.
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            if (item.equals(text)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * 设置选中项
     *
     * @param index
     */
    public void setSelected(int index) {
        selectedIndex = index;
        if (loop) {
            // The target string is captured before sorting so its new position can be found; an
            // out-of-range index leaves target null and selectedIndex as given.
            String target = (index >= 0 && index < items.size()) ? items.get(index) : null;
            Collections.sort(items);
            if (target != null) {
                selectedIndex = items.indexOf(target);
            }
            // Rotates until the target sits at index size / 2. Example: 5 items with the target at
            // 4 give distance 2 - 4 = -2, so two upward shifts bring it to index 2.
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    shiftItemsUp();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    shiftItemsDown();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    public void setTextMode(int textMode) {
        this.textMode = textMode;
    }
}
