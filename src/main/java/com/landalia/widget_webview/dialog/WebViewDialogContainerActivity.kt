/*
 * Shows a bare container activity that closes on any tap on its root frame, with a static launcher
 * that picks intent flags from the caller's context type.
 */
package com.landalia.widget_webview.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.landalia.lib_base_architecture.view.ABaseMVCActivity
import com.landalia.widget_webview.R

class WebViewDialogContainerActivity : ABaseMVCActivity() {
    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, WebViewDialogContainerActivity::class.java)
            // Any context that is not an AppCompatActivity, a plain Activity included, gets
            // FLAG_ACTIVITY_NEW_TASK; a non-activity context would otherwise throw on
            // startActivity.
            if (context !is AppCompatActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Left empty; the layout is set in onCreate instead.
     */
    override fun onContentViewLoad(bundle: Bundle?) {
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.prinodex_activity_webview_dialog_container)

        // The !! throws if the layout lacks fl_root.
        findViewById<FrameLayout>(R.id.fl_root)!!.setOnClickListener {
            finish()
        }
    }
}
