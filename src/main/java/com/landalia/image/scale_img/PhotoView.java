package com.landalia.image.scale_img;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of one page of the photo pager: shows a local picture file, fitted into the view, and
 * reports a tap to the listener that is set.
 */
public class PhotoView extends AppCompatImageView {
    private PhotoViewAdapter.OnPhotoClickListener photoClickListener;
    private ScaleCallback scaleCallback;
    private float scale = 1f;
    private boolean allowParentInterceptOnEdge = true;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        setOnClickListener(v -> {
            if (photoClickListener != null) {
                photoClickListener.onPhotoClicked();
            }
        });
    }

    /** Decodes the file at path; a file that cannot be decoded leaves the view empty. */
    public void setUrlFromFile(String path) {
        setImageBitmap(BitmapFactory.decodeFile(path));
    }

    public void setPhotoClicked(PhotoViewAdapter.OnPhotoClickListener listener) {
        this.photoClickListener = listener;
    }

    /** Hears the stages of a scale of the picture. */
    public void setOnPhotoViewListener(ScaleCallback callback) {
        this.scaleCallback = callback;
    }

    public float getMinimumScale() {
        return 1f;
    }

    public float getMediumScale() {
        return 1.75f;
    }

    public float getMaximumScale() {
        return 3f;
    }

    public float getScale() {
        return scale;
    }

    /** Scales the picture about the point (focalX, focalY) of this view. */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        this.scale = scale;
        setPivotX(focalX);
        setPivotY(focalY);
        if (animate) {
            animate().scaleX(scale).scaleY(scale).start();
        } else {
            setScaleX(scale);
            setScaleY(scale);
        }
    }

    /** Whether the parent may take the touch when the picture is at its edge (not scaled). */
    public void setAllowParentInterceptOnEdge(boolean allow) {
        this.allowParentInterceptOnEdge = allow;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestureDetector.setOnDoubleTapListener(listener);
    }

    /** Sets the scale type and goes back to the unscaled picture. */
    public void applyScaleType(ScaleType scaleType) {
        setScaleType(scaleType);
        setScale(getMinimumScale(), getWidth() / 2f, getHeight() / 2f, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null && (!allowParentInterceptOnEdge || scale > getMinimumScale())) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event) || handled;
    }
}
