/*
 * Opens the AI butler Agent page. start() checks the access ID, packs it with the optional session
 * and device IDs into an Intent and launches the activity. onCreate() reads the extras back,
 * checks the ID again, looks up IComposeApi through ServiceLocator and passes the activity and the
 * IDs to openCalriNixAgent. If either check fails or the lookup returns null, the page finishes
 * before anything is opened. The view model class handed to the base activity adds no state of its
 * own.
 */
package com.landalia.impl_operation.ai

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.componentlocator.ServiceLocator
import com.landalia.lib_base_architecture.view.ABaseMVVMActivity
import com.landalia.widget_common.immersive.applyImmersive
import com.landalia.widget_common.immersive.setLightStatusAndNavBars
import com.prinodex.cmp.api_compose.IComposeApi
import logging.Logger2

/**
 * 业务模块经 [ICalriNixAgentApi.startCalriNixAgentActivity] 进入此 AI 管家 Agent 页面。
 */
class CalriNixAgentActivity : ABaseMVVMActivity<CalriNixAgentVM>() {

    companion object {
        private const val TAG = "CalriNixAgentActivity"
        private const val EXTRA_ACCESS_ID = "extra_access_id"
        private const val EXTRA_SESSION_ID = "extra_session_id"
        private const val EXTRA_DEVICE_ID = "extra_device_id"

        fun start(context: Context, accessId: String, sessionId: String?, deviceId: String?) {
            // Trimmed before the number check, so surrounding whitespace never reaches the page;
            // a null result cancels the launch.
            val safeAccessId = accessId.trim().takeIf { it.toLongOrNull() != null }
            // A value that is not a whole number in Long range is dropped after a debug log. For
            // example, " 42 " becomes "42" and passes, while "abc" or "99999999999999999999" fails
            // toLongOrNull.
            if (safeAccessId == null) {
                Logger2.debug(TAG, "start ignored because accessId is invalid")
                return
            }
            // Only whether a session ID is present is logged, not its value.
            Logger2.info(
                TAG,
                "start accessId:$safeAccessId hasSessionId:${!sessionId.isNullOrEmpty()} deviceId:$deviceId"
            )
            val intent = Intent(context, CalriNixAgentActivity::class.java)
            intent.putExtra(EXTRA_ACCESS_ID, safeAccessId)
            intent.putExtra(EXTRA_SESSION_ID, sessionId)
            intent.putExtra(EXTRA_DEVICE_ID, deviceId)
            // A non-Activity context has no task to add the new activity to, so
            // FLAG_ACTIVITY_NEW_TASK is needed there. An Activity context launches into its own
            // task without it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Unchecked because the base class asks for a generic Class<T>; it holds only while T is
     * CalriNixAgentVM.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return CalriNixAgentVM::class.java as Class<T>
    }

    override fun onContentViewLoad(savedInstanceState: Bundle?) {
        setLightStatusAndNavBars(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked again because an Intent can reach this activity without going through start();
        // the same trim and number rule applies.
        val accessId = intent.getStringExtra(EXTRA_ACCESS_ID)
            ?.trim()
            ?.takeIf { it.toLongOrNull() != null }
        if (accessId == null) {
            Logger2.debug(TAG, "onCreate invalid accessId, finish AI butler page")
            finish()
            return
        }
        val sessionId = intent.getStringExtra(EXTRA_SESSION_ID)
        val deviceId = intent.getStringExtra(EXTRA_DEVICE_ID)
        Logger2.info(
            TAG,
            "onCreate accessId:$accessId hasSessionId:${!sessionId.isNullOrEmpty()} deviceId:$deviceId"
        )
        // When the locator yields no IComposeApi, nothing can open the Agent, so the page closes
        // instead of staying blank.
        val api = ServiceLocator.getInstance().get(IComposeApi::class.java)
        if (api == null) {
            Logger2.debug(TAG, "onCreate composeApi is null")
            finish()
            return
        }
        Logger2.info(TAG, "onCreate openCalriNixAgent")
        // The activity itself is passed in, and the session and device IDs may still be null at
        // this point.
        api.openCalriNixAgent(this, accessId, sessionId, deviceId)
    }

    override fun onViewLoadFinish() {
        applyImmersive(true)
    }
}
