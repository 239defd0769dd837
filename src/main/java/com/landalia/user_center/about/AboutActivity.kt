package com.landalia.user_center.about

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device3.DeviceInfo2
import app.datetime2.DateUtils
import app.keyvalue.SaveImageUtils
import app.keyvalue.StorageManager
import app.locale2.LocaleUtils
import app.recording.RecordPaths
import app.toast.Toaster
import com.landalia.api_backstage_task.api.AppUpdateUtilsApi
import com.landalia.api_backstage_task.api.IMessageCenterBackStageApi
import com.landalia.api_debug.api.IDebugDialogApi
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.compo_api_user_center.FeedbackApi
import com.landalia.compo_api_user_center.wechat.api.IWeChatApi
import com.landalia.impl_webview.ui.activity.WebViewActivity
import com.landalia.lib_base_architecture.trash.mvvm.MvvmBaseActivity
import com.landalia.lib_permission.PermissionUtils
import com.landalia.lib_permission.PermissionUtils.PermissionResultType
import com.landalia.res_shared.R
import com.cydara.entity.AppUpdateResult
import com.prinodex.impl_main.R as ImplR
import com.prinodex.impl_main.databinding.ActivityAboutAppBinding
import logging.Logger2
import market.MarketUtils
import util.pkg.PackageUtils
import text.StringFormatter
import wxapi.WxMiniProgramHelper
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Date

class AboutActivity : MvvmBaseActivity<ActivityAboutAppBinding, AboutViewModel>() {
    /**
     * Built on the first tap of the score row and reused on every later tap.
     */
    private var scoreDialog: ScoreDialog? = null
    /**
     * Decoded once in initData; both save paths guard it with a null check, so a missing bitmap
     * turns the long press into a no-op.
     */
    private var qrCode: Bitmap? = null
    /**
     * Uptime timestamps in ms of the last six taps on the about icon, oldest first; every slot
     * starts at zero.
     */
    private val mHits = LongArray(6)
    private var updateResult: AppUpdateResult? = null
    /**
     * Stays -1 until the first update result arrives; after that it holds that result's
     * updateFlag, which is compared against NEED_UPDATE.
     */
    private var updateFlag = -1

    override fun initData() {
        viewModel.initData()
        qrCode = (BitmapFactory.decodeResource(resources, R.drawable.wechat_qrcode))
    }

    override fun initLiveData() {
        super.initLiveData()
        // Each result overwrites updateResult and updateFlag, so the next press of checkUpdate
        // acts on the latest one.
        viewModel.checkUpdateEvent.observe(this, {
            updateResult = it
            updateFlag = it.updateFlag
            if (updateFlag == NEED_UPDATE) {
                // Stamps the time the update was found before the result goes to the message
                // center service.
                it.appUpdateTime = System.currentTimeMillis()
                ServiceLocator.getInstance().find(IMessageCenterBackStageApi::class.java)?.setAppUpdateResult(it)
                // When an update is needed, the arrow and new-version icon replace txUpdate; any
                // other flag reverses these three visibilities.
                viewDataBinding.ivNewVersionRightArrow.visibility = View.VISIBLE
                viewDataBinding.ivNewVersion.visibility = View.VISIBLE
                viewDataBinding.txUpdate.visibility = View.GONE
            } else {
                viewDataBinding.ivNewVersionRightArrow.visibility = View.GONE
                viewDataBinding.ivNewVersion.visibility = View.GONE
                viewDataBinding.txUpdate.visibility = View.VISIBLE
            }
        })
        // Wrapped in LiveDataFunctionObserver so the observer's equality follows this lambda.
        viewModel.versionInfoLd.observe(this, LiveDataFunctionObserver { it ->
            viewDataBinding.txVersion.text = it
        })
    }

    override fun initView() {
        // The follow row and its divider line share one condition, supportWechat().
        viewDataBinding.llFollow.visibility = if (supportWechat()) View.VISIBLE else View.GONE
        viewDataBinding.viewLine.visibility = if (supportWechat()) View.VISIBLE else View.GONE
        // Shown only when supportWechat() is false inside the China region, for example in a
        // China-region build without WeChat installed; it is hidden everywhere else.
        viewDataBinding.llNoWechatFollow.visibility =
            if (supportWechat() || !LocaleUtils.isChinaRegion()) {
                View.GONE
            } else {
                View.VISIBLE
            }

        viewDataBinding.title.tvRight.visibility = View.GONE
        viewDataBinding.title.tvSetting.text = getString(R.string.about_title)
        viewDataBinding.txVersion.setOnClickListener {
            viewModel.onVersionBtClicked()
        }
        // The tip and its detail text are joined with a newline so they render on two lines.
        viewDataBinding.tvSaveQrcode.text = getString(R.string.save_qrcode_tip) + "\n" + getString(R.string.save_qrcode_tip_detail)
        viewDataBinding.title.backBtn.setOnClickListener {
            finish()
        }
        viewDataBinding.rlScore.setOnClickListener {
            initScoreDialog()
        }
        viewDataBinding.ivAbout.setOnClickListener {
            debug()
        }
        // Ignored while qrCode is null; returning false leaves the long press unconsumed.
        viewDataBinding.ivWechatQrcode.setOnLongClickListener {
            if (qrCode != null) {
                switchRequestType(TYPE_SAVE_QRCODE)
            }
            false
        }
        viewDataBinding.tvFollow.setOnClickListener {
            go2Wechat()
        }
        viewDataBinding.tvUserAgreement.setOnClickListener {
            ServiceLocator.getInstance().find(PrivatePolicyApi::class.java)?.gotoUserProtocolPage()
        }
        viewDataBinding.tvPrivacy.setOnClickListener {
            ServiceLocator.getInstance().find(PrivatePolicyApi::class.java)?.gotoPrivacyPolicyPage()
        }
        viewDataBinding.checkUpdate.setOnClickListener {
            switchRequestType(TYPE_UPDATE_APP)
        }
        // The year comes from a fixed timestamp string, not from the current clock.
        viewDataBinding.tvCopyright.text = StringFormatter.format(
            getString(R.string.copyright_format),
            DateUtils.getYear(DateUtils.parseDate("2026-11-19 18:09:01", "yyyy-MM-dd HH:mm:ss"))
        )
        // Kept hidden, but the click still opens WEBSITE_RECORD in the web view if the view is
        // ever made visible.
        viewDataBinding.tvIcpHint.visibility = View.GONE
        viewDataBinding.tvIcpHint.setOnClickListener {
            WebViewActivity.startWebView(this, WEBSITE_RECORD)
        }
    }

    override fun getLayoutId(): Int {
        return ImplR.layout.activity_about_app
    }

    override fun getViewModelClass(): Class<AboutViewModel> =
        AboutViewModel::class.java

    private fun initScoreDialog() {
        if (scoreDialog != null) {
            showScoreDialog()
            return
        }

        scoreDialog = ScoreDialog(this)

        showScoreDialog()
    }

    private fun showScoreDialog() {
        // The dialog is shown first, and the listener is attached again on every show.
        scoreDialog?.apply {
            show()
            setScoreListener(object : ScoreDialog.ScoreListener {
                override fun onFeedback() {
                    ServiceLocator.getInstance().find(FeedbackApi::class.java)!!.startFeedbackImpl(-1, null, 0L)
                }

                override fun onMarket() {
                    // A device whose brand equals HUAWEI, ignoring case, goes straight to that
                    // brand's store package; if the launch fails, the callback opens the returned
                    // url in the in-app web view.
                    if (HUAWEI.equals(
                            DeviceInfo2.getDeviceBrand(),
                            ignoreCase = true
                        )
                    ) {
                        MarketUtils.launchMarket(
                            this@AboutActivity,
                            "com.huawei.appmarket"
                        ) { context, _, _, url->
                            WebViewActivity.startWebView(context!!, url!!)
                        }
                        return
                    }
                    // For the HONOR brand, a failed launch is only logged together with its
                    // reason.
                    if (HONOR.equals(
                            DeviceInfo2.getDeviceBrand(),
                            ignoreCase = true
                        )
                    ) {
                        MarketUtils.launchMarket(
                            this@AboutActivity,
                            "com.hihonor.appmarket"
                        ) { _, reason, _, _->
                            Logger2.info(TAG, "honor error:$reason")
                        }
                        return
                    }
                    // On other brands the installed-package list is loaded when empty, and then a
                    // market package is searched for.
                    val installedPackages = PackageUtils.getInstalledPackages()
                    if (installedPackages.isEmpty()) {
                        PackageUtils.loadInstalledPackages(AppBuildInfo.application)
                    }
                    val marketPackage =
                        MarketUtils.findMarketPackage(AppBuildInfo.application)
                    Logger2.debug(TAG, "findMarket:$marketPackage")
                    if (marketPackage != null) {
                        MarketUtils.launchMarket(
                            this@AboutActivity,
                            marketPackage
                        ) { context, _, _, url->
                            WebViewActivity.startWebView(context!!, url!!)
                        }
                        return
                    }
                    // With no store package found, the fallback page opens in the in-app web view.
                    WebViewActivity.startWebView(
                        this@AboutActivity,
                        "https://appgallery.huawei.com/app/YOUR_APP_ID"
                    )
                }
            })
        }
    }

    private fun go2Wechat() {
        ServiceLocator.getInstance().find(IWeChatApi::class.java)?.apply {
            followOfficialAccount(this@AboutActivity, false, FollowOfficialAccountCallback())
        }
    }

    private fun supportWechat(): Boolean {
        // All three conditions must hold, so a build where isBetaBuild is false never shows the
        // follow row.
        return LocaleUtils.isChinaRegion() && WxMiniProgramHelper.isWeChatInstalled(this) && AppBuildInfo.isBetaBuild
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 20 forwards the result to AppUpdateUtilsApi.onSettingPermissionResult;
            // if that service is not registered, the method returns.
            20 -> ServiceLocator.getInstance().find(AppUpdateUtilsApi::class.java)
                ?.onSettingPermissionResult(this) ?: return
            20 -> {
                if (PermissionUtils.hasWriteStoragePermissionActivity(this)) {
                    switchRequestType(requestCode)
                } else {
                    val permissionRationale = PermissionUtils.getPermissionRationale(
                        this,
                        true,
                        WRITE_EXTERNAL_STORAGE,
                    )
                    Toaster.showShortText(permissionRationale!!)
                }
            }
        }
    }

    private fun requestStoragePermission(requestCode: Int) {
        if (PermissionUtils.hasWriteStoragePermissionActivity(this)) {
            switchRequestType(requestCode)
            return
        }
        PermissionUtils.requestReadWriteStorage(
            this,
            requestCode
        ) { _, type ->
            when (type) {
                PermissionResultType.ACCEPT -> {
                    switchRequestType(requestCode)
                }
                PermissionResultType.REFUSE_ONCE -> {
                    val rationale = PermissionUtils.getPermissionRationale(
                        this,
                        true,
                        READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE
                    )
                    if (!TextUtils.isEmpty(rationale)) {
                        Toaster.showMessage(rationale!!, 2000)
                    }
                }
                PermissionResultType.REFUSE_FOREVER -> {
                    val rationale = PermissionUtils.getPermissionRationale(
                        this,
                        false,
                        READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE
                    )
                    if (!TextUtils.isEmpty(rationale)) {
                        PermissionUtils.showPermissionRationale(this, rationale)
                    }
                }
                else -> {}
            }
        }
    }

    private fun switchRequestType(requestCode: Int) {
        // The QR branch always returns here, so the update logic below never runs for
        // TYPE_SAVE_QRCODE.
        if (requestCode == TYPE_SAVE_QRCODE) {
            //API_29以下，需要申请完整读写权限。
            //API_Q以上，不需要再次申请权限。
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Below Q both storage permissions are required; if either is missing, the
                // rationale request is made and the method returns without saving, so the user has
                // to long-press again.
                if (!PermissionUtils.hasPermissions(
                        this,
                        READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    PermissionUtils.requestStorageWithRationale(this)
                    return
                }
                qrCode?.apply {
                    saveImageToGallery(this@AboutActivity, this)
                }
            } else {
                // On Q and above the save runs without a permission check.
                qrCode?.apply {
                    saveImageToGallery(this@AboutActivity, this)
                }
            }
            return
        }
        // 调试模式直接进入应用市场
        if (AppBuildInfo.isTestEnv) {
            MarketUtils.openMarketDetail(AppBuildInfo.application)
            return
        }
        // Example: the first press with updateFlag -1 only starts checkNeedUpdate; the observer
        // then sets the flag, so a second press with NEED_UPDATE shows the dialog with
        // updateResult, while NO_UPDATE (0) does nothing here.
        when (updateFlag) {
            -1 -> {
                viewModel.checkNeedUpdate()
            }
            NEED_UPDATE -> {
                ServiceLocator.getInstance().find(AppUpdateUtilsApi::class.java)
                    ?.showUpdateDialog(this@AboutActivity, updateResult)
            }
        }
    }

    private fun saveImageToGallery(context: Context, bitmap: Bitmap) {
        // The file lands at StorageManager.getPicPath()/QRCODE_PATH/QRCODE_NAME.
        val imageRootPath = File(StorageManager.getPicPath(), QRCODE_PATH)
        if (!imageRootPath.exists()) {
            imageRootPath.mkdirs()
        }
        val file = File(imageRootPath, QRCODE_NAME)
        // An existing file is never overwritten: the same success toast appears and the first
        // saved image is kept.
        if (file.exists()) {
            Toaster.showShortText(
                resources.getString(R.string.image_saved_to) + QRCODE_PATH
            )
            return
        }
        try {
            // Writes the bitmap as a JPEG at quality 100; use closes the stream even when writing
            // throws.
            FileOutputStream(file).use { outStream: OutputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
                outStream.flush()
            }
        } catch (e: FileNotFoundException) {
            Logger2.error(TAG , "file not found", e)
            e.printStackTrace()
            return
        } catch (e: IOException) {
            Logger2.error(TAG, "IOException", e)
            e.printStackTrace()
            return
        }
        val absolutePath = file.absolutePath
        // Passes the written path on to the gallery helper.
        SaveImageUtils.saveImgToGallery2(
            absolutePath, 0, arrayOf(IScreenshotApi.SCREENSHOT_PATH, RecordPaths.recordPath)
        )
        // The media-scanner broadcast lets gallery apps index the new file.
        context.sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)
            )
        )
        Toaster.showShortText(
            resources.getString(R.string.image_saved_to) + QRCODE_PATH
        )
    }

    /**
     * Each call shifts the window one slot left. Because the array is never reset, a seventh quick
     * tap opens the debug page again.
     */
    fun debug() {
        //实现数组的移位操作，点击一次左移一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1)
        //赋值，数组的长度-1的位置赋值当前的开机时间（ms）
        mHits[mHits.size - 1] = SystemClock.uptimeMillis()
        //连续6次点击在2s内完成时，打开调试页面
        if (mHits[0] > SystemClock.uptimeMillis() - 2000) {
            ServiceLocator.getInstance().find(IDebugDialogApi::class.java)?.startDebugActivity(this@AboutActivity)
        }
    }

    companion object {
        const val TAG = "AboutActivity"

        /**
         * The two request types read by switchRequestType; any value other than TYPE_SAVE_QRCODE
         * takes the update path.
         */
        const val TYPE_SAVE_QRCODE = 0

        const val TYPE_UPDATE_APP = 1

        /**
         * Compared against updateFlag taken from AppUpdateResult.
         */
        const val NEED_UPDATE = 1
        const val NO_UPDATE = 0
        const val HUAWEI = "HUAWEI"
        const val HONOR = "HONOR"

        /**
         * A relative folder under the picture path, also appended to the saved-image toast.
         */
        const val QRCODE_PATH = "screenshot/acmeqrcode"

        const val QRCODE_NAME = "acmeqrcode.jpg"

        /**
         * Opened from the tvIcpHint click.
         */
        const val WEBSITE_RECORD = "https://beian.miit.gov.cn"
    }

    override fun getActivityCode(): Int {
        return 4
    }

    override fun isSetStatusColor() = false
}
