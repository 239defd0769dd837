/*
 * Shows a page for one device whose id arrives in the intent, with a title bar naming the device
 * and a keyboard fragment supplied by the app shell. onContentViewLoad checks the id against the
 * device list API, fills the title, wires title clicks to a device chooser and then adds the
 * fragment. The chooser is not built here: the fragment hands it back through a callback, so title
 * clicks can open the dialog only after that callback runs. Rotating to landscape hides the title,
 * status and navigator views and passes false to both immersive window flags.
 */
package com.fenrano.impl_msg_center.smart_guard

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.contact.ui.DeviceChooserView
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.contact.Contact
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseActivity
import com.landalia.widget_common.immersive.setImmersiveWindow
import com.landalia.widget_common.recycleview.NoClickRecyclerView
import com.fenrano.impl_msg_center.R
import app.componentlocator.ServiceLocator
import logging.Logger2

class QuateMexActivity : ABaseActivity() {

    /**
     * Each view is looked up on first use and asserted non-null, so none may be touched before
     * setContentView runs in onContentViewLoad.
     */
    private val ivBack: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_back)!!
    }

    private val cbChooseDevice: CheckBox by lazy {
        findViewById<CheckBox>(R.id.cb_choose_device)!!
    }

    private val vStatus: View by lazy {
        findViewById<View>(R.id.v_status)!!
    }

    private val tvTitle: TextView by lazy {
        findViewById<TextView>(R.id.tv_title)!!
    }

    private val llTitle: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.ll_title)!!  // 显示设备名称、下拉箭头、设备图标head的区域
    }

    private val vNavigator: View by lazy {
        findViewById<View>(R.id.v_navigator)!!
    }

    private val rvDeviceIcons: NoClickRecyclerView by lazy {
        findViewById<NoClickRecyclerView>(R.id.rv_device_icons)!!
    }

    private val titeLayout: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.cl_title)!!
    }

    /**
     * 设备选择器
     */
    private var choseDeviceHandler: DeviceChooserView? = null

    /**
     * Set only from the launch intent; choosing another device in the dialog updates the title but
     * leaves this value unchanged.
     */
    private var deviceId: String? = null


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientation decides all four settings: in landscape both immersive flags are false and
        // the title, navigator and status views are GONE, and in portrait the reverse.
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        setImmersiveWindow(!isLandscape, !isLandscape)
        titeLayout.visibility = if (isLandscape) View.GONE else View.VISIBLE
        vNavigator.visibility = if (isLandscape) View.GONE else View.VISIBLE
        vStatus.visibility = if (isLandscape) View.GONE else View.VISIBLE
    }



    override fun onContentViewLoad(savedInstanceState: Bundle?) {
        deviceId = intent?.getStringExtra(KEY_DEVICE_ID)
        // Set before setContentView, so the strategy is in place when the layout is loaded; the
        // title comes from titeLayout through getTitleView.
        mToolBarConfig.loadStrategy = ToolBarLoadStrategy.NO_TOOLBAR
        setContentView(R.layout.activity_smart_guard)
        // With no id the activity closes right after setting the layout, before any listener or
        // fragment is added.
        if (deviceId == null) {
            finish()
            return
        }
        // device is null both when the list API is unavailable and when no device matches the id,
        // and either way the page finishes.
        val device = ServiceLocator.getInstance().getApi(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId!!)
        if (device == null) {
            Logger2.info(TAG, "device:$device")
            finish()
            return
        } else {
            Logger2.info(TAG, "device:$device")
        }
        ivBack.setOnClickListener {
            finish()
        }
        updateTitieUI(device)
        // The device chooser click handler is created here and attached to the title area and its
        // dropdown arrow
        val onTitleClick: (View) -> Unit = {
            cbChooseDevice.isChecked = true
            choseDeviceHandler?.showChoseDeviceDialog(
                onChosen = {
                    Logger2.info(TAG, "choseDeviceHandler.showChoseDeviceDialog, device:$it")
                    it?.let { contact ->
                        updateTitieUI(contact)
                    }
                },
                onDismiss = {
                    cbChooseDevice.isChecked = false
                }
            )
        }
        // The title area and the checkbox run the same handler; while choseDeviceHandler is still
        // null, a click only checks the checkbox and no dialog opens.
        llTitle.setOnClickListener { onTitleClick(it) }
        cbChooseDevice.setOnClickListener { onTitleClick(it) }
        initFragment()
    }

    /**
     * If IAppShellApi is not available, no fragment is added and choseDeviceHandler stays null.
     */
    private fun initFragment() {
        ServiceLocator.getInstance().getApi(IAppShellApi::class.java)?.apply {
            supportFragmentManager.beginTransaction().apply {
                // The callback stores the chooser the fragment provides; until it runs, title
                // clicks skip the dialog.
                val fragment = getKeyboardFragment(true) { choseDeviceHandler = it}
                add(R.id.fl_keyboard_container, fragment)
                show(fragment)
                // commitAllowingStateLoss lets the add go through even after state has been saved,
                // in which case the change can be lost on restore.
                commitAllowingStateLoss()
            }
        }
    }


    /**
     * 更新标题 UI
     */
    @SuppressLint("SetTextI18n")
    private fun updateTitieUI(device: Contact) {
        tvTitle.text = device.contactName
        // A new horizontal layout manager and adapter are set on each call, so choosing another
        // device replaces the icon list; the adapter is null if IMonitorCompoApi is missing.
        rvDeviceIcons.layoutManager = LinearLayoutManager(rvDeviceIcons.context, LinearLayoutManager.HORIZONTAL, false)
        rvDeviceIcons.adapter = ServiceLocator.getInstance().getApi(IMonitorCompoApi::class.java)?.getDeviceIconAdapter(device.contactId)
    }


    override fun getTitleView(): View {
        return titeLayout
    }

    companion object {

        private const val KEY_DEVICE_ID = "KEY_DEVICE_ID"

        private const val TAG = "QuateMexActivity"

        /**
         * 跳转
         */
        fun start(context: Context, deviceId: String) {
            val it = Intent(context, QuateMexActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets the page be started from a context that is not an
            // Activity.
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            it.putExtra(KEY_DEVICE_ID, deviceId)
            context.startActivity(it)
        }
    }
}
