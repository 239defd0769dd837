package app.dialog3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.DialogConfirm5gWifiBinding
import ui.dialog3.BaseDialog

/**
 * Asks the user to confirm the Wi-Fi name and password before the camera is set up, with a note
 * when the camera cannot use the chosen 5 GHz network. Either button closes the dialog and hands
 * the choice (true for confirm) to the callback.
 */
class ConfirmFiveGWiFiDialog(context: Context, private val callback: (Boolean) -> Unit) : BaseDialog(context) {

    private val binding: DialogConfirm5gWifiBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_confirm_5g_wifi, null, false)

    init {
        setContentView(binding.root)
        binding.tvConfirm.setOnClickListener {
            dismiss()
            callback(true)
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
            callback(false)
        }
    }

    fun showWifiInfo(ssid: String, pwd: String) {
        binding.tvWifiName.text = ssid
        binding.tvWifiPassword.text = pwd
    }

    /** Shows the note that the camera does not support the chosen network's band. */
    fun updateIssueText(show: Boolean) {
        binding.ll5gIssue.visibility = if (show) View.VISIBLE else View.GONE
    }
}
