/*
 * Shows the cloud playback download tasks that are in progress and lets the user act on each one.
 * The presenter loads the tasks and answers through showData or showNotFoundDataPage, which switch
 * between the list and the empty view. A timer reloads the list every two seconds while the
 * fragment is visible. The timer starts in onResume and stops in onDestroy. Item clicks choose
 * between pausing and cancelling based on the task state. The isAllowDownload flag, which the
 * network dialog sets, decides whether later pauses still ask about mobile data.
 */
package com.landalia.playback.gdevice.cloud.downloadlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.common.CommonDialog;
import com.landalia.database_shared.olddb.download_list.PlaybackDownload;
import com.landalia.lib_base_architecture.trash.mvp.BaseMvpFragment;
import com.landalia.playback.DownloadingListAdapter;
import com.prinodex.impl_main.R;
import network.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import playback.download.PlaybackDownloadPresenter;
import playback.download.PlaybackDownloadView;

import app.mvp.BasePresenter;

import com.landalia.common.CommonDialog;
import app.playback.ResultCallback;
import app.playback.DownloadListPresenter;

/**
 * 正在下载的云录像列表
 */
public class DownLoadingFragment extends BaseMvpFragment implements PlaybackDownloadView {
    /**
     * Refresh period in milliseconds; 2000 means the list is reloaded about every two seconds.
     */
    private final static int DURATION_REFRESH_TIMEOUT = 2000;
    private RecyclerView rvDownloadingList;
    private LinearLayout llNoDownloadTask;
    private DownloadingListAdapter adapter;
    /**
     * Set to true only when the user confirms the network tip dialog. After that, item clicks skip
     * the Wi-Fi check for the rest of this fragment instance's life.
     */
    private boolean isAllowDownload = false;
    /**
     * A single-thread scheduler, so refresh ticks never run at the same time; the named thread
     * makes it easy to spot.
     */
    private ScheduledExecutorService refreshTimer = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("DownLoadingFragment-DownLoading-Thread");
            return thread;
        }
    });
    /**
     * The adapter holds this same list, so showData edits it in place instead of replacing the
     * reference.
     */
    private List<PlaybackDownload> data = new ArrayList();
    /**
     * Built with this fragment as its view, so its results come back through the
     * PlaybackDownloadView callbacks below.
     */
    private PlaybackDownloadPresenter presenter = new DownloadListPresenter(this);

    private void showDataPage() {
        rvDownloadingList.setVisibility(View.VISIBLE);
        llNoDownloadTask.setVisibility(View.GONE);
    }

    @Override
    public BasePresenter bindPresenter() {
        return presenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_downloading;
    }

    @Override
    public void initData() {
        // First load when data is set up; the periodic refresh in onResume also calls this.
        presenter.loadData();
    }

    @Override
    public void initView(View rootView) {
        llNoDownloadTask = rootView.findViewById(R.id.ll_no_download_task);
        rvDownloadingList = rootView.findViewById(R.id.rv_downloading_list);
        rvDownloadingList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given the shared data list, so each notifyDataSetChanged shows whatever
        // showData last put into it.
        adapter = new DownloadingListAdapter(data, getActivity());
        rvDownloadingList.setAdapter(adapter);
        adapter.setOnItemClickListener(new DownloadingListAdapter.OnItemActionListener() {

            @Override
            public void onItemLongClick(View view, PlaybackDownload item) {
                // On a long press, ask for confirmation before restarting the task; only the right
                // button calls the presenter.
                CommonDialog commonDialog = new CommonDialog.Builder(mContext)
                        .setCompactTitle(true)
                        .setMessage(getString(R.string.download_task_dialog_message))
                        .setLeftButtonText(getString(R.string.cancel))
                        .setRightButtonText(getString(R.string.confirm))
                        .create();
                commonDialog.setRightButtonTextColor(getResources().getColor(R.color.dialog_confirm_color));
                commonDialog.setOnDialogClickListener(
                        new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onRightBtnClick() {
                                presenter.startDownload(getActivity(), item);
                            }

                            @Override
                            public void onLeftBtnClick() {
                                commonDialog.dismiss();
                            }
                        }
                );
                commonDialog.show();
            }

            @Override
            public void onItemClick(View view, PlaybackDownload item) {
                // States 2, 3 and 5 follow the same pause path, states 0 and 4 cancel the task,
                // and any other state is ignored.
                switch (item.getState()) {
                    case 2:
                    case 3:
                        // Pause at once on Wi-Fi or after earlier consent; otherwise ask first.
                        // For example, on mobile data with isAllowDownload false, the tip dialog
                        // appears and nothing happens until the user confirms.
                        if (NetworkUtils.isWifiConnected2(getActivity()) || isAllowDownload){
                            presenter.pauseDownload(getActivity(), item);
                        }else {
                            showNetTipDialog(getString(R.string.net_tip_title), getString(R.string.net_tip_message),
                                    new ResultCallback() {
                                        @Override
                                        public void onConfirm() {
                                            // Remember the consent before pausing, so later clicks
                                            // in this fragment go straight through.
                                            isAllowDownload = true;
                                            presenter.pauseDownload(getActivity(), item);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                        break;
                    case 5:
                        if (NetworkUtils.isWifiConnected2(getActivity()) || isAllowDownload){
                            presenter.pauseDownload(getActivity(), item);
                        }else {
                            showNetTipDialog(getString(R.string.net_tip_title), getString(R.string.net_tip_message),
                                    new ResultCallback() {
                                        @Override
                                        public void onConfirm() {
                                            isAllowDownload = true;
                                            presenter.pauseDownload(getActivity(), item);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                        break;
                    case 0:
                    case 4:
                        // Cancelling needs no network check, unlike the pause path.
                        presenter.cancelDownload(getActivity(), item);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops the timer thread and drops queued ticks, so no refresh reaches the presenter after
        // the fragment is destroyed.
        refreshTimer.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // setPackage limits the broadcast to receivers in this app.
            Intent intent = new Intent("com.prinodex.DOWNLOAD_CLOUD_PLAYBACK_VIDEO_TASK");
            intent.setPackage(getActivity().getPackageName());
            getActivity().sendBroadcast(intent);
        }
        // The initial delay is 0, so the first reload happens right away. Each resume adds another
        // fixed-rate task to the same executor. Ticks are skipped while the fragment is hidden or
        // detached, and loadData is posted to the UI thread because its results update views.
        refreshTimer.scheduleAtFixedRate(() -> {
            if (!isHidden() && getActivity() != null) {
                getActivity().runOnUiThread(() -> presenter.loadData());
            }
        }, 0, DURATION_REFRESH_TIMEOUT, TimeUnit.MILLISECONDS);
    }

    @Override
    public void showData(List<PlaybackDownload> list) {
        // Any non-empty result brings the list back if the empty page was showing.
        showDataPage();
        data.clear();
        data.addAll(list);
        //排序
        Collections.sort(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNotFoundDataPage() {
        rvDownloadingList.setVisibility(View.GONE);
        llNoDownloadTask.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when the fragment is detached, so in that case the callback is never called.
     * Tapping outside cannot close the dialog, so it ends only through a button or a back-press
     * cancel.
     */
    public void showNetTipDialog(String title, String message,final ResultCallback callback) {
        if (getActivity() != null) {
            CommonDialog dialog = new CommonDialog.Builder(getActivity()).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitleText(title);
            dialog.setRightButtonText(getActivity().getString(R.string.net_tip_confirm));
            dialog.setMessageText(message);
            dialog.setLeftButtonText(getActivity().getString(R.string.cancel));
            dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onRightBtnClick() {
                    callback.onConfirm();
                }

                @Override
                public void onLeftBtnClick() {
                    callback.onCancel();
                }
            });
            // A back-press cancel is reported as onCancel, the same as the left button, so callers
            // get exactly one of the two outcomes.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    callback.onCancel();
                }
            });
            dialog.show();
        }
    }
}
