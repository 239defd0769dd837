package com.raltara.pano;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicLong;

import video.frames.FrameCallback;

/**
 * Stand-in for the panorama renderer of PanoView (the native GWPano scene on an OpenGL surface) under Robolectric
 * (a shadow named in robolectric.properties; com.raltara.pano is instrumented, so the library is not loaded and the
 * scene's other native calls return as no-ops): a view gets a scene (a handle of its own), and, as Robolectric gives a
 * GLSurfaceView no surface, once a listener is set to hear of it the view's surface is made when the view is attached
 * to a window: the view's own onSurfaceCreated runs on its GL thread and tells the listener the scene is ready.
 * Nothing is drawn.
 */
@Implements(value = PanoView.class, isInAndroidSdk = false)
public class PanoViewStandIn extends ShadowGLSurfaceView {
    private static final AtomicLong scenes = new AtomicLong();

    @RealObject
    private PanoView view;

    @Implementation
    protected static long initPano() {
        return scenes.incrementAndGet();
    }

    @Implementation
    protected void setPanoListener(FrameCallback callback) {
        ReflectionHelpers.setField(view, "mPanoListener", callback);
        // A view's post runs once it is attached to a window: then its surface is made, on its GL thread.
        view.post(() -> view.queueEvent(() -> view.onSurfaceCreated(null, null)));
    }
}
