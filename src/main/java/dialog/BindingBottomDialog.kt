package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.landalia.impl_monitor.R

/**
 * The bottom dialog that offers uploading a camera's event pictures to the cloud: get it, read the
 * privacy policy, or close. Each choice is handed to the OnDialogItemClickListener; get and close
 * also dismiss the dialog.
 */
class BindingBottomDialog(context: Context) : Dialog(context) {

    interface OnDialogItemClickListener {
        fun onGetClick()
        fun onPrivateClick()
        fun onCloseClick()
    }

    private var listener: OnDialogItemClickListener? = null

    fun setOnDialogItemClickListener(listener: OnDialogItemClickListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_upload_image_cloud)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<View>(R.id.btn_get)!!.setOnClickListener {
            dismiss()
            listener?.onGetClick()
        }
        findViewById<View>(R.id.tv_privacy)!!.setOnClickListener { listener?.onPrivateClick() }
        findViewById<View>(R.id.iv_close)!!.setOnClickListener {
            dismiss()
            listener?.onCloseClick()
        }
    }
}
