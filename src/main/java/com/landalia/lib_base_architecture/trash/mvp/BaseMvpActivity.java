/*
 * Base activity that on creation sets the layout from getLayoutResId, records itself as mContext,
 * gets a presenter from bindPresenter and then calls initView and initData in that order. On
 * destroy it calls the presenter's onDestroy, drops it and requests garbage collection. It
 * declares OnClickListener without onClick, so subclasses must implement it.
 */
package com.landalia.lib_base_architecture.trash.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.landalia.lib_base_architecture.trash.BaseActivity;

import app.mvp.BasePresenter;

public abstract class BaseMvpActivity extends BaseActivity implements View.OnClickListener {

    private BasePresenter presenter = null;
    public Context mContext;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        mContext = this;
        presenter = bindPresenter();
        initView();
        initData();
    }

    public abstract void initData();

    public abstract void initView();

    public abstract int getLayoutResId();

    public abstract BasePresenter bindPresenter();


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
            presenter = null;
            System.gc();
        }
    }
}
