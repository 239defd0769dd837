/*
 * Lets the user view, draw and save motion guard areas over a device's camera snapshots, with one
 * area per channel returned by getPtzPositions. The arguments supply deviceId, initData fetches
 * fresh snapshots through refreshHead, and initView wires the area view, switch and buttons, sizes
 * the views and loads stored zone points scaled to screen coordinates. Edits in the area view set
 * dataChanged and enable the save controls. saveArea writes the first area of up to three channels
 * into the device's motion zone, then reloads the points and sends an analytics event when areas
 * appear or vanish. Portrait and landscape layouts swap in onConfigurationChanged, and back first
 * returns to portrait, then warns about unsaved changes.
 */
package com.landalia.device_setting.tdevice.alertarea

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import app.app.AppBuildInfo
import app.bits.BitUtils
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import app.toast.Toaster
import app.utils.DensityUtils
import com.landalia.base_statistics.sa.kits.SA
import com.landalia.common.CommonDialog
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.device_setting.SwitchButton
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.res_shared.R
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.impl_main.databinding.FragmentGuardAreaBinding
import logging.Logger2
import java.io.File
import ui.loading.LoadingDialog

class GuardAreaFragment : ABaseMVVMDBFragment<FragmentGuardAreaBinding, GuardAreaVM>() {

    /**
     * Set only from the arguments in onParseParams; later code guards each use with ?. or checks
     * for null.
     */
    private var deviceId: String? = null
    /**
     * Dirty flag fed by the area view's dataChangeListener and cleared after a successful save;
     * onBackPressed reads it to decide whether to show the unsaved-changes dialog.
     */
    private var dataChanged = false
    private var loadingDialog: LoadingDialog? = null //加载页
    /**
     * Captured once, when the fragment is constructed, from the screen width; initGuardViewHeight
     * uses it as the height of the landscape container and, in landscape, of the area view.
     */
    private var landScapePhoneHeight = DensityUtils.getScreenWidth(AppBuildInfo.application) //屏幕高度

    private var listener: OnRefreshListener? = null
    /**
     * Baseline for sensorData: set in initData and replaced after each successful save, so an
     * analytics event fires only when the state flips between having and not having any zone
     * points.
     */
    private var haveAddArea = false //原来是否添加布防区域

    override fun onParseParams(params: Bundle?) {
        super.onParseParams(params)
        deviceId = params?.getString(KEY_DEVICE_ID)
        // Without a device id there is nothing to load, so the fragment removes itself from the
        // back stack right away.
        if (deviceId == null) {
            Logger2.error(TAG, "deviceId is null, finish fragment")
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    /**
     * 显示加载页
     */
    private fun showLoadingDialog() {
        // The dialog is created lazily on first use and then reused.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity)
        }
        loadingDialog?.setMessageVisible(false)
        // A dialog that is already showing is dismissed and shown again, so repeated saves still
        // leave a single visible dialog.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
        loadingDialog?.show()
    }

    private fun dismissLoading() {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    fun addOnGuardAreaRefreshListener(listener: OnRefreshListener?) {
        this.listener = listener
    }

    /**
     * Keeps the two save controls in step: the title bar's right icon in portrait and tvSaveLand
     * in landscape, switching each between its enabled and disabled drawable and colour.
     */
    private fun enableSaveBtn(enable: Boolean) {
        mViewBinding.titleAlertArea.enableRightIv(enable)
        mViewBinding.layoutLand.tvSaveLand.isEnabled = enable
        if (!enable) {
            mViewBinding.titleAlertArea.setRightRes(R.drawable.h2)
            mViewBinding.layoutLand.tvSaveLand.setTextColor(resources.getColor(R.color.H1))
            mViewBinding.layoutLand.tvSaveLand.setBackgroundResource(R.drawable.T3)
        } else {
            mViewBinding.titleAlertArea.setRightRes(R.drawable.g2)
            mViewBinding.layoutLand.tvSaveLand.setTextColor(resources.getColor(R.color.F1))
            mViewBinding.layoutLand.tvSaveLand.setBackgroundResource(R.drawable.S3)
        }
    }

    override fun initData() {
        super.initData()
        // haveAddArea records whether stored zone points exist before any edit, for later
        // comparison in sensorData. Both branches then request snapshots with isInitData = true,
        // which leaves the refresh buttons enabled while loading.
        deviceId?.apply {
            haveAddArea =
                DeviceInfoUtils.getInstance().hasAnyMotionZonePoints(this)
            val channels = DeviceInfoUtils.getInstance().getPtzPositions(this)
            if (channels.size > 1) {
                refreshHead(this, true)
            } else {
                refreshHead(this, true)
            }
        }
    }

    override fun interceptBack(): Boolean {
        return true
    }


    /**
     * 竖屏控件高度
     */
    private fun getPorViewHeight(): Int {
        // The model-info service is looked up only when a device id is present; with no id or no
        // service the device counts as not panoramic.
        val devApi = if (deviceId != null) {
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        } else null
        val isPanoDev = if (deviceId != null && devApi != null) {
            devApi.isPanoDev(deviceId!!)
        } else false
        // A panoramic device gets a square view of screen width. Otherwise the height is width × 9
        // × getCameraCfgLow / 16, with the multiplications done before the integer division; for
        // example, width 1080 and a factor of 1 gives 9720 / 16 = 607.
        return if (isPanoDev) {
            DensityUtils.getScreenWidth(AppBuildInfo.application)
        } else {
            val height =
                DeviceInfoUtils.getInstance().getCameraCfgLow(deviceId)
            DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 * height / 16
        }
    }

    /**
     * 初始化布防区域数据
     */
    private fun initGuardData(isSave: Boolean = false) {
        // Rebuilds the channel → screen-point map from the cached zone data. isSave chooses
        // between resetAreaPoints, used after a save, and initGuardAreaPoints, used on first load.
        val channels = DeviceInfoUtils.getInstance()
            .getPtzPositions(deviceId)
        val zoneMap =
            DeviceInfoUtils.getInstance().getMotionZonePoints(deviceId)
        val csHeight = DeviceInfoUtils.getInstance().getMotionZoneResolutionHigh(deviceId)
        val csWidth = DeviceInfoUtils.getInstance().getMotionZoneResolutionLow(deviceId)
        // A 2dp tolerance, so points lying just on the view's edge after rounding are not treated
        // as outside it.
        val padding = DensityUtils.dp2px(AppBuildInfo.application, 2f)
        val viewWidth = DensityUtils.getScreenWidth(AppBuildInfo.application)
        // Each channel's view is 16:9 at full screen width; integer division truncates, so 1080
        // wide gives 607 high.
        val viewHeight = viewWidth * 9 / 16
        val guardAreaDataMap = HashMap<Int, ArrayList<PointF>>()
        for (channel in channels) {
            val zones = ArrayList<PointF>()
            val points = zoneMap[channel]
            points?.apply {
                for (p in points) {
                    //按屏幕计算的坐标
                    val point = PointF(p.x * viewWidth / csHeight, p.y * viewHeight / csWidth)
                    zones.add(point)
                }
                if (zones.isNotEmpty()) {
                    //区域点超出控件范围时删除该区域
                    for (pointF in zones) {
                        // A single point outside the padded bounds drops the whole area: the area
                        // is deleted on the device, the local list is emptied, and the loop stops,
                        // so that channel maps to an empty list.
                        if (pointF.x < -padding || pointF.x > viewWidth + padding || pointF.y < -padding || pointF.y > viewHeight + padding) {
                            mFgViewModel.deleteGuard(deviceId!!, channel) {
                            }
                            zones.clear()
                            break
                        }
                    }
                }
            }
            // Every channel gets an entry, including channels with no stored points or with an
            // area that was dropped, so the area view receives a key for each channel.
            guardAreaDataMap[channel] = zones
        }
        Logger2.info(TAG, "initGuardData zoneMap: $zoneMap")
        if (isSave) {
            mViewBinding.layoutGuardArea.resetAreaPoints(guardAreaDataMap)
        } else {
            mViewBinding.layoutGuardArea.initGuardAreaPoints(guardAreaDataMap)
        }
    }

    /**
     * 初始化布防控件大小
     */
    private fun initGuardViewHeight() {
        val porLayoutParams = mViewBinding.layoutGuardArea.layoutParams
        //横屏控件大小给出合适的值
        var landLayoutParams = mViewBinding.layoutLand.clLand.layoutParams
        // The landscape overlay is always given landScapePhoneHeight, whatever the current
        // orientation.
        landLayoutParams.height = landScapePhoneHeight
        mViewBinding.layoutLand.clLand.layoutParams = landLayoutParams
        //竖屏控件大小给出合适的值
        val channels = DeviceInfoUtils.getInstance()
            .getPtzPositions(deviceId)
        // In landscape the area view fills the same height as the overlay. In portrait the 16:9
        // views of all channels are stacked, so 1080 wide with 2 channels gives 1080 × 9 × 2 / 16
        // = 1215.
        if (ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
            porLayoutParams.height = landScapePhoneHeight
        } else {
            porLayoutParams.height =
                DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 * channels.size / 16
        }
        mViewBinding.layoutGuardArea.layoutParams = porLayoutParams
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        val channels = DeviceInfoUtils.getInstance()
            .getPtzPositions(deviceId)
        // Both save controls start disabled and only turn on when the area view reports a change
        // through dataChangeListener.
        mViewBinding.titleAlertArea.enableRightIv(false)
        mViewBinding.titleAlertArea.setRightRes(R.drawable.h2)
        mViewBinding.layoutLand.tvSaveLand.isEnabled = false
        mViewBinding.titleAlertArea.setRightTxtColor(resources.getColor(R.color.e0))
        mViewBinding.layoutLand.tvSaveLand.setTextColor(resources.getColor(R.color.H1))
        mViewBinding.layoutLand.tvSaveLand.setBackgroundResource(R.drawable.T3)

        // Each change report from the area view updates the dirty flag and the enabled state of
        // the save controls together.
        mViewBinding.layoutGuardArea.dataChangeListener = { isDataChanged ->
            dataChanged = isDataChanged
            enableSaveBtn(isDataChanged)
        }

        mViewBinding.titleAlertArea.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(v: View?) {
                onBackPressed()
            }

            override fun onRightClick(v: View?) {
                saveArea()
            }
        })
        mViewBinding.layoutLand.tvSaveLand.setOnClickListener {
            saveArea()
        }
        //竖屏
        mViewBinding.layoutPor.svOpen.setOpened(
            DeviceInfoUtils.getInstance().isMotionZoneEnabled(deviceId)
        )
        mViewBinding.layoutPor.svOpen.setOnStateChangedListener(object :
            SwitchButton.OnStateChangedListener {
            // The view model's callback result decides the final switch state: true keeps the
            // switch on, and false sets it back to off.
            override fun toggleToOn(button: SwitchButton) {
                deviceId?.apply {
                    mFgViewModel.openOrCloseArea(this, true) { result ->
                        mViewBinding.layoutPor.svOpen.setOpened(result)
                    }
                }
            }

            // The result is inverted here: true keeps the switch off, and false turns it back on.
            override fun toggleToOff(button: SwitchButton) {
                deviceId?.apply {
                    mFgViewModel.openOrCloseArea(this, false) { result ->
                        mViewBinding.layoutPor.svOpen.setOpened(!result)
                    }
                }
            }
        })
        // Only hides both delete icons; it does not touch the area data.
        mViewBinding.layoutPor.ivDelete.setOnClickListener {
            //删除
            mViewBinding.layoutLand.ivDeleteLand.visibility = View.GONE
            mViewBinding.layoutPor.ivDelete.visibility = View.GONE
        }
        mViewBinding.layoutPor.ivRefresh.setOnClickListener {
            //刷新
            deviceId?.apply {
                refreshHead(this, false)
            }
        }
        mViewBinding.layoutPor.ivFull.setOnClickListener {
            //全屏
            activity?.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
        }
        //横屏
        mViewBinding.layoutLand.ivBackLand.setOnClickListener {
            //返回键，返回竖屏
            activity?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }
        mViewBinding.layoutLand.ivRefreshLand.setOnClickListener {
            //刷新
            deviceId?.apply {
                refreshHead(this, false)
            }
        }
        // Only the first area view (position 0) drives the landscape add button, which is disabled
        // once that view reports it has reached its maximum number of areas.
        mViewBinding.layoutGuardArea.onAddMoreThanMaxListener = { position, channel, isMoreThanMax ->
            Logger2.info(
                TAG,
                "onAddMoreThanMaxListener position: $position, camId: $channel, moreThanMax: $isMoreThanMax"
            )
            if (position == 0) {
                mViewBinding.layoutLand.ivAddLand.isEnabled = !isMoreThanMax
            }
        }
        // Events from position 0 only. The landscape delete icon is shown exactly while an area is
        // selected.
        mViewBinding.layoutGuardArea.onGuardSelectListener = { position, channel, isSelect ->
            Logger2.info(
                TAG,
                "onGuardSelectListener position: $position, camId: $channel, isSelect: $isSelect"
            )
            if (position == 0) {
                //点击空白页取消ivDeleteLand
                mViewBinding.layoutLand.ivDeleteLand.visibility =
                    if (isSelect) View.VISIBLE else View.GONE
                // In landscape, selecting an area forces the control overlay visible. A tap that
                // clears the selection flips the overlay, so tapping empty space shows or hides
                // the controls.
                if (ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
                    if (isSelect) {
                        mViewBinding.layoutLand.root.visibility = View.VISIBLE
                    } else {
                        mViewBinding.layoutLand.root.visibility =
                            if (mViewBinding.layoutLand.root.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                    }
                }
            }
        }
        mViewBinding.layoutLand.ivAddLand.setOnClickListener {
            mViewBinding.layoutGuardArea.addFirstViewGuardArea()
        }
        // Deletes the selected area of the first view and hides the delete icon, since no area
        // stays selected.
        mViewBinding.layoutLand.ivDeleteLand.setOnClickListener {
            mViewBinding.layoutGuardArea.deleteFirstGuardArea()
            mViewBinding.layoutLand.ivDeleteLand.visibility = View.GONE
        }
        //底部tips
        mViewBinding.layoutPor.tvSliceAdd.text =
            getString(R.string.Db) + "\n" + getString(R.string.Eb)
        mViewBinding.layoutPor.tvSliceMove.text =
            getString(R.string.Fb) + "\n" + getString(R.string.Hb)
        mViewBinding.layoutPor.tvSliceDrag.text =
            getString(R.string.Ib) + "\n" + getString(R.string.Jb)
        mViewBinding.layoutPor.tvSliceDelete.text =
            getString(R.string.Kb) + "\n" + getString(R.string.Lb)
        // Turns off scrolling of the outer scroll view while a finger is down on the area view, so
        // dragging points does not scroll the page.
        mViewBinding.layoutGuardArea.onTouchNowListener = { isTouching ->
            mViewBinding.scrollGuard.canScroll(!isTouching)
        }
        // Heights are set before the points are loaded; the point scaling in initGuardData assumes
        // a view of screen width at a 16:9 ratio.
        initGuardViewHeight()
        val csHeight = DeviceInfoUtils.getInstance().getMotionZoneResolutionHigh(deviceId)
        initGuardData()
        val csWidth = DeviceInfoUtils.getInstance().getMotionZoneResolutionLow(deviceId)
        //设置宽高比
        for (channel in channels) {
            // Every channel gets the same resolution pair, in the same order (csHeight, csWidth)
            // that initGuardData uses as its divisors.
            mViewBinding.layoutGuardArea.setVideoSize(channel, csHeight, csWidth)
        }
        //设置背景图片
        deviceId?.apply {
            for (channel in channels) {
                // Shows any snapshot already saved for the channel as its background while the
                // fresh snapshot from refreshHead loads; a channel without a saved path keeps
                // none.
                val snapPath = mFgViewModel.getDeviceSnapPath(this, channel)
                snapPath?.apply {
                    mViewBinding.layoutGuardArea.setBitmapPath(channel, this)
                }
            }
        }

    }

    /**
     * 每一路是否都有本地截图
     */
    private fun multiHaveSnapShot(deviceId: String, channels: List<Int>): Boolean {
        // Checks indices 0 until channels.size, not the channel values, and returns false at the
        // first missing path or missing file; an empty list returns true.
        for (i in 0 until channels.size) {
            val snapPath = mFgViewModel.getDeviceSnapPath(deviceId, i)
            if (snapPath.isNullOrEmpty()) {
                return false
            }
            if (!File(snapPath).exists()) {
                return false
            }
        }
        return true
    }

    /**
     * 刷新图片
     */
    private fun refreshHead(deviceId: String, isInitData: Boolean) {
        // Nothing happens once the fragment is detached from a context. The area view shows its
        // loading state before the view model starts the snapshot request.
        context?.apply {
            mViewBinding.layoutGuardArea.showLoading()
            if (!isInitData) {
                mViewBinding.layoutPor.ivRefresh.isEnabled = false
                mViewBinding.layoutLand.ivRefreshLand.isEnabled = false
            }
            // For each camId the callback receives, it ends that camera's loading state, then
            // shows a timeout for a null or empty path or sets the file as the background.
            mFgViewModel.connectDeviceSnap(deviceId, applicationContext) { camId, s ->
                Logger2.info(TAG, "refreshHead: camId:$camId,filePath:$s")
                mViewBinding.layoutGuardArea.dismissLoading(camId)
                if (s.isNullOrEmpty()) {
                    mViewBinding.layoutGuardArea.showTimeOut()
                } else {
                    mViewBinding.layoutGuardArea.setBitmapPath(camId, s)
                }
                // A manual refresh disables both refresh buttons until a result arrives here.
                if (!isInitData) {
                    mViewBinding.layoutPor.ivRefresh.isEnabled = true
                    mViewBinding.layoutLand.ivRefreshLand.isEnabled = true
                }
            }
        }
    }

    /**
     * 保存区域
     */
    private fun saveArea() {
        // The loading dialog stays up until the saveArea callback runs; if deviceId were null, no
        // save would start and no callback would dismiss it.
        showLoadingDialog()
        //int index, int p, List<PointF>
        val guardViews: Map<Int, Map<Int, List<PointF>>> =
            mViewBinding.layoutGuardArea.getGuardAreaPoints()
        val motionZone =
            DeviceInfoUtils.getInstance().getMotionZone(deviceId)

        // A copy of the outer map is logged on a separate thread, so the logging runs off the
        // calling thread.
        val guardViewList: Map<Int, Map<Int, List<PointF>>> = guardViews.toMap()
        Thread {
            Logger2.info(TAG, "guardViewList:$guardViewList,motionZone:$motionZone")
        }.start()

        // Only the list under inner key 0 (the first area) of each index is saved. Indices 0–2 map
        // to zone1–zone3, other indices are ignored, and a missing list becomes empty and is still
        // passed to initZone.
        for (index in guardViews.keys) {
            val zone = guardViews[index]
            val points = zone?.get(0) ?: ArrayList()
            when (index) {
                0 -> motionZone.zoneValue.zone1 = mFgViewModel.initZone(points)
                1 -> motionZone.zoneValue.zone2 = mFgViewModel.initZone(points)
                2 -> motionZone.zoneValue.zone3 = mFgViewModel.initZone(points)
            }
        }

        val enable = motionZone.zoneValue.enable
        val bitUtils = BitUtils
        // Bits 1, 2 and 3 of enable follow zone1, zone2 and zone3, each set from whether that zone
        // decodes to any points. Each call builds on the previous result, so all three updates
        // stack on the original value.
        motionZone.zoneValue.enable =
            bitUtils.setBit(
                enable,
                1,
                DeviceInfoUtils.getInstance().getZonePoints(motionZone.zoneValue.zone1)
                    .isNotEmpty()
            )
        motionZone.zoneValue.enable =
            bitUtils.setBit(
                motionZone.zoneValue.enable,
                2,
                DeviceInfoUtils.getInstance().getZonePoints(motionZone.zoneValue.zone2)
                    .isNotEmpty()
            )
        motionZone.zoneValue.enable =
            bitUtils.setBit(
                motionZone.zoneValue.enable,
                3,
                DeviceInfoUtils.getInstance().getZonePoints(motionZone.zoneValue.zone3)
                    .isNotEmpty()
            )
        deviceId?.apply {
            // On success, the points are reloaded through resetAreaPoints, the dirty flag and save
            // controls are cleared, and the analytics check runs; on failure, only an error toast
            // is shown and the edits stay in place.
            mFgViewModel.saveArea(this, motionZone) { result ->
                dismissLoading()
                if (result) {
                    Toaster.showShortResAlt(R.string.Tq)
                    initGuardData(true)
                    dataChanged = false
                    enableSaveBtn(false)
                    sensorData()
                } else {
                    Toaster.showShortResAlt(R.string.Uq)
                }
            }
        }
    }

    /**
     * 增加设备采集数据
     */
    private fun sensorData() {
        deviceId?.apply {
            val currentHaveAdd = DeviceInfoUtils.getInstance().hasAnyMotionZonePoints(this)
            Logger2.info(TAG, "haveAddArea:$haveAddArea,currentHaveAdd:$currentHaveAdd")
            val data = HashMap<String, Any>()
            data["Device_id"] = this
            // Tracks only changes: had areas and now none sends status "0", had none and now some
            // sends "1", and no change sends nothing.
            if (haveAddArea) {
                if (!currentHaveAdd) {
                    data["AreaGuard_status"] = "0"
                    SA.trackWithProperties("AreaGuard_APP", data)
                }
            } else if (currentHaveAdd) {
                data["AreaGuard_status"] = "1"
                SA.trackWithProperties("AreaGuard_APP", data)
            }
            // Updating the baseline makes the next save compare against this state rather than the
            // state at fragment start.
            haveAddArea = currentHaveAdd
        }
    }

    /**
     * 返回键
     */
    override fun onBackPressed() {
        // In landscape, back only rotates to portrait. In portrait, it leaves directly or, if
        // there are unsaved edits, asks first.
        if (ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
            activity?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        } else {
            if (dataChanged) {
                showHaveNotSaveDialog()
            } else {
                activity?.supportFragmentManager?.popBackStack()
            }
        }
    }

    private fun showHaveNotSaveDialog() {
        val dialog = CommonDialog.Builder(activity)
            .setCompactTitle(true)
            .setMessage(getString(R.string.Cb))
            .setRightButtonText(getString(R.string.on))
            .setLeftButtonText(getString(R.string.yn))
            .create()
        dialog.setLeftButtonTextColor(resources.getColor(R.color.r))
        // The right button leaves the screen without saving; the left button's listener does
        // nothing in this code.
        dialog.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
            override fun onLeftBtnClick() {

            }

            override fun onRightBtnClick() {
                activity?.supportFragmentManager?.popBackStack()
            }
        })
        dialog.show()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger2.info(TAG, "onConfigurationChanged config:" + newConfig.orientation)
        // Hides the title bar and portrait controls in landscape and restores them in portrait,
        // then recomputes heights because initGuardViewHeight reads the current orientation.
        if (newConfig.orientation == ORIENTATION_LANDSCAPE) {
            //横屏
            mViewBinding.layoutLand.root.visibility = View.VISIBLE
            mViewBinding.layoutPor.root.visibility = View.GONE
            mViewBinding.titleAlertArea.visibility = View.GONE
        } else {
            //竖屏
            mViewBinding.layoutLand.root.visibility = View.GONE
            mViewBinding.layoutPor.root.visibility = View.VISIBLE
            mViewBinding.titleAlertArea.visibility = View.VISIBLE
        }
        initGuardViewHeight()
    }

    override fun onPause() {
        super.onPause()
        // Notifies the listener passed to newInstance on every pause, not only after a save.
        listener?.onRefresh()

    }

    override val layoutId: Int get() {
        return com.prinodex.impl_main.R.layout.fragment_guard_area
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view model's connection when the fragment is destroyed.
        mFgViewModel.releaseConnect()
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return GuardAreaVM::class.java as Class<T>
    }

    companion object {
        private const val KEY_DEVICE_ID = "deviceId"
        private const val TAG = "GuardAreaFragment"

        /**
         * The listener is set directly on the new instance and not written into the arguments
         * bundle; only deviceId is passed through the arguments.
         */
        @JvmStatic
        fun newInstance(deviceId: String, listener: OnRefreshListener?): GuardAreaFragment {
            val args = Bundle()
            args.putString(KEY_DEVICE_ID, deviceId)
            val fragment = GuardAreaFragment()
            fragment.addOnGuardAreaRefreshListener(listener)
            fragment.arguments = args
            return fragment
        }
    }

    interface OnRefreshListener {
        fun onRefresh()
    }
}
