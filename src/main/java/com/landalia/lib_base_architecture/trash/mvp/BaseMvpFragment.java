/*
 * Fragment counterpart of the MVP base activity: onCreateView inflates getLayoutResId, storing the
 * host activity in mContext, takes the presenter from bindPresenter, then runs initView and
 * initData before returning the view. onDestroy calls the presenter's onDestroy, drops it and
 * requests garbage collection.
 */
package com.landalia.lib_base_architecture.trash.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.landalia.lib_base_architecture.trash.BaseFragment;

import app.mvp.BasePresenter;

public abstract class BaseMvpFragment extends BaseFragment {

    private BasePresenter presenter = null;
    public Context mContext;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the inflated view gets no layout params from container.
        View view = View.inflate(mContext = getActivity(), getLayoutResId(), null);
        presenter = bindPresenter();
        initView(view);
        initData();
        return view;
    }

    public abstract void initData();

    public abstract void initView(View view);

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
