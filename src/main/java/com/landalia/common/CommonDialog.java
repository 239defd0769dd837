/*
 * Builds a two-button confirm dialog from a Builder: the Builder collects texts, colors, height
 * and flags with defaults, and create passes it to the constructor, which copies the values and
 * sets up the views once. After that the setters change the views directly, and the click listener
 * must be attached with setOnDialogClickListener, since the Builder does not carry one. Either
 * button dismisses the dialog before notifying the listener, and an optional checkbox row is shown
 * or hidden by the showCheckBox flag.
 */
package com.landalia.common;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.fenrano.gw_dialog_business.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ui.dialog3.BaseDialog;
import app.ui2.ResourceUtils;
import app.utils.DensityUtils;

public class CommonDialog extends BaseDialog {

    public Context context;
    /**
     * -1 means no color resource was given, so initViews keeps the layout's color; any other value
     * is looked up with Context.getColor.
     */
    @ColorRes
    public int rightButtonColor = -1;
    @ColorRes
    public int leftButtonColor = -1;
    public String title;
    public String message;
    public String leftButtonText;
    public String rightButtonText;
    public OnDialogClickListener listener;
    /**
     * True hides the title block and widens the message's top margin; see setTitleHidden.
     */
    public boolean compactTitle;
    public int height;
    public WindowManager.LayoutParams windowParams;
    public LinearLayout contentLayout;
    public RelativeLayout topLayout;
    public TextView titleView;
    public TextView messageView;
    public TextView leftButton;
    public RelativeLayout buttonLayout;
    public View buttonDivider;
    public View titleDivider;
    public TextView rightButton;
    public LinearLayout checkBoxLayout;
    public CheckBox checkBox;
    public TextView checkBoxText;
    public LinearLayout extraLayout;
    public boolean showCheckBox;

    public interface OnDialogClickListener {
        /**
         * 左侧按钮的回调
         */
        void onLeftBtnClick();

        /**
         * 右侧按钮的回调
         */
        void onRightBtnClick();
    }

    public CommonDialog(Context context, Builder builder) {
        super(context, com.landalia.res_shared.R.style.B);
        this.context = context;
        this.title = builder.title;
        this.message = builder.message;
        this.height = builder.height;
        this.leftButtonText = builder.leftButtonText;
        this.rightButtonText = builder.rightButtonText;
        this.rightButtonColor = builder.rightButtonColor;
        this.leftButtonColor = builder.leftButtonColor;
        this.compactTitle = builder.compactTitle;
        this.showCheckBox = builder.showCheckBox;
        initViews();
    }

    private void initViews() {
        // setContentView must come first: every findViewById below reads from this layout, and the
        // later setters rely on the fields filled here.
        setContentView(R.layout.f);
        contentLayout = (LinearLayout) findViewById(R.id.x0);
        topLayout = (RelativeLayout) findViewById(R.id.K);
        titleView = (TextView) findViewById(R.id.i1);
        messageView = (TextView) findViewById(R.id.G);
        leftButton = (TextView) findViewById(R.id.f);
        buttonLayout = (RelativeLayout) findViewById(R.id.S0);
        buttonDivider = findViewById(R.id.T0);
        titleDivider = findViewById(R.id.y2);
        rightButton = (TextView) findViewById(R.id.e);
        checkBoxLayout = (LinearLayout) findViewById(R.id.V0);
        checkBox = findViewById(R.id.j);
        checkBoxText = findViewById(R.id.L1);
        extraLayout = (LinearLayout) findViewById(R.id.w0);
        titleView.setText(title);
        messageView.setText(message);
        rightButton.setText(rightButtonText);
        if (rightButtonColor != -1) {
            rightButton.setTextColor(context.getColor(rightButtonColor));
        }
        if (leftButtonColor != -1) {
            leftButton.setTextColor(context.getColor(leftButtonColor));
        }
        leftButton.setText(leftButtonText);
        // Must run after messageView is found, since it changes messageView's layout parameters,
        // which have to be RelativeLayout parameters.
        setTitleHidden(compactTitle);
        if (checkBoxLayout != null) {
            checkBoxLayout.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        }
        bindListeners();
        // The window spans the full screen width and takes the Builder's height, WRAP_CONTENT
        // unless setHeight gave another value.
        windowParams = getWindow().getAttributes();
        int screenWidth = DensityUtils.getScreenWidth(context);
        windowParams.width = screenWidth;
        windowParams.height = height;
        getWindow().setAttributes(this.windowParams);
        getWindow().setWindowAnimations(com.landalia.res_shared.R.style.m);
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    public final void bindListeners() {
        rightButton.setOnClickListener(v -> {
            onRightButtonClick(v);
        });
        leftButton.setOnClickListener(v -> {
            onLeftButtonClick(v);
        });
        // Checkbox changes are only passed to analytics tracking; no dialog state changes.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onCheckChanged(buttonView, isChecked);
        });
    }

    public void setLeftButtonBold(boolean isBold) {
        leftButton.setTypeface(Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL));
    }

    public void setRightButtonBold(boolean isBold) {
        rightButton.setTypeface(Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL));
    }

    /**
     * Dismisses first, then calls onRightBtnClick if a listener is set, then records the click for
     * analytics; without a listener the button just closes the dialog.
     */
    @SensorsDataInstrumented
    public final void onRightButtonClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onRightBtnClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same order as the right button: dismiss, onLeftBtnClick, then analytics tracking.
     */
    @SensorsDataInstrumented
    public final void onLeftButtonClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onLeftBtnClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public final void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    /***
     * 设置左边按钮的文字
     */
    public void setLeftButtonText(String text) {
        if (leftButton != null) {
            leftButton.setText(text);
        }
    }

    /***
     * 设置左边按钮的文字颜色
     */
    public void setLeftButtonTextColor(@ColorInt int color) {
        if (leftButton != null) {
            leftButton.setTextColor(color);
        }
    }

    /***
     * 设置左边按钮的文字大小
     */
    public void setLeftButtonTextSize(int size) {
        // Unlike most setters this has no null check; leftButton is set once the constructor has
        // run. The size is in scaled pixels, the TextView default unit.
        leftButton.setTextSize(size);
    }

    /**
     * 设置简介文字的大小
     */
    public void setMessageTextSize(int size) {
        if (messageView != null) {
            messageView.setTextSize(size);
        }
    }

    /**
     * 设置简介文字内容
     */
    public void setMessage(CharSequence charSequence) {
        if (messageView != null) {
            messageView.setText(charSequence);
        }
    }

    /**
     * 设置简介文字内容
     */
    public void setMessageText(String text) {
        if (messageView != null) {
            messageView.setText(text);
        }
    }

    /***
     * 设置标题是否需要隐藏
     */
    public void setTitleHidden(boolean hidden) {
        // Hiding the title removes its whole top block and gives the message a 32 dp top margin
        // instead of 16 dp; the margin is changed on the existing params object.
        this.compactTitle = hidden;
        if (topLayout != null) {
            topLayout.setVisibility(compactTitle ? View.GONE : View.VISIBLE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageView.getLayoutParams();
        if (compactTitle) {
            layoutParams.topMargin = DensityUtils.dp2px(context, 32);
        } else {
            layoutParams.topMargin = DensityUtils.dp2px(context, 16);
        }
    }

    /***
     * 设置右边按钮的文字
     */
    public void setRightButtonText(String text) {
        if (rightButton != null) {
            rightButton.setText(text);
        }
    }

    /***
     * 设置右边按钮的文字颜色
     */
    public void setRightButtonTextColor(@ColorInt int color) {
        if (rightButton != null) {
            rightButton.setTextColor(color);
        }
    }

    /***
     * 设置右边按钮的文字大小
     */
    public void setRightButtonTextSize(int size) {
        rightButton.setTextSize(size);
    }

    /**
     * 设置按钮是否显示
     */
    public void setButtonsVisible(boolean buttonsVisible) {
        // The button row and its divider are always shown or hidden together.
        if (buttonsVisible) {
            buttonLayout.setVisibility(View.VISIBLE);
            buttonDivider.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题文字
     */
    public void setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /**
     * 设置标题大小
     */
    public void setTitleTextSize(int size) {
        if (titleView != null) {
            titleView.setTextSize(size);
        }
    }

    public static final class Builder {
        @ColorRes
        public int rightButtonColor = -1;
        @ColorRes
        public int leftButtonColor = -1;
        public String title;
        public String message;
        public String leftButtonText;
        public String rightButtonText;
        public boolean compactTitle;
        public int height;
        public Context context;
        public boolean showCheckBox;

        public Builder() {
            // Leaves context null; setContext must be called before create, or create throws.
            this(null);
        }

        public Builder(Context context) {
            this.context = context;
            // Default button texts come from shared string resources, so both buttons are labeled
            // even when no text is set.
            leftButtonText = ResourceUtils.getString3(com.landalia.res_shared.R.string.yn);
            rightButtonText = ResourceUtils.getString3(com.landalia.res_shared.R.string.on);
            compactTitle = false;
            // WRAP_CONTENT is the default height, copied into the window attributes by initViews.
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
            showCheckBox = false;
        }

        public CommonDialog create() {
            // Context is checked only here, not in the setters, so it may stay null until create.
            if (context == null) {
                throw new RuntimeException("context 不能 为 空!");
            }
            return new CommonDialog(context, this);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setLeftButtonText(String text) {
            this.leftButtonText = text;
            return this;
        }

        public Builder setRightButtonText(String text) {
            this.rightButtonText = text;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setCompactTitle(boolean compactTitle) {
            this.compactTitle = compactTitle;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Expects a color resource id, not a color value; it is resolved later with
         * Context.getColor. There is no matching left setter, but leftButtonColor is a public
         * field.
         */
        public Builder setRightButtonColor(@ColorRes int color) {
            rightButtonColor = color;
            return this;
        }

        public Builder setShowCheckBox(boolean show) {
            this.showCheckBox = show;
            return this;
        }
    }
}
