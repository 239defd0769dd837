/*
 * Draws five dots stacked vertically and animates them filling in one by one from the bottom.
 * start2 launches an AnimationThread that posts a colour step to the UI thread every 800ms; each
 * step updates the Paints in dotPaints and invalidates the view. onDraw paints the dots only while
 * running is true, so stop blanks the view as well as ending the thread's loop. dotRadius is
 * derived from the measured height so that the stack fills it.
 */
package com.landalia.widget_dots_loading_view;

import com.landalia.res_shared.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;


import java.util.ArrayList;
import java.util.List;

public class DotsLoadingView extends View {
    public int step;
    public int viewWidth;
    public int viewHeight;
    public AnimationThread animationThread;
    //默认圆点半径
    private final int DEFAULT_CIRCLE_RADIUS = 20;
    //圆半径
    public int dotRadius = DEFAULT_CIRCLE_RADIUS;
    public Paint firstDotPaint;
    public Paint secondDotPaint;
    public Paint thirdDotPaint;
    public Paint fourthDotPaint;
    public Paint fifthDotPaint;
    /**
     * Holds the five Paints in order from first to fifth, so index i in onDraw and in the
     * animation is dot i.
     */
    public List<Paint> dotPaints;
    /**
     * start2 sets both flags and stop clears both; the thread loops on running and posts steps
     * only while animating also holds.
     */
    public boolean animating;
    public boolean running;//是否运行动画

    public DotsLoadingView(Context context,@Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DotsLoadingView(Context context,@Nullable AttributeSet attrs,int defStyleAttrs) {
        super(context, attrs,defStyleAttrs);
        initPaints();
    }

    /**
     * All five Paints start in R.color.U0, the colour the animation resets dots to.
     */
    public final void initPaints() {
        dotPaints = new ArrayList<Paint>();
        firstDotPaint = new Paint();
        firstDotPaint.setColor(getResources().getColor(R.color.U0));
        firstDotPaint.setAntiAlias(true);
        firstDotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        secondDotPaint = new Paint();
        secondDotPaint.setColor(getResources().getColor(R.color.U0));
        secondDotPaint.setAntiAlias(true);
        secondDotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        thirdDotPaint = new Paint();
        thirdDotPaint.setColor(getResources().getColor(R.color.U0));
        thirdDotPaint.setAntiAlias(true);
        thirdDotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fourthDotPaint = new Paint();
        fourthDotPaint.setColor(getResources().getColor(R.color.U0));
        fourthDotPaint.setAntiAlias(true);
        fourthDotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fifthDotPaint = new Paint();
        fifthDotPaint.setColor(getResources().getColor(R.color.U0));
        fifthDotPaint.setAntiAlias(true);
        fifthDotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dotPaints.add(firstDotPaint);
        dotPaints.add(secondDotPaint);
        dotPaints.add(thirdDotPaint);
        dotPaints.add(fourthDotPaint);
        dotPaints.add(fifthDotPaint);
    }

    /**
     * Each call starts a new thread and retires the previous one; its loop runs while running is
     * true and it is still the current thread.
     */
    public void start2() {
        running = true;
        animating = true;
        animationThread = new AnimationThread(this);
        animationThread.start();
    }

    public void stop() {
        // Does nothing unless an animation was started; the invalidate redraws with running false,
        // so onDraw draws nothing and the dots vanish.
        if (animating) {
            running = false;
            animating = false;
            step = 0;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            for (int i = 0; i < dotPaints.size(); i++) {
                // Integer division, so an odd width rounds the centre down by half a pixel.
                float centreX = viewWidth / 2;
                // Dot i sits at y = r + 5r(4 - i), so the first dot is lowest; a height of 220
                // gives r = 10 and dots at y = 210, 160, 110, 60 and 10, spanning exactly 220
                // pixels.
                canvas.drawCircle(centreX, (dotRadius + 5 * dotRadius * (dotPaints.size() - 1 - i)), dotRadius, dotPaints.get(i));
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The centres run from r to 21r, and each end adds one radius, which gives a stack 22r
        // tall.
        dotRadius = viewHeight / 22;
    }

    public class AnimationThread extends Thread {
        public DotsLoadingView owner;

        public AnimationThread(DotsLoadingView owner) {
            this.owner = owner;
            // Resets the outer view's step, so each new thread starts the colour cycle from the
            // beginning.
            step = 0;
        }

        @Override
        public void run() {
            super.run();
            // Both conditions are re-read after each 800ms sleep, so stop or a newer start2 ends
            // this loop within one interval.
            while (running && owner.animationThread == this) {
                if (animating) {
                    // The Paint changes and the invalidate run on the UI thread through post, not
                    // on this thread.
                    owner.post(new Runnable() {
                        @Override
                        public void run() {
                            step++;
                            // Step k from 1 to 5 colours dot k-1 and resets all later dots to U0,
                            // while earlier dots keep their colours from previous steps; step 0
                            // resets all five, so each six-step cycle of 4.8s fills the dots from
                            // the bottom and then clears them. For example, at step 8, 8 % 6 = 2,
                            // so the second dot turns R.color.G and dots three to five go back to
                            // U0.
                            switch (step % 6) {
                                case 0:
                                    for (int i = 0; i < dotPaints.size(); i++) {
                                        dotPaints.get(i).setColor(getResources().getColor(R.color.U0));
                                    }
                                    break;
                                case 1:
                                    firstDotPaint.setColor(getResources().getColor(R.color.F));
                                    for (int i = 1; i < dotPaints.size(); i++) {
                                        dotPaints.get(i).setColor(getResources().getColor(R.color.U0));
                                    }
                                    break;
                                case 2:
                                    secondDotPaint.setColor(getResources().getColor(R.color.G));
                                    for (int i = 2; i < dotPaints.size(); i++) {
                                        dotPaints.get(i).setColor(getResources().getColor(R.color.U0));
                                    }
                                    break;
                                case 3:
                                    thirdDotPaint.setColor(getResources().getColor(R.color.H));
                                    for (int i = 3; i < dotPaints.size(); i++) {
                                        dotPaints.get(i).setColor(getResources().getColor(R.color.U0));
                                    }
                                    break;
                                case 4:
                                    fourthDotPaint.setColor(getResources().getColor(R.color.I));
                                    for (int i = 4; i < dotPaints.size(); i++) {
                                        dotPaints.get(i).setColor(getResources().getColor(R.color.U0));
                                    }
                                    break;
                                case 5:
                                    fifthDotPaint.setColor(getResources().getColor(R.color.J));
                                    break;
                            }
                            owner.invalidate();
                        }
                    });
                    try {
                        Thread.sleep(800);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
