package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import com.fenrano.gw_dialog_business.databinding.DialogPhotoPermissionBinding
import ui.dialog3.BaseDialog

/**
 * The photo permission hint: a tap on it runs the listener (which asks the system for the
 * permission). The builder shows it.
 */
class HintDialog private constructor(context: Context, private val listener: View.OnClickListener?) :
    BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogPhotoPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setOnClickListener(listener)
    }

    class Builder(private val context: Context) {
        private var listener: View.OnClickListener? = null

        fun setOnClickListener(listener: View.OnClickListener) = apply { this.listener = listener }

        fun build(): HintDialog = HintDialog(context, listener).apply { show() }
    }
}
