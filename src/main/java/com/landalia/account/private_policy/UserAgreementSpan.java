/*
 * Link span for the user-agreement term in PrivacyPolicyDialog's message; a tap opens the user
 * agreement through WebProtocolUtils and records the click.
 */
package com.landalia.account.private_policy;

import android.view.View;

import com.landalia.account.utils.WebProtocolUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UserAgreementSpan extends PrivacyPolicyDialog.LinkSpan {

    public final PrivacyPolicyDialog dialog;

    public UserAgreementSpan(PrivacyPolicyDialog dialog) {
        // LinkSpan is an inner class of the dialog, so this qualified super call binds the
        // enclosing dialog whose context supplies the link color.
        dialog.super();
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        WebProtocolUtils.openUserAgreement();
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }
}
