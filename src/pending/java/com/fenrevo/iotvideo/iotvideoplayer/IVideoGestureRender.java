/*
 * Extends IVideoRender with gesture controls: scaling, panning, fit type, aspect ratio and a
 * listener for changes to the video rectangle.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

import android.graphics.RectF;

public interface IVideoGestureRender extends IVideoRender {

    void scaleTo(float scale);

    float getScale();

    float scaleTo(float srcScale, final float focusX, final float focusY);

    void translateBy(float translateDisX, float translateDisY);

    RectF getVideoRealRectF();

    void setFitType(int type);

    void setOnRectChangeListener(OnRectChangeListener listener);

    void setVideoAspectRatio(float aspectRatio);
}
