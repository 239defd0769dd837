/*
 * Runs app start-up from a ContentProvider's onCreate, which Android calls while the app process
 * starts, before Application.onCreate. It skips AppInitializer.init when no context is available
 * or the package name has the checked prefix, and reports success in every case. It serves no
 * data: queries, types and inserts give null, and deletes and updates report 0 rows.
 */
package com.landalia.app_entry;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.playback.AppInitializer;

public class InitContentProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context == null) {
            // Returns true even here so the provider still counts as loaded.
            return true;
        }
        String packageName = context.getPackageName();
        if (packageName.startsWith("com.prinodex")) {
            return true;
        }
        AppInitializer.init(context);
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings, @Nullable String s,
                        @Nullable String[] strings1, @Nullable String s1) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues,
                      @Nullable String s, @Nullable String[] strings) {
        return 0;
    }
}
