/*
 * Static helpers that fetch string, color and drawable resources through AppBuildInfo.application,
 * so callers need no Context; that field must be set before any call.
 */
package app.ui2;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import app.app.AppBuildInfo;

/**
 * 这是一个资源操作类，提供颜色等常用方法
 */
public class ResourceUtils {
    public static final Object lock = new Object();

    //string
    public static String getString3(@StringRes int id) {
        return getResources().getString(id);
    }

    public static Resources getResources() {
        return AppBuildInfo.application.getResources();
    }

    //color
    public static int getColor(@ColorRes int resId) {
        // ContextCompat resolves the color against the application context's theme where the
        // platform supports themed colors.
        return ContextCompat.getColor(AppBuildInfo.application, resId);
    }

    //drawable
    public static Drawable getDrawable(@DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(AppBuildInfo.application, drawableRes);
    }
}
