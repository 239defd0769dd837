/*
 * Shows a QR code string, passed in by the caller, as plain text under a title bar. The caller
 * uses start() to put the string in the launch intent under a private key, and onContentViewLoad
 * reads it back after inflating the layout. The title's left button closes the screen and its
 * right button does nothing.
 */
package com.landalia.compo_impl_confignet.ui.errorqrcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.landalia.compo_impl_config_net.R.layout
import com.landalia.compo_impl_config_net.databinding.ActivityErrorQrcodeBinding
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseActivity
import com.landalia.widget_common.titleview.GwCommonTitleView

class ErrorQRCodeActivity : ABaseActivity() {

    companion object {

        private const val KEY_ERROR_QR_CODE = "error_qr_code"

        /**
         * Builds an explicit intent that carries qrCode as an extra and starts it from the given
         * context.
         */
        fun start(context: Context, qrCode: String) {
            val intent = Intent(context, ErrorQRCodeActivity::class.java)
            intent.putExtra(KEY_ERROR_QR_CODE, qrCode)
            context.startActivity(intent)
        }

    }


    private lateinit var binding: ActivityErrorQrcodeBinding

    /**
     * This reads the binding, so it only works after onContentViewLoad has assigned it.
     */
    override fun getTitleView(): View {
        return binding.ctvTitle
    }

    override fun onContentViewLoad(bundle: Bundle?) {
        // The toolbar strategy is set before setContentView inflates the layout, because this
        // screen supplies its own title view.
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        binding = DataBindingUtil.setContentView(this, layout.activity_error_qrcode)
        initView(intent.getStringExtra(KEY_ERROR_QR_CODE))
    }

    private fun initView(qrCode: String?) {
        binding.ctvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onRightClick(view: View?) {
            }

            override fun onLeftClick(view: View?) {
                finish()
            }
        })
        // If the extra is missing, getStringExtra returns null and the text view shows nothing.
        binding.tvQrCode.text = qrCode
    }

}
