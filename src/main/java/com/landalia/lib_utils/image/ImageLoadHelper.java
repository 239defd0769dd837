package com.landalia.lib_utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Static loaders bound to a Context instead of a view, so each request follows that context's
 * lifecycle.
 */
public class ImageLoadHelper {
    /**
     * 加载占位图和错误图
     *
     * @param context       上下文
     * @param url           图片URL
     * @param placeholderId 占位图资源ID
     * @param errorId       错误图资源ID
     * @param imageView     目标ImageView
     */
    public static void loadWithResources(Context context, String url, int placeholderId, int errorId, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(placeholderId)
                .error(errorId)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * 按指定磁盘缓存策略加载占位图和错误图
     *
     * @param context       上下文
     * @param url           图片URL
     * @param placeholderId 占位图资源ID
     * @param errorId       错误图资源ID
     * @param strategy      磁盘缓存策略
     * @param imageView     目标ImageView
     */
    public static void loadWithListener(Context context, String url, int placeholderId, int errorId, DiskCacheStrategy strategy, ImageView imageView) {

        // Same as loadWithResources, except that the caller picks the disk cache strategy. No
        // listener is attached.
        Glide.with(context)
                .load(url)
                .placeholder(placeholderId)
                .error(errorId)
                .skipMemoryCache(true)
                .diskCacheStrategy(strategy)
                .into(imageView);
    }
}
