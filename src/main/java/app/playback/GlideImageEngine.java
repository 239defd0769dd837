/*
 * Connects the picture selector's image-loading interface to Glide. Each load first checks that
 * the context can still accept a request and returns silently if it cannot. It then builds a Glide
 * request sized for its use: small rounded bitmaps for album covers, 200-pixel center-cropped grid
 * thumbnails, full images, or images capped by caller bounds. pauseRequests and resumeRequests
 * pass straight through to Glide for the given context. getInstance hands out one shared instance.
 */
package app.playback;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.luck.picture.lib.utils.DensityUtil;

/**
 * des:Glide加载引擎
 */
public class GlideImageEngine implements ImageEngine {

    public static GlideImageEngine instance;

    /**
     * Creates the instance on first use. The second null check inside the class lock stops a
     * thread that waited on the lock from replacing an instance another thread just made.
     */
    public static GlideImageEngine getInstance() {
        if (null == instance) {
            synchronized (GlideImageEngine.class) {
                if (null == instance) {
                    instance = new GlideImageEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 加载相册目录封面
     */
    @Override
    public void loadAlbumCover(@NonNull Context context, @NonNull String url,
                               @NonNull ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Decodes as a bitmap with a 180x180 target. sizeMultiplier 0.5 halves that to about 90x90
        // before the corners are rounded by 8 dp, converted to pixels for this screen.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)

                .transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtil.dip2px(context, 8)))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /**
     * 加载图片列表图片
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url,
                              @NonNull ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Uses a fixed 200x200 target with center crop, so every grid cell gets a filled square
        // whatever the source's aspect ratio.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /**
     * 加载图片大图
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url,
                          @NonNull ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Has no size override, so Glide sizes the request from the ImageView itself.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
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
        // Replaces a negative bound with Integer.MIN_VALUE, which Glide treats as its
        // original-size marker, so that dimension loads unscaled. For example, maxWidth -1 and
        // maxHeight 600 becomes override(MIN_VALUE, 600).
        if (maxHeight < 0) {
            maxHeight = Integer.MIN_VALUE;
        }

        if (maxWidth < 0) {
            maxWidth = Integer.MIN_VALUE;
        }

        Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }
}
