/*
 * Encodes a four-part dotted version string as one int, eight bits per part with the first part
 * highest, and caches the first good result. The encode methods return that int as decimal text,
 * with "0" or "9999" on failure. parseVersion throws VersionFormatException instead. Each
 * getCached method fills its own volatile field under double-checked locking.
 */
package com.landalia.base_gw_utils.version;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.numparse.NumberParser;

public class VersionUtils {
    /**
     * Both caches are volatile so the null checks made outside the lock only ever see a fully
     * assigned value.
     */
    public static volatile Integer cachedVersionCode;
    public static volatile String cachedVersion;
    public static final Object versionIntLock = new Object();
    public static final Object versionStringLock = new Object();

    // Packs the four dot-separated parts into one int, one byte per part.
    public static String encodeVersion(String version) {
        try {
            String[] versionArr = version.split("\\.");
            return String.valueOf((NumberParser.INSTANCE.parseIntSafe(versionArr[0]) << 24) | (NumberParser.INSTANCE.parseIntSafe(versionArr[1]) << 16) | (NumberParser.INSTANCE.parseIntSafe(versionArr[2]) << 8) | (NumberParser.INSTANCE.parseIntSafe(versionArr[3])));
        } catch (Exception e) {
            // Reached for a null string or for fewer than four parts, which makes index 3 go out
            // of bounds; parts past the fourth are ignored, not rejected.
            return "0";
        }
    }

    @NonNull
    public static String encodeVersionSafe(@NonNull String version) {
        try {
            return String.valueOf(VersionUtils.parseVersion(version));
        } catch (Exception e) {
            e.printStackTrace();
            return "9999";
        }
    }

    public static int parseVersion(@NonNull String version) throws VersionFormatException {
        String[] versionArr = version.split("\\.");
        // Rejects both too few and too many parts, which is stricter than encodeVersion.
        if (versionArr.length != 4) {
            throw new VersionFormatException("参数传入的版本字符串不合法: " + version);
        }
        try {
            return (NumberParser.INSTANCE.parseIntSafe(versionArr[0]) << 24) | (NumberParser.INSTANCE.parseIntSafe(versionArr[1]) << 16) | (NumberParser.INSTANCE.parseIntSafe(versionArr[2]) << 8) | (NumberParser.INSTANCE.parseIntSafe(versionArr[3]));

        } catch (NumberFormatException e) {
            throw new VersionFormatException("参数传入的版本字符串不合法: " + version);
        }
    }

    @NonNull
    public static String getCachedVersion(String version) {
        if (cachedVersion == null) {
            synchronized (versionStringLock) {
                if (cachedVersion == null) {
                    String v = encodeVersionSafe(version);
                    // The marker is returned without being stored, so a later call with a valid
                    // string can still fill the cache.
                    if (TextUtils.equals(v, "9999")) return "9999";
                    cachedVersion = v;
                }
            }
        }
        return cachedVersion;
    }

    public static int getCachedVersionInt(String version) throws VersionFormatException {
        if (cachedVersionCode == null) {
            synchronized (versionIntLock) {
                if (cachedVersionCode == null) {
                    // If parsing throws, the field stays null and the exception propagates, so the
                    // next call parses again.
                    cachedVersionCode = parseVersion(version);
                }
            }
        }
        return cachedVersionCode;
    }

    public static class VersionFormatException extends Exception {
        public VersionFormatException() {
        }

        public VersionFormatException(String message) {
            super(message);
        }
    }

}
