/*
 * Lets the user type or scan a 4G SIM ICCID, looks up a purchase URL for it and opens that URL in
 * a web page, or shows an "unrecognized" dialog when no URL comes back. onParseParams stores the
 * optional ConfigNetEntity, and initView wires the input filter, text watcher, confirm and scan
 * buttons and title bar. A scan result comes back through returnActivityResult and is written into
 * the input field, after which the user confirms as if they had typed it. Page reports go to
 * ConfigNetReportRepository under two per-instance keys, one for this screen and one for the scan
 * screen.
 */
package com.landalia.compo_impl_confignet.ui.confirm_4g

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import app.componentlocator.ServiceLocator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.ActivityInput4gIccidBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.status.ConfigNetMappers
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.PermissionChecker
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.ui.scan.ScanQRCodeActivity
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVCDBActivity
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R as ResR
import com.landalia.t_saas.bean.http.PurchaseUrl
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import dialog.confirm2.ConfirmDialog
import java.util.regex.Pattern
import logging.Logger2

@PageBinding(ConfigNetPage.ICCID)
class Confirm4GRechargeActivity : ABaseMVCDBActivity<ActivityInput4gIccidBinding>() {

    private var configNetEntity: ConfigNetEntity? = null

    /**
     * Null until the first text change; the confirm button is enabled only while this is true.
     */
    private var isEnable: Boolean? = null

    /**
     * Last ICCID returned by the scan screen, or null if the result carried no SCAN_4G_ICCID
     * extra.
     */
    private var qrResult: String? = null

    /**
     * Unique per instance (class name, creation time in millis, hash code), so the start, success
     * and error records of this screen instance share one key.
     */
    private val reportPageKey: String =
        "${Confirm4GRechargeActivity::class.java.simpleName}_${System.currentTimeMillis()}_${hashCode()}"

    /**
     * Sent to the scan screen as PAGE_KEY and reused when its success is recorded, so both sides
     * report under the same key.
     */
    private val scanReportKey: String =
        "${ScanQRCodeActivity.javaClass.simpleName}_${System.currentTimeMillis()}_${hashCode()}"

    override fun getLayoutId(): Int = R.layout.activity_input_4g_iccid

    override fun getTitleView(): View? = mViewBinding.tvTitle

    override fun initView() {
        // The layout's own tvTitle supplies the title and back button instead of the base toolbar.
        mToolBarConfig.loadStrategy = ToolBarLoadStrategy.NO_TOOLBAR

        checkIccid()
        mViewBinding.edInputIccid.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    isEnable = !s.isNullOrEmpty()
                    mViewBinding.btnConfirmIccid.isEnabled = isEnable == true
                }
            }
        )

        // Starts disabled; the watcher above re-enables it once the field holds any text,
        // including text set by refershIccid.
        mViewBinding.btnConfirmIccid.isEnabled = false
        mViewBinding.btnConfirmIccid.setOnClickListener {
            // Extra guard so a click can't submit while the field is empty or untouched.
            if (isEnable != true) return@setOnClickListener
            analysisScanResult(mViewBinding.edInputIccid.text.toString())
        }

        mViewBinding.lvScan.setOnClickListener {
            val intent: Intent = Intent(this, ScanQRCodeActivity::class.java)
            intent.putExtra("TYPE_4G_RECHARGE", "TYPE_4G_RECHARGE")
            // The scan page's start is reported only when an entity was passed in; the scanner is
            // launched either way.
            configNetEntity?.let {
                intent.putExtra("PAGE_KEY", scanReportKey)
                ConfigNetReportRepository.getInstance().startPage(
                    ScanQRCodeActivity::class.java.getPageName(),
                    ConfigNetMappers.toInMode(it.addPath),
                    ConfigNetMappers.toAddMode(it.configType),
                    null,
                    null,
                    PermissionChecker.getLocationPermissionState(this),
                    PermissionChecker.getBlePermissionState(this),
                    PermissionChecker.getCameraPermissionState(this),
                    ConfigNetMappers.combineHexFlags(it.allSupportMode),
                    scanReportKey
                )
            }

            // The scanner's answer is handled in returnActivityResult.
            startForResult.launch(intent)
        }

        mViewBinding.tvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {

            override fun onLeftClick(v: View?) {
                onBackPressedDispatcher.onBackPressed()
            }

            override fun onRightClick(v: View?) {}

        })

        // Reports this screen's start only if onParseParams found an entity; otherwise no start
        // record exists for reportPageKey.
        configNetEntity?.let {
            ConfigNetReportRepository.getInstance().startPage(
                getPageName(),
                ConfigNetMappers.toInMode(it.addPath),
                ConfigNetMappers.toAddMode(it.configType),
                null,
                null,
                PermissionChecker.getLocationPermissionState(this),
                PermissionChecker.getBlePermissionState(this),
                PermissionChecker.getCameraPermissionState(this),
                ConfigNetMappers.combineHexFlags(it.allSupportMode),
                reportPageKey
            )
        }
    }

    /**
     * Leaving through system back is recorded as an error exit for this page before the normal
     * back handling runs.
     */
    override fun onBackPressed() {
        ConfigNetReportRepository.getInstance().recordErrorPage(
            getPageName(),
            pageKey = reportPageKey
        )
        super.onBackPressed()
    }

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)

        // The safe cast yields null when the extra is missing or of another type.
        configNetEntity = intent.getSerializableExtra(KEY_CONFIG_NET_ENTITY) as? ConfigNetEntity
    }

    override fun onPreViewCreate() {
        super.onPreViewCreate()

        // Any post on key_start_bind records this page as an error exit and closes it; the
        // observer is bound to this activity's lifecycle.
        LiveEventBus.get<String>("key_start_bind").observe(this) {
            ConfigNetReportRepository.getInstance().recordErrorPage(
                getPageName(),
                pageKey = reportPageKey
            )
            finish()
        }
    }

    private fun checkIccid() {
        val p = Pattern.compile("[a-zA-Z0-9]+")

        // Drops inserted text that contains no letter or digit
        val filter: InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            val matcher = p.matcher(source)
            // find() only needs one letter or digit anywhere in the inserted text, so "ab-1" is
            // kept whole while "--" is dropped; returning null keeps the insertion unchanged, and
            // deletions (empty source) also return "", which removes the same text.
            return@InputFilter if (!matcher.find()) {
                ""
            } else {
                null
            }
        }

        mViewBinding.edInputIccid.filters = arrayOf(filter)
    }

    /**
     * On a URL, success is recorded before the web page opens; a null URL shows the dialog
     * instead.
     */
    private fun analysisScanResult(str: String) {
        Logger2.info(TAG, "analysisScan Iccid Result: $str")

        queryPurchaseUrl(str) {

            if (null != it) {
                ConfigNetReportRepository.getInstance().recordPageSuccess(
                    getPageName(),
                    reportPageKey
                )
                // If no IWebViewApi is registered, the elvis branch shows the dialog instead of
                // opening a page.
                ServiceLocator.getInstance().get(IWebViewApi::class.java)
                    ?.startWebActivity(this, it) ?: kotlin.run {
                    showUnrecognizedDialog()
                }
            } else {
                showUnrecognizedDialog()
            }
        }
    }

    /**
     * Uses the account manager from the service locator, falling back to AccountMgrInstance.YOSEE;
     * the listener receives the URL, or null when the request fails or the reply has no URL.
     */
    fun queryPurchaseUrl(iccId: String, purchaseUrlListener: (s: String?) -> Unit) {
        val accountMgr =
            ServiceLocator.getInstance().get(AccountMgrApi::class.java)?.getAccountMgr()
                ?: AccountMgrInstance.YOSEE.get()
        accountMgr.getHttpService().queryPurchaseUrl(iccId, object : SubscriberListener {
            override fun onFail(e: Throwable) {
                purchaseUrlListener.invoke(null)
            }

            override fun onStart() {}

            override fun onSuccess(json: com.google.gson.JsonObject) {
                // The JSON reply is re-parsed into PurchaseUrl; a missing result or url sends null
                // to the listener.
                val purchaseUrl = GsonKit.fromJson(json.toString(), PurchaseUrl::class.java)
                if (null != (purchaseUrl?.result?.url)) {
                    purchaseUrlListener.invoke(purchaseUrl.result?.url)
                } else {
                    purchaseUrlListener.invoke(null)
                }
            }
        })
    }

    /**
     * A single-button dialog that only dismisses itself, leaving the user on this screen to
     * correct the ICCID or scan again.
     */
    private fun showUnrecognizedDialog() {
        val confirmDialog =
            ConfirmDialog.Builder(this)
                .setHideTitle(true)
                .setMessage(getString(ResR.string.unrecognized_iccid_tips))
                .setConfirmText(getString(ResR.string.unrecognized_iccid_confirm))
                .build()
        confirmDialog.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {

            override fun onConfirm() {
                confirmDialog.dismiss()
            }
        })
        confirmDialog.show()
    }

    /**
     * Only RESULT_OK is handled; a cancelled scan leaves the field as it was.
     */
    override fun returnActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            qrResult = result.data?.getStringExtra("SCAN_4G_ICCID")
            Logger2.info(TAG, "returnActivityResult= ${result.resultCode} ,data= $qrResult")
            refershIccid(qrResult)
            // Scan success is recorded even when qrResult is null.
            ConfigNetReportRepository.getInstance().recordPageSuccess(
                ScanQRCodeActivity::class.java.getPageName(),
                scanReportKey
            )
        }
    }


    /**
     * setText runs the field's InputFilter and TextWatcher, so a non-empty scanned value that
     * contains a letter or digit enables the confirm button.
     */
    fun refershIccid(qrResult: String?) {
        if (null != qrResult) {
            mViewBinding.edInputIccid.setText(qrResult)
            // The cursor is hidden after a scan fills the field.
            mViewBinding.edInputIccid.isCursorVisible = false
        }
    }


    companion object {

        private const val TAG = "Confirm4GRechargeActivity"

        /**
         * Shared by start and onParseParams to pass the entity.
         */
        private const val KEY_CONFIG_NET_ENTITY: String = "configNetEntity"

        fun start(context: Context, entity: ConfigNetEntity? = null) {
            val intent = Intent(context, Confirm4GRechargeActivity::class.java)

            // A non-activity context can only start an activity in a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // The entity may be null; the page-start reports are then skipped in initView.
            intent.putExtra(KEY_CONFIG_NET_ENTITY, entity)

            context.startActivity(intent)
        }
    }

}
