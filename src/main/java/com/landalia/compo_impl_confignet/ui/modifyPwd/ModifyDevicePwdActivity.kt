/*
 * Changes a device's passwords in two phases during network configuration. When the user confirms
 * the current password they typed, a self-rescheduling handler message sends the admin-password
 * command every six seconds. A broadcast reply with result 9997 or 9999 then starts a second loop
 * that sends the visitor-password command. The receiver and handleMsg share the attempt counters,
 * the success flag and the handler's message queue. When either counter passes MODIFY_MAX_COUNT, a
 * failure dialog appears and every pending message is dropped. onParseParams checks the passed
 * entity and sets illegalState, and the lifecycle overrides check that flag before doing any
 * setup.
 */
package com.landalia.compo_impl_confignet.ui.modifyPwd

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import app.timer.WeakMessageHandler
import activity.ActivityUtils
import com.landalia.common.CommonDialog
import com.landalia.compo_impl_config_net.R.layout
import com.landalia.compo_impl_config_net.databinding.ActivityModifyDevicePwdBinding
import com.landalia.compo_impl_confignet.dialog.ConfigTipDialog
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.status.ConfigNetSaMgr
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVCActivity
import com.landalia.lib_utils.receiver.RegisterReceiverUtils
import com.landalia.res_shared.R.color
import com.landalia.res_shared.R.string
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import logging.Logger2
import ui.loading.LoadingDialog
import command.DeviceCommander

class ModifyDevicePwdActivity : ABaseMVCActivity(), WeakMessageHandler.MessageCallback2 {

    companion object {
        private const val KEY_CONFIG_NET_ENTITY = "key_config_net_entity"
        private const val TAG = "ModifyDevicePwdActivity"
        /**
         * Both retry loops reschedule themselves six of these apart. With MODIFY_MAX_COUNT = 6,
         * attempts go out at 0, 6, 12, 18, 24 and 30 s, and the message at 36 s declares failure.
         */
        private const val TIME_ONE_SECOND_MILLIS = 1000L

        /**
         * 尝试次数超过该次数就认为修改失败，每次间隔6秒
         */
        private const val MODIFY_MAX_COUNT = 6

        // 循环修改设备管理员密码，如果管理员密码修改成功，则开始循环设置访客密码
        private const val MSG_LOOP_MODIFY_DEVICE_PWD = 1002
        /**
         * The two loops use different message ids, so removeMessages can stop one loop without
         * touching the other.
         */
        private const val MSG_LOOP_SET_VISITOR_PWD = 1003

        /**
         * 启动修改设备密码页面
         */
        @JvmStatic
        fun startModifyDevicePwdActivity(
            context: Context,
            configNetEntity: ConfigNetEntity
        ) {
            // The entity travels as a Serializable extra and is read back in onParseParams with
            // getSerializableExtra.
            val intent = Intent(context, ModifyDevicePwdActivity::class.java)
            intent.putExtra(KEY_CONFIG_NET_ENTITY, configNetEntity)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityModifyDevicePwdBinding
    private var configNetEntity: ConfigNetEntity? = null
    private var handler: WeakMessageHandler? = null
    /**
     * Counters of messages handled by each loop. showModifyFailedDialog resets them, so a new
     * confirm tap gets a fresh set of attempts.
     */
    private var setVisitorPwdCount = 0
    /**
     * Set by the first visitor-password success, so repeated success replies are ignored.
     * showModifyFailedDialog clears it.
     */
    private var setVisitorPwdSuccess = false
    private var setMasterPwdCount = 0
    private var backDialog: CommonDialog? = null
    private var loadingDialog: LoadingDialog? = null
    private var modifyFailedDialog: ConfigTipDialog? = null
    /**
     * Set by onParseParams when the entity or its password arrays are unusable. onContentViewLoad,
     * onDestroy and onKeyDown then skip all of their own work.
     */
    private var illegalState = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            when (intent?.action) {
                "com.prinodex.RET_SET_VISITOR_DEVICE_PASSWORD" -> {
                    // A reply without a "result" extra reads as -1, which matches none of the
                    // success codes.
                    val result =
                        intent.getIntExtra("result", -1)
                    Logger2.info(TAG, "set visitor password result:$result")
                    //密码设置成功
                    if (result == 0) {
                        // 判断设置访客密码成功标志，看是否已经处理过
                        if (setVisitorPwdSuccess) {
                            Logger2.debug(TAG, "setVisitorPwdSuccess return")
                            return
                        }
                        setVisitorPwdSuccess = true
                        // 修改密码成功，清除msg，不再重发
                        handler?.removeMessages(MSG_LOOP_SET_VISITOR_PWD)
                        // The entity is flagged before it is handed to the next screen, so
                        // WaitDeviceOnlineActivity receives it with modifyDevicePwdSuccess already
                        // true.
                        configNetEntity?.let {
                            /**
                             * 设置设备访客密码成功
                             */
                            it.modifyDevicePwdSuccess = true
                            // 跳转设备上线页
                            WaitDeviceOnlineActivity.start(this@ModifyDevicePwdActivity, it)
                            finish()
                        }
                    }
                }

                "com.prinodex.ACK_RET_SET_DEVICE_PASSWORD" -> {
                    val result = intent.getIntExtra("result", -1)
                    Logger2.info(TAG, "modify password result:$result")
                    // 9997、9999 均表示管理员密码修改成功
                    if (9997 == result || 9999 == result) {
                        //修改设备密码成功
                        Logger2.debug(TAG, "have modify masterPwd success")
                        // 如果修改密码成功，开始循环修改访客密码
                        // Only 9997 stops the admin loop; after 9999 (old password wrong) it retries
                        // with the field's current text.
                        if (9997 == result) {
                            handler?.removeMessages(MSG_LOOP_MODIFY_DEVICE_PWD)
                        }
                        // Removing any pending visitor message before sending a new one keeps only
                        // one visitor loop running, even when several acks arrive.
                        handler?.removeMessages(MSG_LOOP_SET_VISITOR_PWD)
                        handler?.sendEmptyMessage(MSG_LOOP_SET_VISITOR_PWD)
                    }
                }
            }
        }
    }

    override fun onContentViewLoad(bundle: Bundle?) {
        if (illegalState) {
            return
        }
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        binding = DataBindingUtil.setContentView(this, layout.activity_modify_device_pwd)
        // The handler calls back into handleMsg through MessageCallback2. It must exist before the
        // receiver is registered, because the receiver posts to it.
        handler = WeakMessageHandler(this)
        // One filter covers both reply actions, the visitor-password result and the admin-password
        // ack.
        val intentFilter = IntentFilter("com.prinodex.RET_SET_VISITOR_DEVICE_PASSWORD").apply {
            addAction("com.prinodex.ACK_RET_SET_DEVICE_PASSWORD")
        }
        RegisterReceiverUtils.autoRegisterDestroyBroadcastReceiver(
            this, receiver, intentFilter,
            true, lifecycle
        )

        initView()
    }

    override fun onDestroy() {
        if (illegalState) {
            super.onDestroy()
            return
        }
        // dismiss loadingDialog
        loadingDialog?.dismiss()
        loadingDialog = null
        // dismiss modifyFailedDialog
        modifyFailedDialog?.dismiss()
        modifyFailedDialog = null
        // remove msg
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun initView() {
        // The device id label depends on configNetEntity, which onParseParams assigned. When it is
        // null, the screen finishes instead.
        configNetEntity?.let {
            binding.txDeviceId.text = getString(string.device_id_label) + configNetEntity!!.mDeviceId
        } ?: finish()

        binding.ctvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onRightClick(view: View?) {
            }

            override fun onLeftClick(view: View?) {
                finish()
            }
        })

        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The confirm button is enabled only while the field holds at least one character, so
            // an empty password never starts the admin loop.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    binding.btConfirm.isEnabled = !TextUtils.isEmpty(it.toString())
                } ?: kotlin.run {
                    binding.btConfirm.isEnabled = false
                }

            }
        })
        // Switching between the shown and hidden transformations is followed by moving the cursor
        // to the end of the text. The view's selected state mirrors the checkbox.
        binding.cbEye.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.etPwd.setSelection(binding.etPwd.text.length)
                binding.view.isSelected = true
            } else {
                binding.etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.etPwd.setSelection(binding.etPwd.text.length)

                binding.view.isSelected = false
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        binding.editClearIv.setOnClickListener {
            binding.etPwd.setText("")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        //更改设备密码
        binding.btConfirm.setOnClickListener {
            // Sending the message right away makes the first admin attempt go out at once.
            // handleMsg then reschedules it every six seconds. The counter is not reset here, so
            // it keeps counting across taps until the failure dialog resets it.
            handler?.sendEmptyMessage(MSG_LOOP_MODIFY_DEVICE_PWD)
            ConfigNetSaMgr.trackConfigWifiSimple(
                "AddDev_WiredConfigNextStepClick",
                103,
                101,
                "")
            showLoading()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (illegalState) {
            return super.onKeyDown(keyCode, event)
        }
        // Back is consumed and opens the exit confirmation instead of closing. While that dialog
        // is already showing, further back presses are swallowed.
        if (KeyEvent.KEYCODE_BACK == keyCode && event?.action == KeyEvent.ACTION_DOWN) {
            if (backDialog != null && backDialog!!.isShowing) {
                return true
            }
            showBackDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getTitleView(): View = binding.ctvTitle

    /**
     * Pre-incrementing means the counter reaches 1 on the first message. Only the seventh message,
     * 36 s after the first, takes the failure branch.
     */
    override fun handleMsg(msg: Message?) {
        when (msg?.what) {
            MSG_LOOP_MODIFY_DEVICE_PWD -> {
                if (++setMasterPwdCount > MODIFY_MAX_COUNT) {
                    Logger2.debug(
                        TAG,
                        "MSG_LOOP_MODIFY_DEVICE_PWD more than max count"
                    )
                    // 超过时间还未有回复，也不再继续修改密码，提示修改失败
                    showModifyFailedDialog()
                    handler?.removeCallbacksAndMessages(null)
                } else {
                    configNetEntity?.let {
                        // The new admin password is masterPwd[0] run through EntryPassword. It
                        // fills all three new-password arguments, while the user's typed text is
                        // converted the same way and passed as the current password.
                        val newPwd =
                            DeviceCommander.getInstance().EntryPassword(it.masterPwd[0])
                        // The field's text is read again on every attempt, so an edit made during
                        // the loop is used by the next retry.
                        val userInputPwd = binding.etPwd.text.toString()
                        Logger2.info(TAG, "user inputPwd received")
                        val inputPwd =
                            DeviceCommander.getInstance().EntryPassword(userInputPwd)
                        DeviceCommander.getInstance()
                            .setDevicePwd(it.mDeviceId, inputPwd, newPwd, newPwd, newPwd, 0)
                        // The command is always sent with 0 as its last argument. It is sent a
                        // second time with deviceIp only when deviceIp is non-zero.
                        if (it.deviceIp != 0) {
                            DeviceCommander.getInstance()
                                .setDevicePwd(
                                    it.mDeviceId,
                                    inputPwd,
                                    newPwd,
                                    newPwd,
                                    newPwd,
                                    it.deviceIp
                                )
                        }
                        handler?.sendEmptyMessageDelayed(
                            MSG_LOOP_MODIFY_DEVICE_PWD,
                            TIME_ONE_SECOND_MILLIS * 6
                        )
                    }

                }
            }

            MSG_LOOP_SET_VISITOR_PWD -> {
                // Same counting as the admin loop: six visitor attempts, with failure on the
                // seventh message. This counter is separate, so the visitor phase gets its own six
                // attempts.
                if (++setVisitorPwdCount > MODIFY_MAX_COUNT) {
                    Logger2.debug(
                        TAG,
                        "MSG_LOOP_SET_VISITOR_PWD more than max count"
                    )
                    showModifyFailedDialog()
                    // 超过时间还未有回复，也不再继续提示，展示修改失败dialog
                    handler?.removeCallbacksAndMessages(null)
                } else {
                    configNetEntity?.let {
                        // Both passwords come from index 0 of the entity's arrays. onParseParams
                        // has already checked that those entries are non-empty.
                        val newPwd =
                            DeviceCommander.getInstance().EntryPassword(it.visitorPwd[0])
                        val newMasterPwd =
                            DeviceCommander.getInstance().EntryPassword(it.masterPwd[0])
                        DeviceCommander.getInstance()
                            .setVisitorPwd(it.mDeviceId, newMasterPwd, newPwd, 0)
                        if (it.deviceIp != 0) {
                            DeviceCommander.getInstance()
                                .setVisitorPwd(it.mDeviceId, newMasterPwd, newPwd, it.deviceIp)
                        }
                        handler?.sendEmptyMessageDelayed(
                            MSG_LOOP_SET_VISITOR_PWD,
                            TIME_ONE_SECOND_MILLIS * 6
                        )
                    }
                }
            }
        }

    }

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        configNetEntity = intent.getSerializableExtra(KEY_CONFIG_NET_ENTITY) as ConfigNetEntity
        configNetEntity?.let {
            // Each array must be non-null and its first entry non-empty. Any failure finishes the
            // activity and sets illegalState, so the later overrides skip all setup.
            if (configNetEntity!!.masterPwd != null) {
                if (TextUtils.isEmpty(configNetEntity!!.masterPwd[0])) {
                    Logger2.debug(
                        TAG,
                        "onParseParams(intent), configNetEntity.masterPwd[0] is empty"
                    )
                    finish()
                    illegalState = true
                }
            } else {
                Logger2.debug(
                    TAG,
                    "onParseParams(intent), configNetEntity.masterPwd is empty"
                )
                finish()
                illegalState = true
            }
            if (configNetEntity!!.visitorPwd != null) {
                if (TextUtils.isEmpty(configNetEntity!!.visitorPwd[0])) {
                    Logger2.debug(
                        TAG,
                        "onParseParams(intent), configNetEntity.visitorPwd[0] is empty"
                    )
                    finish()
                    illegalState = true
                }
            } else {
                Logger2.debug(
                    TAG,
                    "onParseParams(intent), configNetEntity.visitorPwd is empty"
                )
                finish()
                illegalState = true
            }
        } ?: kotlin.run {
            Logger2.debug(TAG, "onParseParams(intent), configNetEntity is empty")
            finish()
            illegalState = true
        }

    }

    /**
     * 退出配网提示弹框
     */
    private fun showBackDialog() {
        // The dialog is built only once. Later calls just show it again if it is hidden and
        // reattach the listener.
        if (backDialog == null) {
            backDialog = CommonDialog.Builder(this)
                .setCompactTitle(true)
                .setMessage(getString(string.modify_pwd_exit_tip))
                .setRightButtonText(getString(string.modify_pwd_exit_confirm))
                .create()
            backDialog?.setRightButtonTextColor(resources.getColor(color.dialog_right_button_text))
            backDialog?.setLeftButtonTextColor(resources.getColor(color.dialog_left_button_text))
        }
        if (backDialog != null && !backDialog!!.isShowing) {
            backDialog?.show()
        }
        backDialog?.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
            override fun onRightBtnClick() {
                // The right button confirms leaving and closes the screen. The left button only
                // dismisses the dialog and keeps the retry loops running.
                finish()
            }

            override fun onLeftBtnClick() {

            }
        })
    }

    private fun showLoading() {
        // The loading dialog is created lazily and reused. It is dismissed when the failure dialog
        // appears or when the activity is destroyed.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        if (loadingDialog != null && !loadingDialog!!.isShowing) {
            loadingDialog?.show()
        }
    }

    private fun showModifyFailedDialog() {
        // Dialogs are only shown while ActivityUtils reports the activity as valid. The counter
        // and flag resets below run even when it is not.
        if (ActivityUtils.isActivityValid(this)) {
            if (modifyFailedDialog == null) {
                modifyFailedDialog = ConfigTipDialog(this)
                modifyFailedDialog!!.setTitleText(getString(string.modify_pwd_failed_title))
                modifyFailedDialog?.setContentText(getString(string.modify_pwd_failed_content))
            }
            // The loading spinner is hidden first, so the failure dialog is not shown on top of
            // it.
            loadingDialog?.dismiss()
            if (modifyFailedDialog != null && !modifyFailedDialog!!.isShowing) {
                modifyFailedDialog?.show()
            }
            modifyFailedDialog?.setClickListener {
                modifyFailedDialog?.dismiss()
            }
        }
        // Resetting the counters and the flag lets the next confirm tap start both phases from
        // their first attempt. The callers remove all pending messages right after this call.
        setVisitorPwdSuccess = false
        setMasterPwdCount = 0
        setVisitorPwdCount = 0
    }
}
