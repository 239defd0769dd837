/*
 * Wraps common Glide requests that load a URL, path or resource into an ImageView with a chosen
 * placeholder, error drawable, disk cache strategy, transformation or listener. Callers share one
 * instance from getInstance, and the class keeps no other state. Several methods build a File from
 * the url only to read its lastModified and append it to the url as the cache signature, so a
 * local file rewritten on disk gets a fresh cache entry; File.lastModified is 0 for a path that
 * does not exist, so a remote url gets the key url + "0". The listeners built here return false,
 * so Glide still updates the target itself.
 */
package com.landalia.lib_utils.image;

import com.landalia.res_shared.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.app.AppBuildInfo;
import app.utils.DensityUtils;

public class ImageLoaderUtils {
    /**
     * 单例模式 ImageLoaderUtils
     */
    public static volatile ImageLoaderUtils instance;

    /**
     * 单例模式
     */
    public static ImageLoaderUtils getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from creating two instances, and
        // volatile lets other threads see the fully built object.
        if (instance == null) {
            synchronized (ImageLoaderUtils.class) {
                if (instance == null) {
                    instance = new ImageLoaderUtils();
                }
            }

        }
        return instance;
    }

    /**
     * 加载图片并带监听（成功/失败）
     *
     * @param url         图片链接
     * @param imageView   目标 ImageView
     * @param listener    加载监听器
     */
    public void loadWithListener(String url, ImageView imageView, ImageLoadListener listener) {
        // Requests a Bitmap rather than a Drawable, preferring ARGB_8888 decoding, so the listener
        // gets a bitmap with an alpha channel and full color depth.
        Glide.with(imageView)
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model,
                                                   Target<Bitmap> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadSuccess(url, imageView, resource);
                        }
                        // Returning false leaves Glide to set the bitmap on imageView itself; the
                        // listener only observes.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Bitmap> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadFailed(url, imageView);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 加载本地资源到 ImageView
     * @param resourceId    资源 ID（如 R.drawable.ic_photo）
     * @param imageView     目标 ImageView
     */
    public void loadResource(int resourceId, ImageView imageView) {
        // ic_photo shows while the resource decodes, and DiskCacheStrategy.ALL caches both the
        // source data and the decoded result.
        Glide.with(imageView).load(resourceId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_photo)
                .into(imageView);
    }

    /**
     * 使用自定义缓存键（Signature）加载图片
     * @param url            图片链接
     * @param imageView      目标 ImageView
     * @param isCustomType   加载图片的类型 false ：联系人 true：设备
     */
    public void loadWithCacheKey(String url, ImageView imageView, boolean isCustomType) {

        // Example: for a local path "a.jpg" last modified at 5000 ms the signature is "a.jpg5000";
        // rewriting the file changes the time and so the key, making Glide decode again instead of
        // reusing the cached copy.
        File cover = new File(url);
        Glide.with(imageView)
                .load(url)
                .placeholder(isCustomType ? R.drawable.ic_photo : R.drawable.ic_contact_photo)
                .error(isCustomType ? R.drawable.ic_photo : R.drawable.ic_contact_photo)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(new ObjectKey(url + String.valueOf(cover.lastModified())))
                .into(imageView);
    }

    /**
     * 完整配置图片加载（缓存策略、签名等）
     * @param url              图片链接
     * @param imageView        目标 ImageView
     * @param skipMemoryCache  为 true 时同时设置占位图
     * @param isCustomType     加载图片的头像 false type为默认头像  true type只有设备
     */
    public void loadWithOptions(String url, ImageView imageView, boolean skipMemoryCache, boolean isCustomType) {
        File cover = new File(url);
        // The flag only decides whether a placeholder is set; both branches otherwise use the same
        // error drawable, disk strategy and signature.
        if (skipMemoryCache) {
            Glide.with(imageView)
                .load(url)
                .placeholder(isCustomType ? R.drawable.ic_photo : R.drawable.ic_contact_photo)
                .error(isCustomType ? R.drawable.ic_photo : R.drawable.ic_contact_photo)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(new ObjectKey(url + cover.lastModified()))
                .into(imageView);
            // Returning here keeps the second, placeholder-free request from also being issued for
            // the same view.
            return;
        }
        Glide.with(imageView)
                .load(url)
                .error(isCustomType ? R.drawable.ic_photo : R.drawable.ic_contact_photo)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(new ObjectKey(url + cover.lastModified()))
                .into(imageView);
    }


    /**
     * 加载图片并使用占位图（避免重复代码）例：联系人加载联系人图片 设备加载设备图片;
     * @param url             图片链接
     * @param imageView       目标 ImageView
     * @param placeholder     占位图资源 ID
     */
    public void loadWithPlaceholder(String url, ImageView imageView, int placeholder) {
        // A null url or view ends the call silently, and no placeholder is shown.
        if (url == null || imageView == null) {
            return;
        }


        // The same id serves as placeholder and error drawable. The listener sets the drawable
        // itself and still returns false, so Glide also delivers it to the view.
        loadWithPlaceholders(placeholder, placeholder, url, imageView, new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                imageView.setImageDrawable(resource);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });
    }


    /**
     * 以文件修改时间作为签名加载图片
     */
    public void loadWithFileKey(String url, ImageView imageView) {
        // Uses the same signature scheme as loadWithCacheKey, but sets no placeholder and uses a
        // video-list picture as the error drawable.
        File cover = new File(url);
        Glide.with(imageView)
                .load(url)
                .error(R.drawable.ic_video_list_default_picture_big)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(new ObjectKey(url + String.valueOf(cover.lastModified())))
                .into(imageView);
    }
    /**
     * T lets callers fix the view type; the loaders here use it raw, except loadWithDefaultImage,
     * which binds it to ImageView.
     */
    public interface ImageLoadListener<T extends ImageView> {
        void onLoadSuccess(String url, T imageView, Bitmap bitmap);

        void onLoadFailed(String url, T imageView);
    }

    /**
     * 加载图片并带自定义监听
     */

    public void loadWithRequestListener(String url, ImageView imageView, RequestListener<Drawable> listener) {
        // The caller's listener decides what happens: returning true from it stops Glide from
        // putting the image or error drawable into imageView.
        Glide.with(imageView)
                .load(url)
                .error(R.drawable.ic_video_list_default_picture_big)
                .dontAnimate()
                .listener(listener)
                .into(imageView);
    }


    /**
     * 加载图片，以文件修改时间作为签名
     * @param url        图片链接
     * @param imageView  目标
     */
    public void loadIntoView(String url, ImageView imageView) {
        // Sets the drawable directly and returns false, so Glide's own update of imageView runs as
        // well.
        RequestListener<Drawable> myListener = new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    imageView.setImageDrawable(resource);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        };

        // Placeholder and error share the play icon; no disk strategy is set, so Glide's default
        // applies.
        File cachePath = new File(url);
        Glide.with(imageView)
                .load(url)
                .placeholder(R.drawable.ic_icon_play_30_for_light)
                .error(R.drawable.ic_icon_play_30_for_light)
                .signature(new ObjectKey(url + String.valueOf(cachePath.lastModified())))//唯一身份认证
                .listener(myListener)
                .into(imageView);
    }


    /**
     * Simplest variant: the default picture is both placeholder and error, and Glide defaults
     * cover everything else.
     */
    public void loadWithDefault(String url, ImageView imageView) {
        Glide.with(imageView)
                .load(url)
                .placeholder(R.drawable.ic_default_picture)
                .error(R.drawable.ic_default_picture)
                .into(imageView);
    }


        /**
         * 加载指定大小图片
         */

        public void loadWithContext(Context context, String url, ImageView imageView, ImageLoadListener listener) {
            // The call is dropped only when both are null; with imageView null, the context is
            // used and the result goes to a CustomTarget instead.
            if (imageView == null && context == null)
                return;

            RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    if (listener != null) {
                        // With no view, this listener is the only way the bitmap reaches the
                        // caller, and it then receives a null imageView.
                        listener.onLoadSuccess(url, imageView, resource);
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    if (listener != null) {
                        listener.onLoadFailed(url, imageView);
                    }
                    return false;
                }
            };


            // override bounds the decoded size to the screen dimensions read through the
            // application object, and skipMemoryCache keeps this screen-sized bitmap out of the
            // memory cache.
            RequestBuilder<Bitmap> targetType = Glide
                    .with(imageView == null ? context : imageView.getContext())
                    .asBitmap()
                    .load(url)
                    .skipMemoryCache(true)
                    .override(DensityUtils.getScreenWidth(AppBuildInfo.application),
                            DensityUtils.getScreenHeight(AppBuildInfo.application))
                    .listener(requestListener);


            if (imageView != null) {
                targetType.into(imageView);
            } else {
                // This target ignores the bitmap, so delivery happens only through
                // requestListener.
                targetType.into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

            }
        }

    /**
     * @param placeHolderResId 占位图
     * @param uri              头像链接
     * @param targetView       目标View对象
     */
    public final void loadWithPlaceholders(int placeHolderResId, int errorResId, String uri, ImageView targetView, RequestListener<Drawable> requestListener) {
        // Unlike loadWithTransform, this caches with DiskCacheStrategy.ALL and applies no
        // transformation.
        RequestBuilder<Drawable> targetType = Glide
                .with(targetView)
                .load(uri)
                .placeholder(placeHolderResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(errorResId);

        targetType.listener(requestListener).into(targetView);
    }


    /**
     * 图片加载方式
     *
     * @param placeHolderResId 占位图
     * @param uri              头像链接
     * @param targetView       目标View对象
     * @param transformation   transformation 对象
     */
    public final void loadWithTransform(int placeHolderResId, int errorResId, String uri, ImageView targetView,
                                   Transformation<Bitmap> transformation, RequestListener<Drawable> requestListener) {
        // Logs all arguments on every call, without the debug check used in loadWithDefaultImage.
        logging.Logger2.info("ImageLoaderUtils", "loadUri: placeHolderResId=" + placeHolderResId + ", errorResId=" + errorResId
                + ", uri=" + uri + ", targetView=" + targetView + ", transformation=" + transformation + ", requestListener=" + requestListener);

        // The transformation runs on the decoded bitmap before it is shown; no disk strategy is
        // set, so Glide's default applies.
        RequestBuilder<Drawable> targetType = Glide
                .with(targetView)
                .load(uri)
                .placeholder(placeHolderResId)
                .error(errorResId)
                .transform(transformation);
        targetType = targetType.listener(requestListener);
        targetType.into(targetView);
    }


    /**
     * CheckResult is suppressed because the builders returned by set and transform are discarded;
     * opts is applied to the request as one object later.
     */
    @SuppressLint("CheckResult")
    public void loadRotated(Context context, String url, ImageView imageView) {
        // frameOf takes a time in microseconds, so for video sources this selects the frame at
        // 2000 microseconds.
        int duration = 2000;
        int frameOption = 3;

        BaseRequestOptions<?> opts = RequestOptions.frameOf(duration);
        // The frame option is handed to Glide's VideoDecoder alongside the frame time.
        opts.set(VideoDecoder.FRAME_OPTION, frameOption);
        opts.transform(new BitmapTransformation() {
                    @Override
                    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                        return toTransform; // 不修改图像，只用于缓存
                    }

                    // Writes the package name plus "RotateTransform" into the disk cache key, so
                    // these results are stored apart from plain loads of the same url even though
                    // transform returns the bitmap untouched.
                    @Override
                    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                        try {
                            String signature = context.getPackageName() + "RotateTransform";
                            messageDigest.update(signature.getBytes(StandardCharsets.UTF_8));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        Glide.with(imageView)
                .load(url)
                .apply(opts)
                .into(imageView);
    }


    public void loadWithDefaultImage(int resId, String uri, ImageView targetView,
                                        int cornerRound, ImageLoadListener<ImageView> loadBitmapListener) {

        if (AppBuildInfo.isDebug) {
            logging.Logger2.info("ImageLoaderUtils", "loadWithDefaultImage: resId=" + resId + ", uri=" + uri + ", targetView=" + targetView + ", radius=" + cornerRound
                    + ", loadBitmapListener=" + loadBitmapListener);
        }

        RequestListener requestListener = new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                logging.Logger2.info("ImageLoaderUtils", "loadWithDefaultImage: resId=" + resId + ", uri=" + uri + ", radius=" + cornerRound + ", onLoadFailed: GlideException: " + e);

                if (loadBitmapListener != null) {
                    // The model is the uri given to load, so the cast yields that string.
                    loadBitmapListener.onLoadFailed((String) model, targetView);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                if (AppBuildInfo.isDebug) {
                    logging.Logger2.info("ImageLoaderUtils", "loadWithDefaultImage: onResourceReady");
                }

                if (loadBitmapListener != null) {
                    // A drawable that is not a BitmapDrawable, such as an animated one, is
                    // reported with a null bitmap.
                    Bitmap bitmap = resource instanceof BitmapDrawable ? ((BitmapDrawable) resource).getBitmap() : null;
                    loadBitmapListener.onLoadSuccess((String) model, targetView, bitmap);
                }
                return false;
            }
        };

        // resId serves as both placeholder and error image; RoundedCorners takes its radius in
        // pixels, and Glide rejects a radius that is not positive.
        loadWithTransform(resId, resId, uri, targetView, new RoundedCorners(cornerRound), requestListener);
    }
}
