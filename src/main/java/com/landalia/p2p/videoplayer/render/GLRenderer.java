/*
 * Renders decoded YUV video frames into a GLSurfaceView with OpenGL ES 2.0, and applies pan,
 * pinch-zoom and rotate gestures to the picture. Decoder threads pass frames in through
 * onFrameUpdate, which keeps only the newest one under the object lock and requests a render. On
 * the GL thread, onDrawFrame takes that frame, uploads its planes once through GLProgram, draws it
 * and acknowledges it through the frame's draw callback. Layout and gesture setters queue their
 * changes onto the GL thread, where the projection (fit mode and aspect ratio) and the model
 * transform (translate, scale, rotate) are rebuilt into one MVP matrix, its inverse, the pan
 * limits and the visible video rectangle. Nothing draws until both onInit and onSurfaceCreated
 * have run.
 */
package com.landalia.p2p.videoplayer.render;

import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.landalia.p2p.utils.LogUtils2;
import com.landalia.p2p.videoplayer.codec.AVData;
import com.landalia.p2p.videoplayer.codec.AVHeader;
import com.landalia.p2p.videoplayer.player.IPauseVideoRenderCallback;

import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Model space is the unit quad from -1 to 1 on both axes; the projection widens one axis so the
 * quad keeps the video's aspect ratio, and pan offsets are kept in these model units.
 */
public class GLRenderer implements GLSurfaceView.Renderer, IVideoGestureRender {
    // 配置打印logError级别log的tag，所有logError级别log的tag都设置成这个，方便过滤
    private final String TAG = "GLRenderer";
    // render注册到的glSurfaceView
    private GLSurfaceView mSurfaceView;
    // OpenGL render program
    private GLProgram mGLProgram = new GLProgram();
    /**
     * Y, U and V planes of the frame last uploaded; their positions are rewound before each
     * upload.
     */
    private ByteBuffer mByteBufferY = null;
    private ByteBuffer mByteBufferU = null;
    private ByteBuffer mByteBufferV = null;
    /**
     * Passed to the texture upload with the planes; null when the frame reports no extra size.
     */
    private ByteBuffer mExtraDataBuffer = null;
    // render是否初始化
    private volatile boolean mInitialized = false;

    private final float mProjectionMatrix[] = new float[16]; //投影矩阵

    private final float mViewMatrix[] = new float[16]; //摄像机方位矩阵

    private final float mMVPMatrix[] = new float[16]; //最后起作用的总变换矩阵

    //逆MVP, [clipX, clipY, 0] => [viewX, viewY, 0]
    private final float mInvertMVPMatrix[] = new float[16];

    //用于矩阵计算, 不用于改变成员变量, 为了避免new float[16], 只能提前声明为成员变量, 除此之外,
    // 并无其它原因
    private final float mMVPMatrixCalculate[] = new float[16];
    /**
     * Inverse of the untranslated matrix, recomputed with every MVP update.
     */
    private final float mInvertMVPMatrixCalculate[] = new float[16];
    /**
     * Scratch for matrix math and for corner sets, overwritten by each update; only touched inside
     * GL-thread callbacks and queued events.
     */
    private final float mTempMatrix[] = new float[16];

    /**
     * Largest allowed absolute pan on each axis, in model units, taken from how far the
     * untranslated picture overhangs the clip square; zero while it fits.
     */
    private float mMaxTranslateX = 0.f;
    private float mMaxTranslateY = 0.f;

    /**
     * Half-width and half-height of the orthographic volume; because translation is applied before
     * projection, they also convert clip distances into model units.
     */
    private float mAspectRatioWidth = 1.f;
    private float mAspectRatioHeight = 1.f;

    /**
     * Pan in model units; translateBy and scaleTo clamp it to plus or minus the max translate
     * values.
     */
    private float mTranslateX = 0.f;
    private float mTranslateY = 0.f;
    /**
     * Kept within MIN_VIDEO_SCALE..MAX_VIDEO_SCALE by scaleTo, which drops requests outside that
     * range.
     */
    private float mScale = 1.f;
    /**
     * Absolute rotation in degrees about the z axis.
     */
    private float mRotate = 0.f;

    // 当前屏幕宽度
    private int mScreenWidth;
    // 当前屏幕高度
    private int mScreenHeight;

    /**
     * Last size handled by onSurfaceChanged; zeroed on surface creation so the next change is
     * never skipped.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    private AVHeader mAVHeader;
    //当前video帧数据宽度
    private int mVideoWidth = 0;
    // 当前video帧数据高度
    private int mVideoHeight = 0;
    /**
     * The viewport always covers the whole surface from the origin.
     */
    private int mViewPortX = 0;
    private int mViewPortY = 0;
    private int mViewPortWidth;
    private int mViewPortHeight;
    public static final int FIT_XY		= 0;
    public static final int FIT_CENTER = 1;

    public static final float MIN_VIDEO_SCALE = 1.0f;
    public static final float MAX_VIDEO_SCALE = 3.0f;
    /**
     * Used until a frame's dimensions set the real ratio.
     */
    private static final float DEFAULT_VIDEO_ASPECT_RATIO = 4.f/3;

    // 设置fit类型，XY指视频帧数据完全拉伸，即可能会有形变，CENTER指等比拉伸，即保持视频帧比例不变
    private int mFitType = FIT_CENTER;
    // 帧长宽比
    private float mVideoAspectRatio = DEFAULT_VIDEO_ASPECT_RATIO;
    /**
     * True once the current texture frame's planes are uploaded; cleared to force a rebuild from
     * mTextureFrame.
     */
    private volatile boolean mIsFrameReady = false;
    /**
     * Starts true, so nothing draws before a surface exists.
     */
    private volatile boolean isPauseRender = true;
    /**
     * Set by onSurfaceCreated; onResume only unpauses after it.
     */
    private volatile boolean isCreateRender = false;
    private float mBackgroundColors[] = new float[] { 0.f,0.f,0.f,1f };

    /**
     * Frame whose planes are, or are about to be, in the textures; redrawn on every render.
     */
    private AVData mTextureFrame;
    /**
     * Newest frame not yet taken by the GL thread, guarded by this; a later frame overwrites an
     * untaken one.
     */
    private AVData mPendingFrame;
    /**
     * Whether the draw callback has accepted mTextureFrame as drawn.
     */
    private boolean mTextureAcknowledged;

    /**
     * Visible part of the video in viewport pixels, with y pointing down.
     */
    private Rect mShowRect = new Rect(0, 0, 0, 0);
    private Point mVideoPoint = new Point(0, 0);
    private OnRectChangeListener listener;
    /**
     * Scratch for convertViewPointToVideoPoint; only its first column is read after the multiply.
     */
    private final float mConverMatrix[] = {
            -1f, 1f, 0f, 0f,
            -1f, -1f, 0f, 0f,
            1f, -1f, 0f, 0f,
            1f, 1f, 0f, 0f
    };

    public GLRenderer(GLSurfaceView glSurfaceView, DisplayMetrics dm) {
        mSurfaceView = glSurfaceView;
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    /**
     * The listener receives the video's edge offsets on every MVP update.
     */
    public GLRenderer(GLSurfaceView glSurfaceView, DisplayMetrics dm, OnRectChangeListener rectChangeListener) {
        mSurfaceView = glSurfaceView;
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        listener = rectChangeListener;
    }

    private void drawVideoFrame(AVData frame) {
        // 收到新的帧数据时，先用它重建纹理
        if (frame != null && !mIsFrameReady) {
            // A size change queues an aspect-ratio update; it runs on this thread after the
            // current draw, so the new projection takes effect on a later render.
            setFrameBuffer(frame.getWidth(), frame.getHeight());
            mByteBufferY = frame.getData();
            mByteBufferU = frame.getData1();
            mByteBufferV = frame.getData2();
            mExtraDataBuffer = frame.getExtraSize() > 0 ? frame.getExtraData() : null;
            // A missing plane leaves mIsFrameReady false and skips both clear and draw, so the
            // next render retries the same frame.
            if (mByteBufferY == null || mByteBufferU == null || mByteBufferV == null) {
                return;
            }

            // Rewind so the upload reads each plane from its start, whatever earlier reads did.
            mByteBufferY.position(0);
            mByteBufferU.position(0);
            mByteBufferV.position(0);
            mGLProgram.buildTextures(mByteBufferY, mByteBufferU, mByteBufferV, mExtraDataBuffer, frame.getWidth(), frame.getHeight());
            mIsFrameReady = true;
        }

        // The clear color fills the bars left around a FIT_CENTER picture.
        GLES20.glClearColor(mBackgroundColors[0],mBackgroundColors[1],mBackgroundColors[2],mBackgroundColors[3]);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        if (mIsFrameReady) {
            mGLProgram.drawFrame();

            boolean acknowledged = true;
            // Acknowledge at most once per frame and only when GL reports no error; glGetError
            // also clears the error flag. If onDrawn returns false, mTextureAcknowledged stays
            // false and the next render asks again.
            if (frame != null && !mTextureAcknowledged && GLES20.glGetError() == GLES20.GL_NO_ERROR) {
                if (frame.getDrawCallback() != null) {
                    acknowledged = frame.getDrawCallback().onDrawn();
                }

                mTextureAcknowledged = acknowledged;
            }
        }
    }

    /**
     * Set frame buffer information Including width and height。
     * Method reset video ratio.
     * 设置帧数据信息包括宽度和高度，此方法会重置帧长宽比信息
     *
     * @param width  帧数据宽度
     * @param height 帧数据高度
     */
    private void setFrameBuffer(int width, int height) {
        // Same size means the ratio is already set: 1280x720 after 1280x720 returns here, while a
        // change to 640x480 sets the ratio to 1.333.
        if (width == mVideoWidth && height == mVideoHeight) {
            return;
        }
        LogUtils2.logError(TAG,"setFrameBuffer(width = " + width + ", height = " + height +"), (width != mVideoWidth || height != mVideoHeight) == " + (width != mVideoWidth || height != mVideoHeight));
        mVideoWidth = width;
        mVideoHeight = height;
        setVideoAspectRatio(mVideoWidth * 1.f/ mVideoHeight);
    }

    /**
     * Columns of mTempMatrix hold the quad corners top-left, bottom-left, bottom-right and
     * top-right as homogeneous points; multiplying by the untranslated MVP gives their clip
     * positions. Only the top-left and bottom-right columns are read. Overhang past 1 becomes
     * model units. Example: 16:9 view, 4:3 video, scale 2: corners reach x 1.5 and y 2, so the
     * limits are 0.5*1.333 = 0.667 and 1.
     */
    private void updateMaxTranslate() {
        mTempMatrix[0] = -1.f;
        mTempMatrix[1] = 1.f;
        mTempMatrix[2] = 0;
        mTempMatrix[3] = 1.f;
        mTempMatrix[4] = -1.f;
        mTempMatrix[5] = -1.f;
        mTempMatrix[6] = 0;
        mTempMatrix[7] = 1.f;
        mTempMatrix[8] = 1.f;
        mTempMatrix[9] = -1.f;
        mTempMatrix[10] = 0;
        mTempMatrix[11] = 1.f;
        mTempMatrix[12] = 1.f;
        mTempMatrix[13] = 1.f;
        mTempMatrix[14] = 0;
        mTempMatrix[15] = 1.f;
        Matrix.multiplyMM(mTempMatrix, 0, mMVPMatrixCalculate, 0, mTempMatrix, 0);
        float maxX = Math.max(Math.abs(mTempMatrix[0]), Math.abs(mTempMatrix[8]));
        float maxY = Math.max(Math.abs(mTempMatrix[1]), Math.abs(mTempMatrix[9]));
        mMaxTranslateX = (maxX < 1.f ? 0 : maxX - 1.f) * mAspectRatioWidth;
        mMaxTranslateY = (maxY < 1.f ? 0 : maxY - 1.f) * mAspectRatioHeight;
    }

    /**
     * Model transform is T*S*R, so a vertex is rotated, then scaled, then translated. The result
     * goes to the program and is inverted for point conversion. A second matrix without the
     * translation measures the overhang, so the pan limits do not depend on the current pan.
     */
    private void updateMvpMatrix() {
        Matrix.setIdentityM(mTempMatrix, 0);
        Matrix.translateM(mTempMatrix, 0, mTranslateX, mTranslateY, 0f);
        Matrix.scaleM(mTempMatrix, 0, mScale, mScale, 1f);
        Matrix.rotateM(mTempMatrix, 0, mRotate, 0f, 0f, 1f);
        Matrix.multiplyMM(mTempMatrix, 0, mViewMatrix, 0, mTempMatrix, 0);
        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mTempMatrix, 0);
        Matrix.invertM(mInvertMVPMatrix, 0, mMVPMatrix, 0);

        mGLProgram.updateMvp(mMVPMatrix);

        // calculate max translate
        Matrix.setIdentityM(mMVPMatrixCalculate, 0);
        Matrix.scaleM(mMVPMatrixCalculate, 0, mScale, mScale, 1f);
        Matrix.rotateM(mMVPMatrixCalculate, 0, mRotate, 0f, 0f, 1f);
        Matrix.multiplyMM(mMVPMatrixCalculate, 0, mViewMatrix, 0, mMVPMatrixCalculate, 0);
        Matrix.multiplyMM(mMVPMatrixCalculate, 0, mProjectionMatrix, 0, mMVPMatrixCalculate, 0);
        Matrix.invertM(mInvertMVPMatrixCalculate, 0, mMVPMatrixCalculate, 0);
        updateShowRect();
        updateMaxTranslate();
    }

    /**
     * Sets the ortho bounds so that the quad is stretched to the view (FIT_XY) or keeps the video
     * ratio along the longer view axis; any type other than FIT_XY takes the ratio branches.
     */
    private void updateProjection() {
        float viewAspectRatio = mViewPortWidth * 1.f / mViewPortHeight;
        float left, right, bottom, top;
        if (mFitType == FIT_XY) {
            mAspectRatioWidth = 1.f;
            mAspectRatioHeight = 1.f;
            left = -1f;
            right = 1f;
            top = 1f;
            bottom = -1f;
        } else if (viewAspectRatio > mVideoAspectRatio) {
            mAspectRatioWidth = viewAspectRatio / mVideoAspectRatio;
            mAspectRatioHeight = 1.f;
            float range = mAspectRatioWidth;
            left = -range;
            right = range;
            top = 1f;
            bottom = -1f;
        } else {
            mAspectRatioWidth = 1.f;
            float range = mVideoAspectRatio / viewAspectRatio;
            mAspectRatioHeight = range;
            left = -1f;
            right = 1f;
            top = range;
            bottom = -range;
        }
        // Near 1 and far 10 bracket the z=0 quad, which the view matrix places 3 units in front of
        // the eye.
        Matrix.orthoM(mProjectionMatrix, 0, left, right, bottom, top, 1, 10);
    }

    /**
     * Projects the quad corners with the full MVP and takes the min and max clip x and y. The
     * listener gets unclamped pixel offsets: left and bottom are positive when those edges lie
     * inside the viewport, right and top are negative when inside. Example: 1920x1080 view, 4:3
     * video, no zoom: clip x is ±0.75, giving left 240, right -240, top 0, bottom 0, and mShowRect
     * (240,0,1680,1080).
     */
    private void updateShowRect() {
        mTempMatrix[0] = -1.f;
        mTempMatrix[1] = 1.f;
        mTempMatrix[2] = 0;
        mTempMatrix[3] = 1.f;
        mTempMatrix[4] = -1.f;
        mTempMatrix[5] = -1.f;
        mTempMatrix[6] = 0;
        mTempMatrix[7] = 1.f;
        mTempMatrix[8] = 1.f;
        mTempMatrix[9] = -1.f;
        mTempMatrix[10] = 0;
        mTempMatrix[11] = 1.f;
        mTempMatrix[12] = 1.f;
        mTempMatrix[13] = 1.f;
        mTempMatrix[14] = 0;
        mTempMatrix[15] = 1.f;

        Matrix.multiplyMM(mTempMatrix, 0, mMVPMatrix, 0, mTempMatrix, 0);
        float glLeft1 = Math.min(mTempMatrix[0], mTempMatrix[4]);
        float glLeft2 = Math.min(mTempMatrix[8], mTempMatrix[12]);
        float glLeft = Math.min(glLeft1, glLeft2);
        float left = (1 + glLeft) * mViewPortWidth / 2;
        glLeft = Math.min(Math.max(glLeft, -1), 1);

        float glRight1 = Math.max(mTempMatrix[0], mTempMatrix[4]);
        float glRight2 = Math.max(mTempMatrix[8], mTempMatrix[12]);
        float glRight = Math.max(glRight1, glRight2);
        float right = (glRight - 1) * mViewPortWidth / 2;
        glRight = Math.max(Math.min(glRight, 1), -1);

        float glTop1 = Math.max(mTempMatrix[1], mTempMatrix[5]);
        float glTop2 = Math.max(mTempMatrix[9], mTempMatrix[13]);
        float glTop = Math.max(glTop1, glTop2);
        float top = (glTop - 1) * mViewPortHeight / 2;
        glTop = Math.max(Math.min(glTop, 1), -1);

        float glBottom1 = Math.min(mTempMatrix[1], mTempMatrix[5]);
        float glBottom2 = Math.min(mTempMatrix[9], mTempMatrix[13]);
        float glBottom = Math.min(glBottom1, glBottom2);
        float bottom = (glBottom + 1) * mViewPortHeight / 2;
        glBottom = Math.min(Math.max(glBottom, -1), 1);

        // Clamped clip edges become pixels; y is flipped because clip y points up while Rect y
        // points down.
        int boxLeft = (int) ((glLeft + 1) * mViewPortWidth / 2);
        int boxTop = (int) ((-glTop + 1) * mViewPortHeight / 2);
        int boxRight = (int) ((glRight + 1) * mViewPortWidth / 2);
        int boxBottom = (int) ((-glBottom + 1) * mViewPortHeight / 2);
        mShowRect.set(boxLeft, boxTop, boxRight, boxBottom);

        if (listener != null) {
            listener.updateRect(left, top, right, bottom);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
        LogUtils2.logError(TAG, "onSurfaceCreated(GL10, EGLConfig)");
        mGLProgram.buildProgram();
        LogUtils2.logError(TAG, "onSurfaceCreated(GL10, EGLConfig), mGLProgram.buildProgram() done");

        // Zeroed so the following onSurfaceChanged never takes its same-size return and rebuilds
        // viewport and matrices for the new context.
        mSurfaceWidth = 0;
        mSurfaceHeight = 0;
        isCreateRender = true;
        isPauseRender = false;
        // A new context has no textures; mTextureFrame is kept, so the next draw re-uploads the
        // last frame.
        mIsFrameReady = false;
        mByteBufferY = null;
        mByteBufferU = null;
        mByteBufferV = null;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        LogUtils2.logError(TAG, "onSurfaceChanged(gl, width = " + width + ", height = " + height +"), START: GLRenderer = " + this);
        // 新的长宽跟保存的相等，就直接return
        if (mSurfaceWidth == width && mSurfaceHeight == height) {
            LogUtils2.logDebug(TAG, "onSurfaceChanged(..), same size");
            return;
        }

        mSurfaceWidth = width;
        mSurfaceHeight = height;

        mViewPortX = 0;
        mViewPortY = 0;
        mViewPortWidth = width;
        mViewPortHeight =  height;

        // Full-surface rect until updateMvpMatrix below recomputes it.
        mShowRect.set(0, 0, width, height);

        GLES20.glViewport(mViewPortX, mViewPortY, mViewPortWidth, mViewPortHeight);
        // 设置摄像机朝向
        Matrix.setLookAtM(mViewMatrix, 0, 0f, 0f, 3f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
        updateProjection();
        updateMvpMatrix();
        LogUtils2.logError(TAG, "onSurfaceChanged(gl, width = " + width + ", height = " + height +"), AFTER: GLRenderer = " + this);
    }

    @Override
    public void onDrawFrame(GL10 glUnused) {
        // While paused, before onInit or after onRelease, nothing is drawn, not even the
        // background.
        if (isPauseRender || !mInitialized) {
            return;
        }

        // Takes the newest pending frame under the same lock onFrameUpdate writes with; frames
        // replaced before this point are never drawn.
        synchronized (this) {
            if (mPendingFrame != null) {
                AVData frame = mPendingFrame;
                mPendingFrame = null;

                // 只有当前镜头正在播放时，才能显示这一帧
                if (frame.getDrawCallback() == null || frame.getDrawCallback().isCurrent()) {
                    // A rejected frame is dropped and the previous texture frame stays on screen.
                    mTextureFrame = frame;
                    mTextureAcknowledged = false;
                    // 收到新数据了，需要重建纹理
                    mIsFrameReady = false;
                }
            }
        }

        // 如果当前没视频数据或者callback为null，则直接draw
        final AVData textureFrame = mTextureFrame;
        // A null frame still clears to the background color; a frame whose callback is not current
        // gets neither clear nor draw.
        if (textureFrame == null || textureFrame.getDrawCallback() == null) {
            drawVideoFrame(textureFrame);
        } else if (textureFrame.getDrawCallback().isCurrent()) {
            // 有callback并且是当前流，才执行draw操作的
            textureFrame.getDrawCallback().drawIfCurrent(() -> drawVideoFrame(textureFrame));
        }
    }

    @Override
    public void onFrameStart(long startTime) {

    }

    @Override
    public void onInit(AVHeader header) {
        LogUtils2.logError(TAG, "onInit");
        mAVHeader = header;

        mInitialized = true;
    }

    /**
     * 解码数据更新后，会调用这里，里面会保存最新的一帧数据，然后requestRender，从而触发onDrawFrame,然后drawVideoFrame
     * @param data video data in YUV format.
     */
    @Override
    public void onFrameUpdate(AVData data) {
        if (mInitialized && data != null) {
            synchronized (this) {
                mPendingFrame = data;
            }

            // Called on the caller's thread; the frame is taken by the next onDrawFrame.
            mSurfaceView.requestRender();
        }
    }

    @Override
    public void onRelease() {
        LogUtils2.logError(TAG, "onRelease()");
        mInitialized = false;
        mIsFrameReady = false;
        mByteBufferY = null;
        mByteBufferU = null;
        mByteBufferV = null;
        mVideoWidth = 0;
        mVideoHeight = 0;
        // Frame references are cleared under the lock that guards mPendingFrame.
        synchronized (this) {
            mPendingFrame = null;
            mTextureFrame = null;
            mExtraDataBuffer = null;
        }
    }

    @Override
    public void onPause() {
        LogUtils2.logError(TAG, "onPause()");
        isPauseRender = true;
    }

    @Override
    public void onPause(@NonNull IPauseVideoRenderCallback callback) {
        LogUtils2.logError(TAG, "onPause(IPauseVideoRenderCallback)");
        onPause();

        // Posted to the main looper, so the callback runs later on the main thread even when
        // onPause is called from it.
        new Handler(Looper.getMainLooper()).post(callback::onPauseSuccess);
    }

    @Override
    public void onResume() {
        LogUtils2.logError(TAG, "onResume()");
        // Before the first surface creation this does nothing; onSurfaceCreated clears the pause
        // flag itself.
        if (isCreateRender) {
            isPauseRender = false;
            mSurfaceView.requestRender();
        }
    }

    @Override
    public float getScale() {
        // Read on the caller's thread; reflects the last scale applied on the GL thread.
        return mScale;
    }

    /**
     * set视频的长宽比
     * @param aspectRatio 视频长宽比
     */
    @Override
    public void setVideoAspectRatio(final float aspectRatio) {
        LogUtils2.logError(TAG, "setVideoAspectRatio(videoAspectRatio = " + aspectRatio + "), GLRenderer = " + this);
        // Matrices are only rebuilt on the GL thread; queued events run before the requested
        // render draws.
        mSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mVideoAspectRatio = aspectRatio;
                updateProjection();
                updateMvpMatrix();
            }
        });

        mSurfaceView.requestRender();
    }

    /**
     * 设置视频fit类型，XY：视频会完全拉伸以填满整个视图范围，CENTER：视频等比拉伸并居中
     * @param type fit type
     */
    @Override
    public void setFitType(final int type) {
        LogUtils2.logError(TAG, "setFitType(fitType = " + type + "), GLRenderer = " + this);
        mSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mFitType = type;
                updateProjection();
                updateMvpMatrix();
            }
        });
        mSurfaceView.requestRender();
    }

    @Override
    public void translateBy(final float endX, final float endY) {
        // Like the aspect and fit setters, this runs on the GL thread through queueEvent.
        mSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // Pixels to clip (2/width) to model units; e.g. a 96 px drag on a 1920 px view
                // with ratio 1.333 adds 96*2/1920*1.333 = 0.133.
                mTranslateX += endX * 2 / mViewPortWidth * mAspectRatioWidth;
                mTranslateY += endY * 2 / mViewPortHeight * mAspectRatioHeight;

                mTranslateX = Math.max(mTranslateX, -mMaxTranslateX);
                mTranslateX = Math.min(mTranslateX, mMaxTranslateX);

                mTranslateY = Math.max(mTranslateY, -mMaxTranslateY);
                mTranslateY = Math.min(mTranslateY, mMaxTranslateY);

                updateMvpMatrix();
            }
        });
        mSurfaceView.requestRender();
    }

    @Override
    public void scaleTo(final float posX, final float posY, final float endScale) {
        // endScale multiplies the scale read here, on the caller's thread; a product outside 1..3
        // is dropped entirely, not clamped.
        final float scale = endScale * mScale;

        mSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (scale < MIN_VIDEO_SCALE || scale > MAX_VIDEO_SCALE) {
                    return;
                }

                // Focus point from view pixels to clip coordinates, with y flipped.
                float glX = (posX - mViewPortWidth / 2.f) * 2 / mViewPortWidth;
                float glY = (mViewPortHeight / 2.f - posY) * 2 / mViewPortHeight;
                mTempMatrix[0] = glX;
                mTempMatrix[1] = glY;
                mTempMatrix[2] = 0f;
                mTempMatrix[3] = 1f;
                // The inverse MVP gives the model point under the focus; only column 0 of the
                // product matters, and z and w are then forced back to 0 and 1.
                Matrix.multiplyMM(mTempMatrix, 0, mInvertMVPMatrix, 0, mTempMatrix, 0);
                mTempMatrix[2] = 0f;
                mTempMatrix[3] = 1f;

                float[] tempMatrix = new float[16];

                Matrix.setIdentityM(tempMatrix, 0);
                Matrix.scaleM(tempMatrix, 0, scale, scale, 1f);
                Matrix.rotateM(tempMatrix, 0, mRotate, 0f, 0f, 1f);
                Matrix.multiplyMM(tempMatrix, 0, mViewMatrix, 0, tempMatrix, 0);
                Matrix.multiplyMM(tempMatrix, 0, mProjectionMatrix, 0, tempMatrix, 0);
                // Where that model point lands at the new scale with no pan; its gap from the
                // focus, in model units, is the pan that keeps it under the finger. Example: at
                // scale 1 with no pan, pinching at the view center gives glX 0, so the pan stays
                // 0.
                Matrix.multiplyMM(mTempMatrix, 0, tempMatrix, 0, mTempMatrix, 0);

                mTranslateX = (glX - mTempMatrix[0]) * mAspectRatioWidth;
                mTranslateY = (glY - mTempMatrix[1]) * mAspectRatioHeight;

                // Same corner test as updateMaxTranslate but at the new scale, so the clamp uses
                // the new limits before mScale changes.
                mTempMatrix[0] = -1f;
                mTempMatrix[1] = 1f;
                mTempMatrix[2] = 0f;
                mTempMatrix[3] = 1f;
                mTempMatrix[4] = -1f;
                mTempMatrix[5] = -1f;
                mTempMatrix[6] = 0f;
                mTempMatrix[7] = 1f;
                mTempMatrix[8] = 1f;
                mTempMatrix[9] = -1f;
                mTempMatrix[10] = 0f;
                mTempMatrix[11] = 1f;
                mTempMatrix[12] = 1.f;
                mTempMatrix[13] = 1.f;
                mTempMatrix[14] = 0f;
                mTempMatrix[15] = 1.f;
                Matrix.multiplyMM(mTempMatrix, 0, tempMatrix, 0, mTempMatrix, 0);
                float maxX = Math.max(Math.abs(mTempMatrix[0]), Math.abs(mTempMatrix[8]));
                float maxY = Math.max(Math.abs(mTempMatrix[1]), Math.abs(mTempMatrix[9]));
                mMaxTranslateX = (maxX < 1.f ? 0 : maxX - 1.f) * mAspectRatioWidth;
                mMaxTranslateY = (maxY < 1.f ? 0 : maxY - 1.f) * mAspectRatioHeight;
                mTranslateX = Math.max(mTranslateX, -mMaxTranslateX);
                mTranslateX = Math.min(mTranslateX, mMaxTranslateX);
                mTranslateY = Math.max(mTranslateY, -mMaxTranslateY);
                mTranslateY = Math.min(mTranslateY, mMaxTranslateY);

                mScale = scale;

                updateMvpMatrix();
            }
        });
        mSurfaceView.requestRender();
    }

    @Override
    public void scaleTo(final float scale) {
        // Anchors the zoom at pixel (0,0), the viewport's top-left corner, not its center.
        scaleTo(0, 0, scale);
    }

    /**
     * Sets the rotation to an absolute angle; the pan limits are recomputed, but the pan itself is
     * not re-clamped here.
     */
    public void rotateTo(final float rotate) {
        mSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mRotate = rotate;
                updateMvpMatrix();
            }
        });
        mSurfaceView.requestRender();
    }

    public float getRotate() {
        return mRotate;
    }

    /**
     * Returns the live Rect that the GL thread rewrites; copy it to keep a snapshot.
     */
    public Rect getShowRect() {
        return mShowRect;
    }

    /**
     * View pixel to clip, then to model through the inverse MVP, then to video pixels with y down.
     * Example: 1920x1080 view, 1280x960 video, no zoom: the view center maps to model (0,0) and so
     * to (640,480); points in the side bars give x outside 0..1280. The returned Point is shared
     * and overwritten by the next call.
     */
    public Point convertViewPointToVideoPoint(Point viewPoint) {
        LogUtils2.logError(TAG, "convertViewPointToVideoPoint(point = " + viewPoint + "), GLRenderer = " + this);
        mConverMatrix[0] = ((float) viewPoint.x - mViewPortWidth / 2.f) * 2.f / mViewPortWidth;
        mConverMatrix[1] = ((float) mViewPortHeight / 2.f - viewPoint.y) * 2.f / mViewPortHeight;
        mConverMatrix[2] = 0f;
        mConverMatrix[3] = 1f;
        Matrix.multiplyMM(mConverMatrix, 0, mInvertMVPMatrix, 0, mConverMatrix, 0);

        mVideoPoint.x = (int) ((mVideoWidth * (mConverMatrix[0] + 1f)) / 2.f);
        mVideoPoint.y = (int) ((mVideoHeight * (1f - mConverMatrix[1])) / 2.f);

        return mVideoPoint;
    }

    /**
     * Accepts exactly four RGBA values, copied into the clear color used by the next draw;
     * otherwise returns false and leaves the color unchanged.
     */
    public boolean updateBGColors(final float[] param) {
        if (param == null || mBackgroundColors.length != param.length) {
            LogUtils2.logDebug(TAG,"updateBGColors set background color failed, param is null or param.length is not mBackgroundColors.length");
            return false;
        }
        System.arraycopy(param, 0, mBackgroundColors, 0, mBackgroundColors.length);
        LogUtils2.logError(TAG,"updateBGColors set background color success, color is " + Arrays.toString(mBackgroundColors));
        return true;
    }

    @Override
    public String toString() {
        // State dump used by the log lines above.
        return "GLRenderer{" +
                "mInitialized=" + mInitialized +
                ", mProjectionMatrix=" + Arrays.toString(mProjectionMatrix) +
                ", mViewMatrix=" + Arrays.toString(mViewMatrix) +
                ", mMVPMatrix=" + Arrays.toString(mMVPMatrix) +
                ", mInvertMVPMatrix=" + Arrays.toString(mInvertMVPMatrix) +
                ", mMVPMatrixCalculate=" + Arrays.toString(mMVPMatrixCalculate) +
                ", mInvertMVPMatrixCalculate=" + Arrays.toString(mInvertMVPMatrixCalculate) +
                ", mTempMatrix=" + Arrays.toString(mTempMatrix) +
                ", mMaxTranslateX=" + mMaxTranslateX +
                ", mMaxTranslateY=" + mMaxTranslateY +
                ", mAspectRatioWidth=" + mAspectRatioWidth +
                ", mAspectRatioHeight=" + mAspectRatioHeight +
                ", mTranslateX=" + mTranslateX +
                ", mTranslateY=" + mTranslateY +
                ", mScale=" + mScale +
                ", mRotate=" + mRotate +
                ", mScreenWidth=" + mScreenWidth +
                ", mScreenHeight=" + mScreenHeight +
                ", mSurfaceWidth=" + mSurfaceWidth +
                ", mSurfaceHeight=" + mSurfaceHeight +
                ", mVideoWidth=" + mVideoWidth +
                ", mVideoHeight=" + mVideoHeight +
                ", mViewPortX=" + mViewPortX +
                ", mViewPortY=" + mViewPortY +
                ", mViewPortWidth=" + mViewPortWidth +
                ", mViewPortHeight=" + mViewPortHeight +
                ", mFitType=" + mFitType +
                ", mVideoAspectRatio=" + mVideoAspectRatio +
                ", mIsFrameReady=" + mIsFrameReady +
                ", isPauseRender=" + isPauseRender +
                ", isCreateRender=" + isCreateRender +
                ", mShowRect=" + mShowRect +
                ", mVideoPoint=" + mVideoPoint +
                ", mConverMatrix=" + Arrays.toString(mConverMatrix) +
                '}';
    }
}
