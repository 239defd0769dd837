package com.landalia.widget_frame_surface_view;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.strings.StringResTypedArrayHook;
import com.fenrano.widget_gw_business.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.Logger2;

/**
 * This class is used to display SurfaceView to display gif-like frame animation
 */
public class FrameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public FrameDrawThread drawThread;
    public Canvas canvas;
    //If true, each frame is decoded on demand and the previous bitmap is reused to reduce gc times
    public boolean reuseBitmap = true;
    public SparseArray<Bitmap> bitmapCache;
    public boolean matrixReady;
    public BitmapFactory.Options decodeOptions;
    public AssetManager assets;
    //Corresponding matrix during animation is only used for drawing each frame
    public Matrix matrix;
    //Set antialiasing
    public PaintFlagsDrawFilter drawFilter;
    public Paint paint = new Paint();
    public float viewWidth;
    public float viewHeight;
    public boolean loop = true;
    //The interval of each frame defaults to 40ms
    public int frameInterval;
    public int frameCount;
    public List<String> pathList;
    public String assetPath;
    public SurfaceHolder holder;
    public boolean continuous;

    public FrameSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // load properties
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FrameSurfaceView);
        // Defaults are 40 ms between frames and a 263 x 71 px target box; these sizes, not the
        // measured view size, drive the scaling matrix.
        frameInterval = ta.getInt(R.styleable.FrameSurfaceView_frameInterval, 40);
        viewWidth = ta.getDimensionPixelSize(R.styleable.FrameSurfaceView_viewWidth, 263);
        viewHeight = ta.getDimensionPixelSize(R.styleable.FrameSurfaceView_viewHeight, 71);
        assetPath = StringResTypedArrayHook.getStringOrReplaced(ta, R.styleable.FrameSurfaceView_assetPath);
        continuous = ta.getBoolean(R.styleable.FrameSurfaceView_continuous, false);
        ta.recycle();
        // get assets' manager
        assets = context.getAssets();
        //init surface view
        initView();
    }
    /**
     * init surface view
     */
    public final void initView() {
        // get holder
        holder = getHolder();
        // set surface view translucent
        holder.setFormat(PixelFormat.TRANSLUCENT);
        holder.addCallback(this);
        setZOrderOnTop(true);
        bitmapCache = new SparseArray<>();
        decodeOptions = new BitmapFactory.Options();
        //Define anti-sawtooth paint
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // initialize paint
        paint.setFilterBitmap(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Logger2.info("FrameSurfaceView", "surfaceCreated");
        //Play animation
        if(continuous){
            playLoop();
        }else{
            playOnce();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        Logger2.info("FrameSurfaceView", "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Logger2.info("FrameSurfaceView", "surfaceDestroyed");
        stopDrawing();
    }

    public void stopDrawing(){
        //Stop animation
        if (drawThread != null) {
            // halt() only clears the flag; the thread finishes its current frame and sleep before
            // exiting.
            drawThread.halt();
        }
        //Reset matrixReady flag so that computeMatrix() recomputes the scale
        matrixReady = false;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the view stops the thread and blanks the surface so the last frame does not stay
        // visible.
        if(View.GONE == visibility || View.INVISIBLE == visibility){
            stopDrawing();
            clearCanvas();
        }
    }

    /**
     * Clear drawing canvas
     */
    public final void clearCanvas() {
        try {
            canvas = holder.lockCanvas();
            if(null != canvas){
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(null != canvas){
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Calculate the matrix that scales the frame to fit the view, keeping its aspect ratio
     * and centering it. It is computed only once until the flag is reset.
     */
    public final void computeMatrix(Bitmap bitmap) {
        // The matrix comes from the first bitmap drawn, so all frames are expected to share its
        // size; stopDrawing() clears the flag.
        if (matrixReady)
            return;
        // scale the image to fit our view
        matrix = new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        RectF src = new RectF(0, 0, width, height);
        // Example: a 100 x 100 frame in a 263 x 71 box scales by min(2.63, 0.71) = 0.71 to 71 x 71
        // and is shifted (263 - 71) / 2 = 96 px right.
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        matrixReady = true;
    }

    /**
     * Load the picture and cache it to Bitmap
     */
    public final void loadBitmaps() {
        if (reuseBitmap) {
            // inBitmap reuse requires a mutable bitmap, and older Android releases also require a
            // sample size of 1.
            decodeOptions.inMutable = true;
            decodeOptions.inSampleSize = 1;
        }
        bitmapCache.clear();
        // In reuse mode nothing is preloaded; frames are decoded one by one in drawNextFrame.
        if (!reuseBitmap) {
            for (int i = 0; i < frameCount; i++) {
                bitmapCache.put(i, decodeAsset(pathList.get(i)));
            }
        }
    }

    /**
     * Decode Bitmap
     */
    public final Bitmap decodeAsset(String path) {
        Bitmap bitmap = null;
        try (InputStream in = assets.open(path)) {
            bitmap = BitmapFactory.decodeStream(in, null, decodeOptions);
            if (reuseBitmap) {
                // The next decode writes into this same bitmap, so a previously returned frame is
                // overwritten; a failed decode sets inBitmap to null and the next one allocates
                // anew.
                decodeOptions.inBitmap = bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Record the path of each picture
     */
    public final List<String> listFrames(AssetManager assetManager, String type) {
        List<String> frames = new ArrayList<>();
        String[] fileNames = null;
        try {
            fileNames = assetManager.list(type);
            for (int i = 0; i < fileNames.length; i++) {
                // Entries become paths relative to the asset root, such as folder + "/" + file
                // name.
                frames.add(type + File.separator + fileNames[i]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return frames;
    }

    /**
     * Set the frame path list and sort it
     */
    public final void setPathList(List<String> framePathList) {
        this.pathList = framePathList;
        // An empty or missing frame list throws, and the exception propagates through
        // restartPlayback() to its caller, including surfaceCreated().
        if (pathList == null || pathList.size() == 0) {
            throw new NullPointerException("pathList is null.");
        }
        frameCount = pathList.size();
        // Sorting is lexicographic, so "10.png" comes before "2.png"; frame names need zero-padded
        // numbers to play in order.
        Collections.sort(framePathList);
    }

    public boolean isPlaying(){
        if (drawThread != null) {
            return drawThread.running;
        }
        return false;
    }

    public void playOnce(){
        restartPlayback(true);
    }
    public void playLoop(){
        restartPlayback(false);
    }
    public final void restartPlayback(boolean once) {
        // stop the player
        stopDrawing();
        //collect the frame paths from assets
        List<String> framePathList = listFrames(assets, assetPath);
        setPathList(framePathList);
        startDrawThread(once);
    }

    public final void startDrawThread(boolean once) {
        // Wait for the previous draw thread to finish before touching shared state
        if (drawThread != null && drawThread != Thread.currentThread()) {
            drawThread.halt();
            try {
                drawThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Load the pictures, then start the refresh thread
        loadBitmaps();
        // A Java Thread can be started only once, so every restart builds a new draw thread.
        drawThread = new FrameDrawThread(holder);
        drawThread.beginPlayback(once);
    }

    // refresh the thread
    public final class FrameDrawThread extends Thread {
        // index
        public int frameIndex;
        //Whether the thread keeps drawing
        public volatile boolean running;
        public SurfaceHolder holder;
        public boolean oneShot = false;

        public FrameDrawThread(SurfaceHolder holder) {
            this.holder = holder;
        }

        /**
         * Render next frame
         */
        public final void drawNextFrame() {
            // With loop true the index wraps to 0; with loop false the thread stops after the last
            // frame.
            if (frameIndex >= frameCount) {
                if (loop) {
                    frameIndex = 0;
                } else {
                    running = false;
                    return;
                }
            }
            Bitmap bitmap;
            if (FrameSurfaceView.this.reuseBitmap) {
                bitmap = decodeAsset(FrameSurfaceView.this.pathList.get(frameIndex));
            } else {
                bitmap = bitmapCache.get(frameIndex);
            }
            if (bitmap != null) {
                // resize the frame to fill the view
                computeMatrix(bitmap);
                // feed it into the surface view
                synchronized (holder) {
                    try {
                        canvas = holder.lockCanvas();
                        // The index advances only when a canvas was obtained, so a frame without a
                        // surface is tried again on the next pass.
                        if(null != canvas){
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            canvas.setDrawFilter(drawFilter);
                            canvas.drawBitmap(bitmap, matrix, paint);
                            // increment frame index
                            frameIndex++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if(null != canvas){
                            holder.unlockCanvasAndPost(canvas);
                        }
                        // In once mode the thread halts after its first drawing pass, so a single
                        // frame stays on screen.
                        if(this.oneShot){
                            this.halt();
                            this.oneShot = false;
                        }
                    }
                }
            } else {
                // A frame that fails to decode ends playback.
                running = false;
            }
        }

        /**
         * 开始
         */
        public final void beginPlayback(boolean once) {
            // this is a good place to start from the first frame
            frameIndex = 0;
            running = true;
            this.oneShot = once;
            start();
        }

        public final void halt() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    drawNextFrame();
                    // The real frame period is the drawing time plus frameInterval.
                    Thread.sleep(frameInterval);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
