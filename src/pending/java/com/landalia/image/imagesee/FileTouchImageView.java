/*
 * Wraps a TouchImageView inside a RelativeLayout and creates that child in the constructor so it
 * fills the parent. Scale type and URL loading are forwarded to the inner view, and getImageView
 * exposes it for direct use.
 */
package com.landalia.image.imagesee;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.landalia.lib_utils.image.ImageLoaderUtils;

public class FileTouchImageView extends RelativeLayout {

    public Context context;
    public TouchImageView imageView;


    public FileTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initImageView();
    }

    /**
     * Uses the context stored by the constructor. Calling this again adds a second child and
     * replaces the reference, leaving the earlier view in the layout.
     */
    public void initImageView() {

        imageView = new TouchImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        this.addView(imageView);


    }

    public TouchImageView getImageView() {
        return imageView;

    }


    public void setScaleType(ImageView.ScaleType scaleType) {
        this.imageView.setScaleType(scaleType);
    }


    /**
     * The image loads into the inner view, not into this layout.
     */
    public void setUrl(String url) {
        ImageLoaderUtils.getInstance().loadWithDefault(url, imageView);
    }

}
