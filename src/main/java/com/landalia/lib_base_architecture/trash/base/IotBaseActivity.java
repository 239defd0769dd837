/*
 * Generic base activity that gives a presenter of type T a fixed onCreate order: layout check,
 * content view, cached intent and FragmentManager, EventBus registration, then the getIntentInfo,
 * initView, initListener, getPresenter and initData hooks. onDestroy reverses this by detaching
 * the presenter and unregistering. The extra getters read the cached intent and fall back to
 * defaults. The startActivity overloads build explicit intents, and the fragment helpers commit
 * each transaction while allowing state loss.
 */
package com.landalia.lib_base_architecture.trash.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.landalia.lib_base_architecture.trash.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.Map;

import logging.Logger2;

public abstract class IotBaseActivity<T extends BasePresenter> extends BaseActivity {
    private static final String TAG = "IotBaseActivity";
    /**
     * Assigned in onCreate, so the fragment helpers throw NullPointerException if called before
     * it.
     */
    public FragmentManager fragmentManager;
    /**
     * Assigned only in onCreate, so the extra getters read the intent the activity was created
     * with.
     */
    protected Intent intent;
    /**
     * Set only after initView and initListener, so those hooks still see null, and cleared again
     * in onDestroy.
     */
    protected T presenter;

    public abstract int getLayoutId();

    public abstract T getPresenter();

    public abstract void initData();

    public abstract void initView();

    public void getIntentInfo() {
    }

    public String getStringExtra(String key) {
        Intent intent = this.intent;
        if (intent != null) {
            return intent.getStringExtra(key);
        }
        return null;
    }

    public int getIntExtra(String key) {
        Intent intent = this.intent;
        if (intent != null) {
            // Returns -1 both for a missing intent and a missing key, which cannot be told apart
            // from a stored -1.
            return intent.getIntExtra(key, -1);
        }
        return -1;
    }

    public boolean getBooleanExtra(String key) {
        Intent intent = this.intent;
        return intent != null && intent.getBooleanExtra(key, false);
    }

    public Serializable getSerializableExtra(String key) {
        Intent intent = this.intent;
        if (intent != null) {
            return intent.getSerializableExtra(key);
        }
        return null;
    }

    public <V extends View> V $(int id) {
        if (id != 0) {
            // The view type is inferred from the caller, and an unknown nonzero id yields null
            // rather than an exception.
            return findViewById(id);
        }
        throw new IllegalArgumentException("resId is 0,please check");
    }

    public void initListener() {
    }

    @Override // com.landalia.lib_base_architecture.trash.BaseActivity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero is rejected before setContentView; getLayoutId is called twice, so it should return
        // a stable value.
        if (getLayoutId() == 0) {
            throw new IllegalArgumentException("please set layout id first");
        }
        setContentView(getLayoutId());
        this.intent = getIntent();
        this.fragmentManager = getSupportFragmentManager();
        // Paired with the unregister call in onDestroy on the same object.
        EventBus.getDefault().register(this);
        getIntentInfo();
        initView();
        initListener();
        // Placed after the view and listener setup and before initData, so initData can use the
        // presenter.
        this.presenter = getPresenter();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        T presenter = this.presenter;
        if (presenter != null) {
            presenter.detachView();
            // Dropped after detaching, so a repeated onDestroy skips detachView.
            this.presenter = null;
        }
        // Balances the register call made in onCreate on this same object.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(String message) {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, String flag, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // The whole Bundle is stored as one extra under flag, so the receiver reads it back with
        // getBundleExtra(flag).
        intent.putExtra(flag, bundle);
        startActivity(intent);
    }

    public void startActivity(Class<?> cls, Map<String, Object> extras) {
        Intent intent = new Intent(this, cls);
        // A null map throws NullPointerException; each value goes through putIntent's type
        // dispatch.
        for (String key : extras.keySet()) {
            putIntent(intent, key, extras.get(key));
        }
        startActivity(intent);
    }

    /**
     * Boxed primitives and String are tested before Serializable, which they all implement, so
     * they are stored with their typed overloads. Null values and types matching no branch are
     * dropped without notice.
     */
    private void putIntent(Intent intent, String key, Object value) {
        if (value instanceof Boolean) {
            intent.putExtra(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Integer) {
            intent.putExtra(key, ((Integer) value).intValue());
        } else if (value instanceof Float) {
            intent.putExtra(key, ((Float) value).floatValue());
        } else if (value instanceof Double) {
            intent.putExtra(key, ((Double) value).doubleValue());
        } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        }
    }

    public void addFragment(Fragment[] fragment, int id) {
        for (Fragment frag : fragment) {
            // Commits one separate transaction per fragment, all into the same container id.
            this.fragmentManager.beginTransaction().add(id, frag).commitAllowingStateLoss();
        }
    }

    public void startFragment(Fragment fragment, String tag) {
        // No container id is given, so the fragment is added without a view container.
        this.fragmentManager.beginTransaction().add(fragment, tag).show(fragment).commitAllowingStateLoss();
    }

    public void startFragmentAndAddStack(Fragment fragment, String tag) {
        // The null back-stack name lets popFragment or the back key undo this add.
        this.fragmentManager.beginTransaction().add(fragment, tag).addToBackStack(null).show(fragment).commitAllowingStateLoss();
    }

    public void startFragment(Fragment fragment, int id, String tag) {
        this.fragmentManager.beginTransaction().add(id, fragment, tag).show(fragment).commitAllowingStateLoss();
    }

    public void startFragmentAndAddStack(Fragment fragment, int id, String tag) {
        this.fragmentManager.beginTransaction().add(id, fragment, tag).addToBackStack(null).show(fragment).commitAllowingStateLoss();
    }

    public void popFragment() {
        try {
            // Failures, such as popping after state is saved, are logged at debug level and not
            // rethrown.
            this.fragmentManager.popBackStack();
        } catch (Exception e) {
            Logger2.debug(TAG, "pop failed:" + e.getMessage());
        }
    }

    public void showAndHide(Fragment showFragment, Fragment hideFragment) {
        // Both changes go in one transaction, so they apply together.
        this.fragmentManager.beginTransaction().show(showFragment).hide(hideFragment).commitAllowingStateLoss();
    }

    public void startFragment(Fragment fragment, int id) {
        this.fragmentManager.beginTransaction().add(id, fragment).show(fragment).commitAllowingStateLoss();
    }

    public void startFragmentAndAddStack(Fragment fragment, int id) {
        this.fragmentManager.beginTransaction().add(id, fragment).addToBackStack(null).show(fragment).commitAllowingStateLoss();
    }

    public void hideFragment(Fragment fragment) {
        this.fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    @Override // com.landalia.lib_base_architecture.trash.BaseActivity
    public int getActivityCode() {
        // Code 0 is not among those listed in isSetStatusColor, so that flag is true for this
        // class.
        return 0;
    }
}
