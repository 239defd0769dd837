/*
 * Shows a dialog with a title, icon, text, subtitle and an optional check row, and reports the
 * box's state to a CheckListener when the confirm text is tapped. A Builder gathers the values,
 * and create() passes the builder to the constructor, which copies them into fields. The views are
 * found and filled only in onCreate, so the view fields stay null until the dialog is first
 * created.
 */
package ui.checkdialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenrano.gw_dialog_business.R;

import ui.dialog3.BaseDialog;

public class CheckBoxDialog extends BaseDialog {

    public String title;
    public int iconRes;
    public String content;
    public TextView titleView, confirmView, subtitleView;
    public ImageView iconView;
    public boolean visible;
    public ConstraintLayout rootLayout;
    public CheckBox checkBox;
    public String subtitle;

    public CheckListener listener;

    /**
     * Reads through the Builder's static getters; changing the builder afterwards does not affect
     * a dialog already built.
     */
    public CheckBoxDialog(Context context, Builder builder) {
        super(context, com.landalia.res_shared.R.style.common_dialog);
        title = Builder.getTitle(builder);
        iconRes = Builder.getIconRes(builder);
        content = Builder.getContent(builder);
        visible = Builder.isVisible(builder);
        subtitle = Builder.getSubtitle(builder);
    }

    public void setListener(CheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_box);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();

        // Width comes from a shared dimension resource and replaces the width the theme would
        // give.
        attributes.width = (int) getContext().getResources().getDimension(com.landalia.res_shared.R.dimen.dialog_width);

        getWindow().setAttributes(attributes);

        titleView = findViewById(R.id.tv_title);

        iconView = findViewById(R.id.iv_icon);

        confirmView = findViewById(R.id.tv_confirm);

        rootLayout = findViewById(R.id.cl_check);

        checkBox = findViewById(R.id.cb_check);

        subtitleView = findViewById(R.id.tv_subtitle);

        // When the row is hidden, the box cannot be toggled, so confirm reports whatever state it
        // started with.
        rootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

        // Null or empty strings keep whatever text the layout already shows.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // An iconRes of 0 means no icon was set, because int fields default to 0; the layout's
        // image is then kept.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }

        if (!TextUtils.isEmpty(content)) {
            confirmView.setText(content);
        }

        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
        }

        // Tapping anywhere in the row flips the box, so the whole row serves as its touch area.
        rootLayout.setOnClickListener(v -> {
            checkBox.setChecked(!checkBox.isChecked());
        });

        // Confirm only reports the state and does not dismiss the dialog; with no listener set,
        // the tap does nothing.
        confirmView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCheckChanged(checkBox.isChecked());
            }
        });
    }

    public interface CheckListener {
        void onCheckChanged(boolean isChecked);
    }

    public static class Builder {
        public String title;
        public int iconRes;
        public String content;
        public Context context;
        public String subtitle;

        /**
         * The check row is shown unless this is set to false.
         */
        public boolean visible = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * These static getters take the builder as an argument; the dialog constructor uses them
         * to read each value.
         */
        public static String getContent(Builder builder) {
            return builder.content;
        }

        public static int getIconRes(Builder builder) {
            return builder.iconRes;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static String getSubtitle(Builder builder) {
            return builder.subtitle;
        }

        public static boolean isVisible(Builder builder) {
            return builder.visible;
        }

        public CheckBoxDialog create() {
            return new CheckBoxDialog(context, this);
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }
    }
}
