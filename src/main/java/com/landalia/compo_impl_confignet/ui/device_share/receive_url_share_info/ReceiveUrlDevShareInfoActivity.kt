/*
 * Shows a received device-share link and, when the user confirms, redeems it with the server.
 * onContentViewLoad binds the layout and reads the share info and optional config entity from the
 * extras. initView then fills in the text and enables the connect button only for G share URLs.
 * Tapping connect shows a loading dialog and calls getSharedDeviceInfo2, and the listener branches
 * on the returned error code. Success refreshes the device's config, fills a ConfigNetEntity and
 * opens ModifyDeviceNameActivity. Apart from a null result, each outcome finishes the activity,
 * either directly or once a dialog button is pressed.
 */
package com.landalia.compo_impl_confignet.ui.device_share.receive_url_share_info

import actiondialog.ActionDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_share_dev.guest.UrlShareInfo
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.ActivityReceiveDeviceShareBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.ui.modifyname.ModifyDeviceNameActivity
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseActivity
import com.cydara.entity.GetSharedDeviceInfoResult
import dialog.confirm2.ConfirmDialog
import errors.ErrorCodeUtils
import net.ellazo.HttpApi2
import ui.loading.LoadingDialog
import app.componentlocator.ServiceLocator
import app.numparse.parseInt
import app.http.subscriber.HttpListener
import text.StringFormatter
import app.toast.Toaster

/**
 * ReceiveUrlDevShareInfoActivity : 接收到分享设备链接的页面
 */
class ReceiveUrlDevShareInfoActivity : ABaseActivity() {
    /**
     * Assigned in onContentViewLoad; getTitleView and initView must not run before that.
     */
    private lateinit var binding: ActivityReceiveDeviceShareBinding
    /**
     * May be null if the extra is missing, in which case a null invite code is sent to the server.
     */
    private var mUrlShareInfo: UrlShareInfo? = null // 分享链接信息
    /**
     * When null, the success path creates a new entity instead of updating this one.
     */
    private var mConfigEntity: ConfigNetEntity? = null // 如果携带配网参数
    /**
     * Created lazily by showLoadDialog and reused for later taps.
     */
    private var mLoadingDialog: LoadingDialog? = null

    /**
     * Does nothing when the dialog was never created. It is called from onNext, onError and
     * onDestroy.
     */
    private fun dismissLoadDialog() {
        mLoadingDialog?.dismiss()
    }

    private fun getShareDevice() {
        // Integer division truncates milliseconds to whole seconds, e.g. 1700000000123 becomes
        // "1700000000".
        val time = (System.currentTimeMillis()/1_000).toString()
        HttpApi2.getInstance().getSharedDeviceInfo2(mUrlShareInfo?.inviteCode, time, object : HttpListener<GetSharedDeviceInfoResult?> {
            // Left empty because the click handler has already shown the loading dialog.
            override fun onStart() {}

            override fun onNext(result: GetSharedDeviceInfoResult?) {
                // Dismissed before branching, so the loading dialog is gone even when result is
                // null.
                dismissLoadDialog()
                // A null result only hides the dialog; the activity stays open and the button can
                // be tapped again.
                result?.run {
                    // The code is matched as a string. Each listed code routes to its own dialog
                    // or toast.
                    when (error_code) {
                        "0" -> {
                            // Asks the device-list component, if one is registered, to refresh
                            // config for the new device id.
                            ServiceLocator.getInstance().get(IDevListApi::class.java)?.run {
                                deviceConfigRefresh(result.deviceID, true)
                            }
                            // Switches the receiver from result back to the activity, so
                            // mConfigEntity refers to the field. That is also why result.deviceID
                            // is written out in full.
                            this@ReceiveUrlDevShareInfoActivity.run {
                                // Updates the passed-in entity in place, sets configType to 4 and
                                // hands the entity itself (this) to the rename screen.
                                mConfigEntity?.apply {
                                    mDeviceId = result.deviceID
                                    configType = 4
                                    permission = result.permission.parseInt()
                                    sharedDeviceName = result.deviceRemarkName
                                    ModifyDeviceNameActivity.launch(this@ReceiveUrlDevShareInfoActivity, this)
                                } ?: run {
                                    // Without a passed entity, a new one is built with 4 in its
                                    // constructor and stored in the field before launching.
                                    mConfigEntity = ConfigNetEntity(4).apply {
                                        mDeviceId = result.deviceID
                                        permission = result.permission.parseInt()
                                        sharedDeviceName = result.deviceRemarkName
                                    }
                                    ModifyDeviceNameActivity.launch(this@ReceiveUrlDevShareInfoActivity, mConfigEntity!!)
                                }
                                // Runs after either launch, so the share screen leaves the back
                                // stack once the rename screen opens.
                                finish()
                            }
                        }
                        "10905008" -> showInvalidDialog()
                        "10905009" -> {
                            // Unlike the dialog branches, this one finishes at once after the
                            // toast.
                            Toaster.showShortRes(com.landalia.res_shared.R.string.share_error_tip)
                            finish()
                        }
                        "10905014", "10905015" -> showReadyAddMoreDeviceDialog()
                        "10905017" -> showCancelledByMasterDialog()
                        else -> {
                            // Any unlisted code is shown through the error_with_code format,
                            // followed by finish.
                            Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(com.landalia.res_shared.R.string.error_with_code, result.error_code))
                            finish()
                        }
                    }
                }
            }

            // Transport or parse failures show the error code, hide the loading dialog and close
            // the page.
            override fun onError(errorCode: String?, throwable: Throwable?) {
                Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(com.landalia.res_shared.R.string.error_with_code, errorCode))
                dismissLoadDialog()
                finish()
            }
        })
    }

    private fun initView() {
        // A null share info or isGShareUrl == false falls to the else branch, which shows the
        // unsupported message with connect disabled.
        if (mUrlShareInfo?.isGShareUrl == true) {
            binding.tvDeviceId.text = mUrlShareInfo?.deviceId
            // Arguments follow the string's placeholders: sharer name first, then device id.
            binding.tvContent.text = StringFormatter.format(resources.getString(com.landalia.res_shared.R.string.receive_share_content), mUrlShareInfo?.sharerName, mUrlShareInfo?.deviceId)
            binding.tvConnect.isEnabled = true
        } else {
            binding.tvDeviceId.text = ""
            binding.tvContent.text = getString(com.landalia.res_shared.R.string.share_url_unsupported)
            binding.tvConnect.isEnabled = false
        }

        // The listener is set in both branches, but a disabled button delivers no clicks.
        binding.tvConnect.setOnClickListener {
            showLoadDialog()
            getShareDevice()
        }
    }

    /**
     * setCancelable(false) leaves the three callbacks as the way out, and each one dismisses the
     * dialog and finishes the activity.
     */
    private fun showCancelledByMasterDialog() {
        val actionSheetDialog = ActionDialog(this)
        actionSheetDialog.setIconRes(com.landalia.res_shared.R.drawable.ic_cancelled_by_master)
        actionSheetDialog.setMessageText(resources.getString(com.landalia.res_shared.R.string.cancelled_by_master_tip))
        actionSheetDialog.setCancelable(false)
        actionSheetDialog.setLeftText(resources.getString(com.landalia.res_shared.R.string.dialog_first_action))
        actionSheetDialog.setButtonText(resources.getString(com.landalia.res_shared.R.string.dialog_second_action))
        actionSheetDialog.setActionListener(object : ActionDialog.ActionDialogListener {
            override fun onLeftBtnClick() {
                actionSheetDialog.dismiss()
                this@ReceiveUrlDevShareInfoActivity.finish()
            }

            override fun onRightBtnClick() {
                actionSheetDialog.dismiss()
                this@ReceiveUrlDevShareInfoActivity.finish()
            }

            override fun onClose() {
                actionSheetDialog.dismiss()
                this@ReceiveUrlDevShareInfoActivity.finish()
            }
        })
        actionSheetDialog.show()
    }

    /**
     * Confirming dismisses the dialog and then closes the page.
     */
    private fun showInvalidDialog() {
        val cancelStr = getString(com.landalia.res_shared.R.string.share_invalid_tip)

        val invalidDialog = ConfirmDialog.Builder(this).setMessage(cancelStr).build()
        invalidDialog.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
            override fun onConfirm() {
                invalidDialog.dismiss()
                finish()
            }
        })
        invalidDialog.show()
    }

    /**
     * The null check keeps repeated taps on the same LoadingDialog instance.
     */
    private fun showLoadDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this)
        }
        mLoadingDialog?.show()
    }

    /**
     * Same confirm-then-finish pattern as showInvalidDialog, with its own message.
     */
    private fun showReadyAddMoreDeviceDialog() {
        val cancelStr = getString(com.landalia.res_shared.R.string.ready_add_more_device_tip)

        val readyAddMoreDevDialog = ConfirmDialog.Builder(this).setMessage(cancelStr).build()
        readyAddMoreDevDialog.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
            override fun onConfirm() {
                readyAddMoreDevDialog.dismiss()
                finish()
            }
        })
        readyAddMoreDevDialog.show()
    }

    override fun getTitleView(): View { 
        return binding.ctvTitle
    }

    /**
     * Order matters: the layout is bound, then the extras are read, and only then initView runs,
     * since it needs both.
     */
    override fun onContentViewLoad(savedInstanceState: Bundle?) {
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_receive_device_share)

        // A missing extra yields null; a value of another type would throw ClassCastException at
        // the cast.
        mUrlShareInfo = intent.getSerializableExtra(KEY_SHARE_URL) as UrlShareInfo?
        mConfigEntity = intent.getSerializableExtra(KEY_CONFIG_ENTITY) as ConfigNetEntity?

        initView()
    }

    companion object {
        private const val KEY_SHARE_URL = "shareUrl"
        private const val KEY_CONFIG_ENTITY = "configEntity"

        /**
         * Puts both objects into the Intent as serializable extras; NEW_TASK allows a non-Activity
         * context.
         */
        fun start(context: Context, shareUrl: UrlShareInfo, configEntity: ConfigNetEntity) {
            val intent = Intent(context, ReceiveUrlDevShareInfoActivity::class.java)
            intent.putExtra(KEY_CONFIG_ENTITY, configEntity)
            intent.putExtra(KEY_SHARE_URL, shareUrl)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(intent)
        }

        @JvmStatic
        fun startReceiveShareActivity(context: Context, shareUrl: UrlShareInfo, configEntity: ConfigNetEntity) {
            start(context, shareUrl, configEntity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Hides the loading dialog so it is not left showing on a destroyed activity if a request
        // is still pending.
        dismissLoadDialog()
    }
}
