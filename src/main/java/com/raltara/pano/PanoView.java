/*
 * A GLES 2.0 GLSurfaceView that is its own renderer and touch listener. It forwards drawing,
 * surface changes, touches and view settings to a native scene, created in the constructor and
 * addressed by the handle id. Video frames reach it through a SurfaceTexture bound to an external
 * OES texture, and still images are decoded into a 2D texture on the GL thread. A capture is a
 * handshake: saveImage sets a volatile flag, onDrawFrame renders and reads the pixels into a
 * shared buffer, and the worker thread then encodes them to JPEG.
 */
package com.raltara.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import logging.Logger2;
import video.frames.FrameCallback;

public class PanoView extends GLSurfaceView implements GLSurfaceView.Renderer
        , View.OnTouchListener, WeakMessageHandler.MessageListener {

    static {
        // Loaded in a static initializer so the native methods are bound before any constructor
        // calls initPano.
        System.loadLibrary("GWPano");
    }

    final private String TAG = "gwpano";
    /**
     * Written only inside a queueEvent runnable and read in onDrawFrame, so both accesses happen
     * on the GL thread.
     */
    private boolean                mUpdate        = false;
    private SurfaceTexture         mSurfaceTexture = null;
    private int                    mTextureId      = 0;
    /**
     * Set from the caller's thread by setVideoPts and passed to the native scene only when a new
     * frame is latched.
     */
    private long                   mVideoPts       = 0;
    /**
     * Last mode given to setShowMode; it is sent again after every capture frame.
     */
    private int                    mCurrentMode    = 0;
    /**
     * Volatile because the saveImage worker sets it and polls it while the GL thread clears it.
     */
    private volatile boolean       isSaveImage     = false;
    /**
     * The capture size is computed in onDrawFrame and read by the saveImage worker after the flag
     * clears.
     */
    private int                    mCaptureWidth;
    private int                    mCaptureHeight;
    private ByteBuffer             mFrameBuffer   = null;
    private FrameCallback mPanoListener = null;
    /**
     * Size of the current texture source, from a decoded bitmap or from setTextureSize; the
     * capture size is derived from it.
     */
    private int                    mWidth         = 0;
    private int                    mHeight        = 0;
    /**
     * Native scene handle; 0 means the scene was never created or was destroyed, and the GL
     * callbacks return early on it.
     */
    private long                    id            = 0;

    private boolean viewPause;
    private WeakMessageHandler handler;
    private ClickCallback clickCallback;
    /**
     * Number of ACTION_DOWN events seen within the current tap window.
     */
    private int clickCount;
    /**
     * Length in milliseconds of the window in which downs are counted as one single or double tap.
     */
    private static int timeout = 400;

    public PanoView(Context context) {
        this(context, null);
    }

    public PanoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // GLSurfaceView requires the client version to be set before setRenderer, which starts the
        // render thread.
        setEGLContextClientVersion(2);
        viewPause = false;
        setRenderer(this);
        setOnTouchListener(this);
        // The handler binds to the looper of the constructing thread, so the tap runnables run
        // there.
        handler = new WeakMessageHandler(this);
        id = initPano();
    }

    public interface ClickCallback {
        void onSingleTap(MotionEvent event);
        void onDoubleTap(MotionEvent event);
    }

    public void setClickListenerCallback(ClickCallback cb){
        clickCallback = cb;
    }

    /**
     * Builds the external OES texture that the SurfaceTexture feeds, with linear filtering and
     * repeat wrapping. It runs from onSurfaceCreated, so it repeats for every new EGL context.
     */
    private void initExternalTexture() {
        final int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER
                , GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER
                , GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S
                , GLES20.GL_REPEAT);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T
                , GLES20.GL_REPEAT);
        // Detaches and releases the earlier SurfaceTexture so it stops posting frames for a
        // texture of a lost context.
        if (mSurfaceTexture != null) {
            mSurfaceTexture.setOnFrameAvailableListener(null);
            mSurfaceTexture.release();
        }
        mSurfaceTexture = new SurfaceTexture(textureId);
        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // The frame callback may arrive on any thread, while updateTexImage must run on
                // the thread owning the GL context. So only a flag is set here, and onDrawFrame
                // does the latch.
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mUpdate = true;
                        if (mPanoListener != null) {
                            mPanoListener.onFrameReady();
                        }
                    }
                });
            }
        });
        // A non-zero value is what lets setTextureSize proceed.
        mTextureId = textureId;
    }

    private static native long initPano();

    private static native void unInitPano(long id);

    /**
     * Resetting id to 0 makes a second call do nothing. The SurfaceTexture is released only when a
     * native scene existed.
     */
    public void destroyView() {
        if (0 != id) {
            unInitPano(id);
            id = 0;
            if (mSurfaceTexture != null) {
                mSurfaceTexture.setOnFrameAvailableListener(null);
                mSurfaceTexture.release();
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        destroyView();
    }

    /**
     * Null until the first onSurfaceCreated has run.
     */
    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    @Override
    public void handleMsg(Message msg) {

    }

    private static native void nSetTexture(long id, int type, int textureId, int width, int height);

    /**
     * Queued to the GL thread because texture creation needs the context. Each call makes a new 2D
     * texture with clamped edges. The outcome goes to onError with 1 for a decoded image and 0
     * otherwise.
     */
    public void loadImage(final String path) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                boolean success = true;
                final int[] textures = new int[1];
                GLES20.glGenTextures(1, textures, 0);
                int textureId = textures[0];
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER
                        , GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER
                        , GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S
                        , GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T
                        , GLES20.GL_CLAMP_TO_EDGE);
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeFile(path);
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                }

                // decodeFile yields null when the file cannot be decoded, so that path also
                // reports failure.
                if (bitmap != null) {
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                    mWidth = bitmap.getWidth();
                    mHeight = bitmap.getHeight();
                    // Type 0 marks a 2D bitmap texture; setTextureSize passes type 1 for the
                    // external video texture.
                    nSetTexture(id, 0, textureId, bitmap.getWidth(), bitmap.getHeight());
                    // Safe to recycle here because texImage2D has already copied the pixels into
                    // GL.
                    bitmap.recycle();
                } else {
                    success = false;
                }
                if (mPanoListener != null) {
                    // Reports 1 when the image was decoded, otherwise 0.
                    mPanoListener.onError(success ? 1 : 0, path);
                }
            }
        });
    }

    private static native void nDrawFrame(long id);

    private static native void nSetVideoPts(long id, long pts);

    private static native void nCaptureQuad(long id, int captureWidth, int captureHeight);

    @Override
    public void onDrawFrame(GL10 gl) {
        // Drops every frame until a native scene exists.
        if (0 == id) {
            Logger2.debug(TAG, "onDrawFrame failure:the obj of na is invalid");
            return;
        }
        if (mUpdate) {
            // Latches the newest video image and sends the timestamp stored by setVideoPts for
            // that frame.
            mSurfaceTexture.updateTexImage();
            nSetVideoPts(id, mVideoPts);
            mUpdate = false;
        }
        if (isSaveImage) {
            // Starts from 0.618 of the texture size, then shrinks to fit the view while keeping
            // the aspect ratio. Example: 1920x1080 gives 1186x667. In a 1080x1920 view, the width
            // ratio 1080/1186≈0.911 is smaller than 1920/667≈2.88, so the height becomes
            // 0.911*667→607 and the width 1080.
            mCaptureWidth = (int) (mWidth * 0.618f);
            mCaptureHeight = (int) (mHeight * 0.618f);
            int width = getWidth();
            int height = getHeight();
            if (width < mCaptureWidth || height < mCaptureHeight) {
                if ((float) width / mCaptureWidth < (float) height / mCaptureHeight) {
                    mCaptureHeight = (int) (((float) width / mCaptureWidth) * mCaptureHeight);
                    mCaptureWidth = width;
                } else {
                    mCaptureWidth = (int) (((float) height / mCaptureHeight) * mCaptureWidth);
                    mCaptureHeight = height;
                }
            }
            // The capture size is set before drawing so that this frame is rendered at the size
            // read back below.
            nCaptureQuad(id, mCaptureWidth, mCaptureHeight);
            nDrawFrame(id);
            // Allocated on demand and grown when a capture needs more room, at 4 bytes per RGBA
            // pixel.
            if (mFrameBuffer == null || mFrameBuffer.capacity() < mCaptureWidth * mCaptureHeight * 4) {
                mFrameBuffer = ByteBuffer.allocate(mCaptureWidth * mCaptureHeight * 4);
            }
            // glReadPixels writes starting at the buffer position, so the position is rewound for
            // each capture.
            mFrameBuffer.position(0);
            long ts = System.currentTimeMillis();
            // GL returns rows bottom-up, which is why saveImage flips the bitmap vertically.
            GLES20.glReadPixels(0, 0, mCaptureWidth, mCaptureHeight, GLES20.GL_RGBA
                    , GLES20.GL_UNSIGNED_BYTE, mFrameBuffer);
            Log.e(TAG, "glReadPixels: " + (System.currentTimeMillis() - ts));
            // Cleared only after the read, so the polling worker sees a complete buffer; the
            // volatile write orders it after the pixel writes.
            isSaveImage = false;
            // Sends the remembered mode to the native scene again after the capture draw.
            setShowMode(mCurrentMode);
        } else {
            nDrawFrame(id);
        }
    }

    private static native void nSurfaceChanged(long id, int width, int height);

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (0 == id) {
            Logger2.debug(TAG, "onSurfaceChanged failure:the obj of na is invalid");
            return;
        }
        nSurfaceChanged(id, width, height);
    }

    private static native void nSurfaceCreated(long id);

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (0 == id) {
            Logger2.debug(TAG, "onSurfaceCreated failure:the obj of na is invalid");
            return;
        }
        initExternalTexture();
        nSurfaceCreated(id);
        Logger2.info(TAG, "onSurfaceCreated");
        if (mPanoListener != null) {
            mPanoListener.onEnd();
        }
    }

    private static native void nTouchUp(long id, float x1, float y1);

    private static native void nTouchMove(long id, float x1, float y1, float x2, float y2);

    private static native void nTouchDown(long id, float x1, float y1);

    private static native void nSetShowMode(long id, int type);

    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        // While paused, every touch is consumed and nothing reaches the native scene.
        if (viewPause) return true;
        // Map touch position to normalized device coordinates in [-1, 1]
        float x = event.getX(0) / v.getWidth() * 2 - 1;
        // Y is negated so that up is positive. Example: in a 1000x1000 view, the point (750, 250)
        // maps to (0.5, 0.5).
        float y = -(event.getY(0) / v.getHeight() * 2 - 1);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                nTouchDown(id, x, y);
                // Each down schedules a check after timeout ms. Two downs within the window make
                // the first check report a double tap. That check also removes all pending
                // callbacks, including the second check, and resets the count. Three or more downs
                // report nothing.
                clickCount++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (clickCount == 1){
                            if (clickCallback != null)
                                clickCallback.onSingleTap(event);
                        } else if (clickCount == 2){
                            if (clickCallback != null)
                                clickCallback.onDoubleTap(event);
                        }
                        handler.removeCallbacksAndMessages(null);
                        clickCount = 0;
                    }
                }, timeout);
                break;
            case MotionEvent.ACTION_UP:
                nTouchUp(id, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                float xx, yy;
                if (event.getPointerCount() == 1) {
                    // A single pointer sends 2.0 for both second-point coordinates, a value
                    // outside the [-1, 1] range that any mapped touch falls in.
                    nTouchMove(id, x, y, 2.0f, 2.0f);
                } else {
                    xx = event.getX(1) / v.getWidth() * 2 - 1;
                    yy = -(event.getY(1) / v.getHeight() * 2 - 1);
                    nTouchMove(id, x, y, xx, yy);
                }
                break;
        }
        return true;
    }

    public void pauseView() {
        viewPause = true;
        // GLSurfaceView.onPause pauses the render thread; touches are also blocked until
        // resumeView.
        onPause();
    }

    public void resumeView() {
        viewPause = false;
        onResume();
    }

    private static native void nSetVideoFrame(long id, long mediaFrame);

    private static native void nSetPlatformType(long id, int type);

    private static native void nSetTrackEnable(long id, boolean enable);

    private static native void nSetTrackPoints(long id, int type, int point_x, int point_y
            , int img_w, int img_h, long wc);

    private static native void nSetWideAngleAuto(long id, boolean enable);

    private static native void nSetCutParam(long id, float x0, float v1, float a2);

    /**
     * These setters call native code directly on the caller's thread, whereas loadImage and
     * setTextureSize queue their work onto the GL thread.
     */
    public void setCutParam(float x0, float v1, float a2) {
        nSetCutParam(id, x0, v1, a2);
    }

    public void setPanoListener(FrameCallback callback) {
        mPanoListener = callback;
    }

    public void setPlatformType(final int type) {
        nSetPlatformType(id, type);
    }

    public void setShowMode(final int type) {
        // Stored so that onDrawFrame can send it again after a capture.
        mCurrentMode = type;
        nSetShowMode(id, type);
    }

    public void setTextureSize(final int width, final int height) {
        // Has no effect until onSurfaceCreated has created the external texture. The size is
        // stored at once, and the native update is queued to the GL thread.
        if (mTextureId == 0) {
            return;
        }
        mWidth = width;
        mHeight = height;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                nSetTexture(id, 1, mTextureId, width, height);
            }
        });
    }

    public void setTrackEnable(boolean enable) {
        nSetTrackEnable(id, enable);
    }

    public void setTrackPoints(int type, int point_x, int point_y, int img_w, int img_h
            , long wc) {
        nSetTrackPoints(id, type, point_x, point_y, img_w, img_h, wc);
    }

    public void setVideoFrame(long mediaFrame) {
        Logger2.info(TAG, "setVideoFrame, frameId:0x" + Long.toHexString(mediaFrame) + "; sceneId:0x"
                + Long.toHexString(id));
        nSetVideoFrame(id, mediaFrame);
    }

    public void setVideoPts(long videoPts) {
        // Stored only; it takes effect when the next frame is latched in onDrawFrame.
        mVideoPts = videoPts;
    }

    public void setWideAngleAuto(boolean enable) {
        nSetWideAngleAuto(id, enable);
    }

    @Deprecated
    public void saveImage(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                isSaveImage = true;
                while (isSaveImage) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                boolean success = false;
                long ts = System.currentTimeMillis();
                OutputStream stream = null;
                try {
                    File file = new File(path);
                    stream = new BufferedOutputStream(new FileOutputStream(file));
                    Bitmap bitmap = Bitmap.createBitmap(mCaptureWidth, mCaptureHeight
                            , Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(mFrameBuffer);
                    Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, mWidth, mHeight, true);
                    Matrix matrix = new Matrix();
                    // A y scale of -1 reverses the bottom-up row order returned by glReadPixels.
                    matrix.postScale(1, -1);
                    Bitmap bmp = Bitmap.createBitmap(scaleBitmap, 0, 0, mWidth, mHeight, matrix
                            , true);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    bitmap.recycle();
                    scaleBitmap.recycle();
                    bmp.recycle();
                    success = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.e(TAG, "saveImage success: " + (System.currentTimeMillis() - ts));
                if (mPanoListener != null) {
                    mPanoListener.onWarning(success ? 1 : 0, path);
                }
            }
        }).start();
    }
}
