package com.landalia.user_center.about

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.prinodex.impl_main.R

/**
 * The About screen's "rate the app" sheet: a good review in the market, feedback, or cancel.
 */
class ScoreDialog(context: Context) : Dialog(context) {

    interface ScoreListener {
        fun onFeedback()
        fun onMarket()
    }

    private var scoreListener: ScoreListener? = null

    fun setScoreListener(listener: ScoreListener) {
        scoreListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_feed_back)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_market)?.setOnClickListener {
            dismiss()
            scoreListener?.onMarket()
        }
        findViewById<TextView>(R.id.tv_feedback)?.setOnClickListener {
            dismiss()
            scoreListener?.onFeedback()
        }
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { dismiss() }
    }
}
