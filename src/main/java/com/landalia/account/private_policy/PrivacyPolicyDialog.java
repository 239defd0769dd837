/*
 * Shows a dialog asking the user to accept the user agreement and the privacy policy, with both
 * terms in its message turned into tappable links. The constructor builds the whole view through
 * initView and applies light system bars. Callers then set a PrivacyPolicyListener to learn which
 * button was pressed. Link styling comes from the inner LinkSpan class, which PrivacyPolicySpan
 * and UserAgreementSpan extend to open the matching document.
 */
package com.landalia.account.private_policy;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.app.AppBuildInfo;
import app.privacy.PrivacyPolicyPrefs;
import app.utils.DensityUtils;
import ui.dialog3.BaseDialog;
import text.StringFormatter;

import com.landalia.compo_impl_account.R;
import com.landalia.widget_common.immersive.ImmersiveDialogKt;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PrivacyPolicyDialog extends BaseDialog {
    public TextView confirmButton;

    public TextView cancelButton;

    public TextView messageText;

    /**
     * Optional. With no listener set, both buttons only dismiss the dialog, and acceptance is not
     * stored.
     */
    public PrivacyPolicyListener listener;

    public Context context;

    public PrivacyPolicyDialog(Context context) {
        this(context, com.landalia.res_shared.R.style.k);
    }

    /**
     * initView runs inside the constructor, so every view exists as soon as construction returns.
     */
    public PrivacyPolicyDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
        ImmersiveDialogKt.applyLightBars(this, true);
    }

    public final void initView() {
        // The view is inflated with no parent, so its layout params are read only after
        // setContentView has attached it.
        View view = LayoutInflater.from(context).inflate(R.layout.A, null);
        setContentView(view);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The height is two thirds of the screen height; for example, 2400 px gives 2400 * 2 / 3 =
        // 1600 px. The multiplication runs before the integer division.
        layoutParams.height = DensityUtils.getScreenHeight(AppBuildInfo.application) * 2 / 3;
        view.setLayoutParams(layoutParams);

        confirmButton = view.findViewById(R.id.l2);
        cancelButton = view.findViewById(R.id.U1);
        messageText = view.findViewById(R.id.F);

        String text_user_agreement = context.getString(com.landalia.res_shared.R.string.M3);
        String text_private_policy = context.getString(com.landalia.res_shared.R.string.L3);
        // Both terms are formatted into the template and then found again in the result, so each
        // can get its span.
        String texts = StringFormatter.format(context.getString(com.landalia.res_shared.R.string.K3),
                new Object[]{text_user_agreement, text_private_policy}
        );
        SpannableString spannableString = new SpannableString(texts);
        // Only a match after index 0 gets a span, so a term at the very start of the text, or one
        // not found (-1), stays plain. If a term appears more than once, lastIndexOf picks the
        // last occurrence.
        if (texts.lastIndexOf(text_user_agreement) > 0) {
            spannableString.setSpan(new UserAgreementSpan(this), texts.lastIndexOf(text_user_agreement),
                    texts.lastIndexOf(text_user_agreement) + text_user_agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        if (texts.lastIndexOf(text_private_policy) > 0) {
            spannableString.setSpan(new PrivacyPolicySpan(this), texts.lastIndexOf(text_private_policy),
                    texts.lastIndexOf(text_private_policy)
                            + text_private_policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        messageText.setText(spannableString);
        // LinkMovementMethod passes taps on to the ClickableSpans; without it the links would not
        // respond.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The dialog is dismissed first, so the listener runs with it already closed.
                dismiss();
                if (listener != null) {
                    // Acceptance is saved only when a listener is set, and before onConfirm runs,
                    // so the listener already sees the saved flag.
                    PrivacyPolicyPrefs.INSTANCE.setPolicyAccepted(true);
                    listener.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setListener(PrivacyPolicyListener listener) {
        this.listener = listener;
    }

    public interface PrivacyPolicyListener {

        void onConfirm();

        void onCancel();
    }

    /**
     * An inner, non-static class, so each span needs an enclosing dialog to read its context for
     * the link color. Subclasses supply it through dialog.super(). The underline is removed, so
     * links stand out by color alone.
     */
    public abstract class LinkSpan extends ClickableSpan {
        @Override public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(com.landalia.res_shared.R.color.f));
            ds.setUnderlineText(false);
        }
    }
}
