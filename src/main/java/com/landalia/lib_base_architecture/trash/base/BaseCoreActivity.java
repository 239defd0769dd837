package com.landalia.lib_base_architecture.trash.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The root of the older activities: each names its screen by a code (getActivityCode) and says
 * what it does when the account signs in elsewhere (onPreFinshByLoginAnother).
 */
public abstract class BaseCoreActivity extends AppCompatActivity {
    public abstract int getActivityCode();

    public abstract int onPreFinshByLoginAnother();
}
