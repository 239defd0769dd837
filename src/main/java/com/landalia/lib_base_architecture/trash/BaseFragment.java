/*
 * Base fragment that passes lifecycle and visibility callbacks to FragmentTrackHelper after the
 * superclass handles them. It also manages one LoadingDialog, which is created lazily and shared
 * by the show, dismiss and isShowing helpers. The three showLoadingDialog overloads use different
 * guards. The plain one shows without checks, the timed one checks the host activity first, and
 * the message one sets text before showing.
 */
package com.landalia.lib_base_architecture.trash;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import logging.Logger2;

import ui.loading.LoadingDialog;

public abstract class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";
    /**
     * Null until the first show call and reused after that, so dismiss and the showing check must
     * handle null.
     */
    private LoadingDialog mLoadingDialog;

    public void dismissLoadingDialog() {
        LoadingDialog loadingDialog = this.mLoadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override // androidx.fragment.app.Fragment
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override // androidx.fragment.app.Fragment
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override // androidx.fragment.app.Fragment
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override // androidx.fragment.app.Fragment
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public boolean isShowingLoadingDialog() {
        Dialog dialog = this.mLoadingDialog;
        // Gives false when no dialog has been created yet.
        return dialog != null && dialog.isShowing();
    }

    public void showLoadingDialog() {
        if (this.mLoadingDialog == null) {
            // getActivity() can be null when the fragment is detached, and this overload does not
            // check for it.
            this.mLoadingDialog = new LoadingDialog(getActivity());
        }
        this.mLoadingDialog.show();
    }

    public void showLoadingDialog(long time, LoadingDialog.OnTimeOutListener listener) {
        // When detached it logs and returns early, so no dialog is created and the listener is
        // never armed.
        if (getActivity() == null) {
            Logger2.info(TAG, "getActivity is null");
            return;
        }
        if (this.mLoadingDialog == null) {
            this.mLoadingDialog = new LoadingDialog(getActivity());
        }
        // Skips showing when the dialog is already up or the host activity is finishing or
        // destroyed; the timeout listener is then not registered.
        if (!this.mLoadingDialog.isShowing() && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            this.mLoadingDialog.showWithTimeout(time, listener);
        }
    }

    public void showLoadingDialog(@NonNull String message, long time, LoadingDialog.OnTimeOutListener listener) {
        if (this.mLoadingDialog == null) {
            this.mLoadingDialog = new LoadingDialog(getActivity());
        }
        // The message is set and made visible on every call, even when the dialog is already
        // showing; only the show itself is skipped in that case.
        this.mLoadingDialog.setMessage(message);
        this.mLoadingDialog.setMessageVisible(true);
        if (!this.mLoadingDialog.isShowing()) {
            this.mLoadingDialog.showWithTimeout(time, listener);
        }
    }
}
