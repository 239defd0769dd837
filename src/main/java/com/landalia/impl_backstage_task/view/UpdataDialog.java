/*
 * Shows an app-update dialog, shared as one instance through getInstance, that moves through
 * numbered states. setState records a state and applyState rebuilds the view for it. States 0 and
 * 2 refill the content area of R.layout.dialog_app_update. States 3 and 4 replace the whole
 * content view with a download-progress layout or a done layout. User actions and progress are
 * reported to UpdateDialogListener. The static isDeferred flag outlives the instance: deferDismiss
 * sets it so that the next dialog built opens directly in state 3, and cancelUpdate clears it.
 * release nulls the shared instance before dismissing, so the next getInstance builds a fresh
 * dialog.
 */
package com.landalia.impl_backstage_task.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.utils.DensityUtils;
import ui.dialog3.BaseDialog;
import logging.Logger2;
import progress.ProgressListener;

import com.example.libconfigprogress.ConfigProgress;
import com.example.libconfigprogress.ConfigProgressRing;
import com.landalia.impl_backstage_task.R;

import java.lang.ref.WeakReference;

public class UpdataDialog extends BaseDialog {
    public UpdateDialogListener listener;
    public TextView titleView;
    public RelativeLayout contentLayout;
    public LinearLayout buttonLayout;
    public Context context;
    /**
     * Last state passed to setState. The meaning of 0 to 4 is listed at applyState, and any other
     * value shows the intro view.
     */
    public int state = 0;
    public TextView closeView;
    public Button confirmButton;
    /**
     * Appended to the title text in createTitleView, so it must be set before the title view is
     * built.
     */
    public String versionName = "0.0.0.0";
    public String updateContent = "";
    /**
     * Assigned only when the download layout is created, so it stays null until state 3 has been
     * shown.
     */
    public ConfigProgressRing progressRing = null;

    public static UpdataDialog instance;

    public boolean isDownloading = false;

    private boolean isContextValid() {
        return context != null;
    }

    /**
     * Builds a dialog only when none exists. Later calls ignore their context and return the
     * existing dialog until release clears it.
     */
    public static UpdataDialog getInstance(Context context) {
        if (instance == null) {
            WeakReference<Context> contextRef = new WeakReference<>(context);
            instance = new UpdataDialog(contextRef.get());
        }
        return instance;
    }

    public int retryCount = 0;

    private void init(Context context) {
        WeakReference<Context> contextRef = new WeakReference<>(context);
        this.context = contextRef.get();
        // The layout must be set before bindViews, because findViewById searches this content
        // view.
        setContentView(R.layout.dialog_app_update);

        setDialogWidth();
        bindViews();
        // Read at construction, so a dialog built after deferDismiss opens in the download view
        // instead of the intro.
        if (isDeferred) {
            setState(3);
        } else {
            setState(0);
        }
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.y);
        contentLayout = (RelativeLayout) findViewById(R.id.g);
        buttonLayout = (LinearLayout) findViewById(R.id.e);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal lands here, including the one from release. When not deferred it
                // runs cancelUpdate, so the done and confirm paths also reach onCancel.
                if (isDeferred) {
                    release();
                } else {
                    cancelUpdate();
                }
            }
        });
    }


    public void setState(int state) {
        this.state = state;
        applyState(state);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Chooses what the confirm button does: 0 moves to the download state 3, 2 moves to the
     * finished state through showSafely, and any other value releases the dialog.
     */
    public int actionType = 0;

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setUpdateContent(String content) {
        this.updateContent = content;
    }

    /**
     * Static, so it survives release and decides the starting state of the next instance.
     */
    public static boolean isDeferred = false;

    /**
     * 0 表示升級未顯示前
     * 1 表示開始下載
     * 2 表示描述 需要load還是更新
     * 3 表示顯示中間進度條
     * 4 表示顯示安裝包下載完成
     *
     * @param state
     */
    public void applyState(int state) {
        // With a null context nothing is rebuilt, although setState has already stored the new
        // state.
        if (!isContextValid()) {
            return;
        }
        switch (state) {
            case 0:
                showIntroView();
                break;
            case 1:
                showEmptyView();
                break;
            case 2:
                showDescriptionView();
                break;
            case 3:
                // Cleared before the new progress ring exists; the ring's listener sets it again
                // on the first nonzero value.
                isDownloading = false;
                showDownloadView();
                break;
            case 4:
                showFinishedView();
                break;
            default:
                showIntroView();
                break;
        }
    }


    public final void showIntroView() {
        View layout = createDefaultLayout();
        contentLayout.removeAllViews();
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.addView(layout);
        // Top padding is 14 dp and bottom padding is 22 dp, converted to pixels for the current
        // screen density.
        contentLayout.setPadding(0, DensityUtils.dp2px(context, 14), 0, DensityUtils.dp2px(context, 22));
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the intro content moves to the description state.
                setState(2);
            }
        });
        // Binding is skipped for any id not found in the current content view, so after state 3 or
        // 4 has replaced the content the buttons are not rebound.
        bindButtons();
    }

    public final void showEmptyView() {
        contentLayout.removeAllViews();
        contentLayout.setGravity(Gravity.CENTER);
        // Removes the intro's tap-to-description handler.
        contentLayout.setOnClickListener(null);
        bindButtons();
    }

    public void showDefault() {
        if (!isContextValid()) {
            return;
        }
        // Skips the intro and opens straight on the description.
        setState(2);
        show();
    }


    public final void showDescriptionView() {
        View layout = createDescriptionLayout(updateContent);
        // Only top padding here. The content area keeps any click handler set by the intro, so a
        // tap rebuilds this same state.
        contentLayout.setPadding(0, DensityUtils.dp2px(context, 14), 0, 0);
        contentLayout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        contentLayout.addView(layout, params);
        bindButtons();
    }


    public final void showDownloadView() {
        View layout = createDownloadLayout();
        // Replaces the whole content view, so the title and buttons from R.layout.dialog_app_update are no longer
        // shown. Touches outside no longer close the dialog.
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public void showSafely() {
        if (!isContextValid()) {
            return;
        }
        // State 4 is applied even when the activity is finishing and the dialog is not shown.
        setState(4);
        // The cast requires the context to be an Activity. Any other Context throws
        // ClassCastException here.
        if (!((Activity) context).isFinishing()) {
            this.show();
        } else {
            Logger2.error("UpdateDialog", "showDialog  error");
        }
    }


    public final void showFinishedView() {
        View layout = createDoneLayout();
        // Like the download view, this replaces the whole content view, so the title and the
        // original buttons disappear.
        setContentView(layout);

    }


    public final ImageView createIconView() {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(com.landalia.res_shared.R.drawable.e0);
        imageView.setPadding(0, DensityUtils.dp2px(context, 28),
                0, DensityUtils.dp2px(context, 15));
        return imageView;
    }

    public final View createDefaultLayout() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(createTitleView());
        layout.addView(createIconView());
        layout.addView(createArrowView());
        return layout;
    }


    public final View createDescriptionLayout(String content) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = createTitleView();
        titleView.setPadding(0, 0, 0, DensityUtils.dp2px(context, 19));
        layout.addView(titleView);
        layout.addView(createContentView(content));
        return layout;
    }

    public final View createDownloadLayout() {
        View view = View.inflate(context, R.layout.g, null);
        TextView cancelView, deferView;
        cancelView = (TextView) view.findViewById(R.id.x);
        deferView = (TextView) view.findViewById(R.id.w);
        TextView speedView = (TextView) view.findViewById(R.id.u);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels from the download view: clears the deferred flag, reports onCancel and
                // releases the dialog.
                cancelUpdate();
            }
        });
        deferView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the download running in deferred mode; the listener is not told of a
                // cancel from here.
                deferDismiss();
            }
        });
        progressRing = (ConfigProgressRing) view.findViewById(R.id.f);
        progressRing.setProgrssType(1);
        progressRing.setProgressListner(new ProgressListener() {

            @Override
            public void onProgressChanged(ConfigProgress progress, int progressValue) {
                // Any nonzero value counts as downloading, and only nonzero values reach the
                // listener. For example, 0 leaves isDownloading false with no callback, while 37
                // sets it true and calls onProgress(this, 37).
                isDownloading = progressValue != 0;
                if (listener != null && isDownloading) {
                    listener.onProgress(UpdataDialog.this, progressValue);
                }
            }
        });

        return view;
    }

    public final TextView createTitleView() {
        TextView titleView = new TextView(context);
        titleView.setText(com.landalia.res_shared.R.string.Hp);
        titleView.append(versionName);
        titleView.setTextSize(14);
        titleView.setTextColor(context.getResources().getColor(com.landalia.res_shared.R.color.w1));
        titleView.setGravity(Gravity.CENTER);
        return titleView;
    }

    public final View createDoneLayout() {
        View view = View.inflate(context, R.layout.dialog_app_update_done, null);
        TextView msgView;
        msgView = (TextView) view.findViewById(R.id.z);
        TextView button = (TextView) view.findViewById(R.id.x);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDoneClick(UpdataDialog.this);
                }
                // release dismisses the dialog, and when not deferred the dismiss listener then
                // also runs cancelUpdate.
                release();
            }
        });
        return view;
    }

    public final TextView createArrowView() {
        TextView arrowView = new TextView(context);
        arrowView.setText(com.landalia.res_shared.R.string.Ip);
        arrowView.append(">>");
        arrowView.setTextSize(12);
        arrowView.setTextColor(context.getResources().getColor(com.landalia.res_shared.R.color.j1));
        arrowView.setGravity(Gravity.CENTER);
        return arrowView;
    }


    public final View createContentView(String content) {
        MyScrollView scrollView = new MyScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        TextView contentView = new TextView(context);
        contentView.setGravity(Gravity.LEFT);
        contentView.setTextSize(12);
        contentView.setText(com.landalia.res_shared.R.string.Jp);
        contentView.setTextColor(context.getResources().getColor(com.landalia.lib_base_architecture.R.color.a));
        contentView.append("\n\n");
        // Each "|" becomes a line break, so "Fix A|Fix B" shows on two lines. content must not be
        // null, and updateContent defaults to "" for that reason.
        contentView.append(content.replace("|", "\n"));
        scrollView.addView(contentView);
        return scrollView;
    }


    public class MyScrollView extends ScrollView {


        public MyScrollView(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Caps the height at 200 dp with AT_MOST, so shorter text wraps and longer text
            // scrolls inside the box.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(context, 200), MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    public void release() {
        // Cleared before dismiss, so getInstance called from inside the dismiss callbacks already
        // builds a new dialog.
        instance = null;
        dismiss();
    }

    public void cancelUpdate() {
        // Clearing the flag makes the next dialog start at the intro state 0, and its dismissal
        // counts as a cancel.
        isDeferred = false;
        if (listener != null) {
            listener.onCancel(UpdataDialog.this);
        }
        release();

    }

    public final void deferDismiss() {
        // Setting the flag means this release reaches the dismiss listener without calling
        // cancelUpdate.
        isDeferred = true;
        release();
    }


    public final void bindButtons() {
        // Looked up again on each bind because states 3 and 4 swap out the content view that holds
        // these ids.
        closeView = (TextView) findViewById(R.id.v);
        confirmButton = (Button) findViewById(R.id.a);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCloseClick(UpdataDialog.this);
                    }
                    // Close reports onCloseClick and then onCancel through cancelUpdate.
                    cancelUpdate();
                }
            });
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onActionClick(UpdataDialog.this);
                    }
                    if (actionType == 0) {
                        setState(3);
                    } else if (actionType == 2) {
                        //升級提示不消失
                        showSafely();

                    } else {
                        release();
                    }
                }
            });
        }
    }

    public final void setDialogWidth() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets the width to 80% of the screen width, truncated to an int. For example, a 1080 px
        // screen gives 864 px.
        lp.width = (int) (DensityUtils.getScreenWidth(context) * 0.80);
        getWindow().setAttributes(lp);
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public UpdataDialog(Context context, int themeResId) {
        super(context, themeResId);
        // init runs inside the constructor, so views and the starting state exist as soon as the
        // dialog is created.
        init(context);
    }

    public UpdataDialog(Context context) {
        this(context, com.landalia.res_shared.R.style.k);
    }


    public void setListener(UpdateDialogListener listener) {
        this.listener = listener;
    }

    public interface UpdateDialogListener {
        //取消
        void onCancel(UpdataDialog dialog);

        //关闭
        void onCloseClick(UpdataDialog dialog);

        //更新按钮
        void onActionClick(UpdataDialog dialog);

        //完成按钮
        void onDoneClick(UpdataDialog dialog);

        //进度条
        void onProgress(UpdataDialog dialog, int progress);

    }

}
