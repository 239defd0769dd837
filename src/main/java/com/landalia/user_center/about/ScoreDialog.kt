package com.landalia.user_center.about

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.landalia.res_shared.R

/**
 * The About page's score dialog, at the bottom of the screen: give feedback, score the app in a
 * market, or cancel. Each choice dismisses the dialog first.
 */
class ScoreDialog(context: Context) : Dialog(context) {

    interface ScoreListener {
        fun onFeedback()
        fun onMarket()
    }

    private var listener: ScoreListener? = null

    fun setScoreListener(listener: ScoreListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_score)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        requireViewById<View>(R.id.tv_feedback).setOnClickListener {
            dismiss()
            listener?.onFeedback()
        }
        requireViewById<View>(R.id.tv_market).setOnClickListener {
            dismiss()
            listener?.onMarket()
        }
        requireViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }
}
