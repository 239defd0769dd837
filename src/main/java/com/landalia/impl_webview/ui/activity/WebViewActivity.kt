/*
 * Opens a web page inside a native title bar and passes messages back and forth between that bar
 * and the page. The companion builders put the launch parameters into an Intent. onParseParams
 * reads them, works out the final URL and attaches a WebViewFragment. initData then picks default
 * colours and draws the bar. After that, the fragment's callbacks (notifyCustomTitleBar,
 * notifyTitleBarIcon, showIcon, onProgressChange, onTitleChange, notifyUrlChange) change a shared
 * set of style fields and call setTitleStyle again, which rebuilds the whole bar from those
 * fields. Reward-ad events, points changes and button taps are sent to the page as JSON through
 * the fragment's appCallJs, using the "integral" or "click" action.
 */
package com.landalia.impl_webview.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_operation.ad.sa.IAdSAReportApi
import com.landalia.api_operation.api.IThirdPointsMgrApi
import com.landalia.api_webview.entity.ConfigNetData
import com.landalia.api_webview.entity.VideoParam
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.impl_webview.R
import com.landalia.impl_webview.databinding.ActivityWebviewBinding
import com.landalia.impl_webview.entity.AppCallJsData
import com.landalia.impl_webview.entity.js_param.CloseWebParam
import com.landalia.impl_webview.entity.js_return.CloseJSReturnValue
import com.landalia.impl_webview.kits.OpenWebViewKits
import com.landalia.impl_webview.ui.fragment.WebViewFragment
import com.landalia.impl_webview.utils.AppJsCallbackUtils
import com.landalia.impl_webview.vm.WebViewModel
import com.landalia.lib_ad.entity.PrinodexAdInfoEntity
import com.landalia.lib_ad.entity.PrinodexAdPositionInfo
import com.landalia.lib_ad.entity.PrinodexAdSourceInfo
import com.landalia.lib_ad.entity.PrinodexAdType
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.lib_json_kit.GsonKit
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.widget_common.custom_guide.CustomGuideView
import com.landalia.widget_common.immersive.setImmersiveWindow
import com.landalia.widget_webview.entity.CustomTitleBar
import com.landalia.widget_webview.entity.CustomTitlebarIcon
import com.prinodex.component_modules.api_plugin.IPluginApi

import ads.callback.AdLoadListener
import ads.callback.RewardAdListener
import app.ad2.AdManager
import app.ad3.RewardLoadConfig
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import logging.Logger2
import points.PointsChangedListener
import app.userstore.UserCacheStore
import app.utils.DensityUtils

import java.util.HashMap

class WebViewActivity : ABaseMVVMDBActivity<ActivityWebviewBinding, WebViewModel>(),
    WebViewFragment.FragmentWebCallback, RewardAdListener, AdLoadListener {

    companion object {

        private const val TAG = "WebViewActivity"
        /**
         * Name of the page-side function that receives reward status messages. The more button and
         * the points listener pass the same text as a literal instead of using this constant.
         */
        private const val APP_CALL_JS_FUNCTION_NAME = "appCallJS"

        // 代表“不修改”状态的背景色
        private const val BACKGROUND_COLOR_NO_MODIFY = -1
        /**
         * Fully transparent ARGB string. It is the starting value of the four button colour
         * fields, so on the first setTitleStyle they are not empty and the rounded-rectangle
         * branch runs with an invisible fill and stroke.
         */
        private const val COLOR_TRANSPARENT = "#00000000"

        /**
         * Minimal launcher that sends only the URL and an optional device id. Every other extra
         * falls back to its default in onParseParams, for example statusBarColor -1 and
         * error_issue false.
         */
        fun startActivityWithUrl(context: Context, linkUrl: String, deviceId: String?) {
            Logger2.info(TAG, "startActivityWithUrl: linkUrl = ${linkUrl}")
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", linkUrl)
            deviceId?.let {
                intent.putExtra("deviceId", deviceId)
            }
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context such as an Application or Service.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Sends only the network-configuration object. onParseParams then finds no "url" extra, so
         * url stays empty and the fragment is built with newReadyInstance using
         * configNetData.readyUrl.
         */
        fun startWithConfig(context: Context, configNetData: ConfigNetData) {
            val intent = Intent(context, WebViewActivity::class.java).apply {
                // 非 Activity Context 需要添加 NEW_TASK 标志
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra("KEY_CONFIG_NET_DATA", configNetData)
            }
            context.startActivity(intent)
        }

        /**
         * Main launcher. Nullable extras are written only when they are non-null, so the reader
         * gets null for them. statusBarColor, error_issue, alarm_type and video_param are always
         * written, using their defaults when the caller gives none.
         */
        fun startWebView(
            context: Context,
            linkUrl: String,
            deviceId: String? = null,
            titleName: String? = null,
            statusBarColor: Int = BACKGROUND_COLOR_NO_MODIFY,
            fromPage: String? = null,
            promotionId: String? = null,
            promotionName: String? = null,
            detectStatus: String? = null,
            isErrorIssue: Boolean = false,
            alarmType: String = "",
            videoParam: VideoParam? = null
        ) {
            Logger2.info(TAG, "startActivity: linkUrl = ${linkUrl}")

            val pluginApi = ServiceLocator.getInstance().getApi(IDebugApi::class.java)
            val iPluginApi = ServiceLocator.getInstance().getApi(IPluginApi::class.java)
            val tutorialUrl = pluginApi?.getWebServerUrl()?.getTutorialUrl()

            // 非 Prinodex 应用打开设备教程链接时，交给插件打开云服务页面
            if ((iPluginApi == null || !iPluginApi.isPrinodexApp()) && deviceId != null && tutorialUrl != null && linkUrl.startsWith(tutorialUrl, true)) {
                iPluginApi?.openCloudPage(deviceId)
                return
            }

            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", linkUrl)
            deviceId?.let {
                intent.putExtra("deviceId", deviceId)
            }
            titleName?.let {
                intent.putExtra("titleName", titleName)
            }
            // The extras below are written unconditionally; a null videoParam is stored as a null
            // Serializable extra.
            intent.putExtra("statusBarColor", statusBarColor)
            fromPage?.let {
                intent.putExtra("fromPage", fromPage)
            }
            promotionId?.let {
                intent.putExtra("promotion_id", promotionId)
            }
            promotionName?.let {
                intent.putExtra("promotion_name", promotionName)
            }
            detectStatus?.let {
                intent.putExtra("detectStatus", detectStatus)
            }
            intent.putExtra("error_issue", isErrorIssue)
            intent.putExtra("alarm_type", alarmType)
            intent.putExtra("video_param", videoParam)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_webview

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return WebViewModel::class.java as Class<T>
    }

    /**
     * initStatusBarParams reads url, and setTitleName reads webTitle, so both expect onParseParams
     * to have filled them already. initStatusBarParams must run before setTitleStyle, because
     * setTitleStyle force-unwraps titleColor and only initStatusBarParams sets it on the first
     * pass.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        initStatusBarParams()
        setTitleStyle()
        setTitleName(webTitle)
        OpenWebViewKits.setNeedUpdateDeviceInfo(true)

        // Registers the listener that forwards points changes to the page. finish and onDestroy
        // both remove it.
        ServiceLocator.getInstance().getApi(IThirdPointsMgrApi::class.java)?.addPointsChangedListener(thirdPointsChangedListener)
    }

    private var clickCloseCount = 0 // 记录点击关闭按钮次数
    override fun initView() {
        // The base toolbar is turned off; the layout's own layoutTitle serves as the title bar.
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        val titleLayoutParams =
            mViewBinding.tvWebTitle.layoutParams as RelativeLayout.LayoutParams
        // Aligning to both parent top and bottom makes the title fill the full height of its
        // parent.
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        mViewBinding.tvWebTitle.layoutParams = titleLayoutParams
        // Close button with two steps. The first tap asks the page, through a closeWeb message
        // with CloseWebParam(1), whether it may close, and increments clickCloseCount. Nothing
        // resets the counter, so every later tap hides the input method and finishes at once.
        mViewBinding.ivClose.setOnClickListener {
            //第一次点击先询问H5，第二次点击直接关闭页面
            if (clickCloseCount <= 0) {
                clickCloseCount++
                val json = GsonUtils.toJson(AppCallJsData("closeWeb", CloseWebParam(1)))
                // The page's reply arrives as a string. If it parses and content.close is false,
                // the page stays open; the next tap will then close it directly.
                webFragment.appCallJSWithReturn(json) { s ->
                    //如果返回指定了要关闭，隐藏输入法，关闭页面
                    GsonKit.fromJson(s, CloseJSReturnValue::class.java)?.let {
                        if (it.content.close) {
                            webFragment.hideAllInputMethod()
                            finish()
                        }
                    } ?: run {
                        // 如果返回null，隐藏输入法，关闭页面
                        webFragment.hideAllInputMethod()
                        finish()
                    }
                }
            } else {
                //关闭WebView页面
                webFragment.hideAllInputMethod()
                finish()
            }
        }

        // Back in the title bar does not finish the activity here; the fragment's handleBackView
        // decides what happens.
        mViewBinding.backBtn.setOnClickListener {
            webFragment.hideAllInputMethod()
            webFragment.handleBackView()
        }
        mViewBinding.ivMore.setOnClickListener {
            // Tells the page that the more button was tapped, using action "click" and the payload
            // 0.
            val json = GsonUtils.toJson(AppCallJsData("click", 0))
            webFragment.appCallJs("appCallJS", json)
        }

    }

    override fun initLiveData(viewModel: WebViewModel, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        viewModel.downloadBgImageEvent.observe(this) {

        }
    }


    /**
     * Assigned only in onParseParams. Every button listener, ad callback and the points listener
     * reach the page through it.
     */
    private lateinit var webFragment: WebViewFragment //承载WebView的Fragment
    /**
     * URL last reported through notifyUrlChange; it is the key used for titleMap lookups.
     */
    private var currentWebUrl: String = "" //WebView当前加载url
    /**
     * Set only from notifyCustomTitleBar. When non-empty, setTitleStyle loads it as the bar
     * background, and that takes priority over statusBarColor and statusDrawable.
     */
    private var navBgUrl: String? = null
    /**
     * Solid bar colour. null means the gradient in statusDrawable should be used instead;
     * notifyCustomTitleBar keeps at most one of the two non-null.
     */
    @ColorInt
    private var statusBarColor: Int? = null //背景色
    private var statusDrawable: Drawable? = null //背景渐变色
    @ColorInt
    private var titleColor: Int? = null //标题颜色
    private var showClose = true //是否显示关闭按钮 默认需要显示
    /**
     * Compared against CustomTitleBar style types in setTitleStyle; a value matching neither the
     * white nor the black type leaves the icons as they were.
     */
    var btnStyleType = CustomTitleBar.StyleType.STYLE_TYPE_BLACK.type
    /**
     * These four colour strings are parsed with Color.parseColor syntax, such as "#RRGGBB" or
     * "#AARRGGBB". Text that cannot be parsed becomes transparent.
     */
    var leftBtnBgColor: String = COLOR_TRANSPARENT
    var leftBtnStrokeColor: String = COLOR_TRANSPARENT
    var rightMenuBgColor: String = COLOR_TRANSPARENT
    var rightMenuStrokeColor: String = COLOR_TRANSPARENT
    private var titleBarBackgroudColorType = 0 //类型 1.纯色 2.渐变色 3.自定义图片
    private var isJsCallOpen = false
    private var showMoreIcon = false
    private var showMorePoint = false
    private var statusBarType = 1

    private var webTitle: String? = null
    private var url: String = ""
    private var fromPage: String? = null
    private var promotionId: String? = null
    private var promotionName: String? = null
    private var detectStatus: String? = null
    /**
     * Nothing here removes entries, so titles stay for every URL visited while the activity lives.
     */
    private val titleMap = HashMap<String, String>() //Url对应的title容器

    //系统版本为 Android 16（API 36）及以上
    private val moreThanAndroid16 = Build.VERSION.SDK_INT > 35


    /**
     * 此方法是当前页面获取跳转携带参数的结果处理方法
     */
    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        Logger2.debug(TAG, "onParseParams(), 当前设备信息：sdk = ${Build.VERSION.SDK_INT}, Build.VERSION.RELEASE = ${Build.VERSION.RELEASE}, Build.MODEL = ${Build.MODEL}")

        // Absent for startWithConfig launches, in which case url keeps its empty default.
        val linkUrl = intent.getStringExtra("url")

        Logger2.info(TAG, "onParseParams: linkUrl = ${linkUrl}")
        if (linkUrl != null) {
            // The debug API's web server object may rewrite the link through getInterestUrl. When
            // that API or object is missing, the raw link is used.
            url = ServiceLocator.getInstance().getApi(IDebugApi::class.java)?.getWebServerUrl()?.getInterestUrl(linkUrl) ?: linkUrl
        }

        Logger2.info(TAG, "onParseParams: deviceList = ${AppJsCallbackUtils.toDeviceListJson()}")

        val deviceId = intent.getStringExtra("deviceId")
        Logger2.info(TAG, "onParseParams: deviceId = ${deviceId}")

        deviceId?.let {
            AppJsCallbackUtils.toDeviceJsonById(it)
        }

        // For a device whose entry has vasAccessWay set, a page that is exactly the pay URL or the
        // tutorial URL is redirected to the tutorial URL. Any other URL is left unchanged.
        deviceId?.let {
            val contact = ServiceLocator.getInstance().getApi(IDevListApi::class.java)?.obtainDevInfoWithDevId(it)
            val tutorialUrl = ServiceLocator.getInstance().getApi(IDebugApi::class.java)?.getWebServerUrl()?.getTutorialUrl()
            val payUrl = ServiceLocator.getInstance().getApi(IDebugApi::class.java)?.getWebServerUrl()?.getPayUrl()
            Logger2.info(TAG, "onParseParams： contact = $contact")
            contact?.let { contact ->
                if (contact.vasAccessWay && (url == payUrl || url == tutorialUrl)) {
                    url = tutorialUrl!!
                }
            }
        }

        statusBarColor = intent.getIntExtra("statusBarColor", BACKGROUND_COLOR_NO_MODIFY)
        Logger2.debug(TAG, "statusBarColor = ${statusBarColor}")

        webTitle = intent.getStringExtra("titleName")
        Logger2.info(TAG, "onParseParams: webTitle = ${webTitle}")

        fromPage = intent.getStringExtra("fromPage")
        Logger2.info(TAG, "onParseParams: fromPage = ${fromPage}")

        promotionId = intent.getStringExtra("promotion_id")
        Logger2.info(TAG, "onParseParams: promotionId = ${promotionId}")

        promotionName = intent.getStringExtra("promotion_name")
        Logger2.info(TAG, "onParseParams: promotionName = ${promotionName}")

        detectStatus = intent.getStringExtra("detectStatus")
        Logger2.info(TAG, "onParseParams: detectStatus = ${detectStatus}")

        val alarmType = intent.getStringExtra("alarm_type")
        Logger2.info(TAG, "onParseParams: alarmType = ${alarmType}")

        val isErrorIssue = intent.getBooleanExtra("error_issue", false)

        val videoParam = intent.getSerializableExtra("video_param") as VideoParam?
        val configNetData =
            intent.getSerializableExtra("KEY_CONFIG_NET_DATA") as ConfigNetData?

        // A device-ready page (startWithConfig) opens its readyUrl with the network-configuration data.
        webFragment = if (configNetData != null) WebViewFragment.newReadyInstance(configNetData.readyUrl, deviceId, configNetData, null)
        else WebViewFragment.newInstance(
            url, deviceId, promotionId, promotionName,
            fromPage, detectStatus, videoParam
        )

        // Registers this activity as the fragment's FragmentWebCallback, which is how title bar,
        // progress, URL and ad requests reach the overrides below.
        webFragment.addCallback(this)
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // Removes any fragment already in the container, for example one put back after the
        // activity was recreated, so only one fragment stays attached.
        fm.findFragmentById(R.id.fl_fragment)?.let { ft.remove(it) }
        ft.add(R.id.fl_fragment, webFragment)
        ft.show(webFragment)
        // commitAllowingStateLoss does not throw if state has already been saved, but this
        // transaction can then be lost when the state is restored.
        ft.commitAllowingStateLoss()

    }

    /**
     * Listener removal runs at finish and again at destroy, pairing with the registration in initData.
     */
    override fun finish() {
        super.finish()
        Logger2.info(TAG, "activity finished")
        ServiceLocator.getInstance().getApi(IThirdPointsMgrApi::class.java)?.let {
            it.removePointsChangedListener(thirdPointsChangedListener)
            it.destroy()
        }
    }

    override fun onDestroy() {
        ServiceLocator.getInstance().getApi(IThirdPointsMgrApi::class.java)?.removePointsChangedListener(thirdPointsChangedListener)
        super.onDestroy()
    }

    /**
     * 初始化状态栏参数
     */
    private fun initStatusBarParams() {
        // The branches are checked in order and the first match wins. Example: a URL containing
        // both the wallet URL and "vas/" takes the wallet colours, and the more icon stays hidden.
        ServiceLocator.getInstance().getApi(IDebugApi::class.java)?.getWebServerUrl()?.getWalletUrl()?.let {
            if (url.contains(it)) {
                titleColor = ContextCompat.getColor(this, com.landalia.res_shared.R.color.F1)
                statusBarColor = ContextCompat.getColor(this, com.landalia.res_shared.R.color.F0)
                return
            }
        }
        // Value-added service pages get their own bar colour and start with the more icon shown.
        // onProgressChange hides the icon again while progress is 40 or less.
        if (url.contains("vas/")) { //增值服务链接地址
            Logger2.debug(TAG, "增值服务链接地址")
            titleColor = ContextCompat.getColor(this, com.landalia.res_shared.R.color.F1)
            statusBarColor = ContextCompat.getColor(this, com.landalia.res_shared.R.color.Q)
            showMoreIcon = true
            return
        }

        // Any other page, including the empty url of a startWithConfig launch, gets black text on
        // a white bar.
        titleColor = Color.BLACK
        statusBarColor = Color.WHITE
    }

    private fun setTitleName(webTitle: String?) {
        // Shows the title, then records it in titleMap under currentWebUrl through
        // notifyUrlChange. Because the URL there is the current one, the title just set is not
        // cleared.
        mViewBinding.tvWebTitle.text = webTitle
        this.webTitle = webTitle
        notifyUrlChange(currentWebUrl)
    }

    /**
     * 扩展函数，将十六进制颜色字符串安全地转换为Int。
     * 如果转换失败或字符串为空，则返回一个默认颜色。
     * @param default 转换失败时使用的默认颜色，默认为 -1 (白色)。
     */
    private fun String?.safeParseColor(default: Int = -1): Int {
        // An empty or null string, or text that Color.parseColor rejects with an exception,
        // returns default. The default -1 is the ARGB value 0xFFFFFFFF, which is opaque white.
        if (this.isNullOrEmpty()) return default
        return try {
            Color.parseColor(this)
        } catch (e: Exception) {
            default
        }
    }

    /**
     * 设置标题栏样式
     */
    private fun setTitleStyle() {
        // --- 标题文字与背景色逻辑 ---
        mViewBinding.tvWebTitle.setTextColor(titleColor!!)
        // Background priority: image URL first, then solid colour, then gradient, then white.
        if (!navBgUrl.isNullOrEmpty()) {
            // Both the memory cache and the disk cache are skipped, so each setTitleStyle call
            // with a non-empty navBgUrl downloads the image again. Until it arrives, the previous
            // background stays.
            Glide.with(this)
                .load(navBgUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(object : CustomTarget<Drawable>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        mViewBinding.layoutTitle.background = resource
                    }
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        Logger2.error("GlideLoadFailed", "Failed to load image")
                    }
                })
        } else {
            if (statusBarColor != null) {
                mViewBinding.layoutTitle.setBackgroundColor(statusBarColor!!)
            } else if (statusDrawable != null) {
                mViewBinding.layoutTitle.background = statusDrawable
            } else {
                mViewBinding.layoutTitle.setBackgroundColor(Color.WHITE)
            }
        }

        // --- 按钮样式逻辑 ---
        when (btnStyleType) {
            // Icons follow the style type. White icons are meant for dark bars and black icons for
            // light bars.
            CustomTitleBar.StyleType.STYLE_TYPE_WHITE.type -> {
                mViewBinding.backBtn.setImageResource(R.drawable.ic_back_white)
                mViewBinding.ivMore.setImageResource(R.drawable.ic_more_white)
                mViewBinding.ivClose.setImageResource(R.drawable.ic_close_white)
            }
            CustomTitleBar.StyleType.STYLE_TYPE_BLACK.type -> {
                mViewBinding.backBtn.setImageResource(R.drawable.ic_back_black)
                mViewBinding.ivMore.setImageResource(R.drawable.ic_more_black)
                mViewBinding.ivClose.setImageResource(R.drawable.ic_close_black)
            }
        }

        // --- 有三种状态：背景色、描边色都为空，都不为空，一个为空一个不为空。 ---

        // 左侧按钮背景和描边
        if (leftBtnBgColor.isEmpty() && leftBtnStrokeColor.isEmpty()){
            // Both colours empty: the back button gets a plain transparent background and no
            // border.
            mViewBinding.backBtn.setBackgroundColor(Color.TRANSPARENT)
        }else{
            // If only one colour is empty, it is replaced with transparent. The field itself is
            // changed, so it is no longer empty on later calls.
            if (leftBtnBgColor.isEmpty()) leftBtnBgColor = COLOR_TRANSPARENT
            if (leftBtnStrokeColor.isEmpty()) leftBtnStrokeColor = COLOR_TRANSPARENT
            // Example: background "#FF0000" and an empty stroke give a red rounded rectangle (16dp
            // corners) with an invisible 1dp border.
            mViewBinding.backBtn.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(leftBtnBgColor.safeParseColor(Color.TRANSPARENT))
                cornerRadius = DensityUtils.dp2px(AppBuildInfo.application, 16).toFloat()
                setStroke(DensityUtils.dp2px(AppBuildInfo.application, 1), leftBtnStrokeColor.safeParseColor(Color.TRANSPARENT))
            }
        }

        // 右侧菜单栏背景和描边
        if (rightMenuBgColor.isEmpty() && rightMenuStrokeColor.isEmpty()){
            mViewBinding.clRightMenu.setBackgroundColor(Color.TRANSPARENT)
        }else{
            if (rightMenuBgColor.isEmpty()) rightMenuBgColor = COLOR_TRANSPARENT
            if (rightMenuStrokeColor.isEmpty()) rightMenuStrokeColor = COLOR_TRANSPARENT
            mViewBinding.clRightMenu.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(rightMenuBgColor.safeParseColor(Color.TRANSPARENT))
                cornerRadius = DensityUtils.dp2px(AppBuildInfo.application, 16).toFloat()
                setStroke(DensityUtils.dp2px(AppBuildInfo.application, 1), rightMenuStrokeColor.safeParseColor(Color.TRANSPARENT))
            }
            // The split line between the right menu icons takes the stroke colour. It is painted
            // only in this branch and shown only when the more icon is visible.
            mViewBinding.viewSplit.setBackgroundColor(rightMenuStrokeColor.safeParseColor(Color.TRANSPARENT))
        }

        // 根据是否显示更多图标，动态调整右侧菜单和 View
        if (showMoreIcon) {
            mViewBinding.ivMore.visibility = View.VISIBLE
            mViewBinding.viewMorePoint.visibility = if (showMorePoint) View.VISIBLE else View.GONE
            mViewBinding.viewSplit.visibility = View.VISIBLE
        } else {
            // When the more icon is hidden, the menu background built above is dropped, so only
            // the close button shows, without a frame.
            mViewBinding.clRightMenu.background = null // 不显示则移除背景
            mViewBinding.ivMore.visibility = View.GONE
            mViewBinding.viewMorePoint.visibility = View.GONE
            mViewBinding.viewSplit.visibility = View.GONE
        }

        // 关闭按钮显示逻辑
        mViewBinding.ivClose.visibility = if (showClose) View.VISIBLE else View.GONE

        // 样式应用完成后，重新计算标题宽度
        calculateTitleWidth()
    }

    // 计算标题的精确宽度
    private fun calculateTitleWidth() {
        // The title gets the same space on both sides, based on the wider of the two side groups.
        // Example: a 1080px screen, a 90px back button, a 132px menu and 60px for 20dp gives 1080
        // − 264 − 60 = 756px.
        val screenWidth = DensityUtils.getScreenWidth(AppBuildInfo.application)
        val layoutTitle = mViewBinding.layoutTitle
        // Real widths can be read only after a finished layout pass. Otherwise the same
        // calculation is run once, from the next layout change.
        if (layoutTitle.isLaidOut && !layoutTitle.isLayoutRequested) {
            // 情况一：布局已经测量过，直接执行计算
            val leftWidth = mViewBinding.backBtn.width.takeIf { it > 0 } ?: DensityUtils.dp2px(AppBuildInfo.application, 30)
            val rightWidth = mViewBinding.clRightMenu.width.takeIf { it > 0 } ?: DensityUtils.dp2px(AppBuildInfo.application, 44)
            val maxOuterWidth = maxOf(leftWidth, rightWidth)
            val horizontalMargin = DensityUtils.dp2px(AppBuildInfo.application, 20) // 给标题左右留点呼吸空间
            val calculatedWidth = screenWidth - (maxOuterWidth * 2) - horizontalMargin
            val titleParams = mViewBinding.tvWebTitle.layoutParams as RelativeLayout.LayoutParams
            titleParams.width = calculatedWidth
            mViewBinding.tvWebTitle.layoutParams = titleParams
        } else {
            // 情况二：布局还未测量。添加监听器，等待测量完成后再计算。
            layoutTitle.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                // The listener removes itself on its first call, so each deferred calculation runs
                // only once.
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // 移除监听器，防止重复调用
                    v.removeOnLayoutChangeListener(this)

                    // --- 步骤 1: 获取真实的宽度 ---
                    val leftWidth = mViewBinding.backBtn.width.takeIf { it > 0 } ?: DensityUtils.dp2px(AppBuildInfo.application, 30)
                    val rightWidth = mViewBinding.clRightMenu.width.takeIf { it > 0 } ?: DensityUtils.dp2px(AppBuildInfo.application, 44)

                    // --- 步骤 2: 计算标题宽度 ---
                    val maxOuterWidth = maxOf(leftWidth, rightWidth)
                    val horizontalMargin = DensityUtils.dp2px(AppBuildInfo.application, 20)
                    val calculatedWidth = screenWidth - (maxOuterWidth * 2) - horizontalMargin

                    // --- 步骤 3: 应用最终计算出的精确宽度 ---
                    val titleParams = mViewBinding.tvWebTitle.layoutParams as RelativeLayout.LayoutParams
                    titleParams.width = calculatedWidth
                    mViewBinding.tvWebTitle.layoutParams = titleParams
                }
            })
        }
    }

    /**
     * Passes gold, rmb and day on as coin, cash and effDays in an "integral" message.
     */
    private val thirdPointsChangedListener = object : PointsChangedListener {
        override fun onPointsChanged(gold: String, rmb: String, day: String) {
            webFragment.appCallJs("appCallJS", getThirdPointsJson(gold, rmb, day))
        }
    }

    private fun onWebGuide(iv: View?) {
        // If there is no account API, the user id is empty, so the guide state is stored under an
        // empty key.
        val userId = ServiceLocator.getInstance().getApi(AccountSPApi::class.java)?.userId ?: ""
        val isShowGuideLayout = UserCacheStore.getInstance().isMoreGuideShown(userId)
        // 出现首次指引时间
        val newTime = UserCacheStore.getInstance().getNewGuideTime(userId)
        // 距上次指引超过一天
        val isTenDays = System.currentTimeMillis() - (newTime ?: 0L) > 24 * 60 * 60 * 1000
        if (iv != null) {
            // The guide shows only when the user has not confirmed it, the more icon is visible,
            // and more than 86,400,000 ms (24 hours) have passed since the saved time. A missing
            // saved time counts as 0, so on a first visit the guide shows.
            if (!isShowGuideLayout && iv.visibility == View.VISIBLE &&
                isTenDays
            ) {
                mViewBinding.guideLayout.visibility = View.VISIBLE
                mViewBinding.guideLayout.setHighlightView(
                    iv, CustomGuideView.HighlightMode.OVAL,
                    DensityUtils.dp2px(AppBuildInfo.application, 80), DensityUtils.dp2px(AppBuildInfo.application, 80)
                )
                // Tapping the dimmed overlay only saves the current time, so the guide can come
                // back once another 24 hours have passed.
                mViewBinding.guideLayout.setOnClickListener {
                    UserCacheStore.getInstance().saveNewGuideTime(userId, System.currentTimeMillis())
                    mViewBinding.guideLayout.visibility = View.GONE
                }
                val view = LayoutInflater.from(this).inflate(R.layout.layout_web_guide, null)
                // The confirm button in the inflated view marks the user as having seen the guide;
                // isMoreGuideShown then returns true.
                view.findViewById<TextView>(R.id.tv_guide_confirm)?.setOnClickListener {
                    UserCacheStore.getInstance().saveMoreGuideUser(userId)
                    mViewBinding.guideLayout.visibility = View.GONE
                }
                // The explanation card sits 100dp from the top and fills the width, with a 90dp
                // left margin.
                val lp = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                lp.leftToLeft = ConstraintLayout.LayoutParams.UNSET
                lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                lp.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 100)
                lp.leftMargin = DensityUtils.dp2px(AppBuildInfo.application, 90)
                mViewBinding.guideLayout.addCustomView(view, lp)
            } else {
                mViewBinding.guideLayout.visibility = View.GONE
            }
        }
    }

    /**
     * 通知自定义标题栏
     */
    override fun notifyCustomTitleBar(customTitleBar: CustomTitleBar) {
        Logger2.info(TAG, "notifyCustomTitleBar:$customTitleBar")
        // Any exception here is logged and abandons the remaining steps. Fields assigned before the
        // failure keep their new values.
        try {
            // --- 属性解析 ---
            titleColor = customTitleBar.titleColor.safeParseColor()
            // titleColor above falls back to white when the colour text cannot be parsed. The
            // fields below are copied as they are; setTitleStyle reads the button colours later.
            showMorePoint = customTitleBar.isShowRedPoint
            btnStyleType = customTitleBar.btnStyleType
            leftBtnBgColor = customTitleBar.leftBtnBgColor
            leftBtnStrokeColor = customTitleBar.leftBtnStrokeColor
            rightMenuBgColor = customTitleBar.rightMenuBgColor
            rightMenuStrokeColor = customTitleBar.rightMenuStrokeColor
            statusBarType = customTitleBar.statusBarType
            navBgUrl = customTitleBar.navBarBgImgUrl
            titleBarBackgroudColorType = customTitleBar.colorType

            // --- 背景颜色逻辑 ---
            if (1 == customTitleBar.colorType) { // 纯色
                // colorType 1 means a solid colour. The image URL and the gradient are cleared, so
                // setTitleStyle paints this colour.
                statusBarColor = customTitleBar.color.safeParseColor()
                // 应用透明度
                val opacity = (customTitleBar.colorOpacity * 255).toInt()
                // Example: colorOpacity 0.5 gives (0.5 × 255).toInt() = 127, because the fraction
                // is cut off. ColorUtils throws for alphas outside 0..255, and the catch below
                // logs it.
                statusBarColor = ColorUtils.setAlphaComponent(statusBarColor!!, opacity)
                statusDrawable = null
                navBgUrl = null
            }else if (2 == customTitleBar.colorType) { // 渐变色
                // colorType 2 means a gradient. Clearing statusBarColor lets setTitleStyle fall
                // through to statusDrawable.
                statusBarColor = null
                // If startColor is given, start and end colours make a horizontal gradient (angle
                // 0). Otherwise top and bottom colours make a vertical one (angle 90). Missing
                // colours become white.
                statusDrawable = if (customTitleBar.startColor != null) {
                    createLinearGradientDrawable(customTitleBar.startColor.safeParseColor(), customTitleBar.endColor.safeParseColor(), 0)
                } else {
                    createLinearGradientDrawable(customTitleBar.topColor.safeParseColor(), customTitleBar.bottomColor.safeParseColor(), 90)
                }
                navBgUrl = null
            }else if (3 == customTitleBar.colorType) { // 自定义图片
                // colorType 3 means an image. Without a URL, nothing about the background changes,
                // and the previous colour or gradient stays. With a URL, the image is requested
                // here and again by setTitleStyle.
                if (!TextUtils.isEmpty(navBgUrl)) {
                    statusBarColor = null
                    statusDrawable = null
                    Glide.with(this)
                        .load(navBgUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(object : CustomTarget<Drawable>() {
                            override fun onLoadCleared(placeholder: Drawable?) {}
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                mViewBinding.layoutTitle.background = resource
                            }
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                Logger2.error("GlideLoadFailed", "Failed to load image")
                            }
                        })
                }
            }
            // An empty title uses the title saved for the current URL, unless isTitleNull is
            // explicitly false; in that case the empty title is used as it is.
            webTitle = if (TextUtils.isEmpty(customTitleBar.title)) {
                // 如果 H5 没有专门给 native 的标题，使用当前 Url 对应保存的标题
                if (customTitleBar.isTitleNull == null || customTitleBar.isTitleNull == true) {
                    titleMap[currentWebUrl]
                } else {
                    customTitleBar.title
                }
            } else {
                customTitleBar.title
            }

            // The title is set before the style, because setTitleStyle ends by recalculating the
            // title width.
            setTitleName(webTitle)
            setTitleStyle()

        } catch (e: Exception) {
            Logger2.error(TAG, "notifyCustomTitleBar: ${e.message}")
        }
    }

    /**
     * Builds the "integral" message with ThirdPoints. Null values are passed to GsonUtils as they
     * are.
     */
    private fun getThirdPointsJson(coin: String?, cash: String?, effDays: String?): String {
        val data = com.landalia.impl_webview.entity.AppCallJsData(
            "integral",
            AppCallJsData.ThirdPoints(coin, cash, effDays)
        )
        Logger2.info(TAG, "getThirdPointsJson: appCallJsData = $data")
        return GsonUtils.toJson(data)
    }

    /**
     * 通知自定义标题栏图标
     */
    override fun notifyTitleBarIcon(customTitlebarIcon: CustomTitlebarIcon) {
        // Both flags are overwritten on every call, and setTitleStyle then shows or hides the more
        // and close buttons.
        showMoreIcon = customTitlebarIcon.isShowMenu
        showClose = !customTitlebarIcon.isHiddenClose
        setTitleStyle()
    }

    /**
     * A new URL clears the title first, so the page's old title is not stored under the new URL.
     * Trace: the title is "A" on u1, then notifyUrlChange(u2) stores "" for u2, and a later
     * onTitleChange("B") stores "B" for u2 while u1 keeps "A".
     */
    override fun notifyUrlChange(url: String) {
        if (!TextUtils.equals(url, currentWebUrl)) {
            webTitle = ""
        }
        currentWebUrl = url
        // 通过Url保存对应的title
        titleMap[url] = webTitle ?: ""

        webTitle = titleMap[url]
        // Runs on every call, including when the URL is unchanged, for example through
        // setTitleName.
        mViewModel.showOrHideCustomWindow(url)
    }

    /**
     * This ad callback and the other ad callbacks that report only report when both position and
     * source info are present. A null on either side is only logged.
     */
    override fun onAdClicked(
        positionInfo: PrinodexAdPositionInfo?,
        adSourceInfo: PrinodexAdSourceInfo?
    ) {
        Logger2.info(TAG, "onAdClicked: positionInfo = ${positionInfo}, adSourceInfo = ${adSourceInfo}")
        if (positionInfo != null && adSourceInfo != null) {
            ServiceLocator.getInstance().getApi(IAdSAReportApi::class.java)?.reportAdClick(
                positionInfo,
                adSourceInfo
            )
        }
    }

    override fun onAdLoad(
        prinodexAdInfoEntity: PrinodexAdInfoEntity?,
        positionInfo: PrinodexAdPositionInfo?,
        adSourceInfo: PrinodexAdSourceInfo?
    ) {
        Logger2.info(TAG, "onAdLoad: prinodexAdInfoEntity = ${prinodexAdInfoEntity}, " +
                "positionInfo = ${positionInfo}, adSourceInfo = ${adSourceInfo}")
        if (positionInfo != null && adSourceInfo != null) {
            ServiceLocator.getInstance().getApi(IAdSAReportApi::class.java)?.reportAdLoadSuccess(
                positionInfo,
                adSourceInfo
            )
        }
    }

    override fun onAdShow(
        positionInfo: PrinodexAdPositionInfo?,
        adSourceInfo: PrinodexAdSourceInfo?
    ) {
        Logger2.info(TAG, "onAdShow: positionInfo = ${positionInfo}, adSourceInfo = ${adSourceInfo}")
        // Status 1 tells the page that the reward ad is showing. It is sent even when the report
        // below is skipped.
        webFragment.appCallJs(
            APP_CALL_JS_FUNCTION_NAME,
            getRewardJson(1)
        )
        if (positionInfo != null && adSourceInfo != null) {
            ServiceLocator.getInstance().getApi(IAdSAReportApi::class.java)?.reportAdShow(
                positionInfo,
                adSourceInfo
            )
        }
    }

    /**
     * super is not called, so the system's default finish does not happen; whether the page closes
     * depends on handleBackView.
     */
    override fun onBackPressed() {
        // 返回键交给 Web 页面处理
        webFragment.handleBackView()
    }

    /**
     * In landscape, the title bar is hidden and the window is made immersive. Returning to
     * portrait shows the title bar again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // 检查当前设备是不是横屏
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        Logger2.info(TAG, "onConfigurationChanged：isLandScape = $isLandscape")

        // Passes false for both flags in landscape and true in portrait.
        setImmersiveWindow(!isLandscape, !isLandscape)

        if (isLandscape) {
            // 横屏时，隐藏掉APP加的自定义标题栏
            mViewBinding.layoutTitle.visibility = View.GONE
            // vNavigator is hidden here, and the portrait branch does not make it visible again.
            mViewBinding.vNavigator.visibility = View.GONE
        } else {
            // 恢复时，显示自定义标题栏
            mViewBinding.layoutTitle.visibility = View.VISIBLE
        }
    }



    /**
     * Status -1 tells the page that loading failed; onTimeout sends the same code.
     */
    override fun onError(
        positionInfo: PrinodexAdPositionInfo?,
        errCode: Int,
        errMsg: String?
    ) {
        Logger2.error(TAG, "onError:$errCode,errorMsg:$errMsg, positionInfo:$positionInfo")
        webFragment.appCallJs(
            APP_CALL_JS_FUNCTION_NAME,
            getRewardJson(-1)
        )
        if (positionInfo != null) {
            ServiceLocator.getInstance().getApi(IAdSAReportApi::class.java)?.reportAdLoadError(
                positionInfo,
                errCode
            )
        }
    }


    /*加载ad回调*/
    override fun loadRewardAd() {
        Logger2.info(TAG, "loadRewardAd")
        // The -2 code is sent as soon as loading is requested, before any ad callback reports
        // back (an ad that cannot be had is reported while loadRewardAd runs).
        webFragment.appCallJs(
            APP_CALL_JS_FUNCTION_NAME,
            getRewardJson(-2)
        )
        // The ad fills flAd and is sized to the full screen. This activity receives both load
        // callbacks (AdLoadListener) and playback callbacks (RewardAdListener).
        AdManager.loadRewardAd(
            RewardLoadConfig(
                activity = this,
                viewWidth = DensityUtils.getScreenWidth(application),
                viewHeight = DensityUtils.getScreenHeight(application),
                adType= PrinodexAdType.INTEGRAL_INCENTIVE_AD_TYPE,
                adContainer= mViewBinding.flAd,
                adLoadListener=this,
                reWardAdStatusListener = this
            )
        )
    }

    /**
     * Reward status codes sent to the page: -2 when loading is requested, 1 when shown, 2 when
     * rewarded, 0 when closed, -1 on error or timeout.
     */
    private fun getRewardJson(type: Int): String {
        return GsonUtils.toJson(
            AppCallJsData(
                "integral",
                AppCallJsData.RewardStatus(type)
            )
        )
    }

    /**
     * Only logs; it changes no views.
     */
    fun onOrientationChange(isLandSpace: Boolean, videoView: View) {
        Logger2.info(TAG, "onOrientationChange: islandScape = ${isLandSpace}, videoView = ${videoView}")
    }

    /**
     * Progress is expected from 0 to 100. One value can trigger more than one of the branches
     * below, for example 95 runs both the guide check and the progress bar update.
     */
    override fun onProgressChange(progress: Int) {
        Logger2.debug(TAG, "onProgressChange：progress = $progress")
        // Early in loading, the more icon is hidden, which also removes the right menu background.
        // It comes back only through showIcon or notifyTitleBarIcon.
        if (progress <= 40) {
            showMoreIcon = false
            setTitleStyle()
        }
        // Every report at 90 or above runs the guide check again. The check's own conditions
        // decide whether the overlay appears.
        if (progress >= 90) {
            onWebGuide(mViewBinding.ivMore)
        }
        if (100 == progress) {
            // INVISIBLE, not GONE, so the bar keeps its space and the layout does not shift when
            // loading finishes.
            mViewBinding.pbLoadProgress.visibility = View.INVISIBLE
            if (isJsCallOpen) {
                isJsCallOpen = false
            }
        } else {
            mViewBinding.pbLoadProgress.visibility = View.VISIBLE
            mViewBinding.pbLoadProgress.progress = progress
        }
    }

    /**
     * 创建渐变色背景
     *
     * @param startColor 标题渐变色开始色值
     * @param endColor   标题渐变色结束色值
     * @param angle      渐变的角度
     * @return 渐变背景的drawable
     */
    private fun createLinearGradientDrawable(
        startColor: Int,
        endColor: Int,
        angle: Int
    ): Drawable {
        // Only angle 0 gives a left-to-right gradient; any other angle gives top-to-bottom.
        val orientation: GradientDrawable.Orientation =
            if (angle == 0) GradientDrawable.Orientation.LEFT_RIGHT else GradientDrawable.Orientation.TOP_BOTTOM
        val drawable = GradientDrawable(orientation, intArrayOf(startColor, endColor))
        drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        return drawable
    }

    /**
     * Status 2 tells the page that the reward has been earned.
     */
    override fun onReward() {
        Logger2.info(TAG, "onReward")
        webFragment.appCallJs(
            APP_CALL_JS_FUNCTION_NAME,
            getRewardJson(2)
        )
    }

    /**
     * Reports the start of loading only when position info is present.
     */
    override fun onStartLoad(positionInfo: PrinodexAdPositionInfo?) {
        Logger2.info(TAG, "onStartLoad: positionInfo = ${positionInfo}")
        if (positionInfo != null) {
            ServiceLocator.getInstance().getApi(IAdSAReportApi::class.java)?.reportStartLoad(positionInfo)
        }
    }

    /**
     * A timeout is reported to the page with the same -1 code as a load error.
     */
    override fun onTimeout() {
        Logger2.info(TAG, "onTimeout")
        webFragment.appCallJs(
            APP_CALL_JS_FUNCTION_NAME,
            getRewardJson(-1)
        )
    }

    /**
     * The page's own title replaces whatever the bar showed, and it is saved under the current
     * URL.
     */
    override fun onTitleChange(title: String?) {
        setTitleName(title)
    }

    /**
     * Status 0 tells the page that the reward ad was closed.
     */
    override fun rewardAdClosed() {
        Logger2.info(TAG, "rewardAdClosed")
        webFragment.appCallJs(
            APP_CALL_JS_FUNCTION_NAME,
            getRewardJson(0)
        )
    }

    /**
     * This callback and the three rewardPlay callbacks below only log; the page gets no message
     * for them.
     */
    override fun rewardClicked() {
        Logger2.info(TAG, "rewardClicked")
    }

    override fun rewardPlayEnd() {
        Logger2.info(TAG, "rewardPlayEnd")
    }

    override fun rewardPlayFailed() {
        Logger2.info(TAG, "rewardPlayFailed")
    }

    override fun rewardPlayStart() {
        Logger2.info(TAG, "rewardPlayStart")
    }

    /**
     * Type 0 shows the more icon; any other value hides it.
     */
    override fun showIcon(type: Int) {
        showMoreIcon = type == 0
        setTitleStyle()
    }

    override fun visibleCancelLive() {
        Logger2.info(TAG, "visibleCancelLive")
    }

    /**
     * Any "key_start_bind" event finishes this page. Because the observer is tied to this
     * activity's lifecycle, it stops receiving events once the activity is destroyed.
     */
    override fun onPreViewCreate() {
        super.onPreViewCreate()
        LiveEventBus.get<String>("key_start_bind").observe(this, Observer {
            finish()
        })
    }


}
