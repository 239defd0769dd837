/*
 * Supplies a captcha dialog listener whose confirm and cancel callbacks do nothing.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import app.captcha.CaptchaDialog

class EmptyCaptchaActionListener: CaptchaDialog.ActionListener {
    override fun onConfirm() {
    }

    override fun onCancel() {
    }

}
