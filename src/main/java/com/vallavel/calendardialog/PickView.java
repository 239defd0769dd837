/*
 * A vertical wheel picker that draws a list of strings with the selected entry in the center and
 * its neighbours shrinking and fading with distance. Touch moves shift scrollOffset. Once the
 * shift passes half the item spacing, the selection steps by one: in loop mode the list rotates
 * and selectedIndex stays put; without loop selectedIndex changes and stops at the ends. On
 * release a Timer fires ScrollTask every 10 ms, and each tick posts to handler, which eases
 * scrollOffset back to zero and then reports the centered entry to OnSelectListener. Nothing is
 * drawn until onMeasure has sized the text from the view height and set ready.
 */
package com.vallavel.calendardialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickView extends View {

    /**
     * Receives the text of the centered entry once the release animation has brought scrollOffset
     * back to zero.
     */
    public interface OnSelectListener {
        void onSelect(String text);
    }

    public Context mContext;
    /**
     * Entries shown on the wheel. In loop mode their order is rotated so that the visible center
     * always stays at selectedIndex.
     */
    public List<String> items;    // 数据列表

    public int viewWidth;    // 宽度
    public int viewHeight;   // 高度

    /**
     * When true, scrolling rotates items and never reaches an end. When false, the list order is
     * fixed, and selectedIndex moves and is held between 0 and the last index.
     */
    public boolean LOOP = true;    // 是否循环滚动

    /**
     * drawmSelectText uses this paint for the centered entry; it resets its size, alpha and color
     * on every draw.
     */
    public Paint textPaint;        // 选中项的字体画笔
    /**
     * drawItem uses this paint for every entry above and below the center, and sets its size and
     * alpha again for each entry.
     */
    public Paint selectedTextPaint;        // 非选中项的字体画笔

    // 画笔相关 start
    public float maxTextSize = 80;
    /**
     * onMeasure replaces both sizes. minTextSize also sets the item spacing, minTextSize * 2.9,
     * which both scrolling and drawing use.
     */
    public float minTextSize = 40;

    /**
     * Alpha range for the fade: an entry gets minTextAlpha plus the range times its computeScale
     * result, so 120 at scale 0 and 255 at scale 1.
     */
    public float maxTextAlpha = 255;
    public float minTextAlpha = 120;

    public int normalTextColor = 0x333333;
    public int selectedTextColor = 0x666666;
    // 画笔相关 end

    public OnSelectListener onSelectListener;     // 点击或松开后的callback

    /**
     * Created in initPaints and again in onAttachedToWindow, then cancelled and cleared on detach;
     * onTouchUp schedules the release animation on it.
     */
    public Timer timer;        // 松开抬起后，用来做惯性滚动的延时任务
    public ScrollTask scrollTask;  // 下面定义，惯性滚动 任务

    /**
     * In loop mode this stays fixed while items rotate under it. Without loop it tracks the
     * centered entry directly.
     */
    public int selectedIndex;  // 选中项的索引index

    public float lastTouchY;       // 最后点击的【Y坐标】
    /**
     * Vertical pixel shift of all drawn entries from their rest positions; a positive value moves
     * them down. onTouchEvent keeps it within about half the spacing during a drag, and handler
     * eases it to 0 after release.
     */
    public float scrollOffset = 0;  // 滚动的偏移高度

    /**
     * Set by onMeasure; until then onDraw skips drawing, because viewHeight and the text sizes are
     * not known yet.
     */
    public boolean ready = false;     // 是否获取测量
    /**
     * Mode 1 uses the smaller sizes (18 sp for the center, neighbours + 5 px). Any other value
     * uses 30 sp and + 15 px.
     */
    public int textMode = 0;       //display mode

    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Kept for the sp-to-pixel conversion in drawmSelectText.
        mContext = context;
        // Runs here so that items, the timer and both paints exist before the first measure or
        // draw.
        initPaints();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A Timer cannot schedule new tasks once it has been cancelled, so after a detach a fresh
        // one is needed for onTouchUp.
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            // Cancelling stops any running ScrollTask, so no more messages reach handler once the
            // view has left the window.
            timer.cancel();
            timer = null;
        }
        scrollTask = null;
    }

    // 设置字体大小
    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel: 18 sp at scaledDensity 3 gives
        // 54.5, which becomes 54.
        return (int) (spValue * scale + 0.5f);
    }

    // 初始化
    public final void initPaints() {
        // Resets items to an empty list and makes a new timer, so calling this again drops any
        // data set earlier.
        timer = new Timer();
        items = new ArrayList<>();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#999999"));

        selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedTextPaint.setStyle(Paint.Style.FILL);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setColor(selectedTextColor);

    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the view. handleMessage therefore changes scrollOffset and redraws on that
     * thread, not on the Timer thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 惯性待动定时器执行的方法
            if (Math.abs(scrollOffset) < 10) {
                // Within 10 px of rest, snap to 0, stop the task and report the selection. Only a
                // tick that arrives while a task is still set sends the callback.
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    // 如果【没有滚动项目】或者【滚动项目还在原处】就不执行点击事件回调了
                    notifySelected();
                }
            } else {
                // Otherwise step 10 px toward 0. An offset of 35 goes to 25, 15 and 5, then snaps
                // to 0 and notifies on the fourth tick; -35 moves the same way upward.
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 10;
            }
            invalidate();
        }
    };

    public boolean canScroll = true;

    public void setCanScroll(boolean can) {
        // Read by dispatchTouchEvent on every touch, so the change applies to the next gesture.
        canScroll = can;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When scrolling is off, every touch is refused before onTouchEvent runs, so neither
        // dragging nor the release animation can start.
        if (canScroll) {
            return super.dispatchTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!ready) {
            return;
        }

        drawCenterText(canvas);     // 绘制选中项及上下滚动项目【文字】
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 测量宽高
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every drawing position is relative to the measured size, so the layout sets the wheel's
        // geometry.
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // 最大字体为控件高度的1/4
        float maxTextHeight = viewHeight / 4.0f;

        // 获取字体 最大范围
        maxTextSize = maxTextHeight;
        // Example: a 400 px tall view gives maxTextSize 100 and minTextSize about 45.5, so entries
        // sit about 131.8 px apart.
        minTextSize = maxTextHeight / 2.2f;

        // 获取初始化状态
        ready = true;
        // 刷新UI
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // CANCEL is handled like UP, so an interrupted gesture still settles back to rest.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:// 开始执行惯性滚动坐标
            case MotionEvent.ACTION_CANCEL:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Per-event delta, which needs lastTouchY to be updated after every move,
                // including the early returns below.
                float scrollY = event.getY() - lastTouchY;      // 移动距离
                scrollOffset += scrollY;    // 设置滚动距离
                // 偏移超过两项间距的一半时，移动一项
                if (scrollOffset > minTextSize * 2.9f / 2) {
                    // The threshold is half a spacing, about 65.9 px in the 400 px example. In
                    // loop mode the list rotates down with selectedIndex unchanged; without loop
                    // the index drops by one unless it is already 0.
                    if (LOOP || !LOOP && selectedIndex != 0) {
                        // scrollOffset 当前超过一个 item 大小 【往下滚一行】
                        if (!LOOP) {
                            selectedIndex--;
                        }
                        moveTailToHead();
                        // Subtracting a full spacing keeps the picture continuous. An offset of 70
                        // becomes about -61.8, so the new center entry is drawn close to where the
                        // old upper neighbour was.
                        scrollOffset -= minTextSize * 2.9f;
                    } else {
                        // 顶部执行回弹动画
                        lastTouchY = event.getY();
                        // At the top end the offset keeps following the finger past the threshold
                        // and is only eased back after release.
                        invalidate();
                        return true;
                    }
                } else if (scrollOffset < -minTextSize * 2.9f / 2) {
                    // Without loop at the last index no further upward shift is made.
                    if (!LOOP && selectedIndex == items.size() - 1) {
                        // 底部执行回弹动画
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    // scrollOffset 当前超过一个 item 大小 【往上滚一行】
                    if (!LOOP) {
                        selectedIndex++;
                    }
                    // Mirror of the downward step: the head moves to the tail in loop mode, and a
                    // full spacing is added back.
                    moveHeadToTail();
                    scrollOffset += minTextSize * 2.9f;
                }
                // 刷新UI，不然页面有锯齿感【这里为什么要记录上一次？因为scrollY垂直方向移动距离是需要上一次的y坐标】
                lastTouchY = event.getY();
                invalidate();
                break;
        }
        // Returns true for every action, including ones not handled here, so the view keeps
        // receiving the rest of the gesture.
        return true;
    }

    public final void onTouchDown(MotionEvent event) {
        // A new touch stops the release animation mid-way. No selection is reported, because
        // handler only notifies while scrollTask is set.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        // 记录前一个动作的坐标
        lastTouchY = event.getY();
    }

    public final void onTouchUp(MotionEvent event) {
        // 滚动的幅度极小时直接置0并返回
        if (Math.abs(scrollOffset) < 0.0001) {
            // A wheel that is already at rest starts no task, so a tap without movement sends no
            // selection callback.
            scrollOffset = 0;
            return;
        }

        // 如果滚动任务存在，先关闭掉
        if (scrollTask != null) {
            // Cancel any old task first; two tasks ticking the same offset would double the easing
            // speed and race on scrollTask.
            scrollTask.cancel();
            scrollTask = null;
        }
        // 开启惯性滚动
        scrollTask = new ScrollTask(handler);
        // 每隔10ms滚动一次，直到scrollOffset回到0
        timer.schedule(scrollTask, 0, 10);
    }

    /**
     * Runs on the Timer's background thread, so it only posts an empty message and leaves every
     * state change to handler.
     */
    public class ScrollTask extends TimerTask {
        public Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // 发送一个通知
            handler.sendMessage(handler.obtainMessage());
        }
    }

    /**
     * 绘制选中项及周围的文字
     * Some text e.g:
     * text3
     * text4
     * text5
     * textselected
     * text0
     * text6
     * text7
     */
    public final void drawCenterText(Canvas canvas) {
        // 缩放计算的参考距离 = 控件高度的1/4
        float drawCenterTexySize = viewHeight / 4.0f;
        // 中间字体缩放指，根据item所在位置进行缩放
        float scale = computeScale(drawCenterTexySize, scrollOffset);
        // 绘制选中项
        drawmSelectText(canvas, scale);

        // 绘制选中项上方的文字
        int index = 1;
        // Every entry above the center is drawn, not only those on screen. Distant entries get
        // scale 0 and the minimum size, and those past the edge land outside the canvas.
        while (selectedIndex - index >= 0) {
            drawItem(canvas, index, -1);
            index++;
        }

        // 绘制选中项下方的文字
        index = 1;
        // Same walk downward, stopping at the last index.
        while (selectedIndex + index < items.size()) {
            drawItem(canvas, index, 1);
            index++;
        }

    }

    /**
     * dir is -1 for entries above the center and 1 for entries below; index counts steps away from
     * the center.
     */
    public final void drawItem(Canvas canvas, int index, int dir) {
        float drawCenterTexySize = viewHeight / 4.0f;
        //center正常位置
        float center = minTextSize * 2.9f * index;
        //真实偏移量
        float realOffset = center + scrollOffset * dir;
        // With a 400 px height the reference is 100 px while the spacing is about 131.8, so at
        // rest every neighbour has scale 0 and is drawn at minTextSize + 15 with alpha 120.
        float realScale = computeScale(drawCenterTexySize, realOffset);
        float size;
        if (textMode == 1) {
            size = (maxTextSize - minTextSize) * realScale + minTextSize + 5;
        } else {
            size = (maxTextSize - minTextSize) * realScale + minTextSize + 15;
        }
        selectedTextPaint.setTextSize(size);
        selectedTextPaint.setAlpha((int) ((maxTextAlpha - minTextAlpha) * realScale + minTextAlpha));
        // dir * realOffset gives center - spacing * index + scrollOffset for entries above, so
        // every entry moves by the same offset.
        float y = (float) (viewHeight / 2.0 + dir * realOffset);
        Paint.FontMetricsInt fontMetricsInt = selectedTextPaint.getFontMetricsInt();
        // FontMetrics top is negative and bottom positive, so subtracting their mean centers the
        // glyph box on y instead of putting the baseline there.
        float baseline = (float) (y - (fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0));
        // In loop mode the wheel never runs out, because rotation keeps selectedIndex fixed and
        // entries exist on both sides of it.
        canvas.drawText(items.get(selectedIndex + dir * index), viewWidth / 2.0f, baseline, selectedTextPaint);
    }

    /**
     * Parabolic falloff clamped at 0. With v = 100, an offset of 50 gives 1 - 0.25 = 0.75, and any
     * offset of 100 or more in either direction gives 0.
     */
    public final float computeScale(float v, float scrollOffset) {
        double scale = 1 - Math.pow(scrollOffset / v, 2);
        if (scale < 0) {
            return 0;
        } else {
            return (float) scale;
        }
    }

    // 绘制【选中】的文字
    private void drawmSelectText(Canvas canvas, float scale) {
        // 注意：选中的值是随着界面移动的
        if (textMode == 1) {
            // The center text size is fixed in sp and does not follow maxTextSize; only its alpha
            // follows scale.
            textPaint.setTextSize(sp2px(mContext, 18));
        } else {
            textPaint.setTextSize(sp2px(mContext, 30));
        }
        //透明到不透明
        textPaint.setAlpha((int) ((maxTextAlpha - minTextAlpha) * scale + minTextAlpha));
        // 计算文字基线位置【baseline*文字帮助类】
        float x = (float) (viewWidth / 2.0);
        // Adding scrollOffset makes the centered entry follow the finger together with its
        // neighbours.
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        // Set on every draw, so this color is the one that shows.
        textPaint.setColor(Color.parseColor("#2976FF"));
        canvas.drawText(items.get(selectedIndex), x, baseline, textPaint);
    }

    /**
     * 把集合 第一个元素 移到集尾，实现循环
     */
    public final void moveHeadToTail() {
        // Does nothing without loop, where onTouchEvent moves selectedIndex instead and the list
        // order stays fixed.
        if (LOOP) {
            String head = items.get(0);
            items.remove(0);
            items.add(head);
        }
    }

    /**
     * 把集合 最后一个元素 移到集头，实现循环
     */
    public final void moveTailToHead() {
        if (LOOP) {
            // Moves the tail to the head so the entry above the center comes into view when the
            // wheel is dragged down.
            String tail = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, tail);
        }
    }

    public final void notifySelected() {
        // Reports the entry at selectedIndex, which after a loop rotation is the entry now at the
        // center.
        if (onSelectListener != null)
            onSelectListener.onSelect(items.get(selectedIndex));
    }

    public void setIsLoop(boolean isLoop) {
        this.LOOP = isLoop;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    /**
     * In loop mode this sorts items with Collections.sort, so strings compare lexically ("10"
     * before "9"). It then rotates the list so the chosen entry sits at size / 2. Example: 7
     * entries with the chosen one at sorted index 5 gives distance 3 - 5 = -2, two head-to-tail
     * moves, and a final index of 3. Without loop the index is stored as given.
     */
    public void setSelected(int selected) {
        selectedIndex = selected;
        if (LOOP) {
            String selectedItem = items.get(selectedIndex);
            Collections.sort(items);
            selectedIndex = items.indexOf(selectedItem);
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0)
                for (int i = 0; i < -distance; i++) {
                    moveHeadToTail();
                    selectedIndex--;
                }
            else if (distance > 0)
                for (int i = 0; i < distance; i++) {
                    moveTailToHead();
                    selectedIndex++;
                }
        }

        invalidate();
    }

    public void setTextMode(int mode) {
        textMode = mode;
    }

    public void setData(List<String> datas) {
        // Stores the caller's list object itself, so later rotation and sorting reorder it in
        // place.
        items = datas;
        // Starts a quarter of the way into the list, for example index 3 for 12 entries.
        selectedIndex = items.size() / 4;
        invalidate();
    }

    /**
     * Selects the first entry equal to the given text; if nothing matches, the selection does not
     * change.
     */
    public void setSelected(String mSelectItem) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(mSelectItem)) {
                setSelected(i);
                break;
            }
        }
    }
}
