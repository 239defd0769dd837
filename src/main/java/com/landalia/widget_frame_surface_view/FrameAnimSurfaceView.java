/*
 * Plays a looping frame animation on a transparent SurfaceView, using a background thread. When
 * the surface is created, a thread starts and runs the loop in run(). Each pass calls drawFrame()
 * and then sleeps frameDelay milliseconds. drawFrame() decodes the current drawable resource,
 * draws it at the top-left corner and advances frameIndex cyclically. When the surface is
 * destroyed, running is cleared, which ends the loop.
 */
package com.landalia.widget_frame_surface_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenrano.widget_gw_business.R;

/**
 * This class is used to display SurfaceView to display gif-like frame animation
 */
public class FrameAnimSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    //Frame animation interval
    public long frameDelay = 125;
    /**
     * Volatile so the drawing thread sees the false written by stopAnimation(); surfaceCreated()
     * sets it true again so a recreated surface restarts the animation.
     */
    public volatile boolean running = true;
    //Control frame number
    public int frameIndex = 0;
    //Drawing thread
    public Thread thread;
    //Frame pictures used in animation
    public int[] frameResIds = {R.drawable.r0, R.drawable.s0, R.drawable.t0, R.drawable.u0, R.drawable.v0, R.drawable.w0, R.drawable.x0, R.drawable.y0};

    public final SurfaceHolder holder;
    public Bitmap currentBitmap;

    public FrameAnimSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameAnimSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        holder = this.getHolder();
        holder.addCallback(this);
        //set surfaceView transparent
        setZOrderOnTop(true);
        // With setZOrderOnTop, the transparent format lets cleared pixels show whatever lies
        // beneath this view.
        holder.setFormat(PixelFormat.TRANSPARENT);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // If frame ids were set to null before the surface exists, no drawing thread is started.
        if (frameResIds == null) {
            return;
        }
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        stopAnimation();
    }

    //Stop animation
    public final void stopAnimation() {
        running = false;
        try {
            // Waits one frame interval, matching the loop's own sleep, so the drawing thread has
            // time to see the cleared flag.
            Thread.sleep(frameDelay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draw frame
     */
    public final void drawFrame() {
        Canvas canvas = holder.lockCanvas();
        try {
            //Clear canvas
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // Each frame is decoded from resources on every pass; no bitmap is kept between
            // frames.
            currentBitmap = BitmapFactory.decodeResource(getResources(), this.frameResIds[frameIndex]);
            canvas.drawBitmap(currentBitmap, 0, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            //Update frame index to get the next frame index
            if (++frameIndex == frameResIds.length) {
                frameIndex = 0;
            }
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
            // Recycled only after the canvas is posted, since the bitmap was drawn onto it.
            recycleBitmap(currentBitmap);
        }
    }

    public final void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    public void run() {
        // The holder lock is held for the whole loop, not per frame.
        synchronized (holder) {
            while (running) {
                try {
                    drawFrame();
                    Thread.sleep(frameDelay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Set the picture of the frame to be animated
     * @param bitmapResourceIds The resource ID of the picture used for frame animation
     */
    public void setmBitmapResourceIds(int[] bitmapResourceIds) {
        this.frameResIds = bitmapResourceIds;
    }

}
