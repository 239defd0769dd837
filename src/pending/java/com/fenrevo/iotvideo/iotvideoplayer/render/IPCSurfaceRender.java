/*
 * Draws video onto an Android Surface. When the surface arrives, it prepares EGL through
 * EGLProcessor, runs the base renderer's setup and starts a dedicated render thread, with this
 * object registered as that thread's IIoTGLRender. The same thread is handed to the view as its
 * surface callback consumer, and queued events are forwarded to it. checkSurfaceStatusAndReset
 * tears everything down and builds a fresh, unstarted thread, so callers must fetch the consumer
 * again afterwards. Texture status and reset completion are passed on to an optional listener.
 */
package com.fenrevo.iotvideo.iotvideoplayer.render;

import android.content.Context;
import android.view.Surface;

import com.fenrevo.iotvideo.iotvideoplayer.iotview.IoTIPCVideoView;
import com.fenrevo.iotvideo.utils.LogUtils;

public class IPCSurfaceRender extends AIoTBaseRender implements IIoTGLRender {

    private static final String TAG = "IPCSurfaceRender";

    /**
     * Replaced on each init and set to null on destroy, so getSurfaceCallbackConsumer can return
     * null or a new instance after a reset.
     */
    private IoTIPCSurfaceRenderThread mRenderThread;
    /**
     * Null means EGL is not ready; onIoTUpdateFrame then skips the buffer swap.
     */
    private EGLProcessor mEGLProcessor = null;
    private Surface renderSurface;
    private Context mContext;
    private IPCSurfaceStatus mIPCSurfaceStatus;

    public interface IPCSurfaceStatus {
        /**
         * 验证纹理
         */
        void buildTexturesStatus(boolean isReset);

        /**
         * 验证渲染凭证完成
         */
        void checkComplete();
    }

    public IPCSurfaceRender(Context context) {
        mContext = context;
        // The thread exists from construction, so the view can obtain its callback consumer before
        // any surface is created.
        init();
    }

    public void setIPCSurfaceStatus(IPCSurfaceStatus ipcSurfaceStatus){
        mIPCSurfaceStatus = ipcSurfaceStatus;
    };

    private void prepareEGL(Surface surface) {

        // An existing processor is reused and keeps the surface it was built with; only destroy
        // clears it.
        if (mEGLProcessor == null) {
            mEGLProcessor = new EGLProcessor(surface);
        }
        try{
            mEGLProcessor.prepareEGL();
        }catch (Throwable throwable){
            // Failures are logged and the processor is dropped, so onSurfaceCreated and the thread start are skipped.
            LogUtils.e(TAG, "prepareEGL error = "+throwable.getMessage());
            mEGLProcessor = null;
        }

    }

    @Override
    public void buildTexturesStatus(boolean isReset) {
        super.buildTexturesStatus(isReset);
        if(mIPCSurfaceStatus != null){
            mIPCSurfaceStatus.buildTexturesStatus(isReset);
        }
    }

    /**
     * 验证Surface状态是否可用
     * 不可用 则需要重建EGLContext等
     */
    public void checkSurfaceStatusAndReset(){
        LogUtils.i(TAG, "checkSurfaceStatusAndReset");
        // Locks the class object, so resets are serialized across every instance, not just this
        // one.
        synchronized (IPCSurfaceRender.class) {
            // 释放原有数据
            // 1.注销渲染线程上的渲染器
            if(mRenderThread!=null){
                mRenderThread.setIoTGLRender(null);
            }
            // 2.释放渲染线程中使用的EGL凭证等
            this.onIoTSurfaceDestroy();

            LogUtils.i(TAG, "checkSurfaceStatusAndReset reset renderSurface："+renderSurface+
                    " -> mEGLProcessor:"+mEGLProcessor+" -> mRenderThread:"+mRenderThread);
            // 重建渲染线程
            this.init();
            // 通知检查完成
            if(mIPCSurfaceStatus!=null){
                // Fires after the new thread exists, so the listener can pick up the new consumer.
                mIPCSurfaceStatus.checkComplete();
                LogUtils.i(TAG, "checkSurfaceStatusAndReset checkComplete renderSurface："+renderSurface+
                        " -> mEGLProcessor:"+mEGLProcessor+" -> mRenderThread:"+mRenderThread);
            }
        }
    }

    public IoTIPCVideoView.IIPCSurfaceCallback getSurfaceCallbackConsumer() {
        return mRenderThread;
    }

    public void init() {

        // The thread is not started here; onIoTSurfaceCreated starts it, and only after EGL
        // succeeds.
        mRenderThread = new IoTIPCSurfaceRenderThread();

        mRenderThread.setIoTGLRender(this);
    }


    @Override
    public void onIoTSurfaceCreated(Surface surface) {
        LogUtils.i(TAG, "onIoTSurfaceCreated");
        this.renderSurface = surface;
        prepareEGL(renderSurface);
        // If EGL failed, the base setup and the thread start are both skipped.
        if (mEGLProcessor == null) {
            return;
        }
        onSurfaceCreated(mContext);
        if (mRenderThread != null) {
            mRenderThread.start();
        }
    }

    @Override
    public void onIoTSurfaceSizeChanged(int width, int height) {
        LogUtils.i(TAG, "onIoTSurfaceSizeChanged");
        onSurfaceChanged(width, height);
    }

    @Override
    public void onIoTUpdateFrame() {

        // Buffers are swapped only when renderFrame reports that a frame was drawn.
        if (renderFrame()) {
            if (mEGLProcessor != null) {
                mEGLProcessor.swapBuffers();
            }
        }
    }

    @Override
    public void onIoTSurfaceDestroy() {
        LogUtils.i(TAG, "onIoTSurfaceDestroy");
        // Base cleanup runs before destroyEGL, while the EGL context still exists.
        onSurfaceDestroy();
        if (mEGLProcessor != null) {
            mEGLProcessor.destroyEGL();
            mEGLProcessor = null;
        }
        if (mRenderThread != null) {
            mRenderThread.release();
            mRenderThread = null;
        }

        if (renderSurface!=null){
            renderSurface=null;
        }
    }

    @Override
    public void queueEvent(Runnable runnable) {
        // Events queued while no thread exists are silently dropped.
        if (mRenderThread != null) {
            mRenderThread.queueEvent(runnable);
        }
    }
}
