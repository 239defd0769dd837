/*
 * Hosts the developer settings screens. A static helper starts the activity, onCreate inflates
 * activity_developer and writes a default web config setting when none is stored, and up
 * navigation goes to the NavController inside the nav_host view.
 */
package com.landalia.impl_debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.navigation.Navigation;

import com.landalia.lib_base_architecture.trash.BaseActivity;

import logging.Logger2;
import app.prefs.AppSettings;

/**
 * @Description: 开发者设置页面
 */
public class DeveloperActivity extends BaseActivity {
    private static final String TAG = "DeveloperActivity";


    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, such as the application
     * context. Android refuses startActivity from such a context without this flag.
     */
    public static void startDeveloperActivity(Context context) {
        Intent intent = new Intent(context, DeveloperActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getActivityCode() {
        return 161;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info(TAG, "onCreate");
        setContentView(R.layout.activity_developer);
        // TextUtils.isEmpty is true for both null and "", so a default is written only when
        // nothing usable is stored. An existing non-empty value is kept.
        if (TextUtils.isEmpty(AppSettings.getInstance().getIotWebConfig())) {
            AppSettings.getInstance().setIotWebConfig("frontDebugMode,1&");
        }
    }

    @Override
    public boolean onNavigateUp() {
        Logger2.info(TAG, "onNavigateUp");
        // Works only after setContentView, because the lookup searches the inflated layout for
        // nav_host. Without a NavController there, findNavController throws.
        return Navigation.findNavController(this, R.id.nav_host).navigateUp();
    }


}
