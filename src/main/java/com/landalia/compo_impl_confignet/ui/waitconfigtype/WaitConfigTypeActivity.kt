/*
 * Shows a waiting screen while a device is switched to another network configuration type. The
 * screen is launched with either a Wi-Fi ConfigNetEntity (type 1) or a bare device id (type 2).
 * onParseParams reads the extras, and onContentViewLoad builds the view and registers for
 * passthrough messages. initData asks WaitConfigTypeVM to start the change and arms a three-minute
 * timeout. Device replies are filtered by id and handed to the view model. A confirmed back press,
 * the timeout or a key_change_config_type event ends the page.
 */
package com.landalia.compo_impl_confignet.ui.waitconfigtype

import android.content.Context
import android.content.Intent
import android.app.Activity
import android.os.Bundle
import android.os.Message
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.events.ReceiveChangeListener
import app.plugin.model.ProductImage
import app.timer.WeakMessageHandler

import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.common.CommonDialog
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.ActivityWaitConfigTypeBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.utils.createConfigNetStr
import com.landalia.compo_impl_confignet.utils.loadImage
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMActivity
import com.landalia.res_shared.R.color
import com.landalia.res_shared.R.string
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.luck.picture.lib.utils.ToastUtils
import com.prinodex.component_modules.api_plugin.IPluginApi

import java.nio.charset.StandardCharsets
import java.util.Arrays

import logging.Logger2

class WaitConfigTypeActivity : ABaseMVVMActivity<WaitConfigTypeVM>(),
    ReceiveChangeListener,
    WeakMessageHandler.MessageCallback2 {

    private lateinit var binding: ActivityWaitConfigTypeBinding
    /**
     * Set only for type 1 launches and stays null for type 2, which uses deviceId instead.
     */
    private var configNetEntity: ConfigNetEntity? = null
    private var backDialog: CommonDialog? = null
    /**
     * 1 is an entity launch and 2 is a device id launch; a missing extra gives 0, which only logs
     * an error.
     */
    private var configType: Int? = null
    private var deviceId: String? = null
    /**
     * Created in initData and used only for the timeout message, which onDestroy removes.
     */
    private var handler: WeakMessageHandler? = null


    companion object {
        private const val KEY_CONFIG_NET_ENTITY = "key_config_net_entity"
        private const val KEY_CONFIG_NET_DEVICE_ID = "key_config_net_device_id"
        private const val KEY_CONFIG_NET_TYPE = "key_config_net_type"

        private const val TAG = "WaitConfigTypeActivity"

        @JvmStatic
        fun starConfigWifiActivity(context: Context, configNetEntity: ConfigNetEntity) {
            // Java-callable alias that does exactly what startWithEntity does.
            startWithEntity(context, configNetEntity)
        }

        fun startWithEntity(context: Context, configNetEntity: ConfigNetEntity) {
            val start = Intent(context, WaitConfigTypeActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(KEY_CONFIG_NET_ENTITY, configNetEntity)
            bundle.putInt(KEY_CONFIG_NET_TYPE, 1)
            start.putExtras(bundle)
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK,
            // otherwise the platform throws.
            if (context !is Activity) {
                start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(start)
        }

        fun startWithDeviceId(context: Context, deviceId: String) {
            val start = Intent(context, WaitConfigTypeActivity::class.java)
            val bundle = Bundle()
            bundle.putString(KEY_CONFIG_NET_DEVICE_ID, deviceId)
            // Type 2 carries only the device id, so initView's image lookup gets an empty product
            // module.
            bundle.putInt(KEY_CONFIG_NET_TYPE, 2)
            start.putExtras(bundle)
            if (context !is Activity) {
                start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(start)
        }

        private const val TIME_ONE_SECOND_MILLIS = 1000L
        private const val MSG_2_MIN_TIME_OUT = 1009
    }

    private fun initView() {
        binding.ctvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(v: View?) {
                showBackDialog()
            }

            override fun onRightClick(v: View?) {
            }

        })

        //配网类型改变的广播, 需要关闭该页面
        LiveEventBus.get<Boolean>("key_change_config_type").observe(this) {
            finish()
        }

        // Back presses are intercepted to require confirmation and are swallowed while the dialog
        // is already showing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (backDialog?.isShowing == true) {
                    return
                }
                showBackDialog()
            }
        })
        val api = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        if (api != null) {
            // A null entity or product module falls back to an empty string. The image loads only
            // when both the plugin service and its result are non-null.
            val proImgWithConfigNet = api.getProImgWithConfigNet(
                configNetEntity?.configNetData?.productModule ?: "",
                ProductImage.ProductImageOptions(R.drawable.g)
            )
            if (proImgWithConfigNet != null) {
                binding.ivDevLogo.loadImage(proImgWithConfigNet)
            }
        }
    }

    private fun showBackDialog() {
        // The dialog is built once and reused, but its colours and listener are re-applied on
        // every call.
        if (backDialog == null) {
            backDialog = CommonDialog.Builder(this)
                .setCompactTitle(true)
                .setRightButtonText(getString(string.Tn))
                .setLeftButtonText(getString(string.jp))
                .setMessage(getString(string.tk))
                .create()
        }
        backDialog?.setRightButtonTextColor(resources.getColor(color.r1))
        backDialog?.setLeftButtonTextColor(resources.getColor(color.O0))
        backDialog?.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
            // Confirming the exit broadcasts the config-type change, tells the view model to exit,
            // then closes the page.
            override fun onLeftBtnClick() {
                LiveEventBus.get<Boolean>("key_change_config_type").post(false)
                mViewModel.exitPage()
                finish()
            }

            override fun onRightBtnClick() {
                backDialog?.dismiss()
            }
        })
        // Prevents showing the same dialog twice when the title button and the back press both
        // reach here.
        if (backDialog != null && !backDialog!!.isShowing) {
            backDialog?.show()
        }
    }

    override fun getTitleView(): View? {
        return binding.ctvTitle
    }

    override fun handleMsg(msg: Message?) {
        if (msg != null) {
            when (msg.what) {
                // Reached only if the page still exists when the delay set in initData runs out,
                // because onDestroy removes this message.
                MSG_2_MIN_TIME_OUT -> {
                    //配网超时
                    Logger2.error(TAG, "MSG_2_MIN_TIME_OUT: $msg")
                    LiveEventBus.get<Boolean>("key_change_config_type").post(false)
                    ToastUtils.showToast(
                        AppBuildInfo.application,
                        AppBuildInfo.application.getString(string.sk)
                    )

                    // 配网失败
                    finish()
                }
                else -> {}
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Posts an empty string on key_start_bind before the change starts.
        LiveEventBus.get<String>("key_start_bind").post("")

        mViewModel.apply {
            // The entity is passed even for type 2, where it is null.
            setConfigNetEntity(configNetEntity)
            // Any other configType starts no change, yet the timeout below is still armed.
            when (configType) {
                2 -> {
                    deviceId?.let {
                        change4GConfigType(it)
                    }
                }
                1 -> {
                    configNetEntity?.run {
                        val config = createConfigNetStr(this)
                        // Only the length is logged, so the config string itself never reaches the
                        // log.
                        Logger2.info(TAG, "wifiInfo: length=${config.length}")
                        changeWifiConfigType(this.mDeviceId, config)
                    }
                }
            }
        }
        handler = WeakMessageHandler(this)
        // 1000 × 60 × 3 = 180,000 ms, so the page gives up after three minutes unless something
        // else closes it first.
        handler?.sendEmptyMessageDelayed(
            MSG_2_MIN_TIME_OUT,
            TIME_ONE_SECOND_MILLIS * 60 * 3
        )
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return WaitConfigTypeVM::class.java as Class<T>
    }

    override fun onContentViewLoad(bundle: Bundle?) {
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wait_config_type)
        initView()
        // Paired with the removal in onDestroy, so passthrough messages reach onReceiveChange only
        // while the activity exists.
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.addPassthroughMsgListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.removePassthroughMsgListener(this)
        // Dropping the pending timeout keeps handleMsg from posting the change event and toast
        // after the page is gone.
        handler?.removeMessages(MSG_2_MIN_TIME_OUT)
    }

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        configType = intent.getIntExtra(KEY_CONFIG_NET_TYPE, 0)
        if (configType == 2) {
            deviceId = intent.getStringExtra(KEY_CONFIG_NET_DEVICE_ID)
        } else if (configType == 1){
            // as? yields null instead of throwing when the extra is missing or of another type.
            configNetEntity = intent.getSerializableExtra(KEY_CONFIG_NET_ENTITY) as? ConfigNetEntity
        } else {
            Logger2.error(TAG, "configType error")
        }
        Logger2.info(TAG, "configNetEntity: $configNetEntity")
    }

    override fun onReceiveChange(bytes: ByteArray, deviceId: String) {
        Logger2.info(TAG, "onReceiveChange: deviceId=$deviceId, bytes=${Arrays.toString(bytes)}")
        // Covers both launch modes: type 1 matches the entity's device id and type 2 the stored
        // deviceId. A null on either side never equals the non-null incoming id.
        if (deviceId == configNetEntity?.mDeviceId || deviceId == this.deviceId) {
            // The payload is decoded as UTF-8 text before it reaches the view model.
            mViewModel.onWifiModuleStatusReceived(String(bytes, StandardCharsets.UTF_8))
        } else {
            Logger2.error(TAG, "deviceId not equal")
        }
    }
}
