/*
 * Runs a device firmware update dialog with three kinds of screen: an offer screen with release
 * notes, an agreement and confirm screen, and result tips. The constructor binds both layouts and
 * picks the first screen by asking UpdateTimeoutManager whether this deviceId has a pending
 * timeout. Every screen change goes through setDialogState or updateProgress, which store
 * dialogState and let showContent toggle layouts. Result states replace the content with a freshly
 * inflated tips view whose texts are picked from dialogState. Confirming with the agreement ticked
 * schedules the device timeout and dismisses; the close button cancels that timeout and notifies
 * the listener.
 */
package device.firmware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landalia.impl_backstage_task.R.id;
import com.landalia.impl_backstage_task.R.layout;
import com.landalia.res_shared.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

import app.app.AppBuildInfo;
import ui.dialog3.BaseDialog;
import logging.Logger2;
import text.StringFormatter;
import app.toast.Toaster;

public class DeviceUpdateDialog extends BaseDialog {
    private static final String TAG = "DeviceUpdateDialog";
    /**
     * 显示固件更新
     */
    private static final int DialogState_Update = 0;
    /**
     * 显示下载进度
     */
    private static final int DialogState_Download = 1;
    /**
     * 显示更新完成后的提示
     */
    private static final int DialogState_Tips = 2;
    /**
     * Result states 3 to 5 are not drawn by toggling layouts; showContent sends them to
     * showTipsView, which reads dialogState to pick the title and message.
     */
    private static final int DialogState_download_low_power = 3;
    private static final int DialogState_download_fail = 4;
    private static final int DialogState_download_success = 5;

    public Context context;
    public TextView titleText;
    public RelativeLayout defaultLayout;
    public RelativeLayout downloadLayout;
    public TextView releaseNotesText;
    public TextView updateButton;
    public TextView confirmButton;
    public TextView agreementText;
    public TextView agreementCheckBox;
    /**
     * Last value passed to updateProgress, returned unchanged by getProgress.
     */
    public int progress;
    /**
     * createTipsView reads this field, so it must already hold the result state before
     * showTipsView runs; setDialogState and updateProgress both assign it before calling
     * showContent.
     */
    public int dialogState = DialogState_Update;
    public String title;
    public String version = "0.0.0.0";
    public String releaseNotes = "";

    public String deviceId;
    public UpdateDialogListener listener;
    public ImageView closeButton;
    public boolean downloadInProgress = false;
    /**
     * Decides what the update button does: 0 (update) or 2 (tips) move to the download screen, and
     * any other value closes the dialog instead.
     */
    public int previousState = DialogState_Update;
    /**
     * Set to true only after the tips confirm button has dismissed the dialog.
     */
    public boolean dismissedByUser;
    public boolean dismissible = true;
    /**
     * Selection state of the agreement toggle at bind time, before the user can flip it.
     */
    public boolean checkedInitially;

    public DeviceUpdateDialog(Context context, @NonNull String deviceId) {
        this(context, R.style.B, deviceId);
    }

    /**
     * init runs inside the constructor, so views are bound and the first screen shown while
     * listener is still null; callers set the listener, version and notes afterwards.
     */
    public DeviceUpdateDialog(Context context, int themeResId, String deviceId) {
        super(context, themeResId);
        // Assigned before init because initState looks this id up in UpdateTimeoutManager.
        this.deviceId = deviceId;
        init(context);
    }


    /**
     * 初始化状态
     */
    private void initState() {

        // 绑定控件
        bindViews();
        // Both layouts must be bound before setDialogState, because showContent toggles
        // defaultLayout and downloadLayout directly.
        bindAgreementViews();

        // A timeout still pending for this device, as scheduled by startUpdateTimeout, makes a
        // reopened dialog start on the download screen instead of the offer.
        boolean isPending = UpdateTimeoutManager.getInstance().isPending(deviceId);
        if (isPending) {
            Logger2.debug(TAG, "init DialogState_Download");
            setDialogState(DialogState_Download);
        } else {
            Logger2.debug(TAG, "init DialogState_Default");
            setDialogState(DialogState_Update);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setTitleText(String title) {
        if (titleText != null) {
            // Appends the T7 string to the given title; before views are bound this does nothing.
            String titleString = title + context.getString(R.string.T7);
            titleText.setText(titleString);
        }
    }

    public void setPreviousState(int previousState) {
        this.previousState = previousState;
    }

    /**
     * 设置版本描述
     *
     * @param releaseNotes 版本描述
     */
    public void setReleaseNotes(String releaseNotes) {
        // Null or empty notes fall back to the e8 string.
        if (TextUtils.isEmpty(releaseNotes)) {
            // 默认描述
            releaseNotes = context.getString(R.string.e8);
        }
        this.releaseNotes = releaseNotes;
        String content =
                context.getString(R.string.Hp) + version
                        + "\n"
                        + context.getString(R.string.Jp)
                        + "\n"
                        + releaseNotes;

        if (releaseNotesText != null) {
            releaseNotesText.setText(content);
        }
    }

    /**
     * 当前固件版本
     *
     * @param version
     */
    public void setCurrentVersion(String version) {
        // Only stored here; the text changes at the next setReleaseNotes call.
        this.version = version;
    }

    /**
     * 显示内容
     *
     * @param state
     */
    public void showContent(int state) {
        Logger2.debug(TAG, "showContent state:" + state);
        // With no context, no view is touched and the state change is only logged.
        if (!isContextValid()) {
            return;
        }

        switch (state) {
            // 默认
            case DialogState_Update:
                closeButton.setVisibility(View.VISIBLE);
                defaultLayout.setVisibility(View.VISIBLE);
                downloadLayout.setVisibility(View.GONE);
                break;
            // 下载中
            case DialogState_Download:
                downloadInProgress = false;
                // With the close button gone, cancelUpdate cannot be reached from this screen's
                // own buttons.
                closeButton.setVisibility(View.GONE);
                // 展示下载进度
                defaultLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
                break;
            // 显示升级成功文字
            case DialogState_Tips:
                // The tips state only notifies the listener and leaves whichever layout was last
                // visible.
                if (listener != null) {
                    listener.onTipsShown(this);
                }
                break;
            case DialogState_download_success:
            case DialogState_download_fail:
            // setContentView swaps in a new tips view, so the layouts bound in the constructor are
            // no longer the ones on screen after this.
            case DialogState_download_low_power:
                // 显示升级结果提示
                showTipsView();
                break;
        }
    }

    /**
     * 展示Update对话框
     */
    public void showDialog() {
        Logger2.debug(TAG, "showDialog");
        if (!isContextValid()) {
            return;
        }
        // Resets to the offer screen before showing, whatever state the dialog was in.
        setDialogState(DialogState_Update);

        // Requires the context to be an Activity, otherwise this cast throws; a finishing Activity
        // only logs an error and the dialog stays hidden.
        if (!((Activity) context).isFinishing()) {
            show();
        } else {
            Logger2.error(TAG, "showDialog" + " " + " error");
        }
    }

    /**
     * 展示Download对话框
     */
    public void showDownloadDialog() {
        Logger2.debug(TAG, "showDownloadDialog");
        if (!isContextValid()) {
            return;
        }

        setDialogState(DialogState_Download);

        if (!((Activity) context).isFinishing()) {
            show();
        } else {
            Logger2.error(TAG, "showDialog" + " " + " error");
        }
    }

    /**
     * 展示Tips对话框
     */
    public final void showTipsView() {
        // A new view is inflated on every call, so its texts always match the current dialogState.
        View tipsView = createTipsView();
        setContentView(tipsView);
    }

    /**
     * 展示Tips对话框
     */
    public void showSuccessTipsDialog() {
        Logger2.debug(TAG, "showSuccessTipsDialog");
        if (!isContextValid()) {
            return;
        }

        // State 2 triggers onTipsShown before show is called.
        setDialogState(DialogState_Tips);

        if (!((Activity) context).isFinishing()) {
            show();
        } else {
            Logger2.error(TAG, "showDialog" + " " + " error");
        }
    }

    /**
     * 开始等待设备更新超时，并关闭对话框
     */
    public final void startUpdateTimeout() {
        // scheduleTimeout ignores a device that is already pending, so confirming twice keeps the
        // first two-minute timer running.
        UpdateTimeoutManager.getInstance().scheduleTimeout(deviceId);
        closeDialog();
    }

    public void cancelUpdate() {
        Logger2.debug(TAG, "UpadateCancel");
        // Removing the timeout stops the timeout broadcast for this device and makes the next
        // dialog open on the offer screen.
        UpdateTimeoutManager.getInstance().cancelTimeout(deviceId);
        if (listener != null) {
            listener.onUpdateCancel(this);
        }
        closeDialog();
    }

    public final boolean isContextValid() {
        return context != null;
    }

    /**
     * 下载提示（成功、失败）
     */
    public final View createTipsView() {
        Logger2.debug(TAG, "CreateTipsView");
        View tipsView = View.inflate(context, layout.dialog_device_update_tips, null);
        TextView titleText = tipsView.findViewById(id.q);
        TextView messageText = tipsView.findViewById(id.o);
        TextView confirmButton = tipsView.findViewById(id.m);
        // States 0 to 2 match no case and keep the texts that come with the inflated layout.
        switch (dialogState) {
            case DialogState_download_success:
                titleText.setText(R.string.z7);
                messageText.setText(R.string.G7);
                break;
            case DialogState_download_fail:
                titleText.setText(R.string.A7);
                messageText.setText(R.string.f8);
                break;
            case DialogState_download_low_power:
                // Low power shares the f8 message with the failure case and differs only in its
                // title.
                titleText.setText(R.string.E7);
                messageText.setText(R.string.f8);
                break;
        }

        confirmButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onTipsConfirm(DeviceUpdateDialog.this);
                        }
                        // The flag is set after dismiss, so dismiss listeners still see the
                        // earlier value.
                        closeDialog();
                        dismissedByUser = true;
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

        return tipsView;
    }

    /**
     * 返回下载进度
     */
    public int getProgress() {
        return progress;
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    public final void init(Context context) {
        Logger2.debug(TAG, "init");
        this.context = new WeakReference<Context>(context).get();
        // The layout must be set before initState, because binding looks views up in it with
        // findViewById.
        setContentView(layout.dialog_device_update);

        setCanceledOnTouchOutside(false);
        // 显示相应的布局
        initState();
    }

    /**
     * 初始化更新布局
     */
    public final void bindViews() {
        defaultLayout = findViewById(id.i);
        titleText = findViewById(id.s);
        releaseNotesText = findViewById(id.l);
        updateButton = findViewById(id.t);
        closeButton = findViewById(id.c);
        // The close button is wired to onUpdateClick (the cancel path) and the update button to
        // onDownloadClick.
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this::onUpdateClick);
        updateButton.setOnClickListener(this::onDownloadClick);
    }

    /**
     * 初始化下载进度布局
     */
    public final void bindAgreementViews() {
        downloadLayout = findViewById(id.h);
        agreementCheckBox = findViewById(id.n);
        checkedInitially = agreementCheckBox.isSelected();
        confirmButton = findViewById(id.j);
        agreementText = findViewById(id.r);

        String text = context.getString(R.string.N7);
        String highLighted = context.getString(R.string.w7);
        String string = StringFormatter.format(text, highLighted);
        // indexOf finds the first occurrence, so if the surrounding text already contains the
        // highlight, the colour lands on that earlier match.
        int index = string.indexOf(highLighted);

        Logger2.info(TAG, "index" + index);

        // A result of -1 (highlight missing) shows plain text with no spans or font size.
        // Example: length 20, highlight at 12 with length 4 gives colour
        // spans [0,12), [12,16), [16,20).
        if (index < 0) {
            agreementText.setText(string);
        } else {
            int length = highLighted.length();
            SpannableStringBuilder spannableString = new SpannableStringBuilder(string);

            // When the highlight starts the text, the leading span is skipped so that no
            // zero-length span is set.
            if (index > 0) {
                ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(context.getResources().getColor(R.color.i));
                spannableString.setSpan(foregroundColorSpan1, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ForegroundColorSpan foregroundColorSpan2 =
                    new ForegroundColorSpan(
                            context.getResources().getColor(R.color.R0));
            spannableString.setSpan(foregroundColorSpan2, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(context.getResources().getColor(R.color.i));
            spannableString.setSpan(foregroundColorSpan3, index + length, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // One absolute size for the whole string; getDimension gives pixels, and the cast
            // drops the fraction.
            AbsoluteSizeSpan fontSpan = new AbsoluteSizeSpan((int) (AppBuildInfo.application.getResources().getDimension(R.dimen.A)));
            spannableString.setSpan(fontSpan, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            agreementText.setText(spannableString);

        }

        // The agreement tick is kept as the TextView's selected state, flipped by onCheckToggle
        // and read by onConfirmClick.
        agreementCheckBox.setOnClickListener(this::onCheckToggle);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Each callback runs before the dialog's own handling of the same event.
     */
    public interface UpdateDialogListener {
        /**
         * 用户点击关闭按钮
         *
         * @param dialog
         */
        void onUpdateClick(DeviceUpdateDialog dialog);

        /**
         * 提示显示
         *
         * @param dialog
         */
        void onTipsShown(DeviceUpdateDialog dialog);

        /**
         * 提示确认
         *
         * @param dialog
         */
        void onTipsConfirm(DeviceUpdateDialog dialog);

        /**
         * 用户选择立即升级
         *
         * @param dialog
         */
        void onDownloadClick(DeviceUpdateDialog dialog);

        /**
         * 用户取消升级
         *
         * @param dialog
         */
        void onUpdateCancel(DeviceUpdateDialog dialog);
    }

    /**
     * The listener gets onUpdateClick, then cancelUpdate sends onUpdateCancel, clears the timeout
     * and dismisses.
     */
    @SensorsDataInstrumented
    public final void onUpdateClick(View v) {
        if (listener != null) {
            listener.onUpdateClick(this);
        }
        cancelUpdate();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public final void onDownloadClick(View v) {
        if (listener != null) {
            listener.onDownloadClick(this);
        }
        // With the default previousState of 0, the update button always moves to the download
        // screen.
        if (previousState == DialogState_Update) {
            setDialogState(DialogState_Download);
        } else if (previousState == DialogState_Tips) {
            //  已升级弹窗，点击重新升级
            setDialogState(DialogState_Download);
        } else {
            closeDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public final void onCheckToggle(View v) {
        agreementCheckBox.setSelected(!agreementCheckBox.isSelected());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public final void onConfirmClick(View v) {
        // Without the tick the dialog stays open and shows the I7 message for 2000 ms.
        if (agreementCheckBox.isSelected()) {
            startUpdateTimeout();
        } else {
            Toaster.showMessage(context.getString(R.string.I7), 2000);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void closeDialog() {
        dismiss();
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    /**
     * Passing a result state 3 to 5 re-inflates the tips view on every call, not just the first.
     */
    public void updateProgress(int progress, int dialogState) {
        Logger2.debug(TAG, "下载进度：" + progress);
        this.progress = progress;
        this.dialogState = dialogState;
        showContent(dialogState);
    }

    public void setListener(UpdateDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Central state switch: every screen change in this class ends here or in updateProgress.
     */
    public void setDialogState(int dialogState) {
        Logger2.debug(TAG, "setState：" + dialogState);
        this.dialogState = dialogState;
        showContent(dialogState);
    }

    /**
     * Only stored; setTitleText is what changes the visible title.
     */
    public void setDialogTitle(String title) {
        this.title = title;
    }

}
