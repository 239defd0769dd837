/*
 * Shows one device's guard events in a vertical, full-screen pager, and reports deleted events and
 * device renames back to the caller through the activity result. The companion's launch helpers
 * put the device id, the alarm id and an optional start index into the intent. onParseParams reads
 * them, and initData and initLiveData pass them to GuardEventAcVM. The view model's LiveData drive
 * the screen: the event list fills the adapter, the selection and scroll flags move or lock the
 * pager, and the orientation value switches the immersive bars and the back-button margin. The
 * adapter calls back into deleteEvent and changeNextEvent, and a device-name listener is added in
 * initData and removed in onDestroy.
 */
package com.landalia.impl_cloud_quatemex.event.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.viewpager2.widget.ViewPager2
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.quatemex.QuateMexSpUtils
import app.toast.Toaster
import app.utils.DensityUtils
import com.landalia.ViewPager2BoundaryDetector
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.bindTouchEvent
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.compo_impl_cloud.databinding.ActivityGuardEventBinding
import com.landalia.contact.Contact
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.res_shared.R
import com.landalia.widget_common.immersive.setImmersiveWindow
import com.landalia.widget_common.ktx.setThrottledClickListener
import logging.Logger2

/**
 * Implements DevNameChangeCallback so that a rename of the shown device refreshes the title and
 * marks the result as modified.
 */
class GuardEventActivity : ABaseMVVMDBActivity<ActivityGuardEventBinding, GuardEventAcVM>(),
    ConfigDeviceApi.DevNameChangeCallback {

    /**
     * Activity-scoped view model from viewModels(); initLiveData registers the page view model
     * with it, together with this lifecycle.
     */
    private val acViewModel: ActivityVMMgr by viewModels()

    /** 事件列表的adapter **/
    private val adapter =
        GuardEventAdapter(this, ::deleteEvent, ::changeNextEvent)

    /** 查看事件详情传入的参数 **/
    private var deviceId: String? = null
    private var alarmId: String? = null
    /**
     * -1 means no jump is pending; the list observer resets it to -1 after the first in-range
     * jump, so later list updates do not move the pager back.
     */
    private var initialIndex = -1

    /** 已经删除的预警主键id **/
    private val deleteAlarmId = ArrayList<String>()
    /** 返回给从哪个activity跳转过来的intent **/
    private val resultIntent = Intent()
    /** 上滑提示类 **/
    private var pager2BoundaryDetector: ViewPager2BoundaryDetector? = null

    /** 是否显示过低帧率的弹窗 **/
    private var hasShowLowFrame = false

    /**
     * Sets up a vertical pager whose boundary detector shows a toast when the user drags past the
     * first or last page. initTitle then does nothing unless onParseParams has already set
     * deviceId.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        mViewBinding.vpEvent.orientation = ViewPager2.ORIENTATION_VERTICAL
        mViewBinding.vpEvent.adapter = adapter

        pager2BoundaryDetector = mViewBinding.vpEvent.bindTouchEvent { topEdge, bottomEdge ->
            if (topEdge || bottomEdge) {
                Toaster.showShortMessage(getString(R.string.event_boundary_tip))
            }
        }

        initTitle()
    }

    /**
     * Applies the same immersive setting as the orientation observer; if the orientation value is
     * still null, isPortrait is false and the landscape style is used.
     */
    override fun onResume() {
        super.onResume()
        // 按当前横竖屏重新设置沉浸式窗口
        val isPortrait = mViewModel.eventOrientation.value == Configuration.ORIENTATION_PORTRAIT
        setImmersiveWindow(isPortrait, isPortrait)
    }

    /**
     * Called again from onDevNameChange, so the name, the icon adapter and the back listener are
     * all set again. The back listener is only installed when deviceId is non-null and the monitor
     * service is found.
     */
    private fun initTitle() {
        if (null == deviceId) {
            Logger2.debug(TAG, "initTitle deviceId is null")
            return
        }
        val contact: Contact? =
            ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(
                deviceId!!
            )
        contact?.let { contact ->
            mViewBinding.tvDevName.text = contact.contactName
        }
        val api = ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
        if (api == null) {
            Logger2.debug(TAG, "loadDeviceNameAndIcon.api == null")
            return
        }
        val deviceIconAdapter = api.getDeviceIconAdapter(deviceId!!)
        mViewBinding.rvVipIcon.adapter = deviceIconAdapter
        mViewBinding.ivBack.setThrottledClickListener {
            // In landscape, the first back tap only rotates to portrait and posts the new
            // orientation, which the orientation observer turns into visible bars and a 16dp
            // margin. The activity closes only on a tap made in portrait.
            if (mViewModel.eventOrientation.value == Configuration.ORIENTATION_LANDSCAPE) {
                //设置屏幕为竖直方向
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                //设置旋转屏
                mViewModel.eventOrientation.postValue(Configuration.ORIENTATION_PORTRAIT)
            } else {
                onBackPressed()
            }
        }
    }

    override fun initLiveData(viewModel: GuardEventAcVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        acViewModel.registerAcVM(viewModel, lifecycle)
        viewModel.initAiDisplayable(deviceId)
        // An empty list is ignored, so the adapter keeps what it showed before. For example, with
        // initialIndex 2 and 5 events, the pager jumps to page 2 without animation and
        // initialIndex becomes -1. With only 2 events, index 2 is out of range and is kept for a
        // later update.
        viewModel.eventInfoListLD.observe(this) { eventInfoList ->
            Logger2.info(TAG, "updateData eventInfoList:${eventInfoList.count()} initialIndex:$initialIndex events:${eventInfoList.joinToString { "deviceId=${it.deviceId},alarmId=${it.alarmId},startTime=${it.startTime},endTime=${it.endTime},imgUrl=${it.imgUrl},isVideo=${it.isVideo}" }}")
            if (eventInfoList.isEmpty()) {
                return@observe
            }
            adapter.updateData(eventInfoList)
            if (initialIndex in eventInfoList.indices) {
                val targetIndex = initialIndex
                initialIndex = -1
                // Posting waits until the pager has taken in the new adapter data; the range is
                // checked again because itemCount may change before the runnable runs.
                mViewBinding.vpEvent.post {
                    if (targetIndex in 0 until adapter.itemCount) {
                        mViewBinding.vpEvent.setCurrentItem(targetIndex, false)
                    }
                }
            }
        }

        viewModel.selectIndexLD.observe(this) { index ->
            Logger2.info(TAG, "change select index:$index")
            // Indexes outside the adapter's current range are dropped instead of being passed to
            // setCurrentItem.
            if (index !in 0 until adapter.itemCount) return@observe
            mViewBinding.vpEvent.setCurrentItem(index, false)
        }

        // Portrait shows the status-bar and navigation-bar spacer views; landscape hides them and
        // widens the back-button margin.
        viewModel.eventOrientation.observe(this) { orientation ->
            val isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT
            setImmersiveWindow(isPortrait, isPortrait)
            mViewBinding.viewStatus.isVisible = isPortrait
            mViewBinding.viewNavigationBar.isVisible = isPortrait
            updateBackMenuMargin(isPortrait)
        }

        // Opens the rename flow for this device; the new name comes back through onDevNameChange.
        viewModel.modifyDeviceName.observe(this) {
            deviceId?.let { deviceId ->
                ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
                    ?.modifyDeviceName(this, deviceId)
            }
        }

        // Stores the guide flag in shared preferences, then posts the same value to
        // viewPageCanScroll, which applies it asynchronously.
        viewModel.guardScrollGuideHaveShowLD.observe(this) {
            // 看过事件仓的滑动提示引导，
            QuateMexSpUtils.getInstance().setGuardEventScrollGuide(it)
            //viewPager2可以滑动。
            viewModel.viewPageCanScroll.postValue(it)
        }

        viewModel.viewPageCanScroll.observe(this) {
            // viewPager2是否可以滑动
            Logger2.info(TAG, "initTitle _canScroll: $it")
            // False blocks swiping only; the setCurrentItem calls made from the observers and
            // changeNextEvent still move the pager.
            mViewBinding.vpEvent.isUserInputEnabled = it
        }

        viewModel.aiDefinitionLowFrameLD.observe(this) {
            // The low-frame-rate toast appears at most once for each activity instance, however
            // often the LiveData fires.
            if (hasShowLowFrame.not()) {
                Toaster.showShortRes(R.string.ai_low_frame_tip)
                hasShowLowFrame = true
            }
        }
    }

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        deviceId = intent.getStringExtra(EXTRA_DEVICE_ID)
        alarmId = intent.getStringExtra(EXTRA_ALARM_ID)
        // A missing index defaults to -1, meaning no jump; only startActivityAtIndex writes this
        // extra.
        initialIndex = intent.getIntExtra(EXTRA_INITIAL_INDEX, -1)

        Logger2.info(TAG, "onParseParams deviceId:${deviceId} alarmId:${alarmId} initialIndex:${initialIndex}")
    }

    /**
     * The view model gets the layout type and video view count before initData loads events for
     * deviceId, alarmId and initialIndex.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mViewModel.initLayoutType(deviceId)
        mViewModel.initVideoViewCount(deviceId)
        mViewModel.initData(deviceId, alarmId, initialIndex)
        ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
            ?.addDevNameChangeListener(this)
    }

    private fun changeNextEvent(isPre: Boolean) {
        val oldIndex = mViewBinding.vpEvent.currentItem
        // With the current page at 3, isPre true targets 4 and false targets 2; targets outside 0
        // until itemCount are ignored, and valid ones scroll with animation.
        val newIndex = if (isPre) oldIndex + 1 else oldIndex - 1
        if (newIndex in 0 until adapter.itemCount) {
            mViewBinding.vpEvent.setCurrentItem(newIndex, true)
        }
    }

    /**
     * The list of deleted ids grows over the session. Each deletion writes the whole list and the
     * delete code into the shared resultIntent and sets RESULT_OK before the view model removes
     * the event.
     */
    private fun deleteEvent(alarmId: String) {
        this.deleteAlarmId.add(alarmId)
        resultIntent.putExtra(EXTRA_GUARD_EVENT_RESULT_DELETE, DELETE_EVENT_RESULT_CODE)
        resultIntent.putStringArrayListExtra(
            EXTRA_GUARD_EVENT_RESULT_DELETE_LIST,
            deleteAlarmId
        )
        setResult(Activity.RESULT_OK, resultIntent)
        mViewModel.deleteEvent(alarmId)
    }

    private fun updateBackMenuMargin(isPortrait: Boolean) {
        val layoutParams =
            (mViewBinding.ivBack.layoutParams as ViewGroup.MarginLayoutParams)
        // 16dp in portrait and 48dp in landscape, converted to pixels with the application
        // context.
        layoutParams.marginStart =
            DensityUtils.dp2px(
                AppBuildInfo.application,
                if (isPortrait) 16 else 48
            )
        mViewBinding.ivBack.layoutParams = layoutParams
    }

    override val layoutId: Int = com.landalia.compo_impl_cloud.R.layout.activity_guard_event

    override fun setStatusBarColor(color: Int, changeStatusBar: Boolean, isSetStatusTextColor: Boolean) {
        // Passes false for isSetStatusTextColor whatever the caller asked, so the base class never
        // sets the status text color here.
        super.setStatusBarColor(color, changeStatusBar, false)
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // Returns the GuardEventAcVM class for any T through an unchecked cast, so callers must
        // request that type.
        return GuardEventAcVM::class.java as Class<T>
    }

    override fun onDestroy() {
        // The detector is detached and the listener removed before super.onDestroy, so no callback
        // reaches the activity while it is being destroyed.
        pager2BoundaryDetector?.detach()
        ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
            ?.removeDevNameChangeListener(this)
        super.onDestroy()
    }

    override fun onDevNameChange(deviceId: String, name: String, useTo: String) {
        // Only the shown device counts. The modify code goes into the same resultIntent as any
        // deletions, so both reach the caller.
        if (deviceId == this.deviceId) {
            resultIntent.putExtra(EXTRA_GUARD_EVENT_RESULT_MODIFY, DEV_NAME_CHANGE_RESULT_CODE)
            setResult(Activity.RESULT_OK, resultIntent)
            initTitle()
        }
    }

    companion object {
        private const val TAG = "GuardEventActivity"

        private const val EXTRA_DEVICE_ID = "extra_device_id"
        private const val EXTRA_ALARM_ID = "extra_alarm_id"
        private const val EXTRA_INITIAL_INDEX = "extra_initial_index"
        private const val EXTRA_START_TIME = "extra_start_time"

        const val EXTRA_GUARD_EVENT_RESULT_DELETE = "extra_guard_event_result_delete"
        const val EXTRA_GUARD_EVENT_RESULT_DELETE_LIST =
            "extra_guard_event_result_delete_list"
        const val EXTRA_GUARD_EVENT_RESULT_MODIFY = "extra_guard_event_result_modify_name"
        const val DELETE_EVENT_RESULT = "delete_event_result"
        const val DELETE_EVENT_RESULT_CODE = 1001
        const val DEV_NAME_CHANGE_RESULT_CODE = 1002

        /**
         * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, because Android
         * requires it when an activity is started from outside an activity.
         */
        fun startActivity(context: Context, deviceId: String, alarmId: String) {
            Logger2.info(TAG, "startActivity deviceId:$deviceId alarmId:$alarmId context:${context.javaClass.name}")
            val intent = Intent(context, GuardEventActivity::class.java).apply {
                putExtra(EXTRA_DEVICE_ID, deviceId)
                putExtra(EXTRA_ALARM_ID, alarmId)
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }

        /**
         * Same as startActivity, but also passes the start page; the list observer uses it once
         * the loaded list is long enough.
         */
        fun startActivityAtIndex(context: Context, deviceId: String, alarmId: String, initialIndex: Int) {
            Logger2.info(TAG, "startActivity deviceId:$deviceId alarmId:$alarmId initialIndex:$initialIndex context:${context.javaClass.name}")
            val intent = Intent(context, GuardEventActivity::class.java).apply {
                putExtra(EXTRA_DEVICE_ID, deviceId)
                putExtra(EXTRA_ALARM_ID, alarmId)
                putExtra(EXTRA_INITIAL_INDEX, initialIndex)
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }

        /**
         * The caller's launcher receives the result: the delete code and deleted-id list and/or
         * the rename code, with RESULT_OK.
         */
        fun startActivityForResult(
            context: Context,
            deviceId: String,
            alarmId: String,
            guardEventLauncher: ActivityResultLauncher<Intent>,
        ) {
            Logger2.info(TAG, "startActivityForResult deviceId:$deviceId alarmId:$alarmId context:${context.javaClass.name}")
            val intent = Intent(context, GuardEventActivity::class.java).apply {
                putExtra(EXTRA_DEVICE_ID, deviceId)
                putExtra(EXTRA_ALARM_ID, alarmId)
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            guardEventLauncher.launch(intent)
        }
    }
}
