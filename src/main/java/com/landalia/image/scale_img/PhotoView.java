package com.landalia.image.scale_img;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of one page of the photo pager: shows a local picture file, fitted into the view, and
 * reports a tap to the listener that is set.
 */
public class PhotoView extends AppCompatImageView {
    private PhotoViewAdapter.OnPhotoClickListener photoClickListener;
    private ScaleCallback scaleCallback;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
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

    /** Hears the stages of a scale of the picture; this view shows it fitted and never scales it. */
    public void setOnPhotoViewListener(ScaleCallback callback) {
        this.scaleCallback = callback;
    }
}
