/*
 * Shows the list of finished playback downloads in a RecyclerView whose adapter reads the
 * fragment's own data list directly. A presenter loads the entries, and the results come back
 * through showData or showNotFoundDataPage. Those methods either refill and sort the list or swap
 * in the empty view, and in both cases report the count to an optional OnDataChangedListener.
 * While the fragment is resumed, a single-thread scheduler asks for the list again every three
 * seconds unless the fragment is hidden or edit mode is on. setUpdateData switches edit mode and
 * reveals the select-all and delete bar, and selection changes from the adapter and from the
 * select-all button are passed on to the listener.
 */
package com.landalia.playback.gdevice.cloud.downloadlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.app.AppBuildInfo;
import app.toast.Toaster;
import com.landalia.album.entity.filter_option.FilterOption;
import com.landalia.album.image_see.ImageSeeActivity;
import com.landalia.common.CommonDialog;
import com.landalia.database_shared.olddb.download_list.PlaybackDownload;
import com.landalia.image.scale_img.entity.LocalRec;
import com.landalia.lib_base_architecture.trash.mvp.BaseMvpFragment;
import com.landalia.lib_skin.ThemeTintImageView;
import com.landalia.playback.DownloadedListAdapter;
import com.landalia.res_shared.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import playback.download.PlaybackDownloadPresenter;
import playback.download.PlaybackDownloadView;

import logging.Logger2;

import app.mvp.BasePresenter;

import app.playback.DownloadListPresenter;

public class DownLoadedFragment extends BaseMvpFragment implements PlaybackDownloadView {
    private static final String TAG = "DownLoadedFragment";
    private RecyclerView rvDownloadingList;
    private LinearLayout llNoDownloadTask;
    private LinearLayout delete_ll;
    private LinearLayout ll_select_all;
    private ImageView img_select_all;
    private TextView tx_select_all;
    /**
     * Own toggle state of the select-all button. It is flipped on each tap and reset only when
     * edit mode is turned off, so the adapter's selection callback can change the icon without
     * changing this flag.
     */
    private boolean selectAll = false;
    private LinearLayout ll_delete;

    public interface OnDataChangedListener {
        void onItemSelectChanged(int selectCount, boolean checkState);

        void onCountChanged(int totalCount);
    }

    /**
     * Set directly or through setOnDataChangedListener; every use below checks it for null first.
     */
    public OnDataChangedListener listener;

    private DownloadedListAdapter adapter;
    /**
     * True while edit mode is on, as set by setUpdateData; the periodic refresh skips
     * loadDownloaded while it is true, so the rows stay put while items are being selected.
     */
    private boolean cancel;
    /**
     * Period in milliseconds of the fixed-rate refresh scheduled in onResume; the first run of
     * that refresh has no delay.
     */
    private static final int DURATION_REFRESH_TIMEOUT = 3000;
    /**
     * One named worker thread whose only job is to post refreshes to the UI thread; onDestroy
     * shuts it down.
     */
    private ScheduledExecutorService refreshTimer = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("DownLoadedFragment-DownLoaded-Thread");
            return thread;
        }
    });
    /**
     * Handle to the current periodic refresh, kept so that onResume can cancel the previous run
     * before scheduling a new one.
     */
    private ScheduledFuture<?> refreshTask;

    /**
     * This same list instance is handed to the adapter in initView, so showDataView changes it in
     * place with clear and addAll; assigning a new list here would leave the adapter showing the
     * old one.
     */
    private List<PlaybackDownload> data = new ArrayList<>();
    private PlaybackDownloadPresenter presenter = new DownloadListPresenter(this);

    @Override
    public BasePresenter bindPresenter() {
        return presenter;
    }

    @Override
    public int getLayoutResId() {
        return com.prinodex.impl_main.R.layout.fragment_downloaded_list_layout;
    }

    @Override
    public void initData() {
        // First load; the result arrives later through showData or showNotFoundDataPage.
        presenter.loadDownloaded();
    }

    @Override
    public void initView(View rootView) {
        llNoDownloadTask = rootView.findViewById(com.prinodex.impl_main.R.id.ll_no_download_task);
        rvDownloadingList = rootView.findViewById(com.prinodex.impl_main.R.id.rv_download_list);
        delete_ll = rootView.findViewById(com.prinodex.impl_main.R.id.delete_ll);
        ll_select_all = rootView.findViewById(com.prinodex.impl_main.R.id.ll_allcheck);
        img_select_all = rootView.findViewById(com.prinodex.impl_main.R.id.img_select_all);
        tx_select_all = rootView.findViewById(com.prinodex.impl_main.R.id.tx_select_all);
        ll_delete = rootView.findViewById(com.prinodex.impl_main.R.id.ll_delete);
        ThemeTintImageView imageView = rootView.findViewById(com.prinodex.impl_main.R.id.img_delete);
        imageView.forceTintImageViewWithTheme(imageView);

        rvDownloadingList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter exists only from here on. The delete click and setUpdateData use it without
        // a null check, so they depend on initView having run.
        adapter = new DownloadedListAdapter(data, getActivity());
        rvDownloadingList.setAdapter(adapter);
        adapter.setNotifyDataChangeListener(new DownloadedListAdapter.SelectionChangeListener() {
            @Override
            public void onSelectionChanged(int selectCount, boolean checked) {
                // Copies the adapter's reported all-checked state onto the select-all icon and
                // text colour, then forwards the count and state to the listener.
                if (checked) {
                    img_select_all.setImageResource(R.drawable.ic_select_all_checked);
                    tx_select_all.setTextColor(getResources().getColor(R.color.text_selected));
                } else {
                    img_select_all.setImageResource(R.drawable.ic_select_all_unchecked);
                    tx_select_all.setTextColor(getResources().getColor(R.color.text_unselected));
                }
                if (listener != null) {
                    listener.onItemSelectChanged(selectCount, checked);
                }
            }
        });
        adapter.setOnItemClickListener(new DownloadedListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, PlaybackDownload d, String path) {
                File file = new File(path);
                Logger2.info(TAG, path + "");
                // If the file at the adapter-supplied path no longer exists, a dialog offers to
                // run startDownload for the entry again; otherwise the file opens in the viewer.
                if (!file.exists()) {
                    final CommonDialog dialog = new CommonDialog.Builder(getActivity()).setTitle(getString(R.string.confirm))
                            .setMessage(getString(R.string.downloaded_file_missing))
                            .setRightButtonText(getString(R.string.confirm))
                            .setLeftButtonText(getString(R.string.cancel)).create();
                    dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onRightBtnClick() {
                            presenter.startDownload(getActivity(), d);
                        }

                        @Override
                        public void onLeftBtnClick() {
                        }
                    });
                    dialog.show();
                } else {
                    toImageSeeActivity(d, path);
                }
            }

            @Override
            public void onItemLongClick(View v, PlaybackDownload d) {
                CommonDialog _commonDialog = new CommonDialog.Builder(mContext)
                        .setCompactTitle(true)
                        .setMessage(getString(R.string.delete_item_message))
                        .setLeftButtonText(getString(R.string.cancel))
                        .setRightButtonText(getString(R.string.confirm))
                        .create();
                _commonDialog.setRightButtonTextColor(getResources().getColor(R.color.dialog_confirm_text));
                _commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onRightBtnClick() {
                        presenter.startDownload(getActivity(), d);
                    }

                    @Override
                    public void onLeftBtnClick() {
                        _commonDialog.dismiss();
                    }
                });
                _commonDialog.show();
            }
        });
        ll_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and the adapter are set from the old value before the flip below, so a
                // tap while unchecked selects everything and a tap while checked clears it.
                if (!selectAll) {
                    img_select_all.setImageResource(R.drawable.ic_select_all_checked);
                    tx_select_all.setTextColor(getResources().getColor(R.color.text_selected));
                    if (adapter != null) {
                        adapter.showSelectAll(true);
                    }
                } else {
                    img_select_all.setImageResource(R.drawable.ic_select_all_unchecked);
                    tx_select_all.setTextColor(getResources().getColor(R.color.text_unselected));
                    if (adapter != null) {
                        adapter.showSelectAll(false);
                    }
                }
                selectAll = !selectAll;
                // Read after showSelectAll so the count reflects the adapter's updated selection.
                int selectCount = adapter != null ? adapter.getSelectList().size() : 0;
                if (listener != null) {
                    listener.onItemSelectChanged(selectCount, selectAll);
                }
            }
        });
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<PlaybackDownload> selectList = adapter.getSelectList();
                // A null or empty selection only shows a toast; no dialog opens.
                if (selectList == null || selectList.size() == 0) {
                    Toaster.showShortText(getString(R.string.no_item_selected));
                } else {
                    final CommonDialog dialog = new CommonDialog.Builder(mContext)
                            .setCompactTitle(true)
                            .setLeftButtonText(getString(R.string.cancel))
                            .setRightButtonText(getString(R.string.confirm))
                            .create();
                    dialog.setRightButtonTextColor(getResources().getColor(R.color.dialog_confirm_text));
                    // When every loaded entry is selected (for example 5 of 5), the delete-all
                    // text is used; otherwise (for example 3 of 5), the delete-selected text is
                    // used.
                    if (selectList.size() == data.size()) {
                        dialog.setMessageText(getString(R.string.delete_all_message));
                    } else {
                        dialog.setMessageText(getString(R.string.delete_selected_message));
                    }
                    dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onRightBtnClick() {
                            for (int i = 0; i < selectList.size(); i++) {
                                presenter.startDownload(getActivity(), selectList.get(i));
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            if (adapter != null) {
                                selectList.clear();
                            }
                            // Reloads once the confirm action is done so that the list reflects
                            // the presenter's current state.
                            presenter.loadDownloaded();
                        }

                        @Override
                        public void onLeftBtnClick() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops the scheduler and drops pending runs. The executor is not created again, so this
        // fragment instance cannot refresh after being destroyed.
        refreshTimer.shutdownNow();
        super.onDestroy();
    }

    public void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        this.listener = onDataChangedListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keep a single periodic refresh task across resumes
        if (refreshTask != null) {
            refreshTask.cancel(false);
        }
        // An initial delay of 0 gives a refresh right on resume, followed by one every 3000 ms.
        refreshTask = refreshTimer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The hidden and attached checks run on the worker thread; the load itself is
                // posted to the UI thread, where cancel is read at the moment the runnable
                // executes.
                if (!isHidden() && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!cancel) {
                                presenter.loadDownloaded();
                            }
                        }
                    });
                }
            }
        }, 0, DURATION_REFRESH_TIMEOUT, TimeUnit.MILLISECONDS);
    }

    /**
     * true enters edit mode: it shows the delete bar, shows the adapter's delete view and pauses
     * the periodic refresh. false hides the bar, resets selectAll and clears the adapter's
     * selection. In both cases the select-all control goes back to its unchecked look, and the
     * method needs initView to have run.
     */
    public void setUpdateData(boolean cancel) {
        this.cancel = cancel;
        if (cancel) {
            delete_ll.setVisibility(View.VISIBLE);
        } else {
            selectAll = false;
            delete_ll.setVisibility(View.GONE);
            adapter.getSelectList().clear();
        }
        img_select_all.setImageResource(R.drawable.ic_select_all_unchecked);
        tx_select_all.setTextColor(getResources().getColor(R.color.text_unselected));
        adapter.setShowDeleteView(cancel);
    }

    private void showDataPage() {
        rvDownloadingList.setVisibility(View.VISIBLE);
        llNoDownloadTask.setVisibility(View.GONE);
    }

    /**
     * Reports the new count first, then replaces the contents in place and sorts them by
     * PlaybackDownload's natural order before a full rebind. An empty list still takes this path
     * and shows the list page, not the empty page.
     */
    private void showDataView(List<PlaybackDownload> data) {
        if (listener != null) {
            listener.onCountChanged(data.size());
        }
        showDataPage();
        this.data.clear();
        this.data.addAll(data);
        Collections.sort(this.data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showData(List<PlaybackDownload> list) {
        showDataView(list);
    }

    /**
     * Also hides the delete bar and reports a count of 0, so the listener sees the list as empty.
     */
    @Override
    public void showNotFoundDataPage() {
        rvDownloadingList.setVisibility(View.GONE);
        delete_ll.setVisibility(View.GONE);
        llNoDownloadTask.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onCountChanged(0);
        }
    }

    /**
     * Shows the toast only while the fragment is attached to an activity.
     */
    private void showMsg(String _msg) {
        if (getActivity() != null) {
            Toaster.showShortText(_msg);
        }
    }

    // 打开大图展示
    private void toImageSeeActivity(PlaybackDownload d, String path) {
        // The viewer gets a filter for the item's device, holding the presenter's local records
        // for that device, and the tapped file wrapped as a video LocalRec. It is started with the
        // application context.
        FilterOption option = new FilterOption();
        option.setFilterDeviceId(d.getDeviceId());
        option.setFilterResults(presenter.getLocalRecords(d.getDeviceId()));
        LocalRec localRec = new LocalRec();
        localRec.type = LocalRec.RecordType.TYPE_VIDEO;
        localRec.setFile(new File(path));
        ImageSeeActivity.startActivity(AppBuildInfo.application, localRec, option);
    }
}
