/*
 * Adapts Glide to the picture selector library's ImageEngine interface so that the selector's
 * album covers, grid cells and full images load through Glide. Each load first checks the context
 * with ActivityCompatHelper and returns without loading if that check fails. Pause and resume act
 * on the Glide request manager for the context. One shared engine comes from getInstance.
 */
package com.landalia.compo_impl_confignet.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.luck.picture.lib.utils.DensityUtil;

public class GlideImageEngine implements ImageEngine {

    public static GlideImageEngine instance;

    /**
     * Double-checked creation: the lock is taken only while instance is null, and the inner check
     * stops two threads that both saw null from creating two engines.
     */
    public static GlideImageEngine getInstance() {
        if (instance == null) {
            synchronized (GlideImageEngine.class) {
                if (instance == null) {
                    instance = new GlideImageEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadAlbumCover(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Album covers are requested at 180x180, and sizeMultiplier 0.5 then halves that to about
        // 90x90. RoundedCorners receives 8dp converted to pixels.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new RoundedCorners(DensityUtil.dip2px(context, 8)))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells load at 200x200 and centerCrop fills the square, cutting off the longer side
        // of the image.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // With no override, Glide sizes the request from the ImageView itself.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Unlike the loads, pause and resume run without the context validity check.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // A negative limit means no bound on that side: maxWidth -1 and maxHeight 300 loads at
        // full width and 300 pixels high.
        Glide.with(context)
                .load(url)
                .override(maxWidth < 0 ? Target.SIZE_ORIGINAL : maxWidth, maxHeight < 0 ? Target.SIZE_ORIGINAL : maxHeight)
                .into(imageView);
    }
}
