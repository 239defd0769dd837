/*
 * Shows an incoming call screen for a contact, rings, and ends by answer, refusal or a 30 second
 * timeout. Callers either start it directly or post a full-screen notification with the same three
 * extras: the Contact, an image path and a video call flag. onCreate and onNewIntent read these
 * extras, then initHeader loads the avatar, starts the ringtone and re-arms the timeout on a
 * WeakMessageHandler. handleMsg either finishes on timeout or replays the ringtone one second
 * after it completes. The answer buttons open the monitor screen through IMonitorCompoApi, refusal
 * sends rejectDevCall, and each outcome is reported through statisticsCall.
 */
package com.landalia.compo_impl_push.ui

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device.permission.DevicePermissionUtils
import app.timer.WeakMessageHandler
import com.bumptech.glide.Glide
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.base_statistics.sa.kits.SA
import com.landalia.compo_api_push.api.INotificationManagerApi
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.compo_impl_push.R
import com.landalia.compo_impl_push.databinding.ActivityReceiveCallBinding
import com.landalia.contact.Contact
import com.landalia.res_shared.R as SharedR
import com.landalia.t_saas.message.MessageCallback2
import logging.Logger2

class ReceiveCallActivity : FragmentActivity(), WeakMessageHandler.MessageCallback2 {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_receive_call)
        handler = WeakMessageHandler(this)
        val bundle = intent.extras
        // getSerializable returns null when the key is missing, so contact can be null here;
        // initHeader then logs an error and finishes.
        contact = bundle?.getSerializable(KEY_DEVICE) as Contact?
        imgPath = bundle?.getString(KEY_IMG_PATH)
        // supportVideoCall is true only when the extra equals 1, and a missing key reads as 0, so
        // it stays false.
        bundle?.let {
            supportVideoCall = it.getInt(KEY_SUPPORT_VIDEO_CALL) == DEV_CFG_SUPPORT_VIDEO_CALL
        }
        initHeader()
        initView()
    }

    /**
     * Only the contact and image path are refreshed here; supportVideoCall and the button setup
     * from initView keep their onCreate values, while initHeader restarts the ringtone and the 30
     * second timeout.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val bundle = intent.extras
        contact = bundle?.getSerializable(KEY_DEVICE) as Contact?
        imgPath = bundle?.getString(KEY_IMG_PATH)
        initHeader()
    }

    override fun onPause() {
        super.onPause()
        Logger2.info(TAG, "onPause")
    }

    override fun onRestart() {
        super.onRestart()
        // The ringtone released in onStop starts again when the call screen comes back.
        playMusic()
    }

    override fun onStop() {
        super.onStop()
        Logger2.info(TAG, "onStop")
        // Releasing here stops the ringtone whenever the screen is hidden; onRestart calls
        // playMusic, which then builds a new player because this sets it to null.
        releasePlayer()
    }

    override fun onDestroy() {
        // Clearing queued messages first keeps a pending timeout or ringtone replay from reaching
        // handleMsg after the activity is gone.
        handler?.removeCallbacksAndMessages(null)
        releasePlayer()
        super.onDestroy()
        Logger2.info(TAG, "onDestroy")
    }

    override fun handleMsg(msg: Message?) {
        // MSG_REFUSE_CALL arrives TIME_REFUSE_CALL (30000 ms) after the last initHeader and is
        // counted as a timeout; this path finishes without calling rejectDevCall.
        if (msg != null && MSG_REFUSE_CALL == msg.what) {
            Logger2.info(TAG, "over 30s refuse call:${contact?.contactId}")
            statisticsCall(false, REASON_TIME_OUT)
            finish()
        } else if (null != msg && MSG_PLAY_MUSIC == msg.what) {
            // This restarts the ringtone after the one-second pause posted by the completion
            // listener. It is skipped while finishing, and is a no-op once releasePlayer has set
            // mediaPlayer to null.
            if (!isFinishing) mediaPlayer?.start()
        }
    }

    private fun initHeader() {
        contact?.run {
            Logger2.info(TAG, "contactName:$contactName,contactid:$contactId,imagePath:$imgPath")
            Glide.with(this@ReceiveCallActivity)
                .asBitmap()
                .load(imgPath)
                .placeholder(SharedR.drawable.ic_default_header)
                .error(SharedR.drawable.ic_default_header)
                .into(binding.ivHeader)
            binding.tvDeviceName.text = contactName
            // playMusic reuses the current player when one exists, so a repeated call restarts the
            // same ringtone.
            playMusic()
            handler?.removeMessages(MSG_REFUSE_CALL) // 可能重复接收，移除之前的消息
            handler?.sendEmptyMessageDelayed(MSG_REFUSE_CALL, TIME_REFUSE_CALL)
        } ?: run {
            Logger2.error(TAG, "contact is null")
            finish()
        }
    }

    private fun initView() {

        // 拒绝接听
        binding.llRefuseCall.setOnClickListener { v ->
            Logger2.info(TAG, "user refuse call:${contact?.contactId}")
            statisticsCall(false, REASON_USER_REFUSE)
            rejectCall()
            finish()
        }

        // When there is no contact, enable defaults to true; otherwise one of the two permission
        // checks must pass. For example, a videoCall extra of 1 with a restricted contact shows
        // the video button and labels the audio button as voice answer.
        val enable =
            contact?.let { DevicePermissionUtils.canUseExtendedAccess(it) || DevicePermissionUtils.isRestricted(it) }
                ?: true
        // 接听
        binding.llAnswerAudioCall.setOnClickListener { v ->
            Logger2.info(TAG, "answer call:${contact?.contactId}")
            statisticsCall(true, null)
            gotoSeeMonitor(audioCall = true)
        }
        if (supportVideoCall && enable) {
            binding.tvAnswerCall.setText(SharedR.string.voice_answer)
            binding.ivAnswerCall.setImageResource(SharedR.drawable.ic_voice_answer)
        } else {
            binding.tvAnswerCall.setText(SharedR.string.answer)
            binding.ivAnswerCall.setImageResource(SharedR.drawable.ic_answer)
        }

        // 视频通话开关
        binding.llAnswerVideoCall.visibility = if (supportVideoCall && enable) View.VISIBLE else View.GONE
        // 视频接听
        binding.llAnswerVideoCall.setOnClickListener { v ->
            Logger2.info(TAG, "answer video call:${contact?.contactId}")
            statisticsCall(true, null)
            gotoSeeMonitor(videoCall = true)
        }

        // 销毁监控页面
        contact?.let {
            it.contactId?.let { contactId ->
                ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
                    ?.destroyMonitorActivity(contactId)
            }
        }
    }

    private fun playMusic() {
        // The player is built lazily. After releasePlayer it is null, so the next call creates a
        // fresh one. MediaPlayer.create returns null on failure, and the safe calls below then do
        // nothing.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.ringtone)
        }
        mediaPlayer?.setVolume(.5f, .5f)
        mediaPlayer?.start()
        // The ringtone repeats through this listener, which posts MSG_PLAY_MUSIC with a 1000 ms
        // delay, giving a one-second gap between plays.
        mediaPlayer?.setOnCompletionListener {
            handler?.sendEmptyMessageDelayed(MSG_PLAY_MUSIC, 1000)
        }
    }

    private fun rejectCall() {
        contact?.run {
            // The reject result is only logged; the click handler finishes right after this call
            // without waiting for onSuccess or onError.
            ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)
                ?.rejectDevCall(contactId, object : MessageCallback2<String> {

                    override fun onSuccess(message: String) {
                        Logger2.info(TAG, "reject call success")
                    }

                    override fun onError(errorCode: Int) {
                        Logger2.info(TAG, "reject call error:$errorCode")
                    }
                })
        }
    }

    private fun releasePlayer() {
        // Setting the field to null after release is what makes playMusic create a new player and
        // handleMsg skip starting one.
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }


    /**
     * 跳转到监控页面
     */
    private fun gotoSeeMonitor(
        videoCall: Boolean = false,
        audioCall: Boolean = false
    ) {
        // The device voice state is set to true before the monitor screen is launched with the
        // answer type.
        contact?.let {
            ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
                ?.setDevMonitorVoiceState(it.contactId, true)
        }
        Logger2.info(TAG, "gotoSeeMonitor:${contact?.contactId}, videoCall:$videoCall, audioCall:$audioCall")
        contact?.let {
            val config = MonitorLaunchConfig.Builder()
                .setDeviceId(it.contactId)
                .setReceiveAudioCall(audioCall)
                .setReceiveVideoCall(videoCall)
                .build()

            ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
                ?.startMonitorActivity(AppBuildInfo.application, config)
        }
        // Dropping the pending timeout and ringtone replay stops them from firing after the user
        // has answered.
        handler?.removeCallbacksAndMessages(null)
        finish()
    }

    private var imgPath: String? = null

    private var contact: Contact? = null

    /**
     * Created in onCreate; it delivers the timeout and ringtone messages to handleMsg and is
     * cleared in gotoSeeMonitor and onDestroy.
     */
    private var handler: WeakMessageHandler? = null

    private var mediaPlayer: MediaPlayer? = null

    /**
     * Set only in onCreate from the videoCall extra, and read once by initView to choose the
     * answer buttons.
     */
    private var supportVideoCall: Boolean = false

    /**
     * Assigned first thing in onCreate, before initHeader and initView touch any view.
     */
    private lateinit var binding: ActivityReceiveCallBinding

    private fun statisticsCall(success: Boolean, reason: String?) {
        val map = HashMap<String, Any?>()
        // is_success is 1 on answer and 0 otherwise, and fail_reason is added only on failure; a
        // timeout sends is_success 0 with REASON_TIME_OUT.
        map[KEY_STATISTICS_ANSWER] = if (success) 1 else 0
        if (!success) map[KEY_STATISTICS_REFUSE_REASON] = reason
        SA.trackWithProperties(SENSOR_RECEIVE_CALL, map)
    }

    companion object {
        private const val TAG = "ReceiverCallActivity"

        private const val KEY_DEVICE = "device"

        private const val KEY_IMG_PATH = "imgPath"

        private const val KEY_SUPPORT_VIDEO_CALL = "videoCall"

        private const val KEY_STATISTICS_ANSWER = "is_success"

        private const val KEY_STATISTICS_REFUSE_REASON = "fail_reason"

        private const val MSG_REFUSE_CALL = 10001

        private const val MSG_PLAY_MUSIC = 10002

        /**
         * Milliseconds to wait before the unanswered call is closed as a timeout: 30000 ms is 30
         * seconds.
         */
        private const val TIME_REFUSE_CALL = 30000L

        /**
         * The videoCall extra value meaning the device supports video calls; any other value hides
         * the video answer button.
         */
        private const val DEV_CFG_SUPPORT_VIDEO_CALL = 1

        private const val REASON_TIME_OUT = "超时等待"

        private const val REASON_USER_REFUSE = "拒绝接听"

        private const val SENSOR_RECEIVE_CALL = "TouchCall_AnswerResult"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity. The
         * literal keys below must match KEY_IMG_PATH, KEY_DEVICE and KEY_SUPPORT_VIDEO_CALL.
         */
        @JvmStatic
        fun startReceiveCallActivity(
            context: Context,
            device: Contact,
            imgPath: String,
            supportVideoCall: Int
        ) {
            val intent = Intent(context, ReceiveCallActivity::class.java)
            val extras = Bundle().apply {
                putString("imgPath", imgPath)
                putSerializable("device", device)
                putInt("videoCall", supportVideoCall)
            }
            intent.putExtras(extras)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        /**
         * Builds the same extras as startReceiveCallActivity but goes through a full-screen
         * notification titled with the contact name; if no notification manager is registered,
         * nothing is shown.
         */
        @JvmStatic
        fun showReceiveCallNotification(
            device: Contact,
            imgPath: String,
            supportVideoCall: Int
        ) {
            val extras = Bundle().apply {
                putString("imgPath", imgPath)
                putSerializable("device", device)
                putInt("videoCall", supportVideoCall)
            }

            ServiceLocator.getInstance().getService(INotificationManagerApi::class.java)
                ?.sendNotificationFullScreen(
                    ReceiveCallActivity::class.java,
                    device.contactName,
                    AppBuildInfo.application.getString(SharedR.string.notification_call_content),
                    SharedR.drawable.ic_notification,
                    extras
                )
        }
    }
}
