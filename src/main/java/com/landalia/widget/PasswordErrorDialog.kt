package com.landalia.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.landalia.res_shared.R

/**
 * Tells the user that a device refused its stored password. Cancel and confirm both dismiss and
 * report to the listener, if one is set (the live view closes on cancel and deletes the device on
 * confirm).
 */
class PasswordErrorDialog(context: Context) : Dialog(context) {

    interface PwdErrorDialogClickListener {
        fun onCancel()
        fun onConfirm()
    }

    private var messageView: TextView? = null
    private var listener: PwdErrorDialogClickListener? = null

    /** Sets the views up; show() does it too when the caller did not. */
    fun init() {
        if (messageView != null) return
        setContentView(R.layout.dialog_password_error)
        messageView = findViewById(R.id.tv_message)
        requireViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
        requireViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
    }

    fun setMessage(message: String) {
        init()
        messageView?.text = message
    }

    fun setConfirmListener(listener: PwdErrorDialogClickListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }
}
