/*
 * Confirmation dialog that shows a device's name and ID and reports the user's choice through
 * clickListener. Construction inflates the layout, blocks cancelling by outside touch, sets the
 * width to 80% of the screen width, and then binds the texts and buttons. After layout, content
 * taller than 70% of the screen height is capped at that height. Both buttons call the listener
 * before they dismiss the dialog.
 */
package app.playback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.landalia.res_shared.R
import com.landalia.widget.delete_dev.ClickType
import com.prinodex.impl_main.databinding.DialogDeleteDevBinding
import ui.dialog3.BaseDialog

class DeleteDevDialog(context: Context, private var devName: String?,
                      private var devId: String?): BaseDialog(context, R.style.l) {

    private val binding =
        DataBindingUtil.inflate<DialogDeleteDevBinding>(
            LayoutInflater.from(context),
            com.prinodex.impl_main.R.layout.dialog_delete_dev,
            null,
            false
        )

    /**
     * Optional callback that receives CANCEL or DELETE; if it is unset, the buttons still dismiss
     * the dialog.
     */
    var clickListener: Function1<ClickType, Unit>? = null


    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // Attributes are read, changed and written back so the new width takes effect; for
        // example, a 1080 px wide screen gives 864 px.
        val attr = window?.attributes
        attr?.width = (DensityUtils.getScreenWidth(AppBuildInfo.application) * 0.8).toInt()
        window?.attributes = attr
        bindContent()
    }

    private fun bindContent() {
        val maxHeight = (DensityUtils.getScreenHeight(AppBuildInfo.application) * 0.7).toInt()
        // Posted so the check runs after llContent has been laid out; before layout its height
        // reads 0, and nothing would be capped.
        binding.llContent.post { adjustContentHeight(maxHeight) }
        binding.tvDevName.text = devName
        // A null devId renders as "ID: null" because string templates print null literally.
        binding.tvDevId.text="ID: $devId"
        binding.tvCancel.setOnClickListener(::onCancelClicked)
        binding.tvDelete.setOnClickListener(::onDeleteClicked)
    }

    // Caps the content height at the given limit
    fun adjustContentHeight(height: Int) {
        if (binding.llContent.height > height) {
            binding.llContent.layoutParams = binding.llContent.layoutParams.apply { this.height = height }
        }
    }

    fun onCancelClicked(view: View) {
        clickListener?.invoke(ClickType.CANCEL)
        dismiss()
    }

    fun onDeleteClicked(view: View) {
        clickListener?.invoke(ClickType.DELETE)
        dismiss()
    }

}
