package util.pkg

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.annotation.ChecksSdkIntAtLeast
import logging.Logger2

/**
 * Utility for checking installed applications; caches the installed package list.
 */
object PackageUtils {

    /**
     * Shared cache of installed packages, filled by loadInstalledPackages or lazily on first
     * lookup.
     */
    private val installedPackages = arrayListOf<PackageInfo>()

    @JvmStatic
    fun getInstalledPackages(): ArrayList<PackageInfo> {
        // Returns the cached list itself, so callers see later reloads and can change it.
        return installedPackages
    }

    @JvmStatic
    fun loadInstalledPackages(context: Context) {
        val packageManager = context.getPackageManager()
        // Clearing first keeps a reload from duplicating entries.
        installedPackages.clear()
        // Flags of 0 request only basic package info.
        installedPackages.addAll(packageManager.getInstalledPackages(0))
    }

    /**
     * Checks whether Facebook application is installed.
     */
    @JvmStatic
    fun isFacebookInstalled(context: Context): Boolean {
        return isPackageInstalled(context, "com.facebook.katana") || isPackageInstalled(
            context,
            "com.facebook.lite"
        )
    }

    /**
     * Checks whether LINE client application is installed on the target device.
     */
    @JvmStatic
    fun isLineInstalled(context: Context): Boolean {
        val packageName = "jp.naver.line.android"
        return isPackageInstalled(context, packageName)
    }
    /**
     * Checks whether the device's SDK level is at least the specified level.
     */
    @JvmStatic
    @ChecksSdkIntAtLeast(parameter = 0)
    fun isSdkAtLeast(sdk: Int): Boolean {
        return Build.VERSION.SDK_INT >= sdk
    }

    /**
     * Checks whether Taobao application is installed.
     */
    @JvmStatic
    fun isTaobaoInstalled(context: Context): Boolean {
        val packageName = "com.taobao.taobao"
        return isPackageInstalled(context, packageName)
    }

    /**
     * Checks whether the specified third-party application is installed on the target device.
     */
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        // An empty or null name is never reported as installed.
        if (TextUtils.isEmpty(packageName)) {
            Logger2.debug("PackageUtils", "the param packageName is null")
            return false
        }

        val pm = context.getPackageManager()
        // The cache is filled only when empty, so later installs stay unseen until
        // loadInstalledPackages runs.
        if (installedPackages.isEmpty() && pm != null) {
            installedPackages.addAll(pm.getInstalledPackages(0))
        }

        if (!installedPackages.isEmpty()) {
            for (pinfo in installedPackages) {
                // Matching ignores case, so differently cased names still count as installed.
                if (packageName == pinfo.packageName || packageName.equals(
                        pinfo.packageName,
                        ignoreCase = true
                    )
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Opens a URL or deep link with the app that handles it; false when none does.
     */
    @JvmStatic
    fun openUrl(context: Context, url: String): Boolean {
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: Exception) {
            Logger2.error("PackageUtils", "openUrl failure: $url", e)
            false
        }
    }
}
