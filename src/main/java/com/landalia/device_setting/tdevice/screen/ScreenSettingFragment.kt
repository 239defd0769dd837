/*
 * Shows a device's screen settings as a list of up to two rows, wallpaper and close-screen time,
 * each added only when the device cache reports support for it. initView sets up the list with a
 * spacer header, builds the rows with no wallpaper, and then queries the current wallpaper. When
 * that query succeeds, the image is downloaded and the rows are rebuilt with the local file path.
 * Tapping a row opens a child fragment whose callback refreshes just that row (close screen) or
 * rebuilds every row (wallpaper). mDeviceId, read from the arguments, feeds every cache lookup and
 * query.
 */
package com.landalia.device_setting.tdevice.screen

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import app.fragments.addFragment
import app.fragments.popFragmentBackStack
import com.bumptech.glide.Glide
import app.playback.SettingItem
import app.utils.DensityUtils
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.device_setting.entity.WallPaperEntity
import com.landalia.device_setting.tdevice.screen.close_screen.CloseScreenFragment
import com.landalia.device_setting.tdevice.screen.waterpaper.WallPaperFragment
import com.landalia.device_setting.tdevice.screen.waterpaper.WallPaperVM
import com.landalia.impl_monitor.utils.PaasImgKits
import com.landalia.lib_base_architecture.view.ABaseMVCDBFragment
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.res_shared.R
import com.landalia.t_saas.message.MessageCallback2
import com.landalia.widget_common.round_image_view.GwRoundImageView
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import com.prinodex.impl_main.R as MainR
import com.prinodex.impl_main.databinding.FragmentScreenSettingBinding
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import media.BitmapUtils
import logging.Logger2

class ScreenSettingFragment : ABaseMVCDBFragment<FragmentScreenSettingBinding>(),
    BaseQuickAdapter.OnItemClickListener {


    /**
     * Builds the right-hand label of the close-screen row from the cached screen-off time in
     * seconds. Values of 0 or below keep the default string.
     */
    private fun getCloseScreenTime(): String {
        var result: String = AppBuildInfo.application.getString(R.string.Rc)
        val seconds: Int = DeviceInfoUtils.getInstance().getScreenOffTime(mDeviceId)
        // For example, 30 seconds gives "30" followed by the unit string.
        if (seconds in 1..59) {
            result = "" + seconds + AppBuildInfo.application.getString(R.string.o3)
        } else if (seconds >= 60) {
            // Whole minutes, rounded down: 150 seconds gives 2.
            val minute = seconds / 60
            val formatApi = ServiceLocator.getInstance().getService(IComposeIcuFormatApi::class.java)
            var fromIcuText: String? = null
            if (formatApi != null) {
                fromIcuText = formatApi.formatIcuText(R.string.Jo, AppBuildInfo.application,minute)
            }
            // If the ICU format service is missing or returns null, the unformatted string is
            // shown without the minute count.
            if (fromIcuText != null) {
                result = fromIcuText
            }else{
                result = AppBuildInfo.application.getString(R.string.Jo)
            }
        }
        return result
    }

    /**
     * Set only by onParseParams; while it is null, support checks, the wallpaper query and row
     * clicks get no device.
     */
    private var mDeviceId: String? = null
    private var mSettingAdapter: ScreenSettingAdapter? = null


    /**
     * The adapter starts empty; rows arrive later through initSettingItems.
     */
    private fun initRecyclerView() {
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mSettingAdapter =
            ScreenSettingAdapter(ArrayList())
        // Inflated with the RecyclerView as parent but not attached, so its layoutParams exist and
        // can be resized below.
        var inflate =
            LayoutInflater.from(context).inflate(R.layout.layout7f0c0352, mViewBinding.recyclerView, false)
        inflate.findViewById<View>(R.id.id7f0909c5)
            ?.setBackgroundColor(resources.getColor(R.color.r0))
        // The header acts as a 12dp spacer above the rows. Because it counts as an adapter
        // position, onItemClick has to offset by the header count.
        inflate.layoutParams.height = DensityUtils.dp2px(AppBuildInfo.application, 12)
        mSettingAdapter?.addHeaderView(inflate)
        mViewBinding.recyclerView.adapter = mSettingAdapter
        DynamicSkinHelper.installSkinListener(mViewBinding.recyclerView)
        mSettingAdapter?.setOnItemClickListener(this)
    }

    /**
     * Rebuilds every row from the device cache and replaces the adapter data. currentWallPaper is
     * the local image path, or null when none is known yet.
     */
    fun initSettingItems(currentWallPaper: String?) {
        // Called from asynchronous callbacks too, and getString needs the fragment to be attached,
        // so a detached fragment just logs and returns.
        if (!isAdded) {
            Logger2.debug(TAG,"fragment not added")
            return
        }
        val settingItems = ArrayList<SettingItem>()
        // selected marks the wallpaper row; convert uses it to show the thumbnail.
        if (DeviceInfoUtils.getInstance().supportWallPaper(mDeviceId)) {
            val wallPaper = SettingItem(11)
            wallPaper.type = SettingType.WALL_PAPER.type
            wallPaper.name = getString(R.string.zh)
            wallPaper.rightName = ""
            wallPaper.needSwitch = false
            wallPaper.selected = true
            wallPaper.summary = currentWallPaper
            settingItems.add(wallPaper)
        }

        // The close-screen row has no summary and selected is left unset, so no thumbnail is shown
        // for it.
        if (DeviceInfoUtils.getInstance().supportFuncBit24(mDeviceId)) {
            val closeScreen = SettingItem(11)
            closeScreen.type = SettingType.CLOSE_SCREEN.type
            closeScreen.name = getString(R.string.Qc)
            closeScreen.rightName = getCloseScreenTime()
            closeScreen.needSwitch = false
            settingItems.add(closeScreen)
        }
        // Replaces the previous rows entirely, so a rebuild drops any per-row edits made through
        // onItemClick.
        mSettingAdapter?.setNewData(settingItems)
    }

    /**
     * Asks the device for its current wallpaper. On an error the result is only logged and the
     * rows keep their current state.
     */
    private fun queryWallPaper() {
        mDeviceId?.let { deviceId ->

            ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)
                ?.queryWallpaper(deviceId, object : MessageCallback2<String> {
                    override fun onError(code: Int) {
                        Logger2.info(
                            TAG,
                            "queryCurrentWallPaper onPenetrateError errorCode = $code"
                        )
                    }


                    override fun onSuccess(json: String) {
                        // The parsing, the path building and the later rebuild of the rows run on
                        // the main thread.
                        MainScope().launch(Dispatchers.Main) {
                            var currentWallPaper: String? = null
                            val entity =
                                GsonUtils.fromJson(json, WallPaperEntity::class.java)
                            // An empty or missing resId skips the download, so the rows keep the
                            // state they had before the query.
                            if (!TextUtils.isEmpty(entity?.data?.resId)) {
                                currentWallPaper = WallPaperVM.getDirectory(
                                    deviceId,
                                    WallPaperVM.DirType.CURRENT_WALL_PAPER
                                ) + "/" + entity?.data?.resId + ".jpg"
                                val fFetchFileId = entity?.data?.resId!!
                                val fContext = WallPaperVM.getDirectory(
                                    deviceId,
                                    WallPaperVM.DirType.CURRENT_WALL_PAPER
                                )
                                val fFileName = entity?.data?.resId + ".jpg"
                                // Saves the image as resId plus ".jpg" in the current-wallpaper
                                // directory of this device. That is the same path held in
                                // currentWallPaper, so the row can load it once the download
                                // completes.
                                PaasImgKits.downloadImgFromPaas(
                                    fFetchFileId,
                                    fContext,
                                    fFileName
                                ) {
                                    // The rows are rebuilt only after the download completes,
                                    // which keeps the thumbnail from pointing at a file that isn't
                                    // there yet.
                                    initSettingItems(currentWallPaper)
                                }

                            }


                            // Logged for every successful response, whether or not a wallpaper id
                            // was present.
                            Logger2.info(
                                TAG,
                                "queryCurrentWallPaper onPenetrateSuccess response = $json"
                            )
                        }
                    }
                })
        }
    }

    override fun getLayoutId() = MainR.layout.fragment_screen_setting
    /**
     * The order matters here: the adapter must exist before initSettingItems fills it, and
     * queryWallPaper later rebuilds the same rows.
     */
    override fun initView() {
        super.initView()
        initRecyclerView()
        initSettingItems(null)
        queryWallPaper()
        mViewBinding.titleView.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View?) {
                activity?.let {
                    it.popFragmentBackStack()
                }
            }

            override fun onRightClick(view: View?) {}
        })
    }


    /**
     * Reads the id that newInstance stored under ARG_DEVICE_ID.
     */
    override fun onParseParams(params: Bundle?) {
        super.onParseParams(params)
        mDeviceId = params?.getString(ARG_DEVICE_ID)
    }

    /**
     * position indexes the adapter data without the header, so data[position] is the tapped row.
     */
    override fun onItemClick(helper: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val item = helper?.data?.get(position)
        // Used to turn the data position back into an adapter position for notifyItemChanged.
        var headCount = helper?.headerLayoutCount ?: 0
        if (item is SettingItem) {
            if (item.type == SettingType.CLOSE_SCREEN.type) {
                mDeviceId?.let { deviceId ->
                    var fragment = CloseScreenFragment.newInstance(deviceId) {
                        Logger2.info(TAG,"closeScreenFragment changeTime")
                        // Only the label of this row is recomputed from the cache, and only this
                        // row is redrawn.
                        item.rightName = getCloseScreenTime()
                        mSettingAdapter?.notifyItemChanged(position + headCount)
                    }
                    activity?.let {
                        // Opens the child fragment in the activity's container; nothing happens if
                        // the fragment is detached.
                        it.addFragment(fragment, MainR.id.container, null)
                    }
                }
            } else if (item.type == SettingType.WALL_PAPER.type) {
                //点击壁纸设置
                mDeviceId?.let { deviceId ->
                    var fragment = WallPaperFragment.newInstance(deviceId) { currentWallPaper ->
                        initSettingItems(currentWallPaper)
                    }
                    activity?.let {
                        it.addFragment(
                            fragment,
                            MainR.id.container,
                            null
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_DEVICE_ID = "device_id"
        private const val TAG = "ScreenSettingFragment"

        /**
         * Stores deviceId as an argument so it can be read back in onParseParams.
         */
        @JvmStatic
        fun newInstance(deviceId: String) =
            ScreenSettingFragment().apply {

                    arguments = Bundle().apply {
                        putString(ARG_DEVICE_ID, deviceId)
                    }

            }
    }

    /**
     * type is stored on each SettingItem and compared in onItemClick and convert to tell the rows
     * apart.
     */
    enum class SettingType(val type: Int) {
        WALL_PAPER(0),
        CLOSE_SCREEN(1)
    }

    /**
     * Inner so that rows can use the fragment's resources. settingItems keeps the list passed at
     * construction, while setNewData replaces the data the adapter actually shows.
     */
    inner class ScreenSettingAdapter(settingItems: List<SettingItem>) :
        BaseQuickAdapter<SettingItem, BaseViewHolder>(MainR.layout.g2, settingItems) {
        private val settingItems: List<SettingItem>

        init {
            this.settingItems = settingItems
        }

        /**
         * Binds one row. The boolean passed to setGone is true where the view should show, as in
         * the explanation branch.
         */
        override fun convert(helper: BaseViewHolder, item: SettingItem?) {
            item?.let {
                // The explanation line appears only when the text is non-empty.
                if (TextUtils.isEmpty(item.explanation)) {
                    helper.setGone(MainR.id.Pp,false)
                } else {
                    helper.setGone(MainR.id.Pp, true)
                    helper.setText(MainR.id.Pp, item.explanation)
                }
                helper.setText(MainR.id.Lq, item.name)
                helper.setText(MainR.id.tr, item.rightName)
                // A switch row shows the am view and hides the right label tr and e8; other rows
                // do the reverse.
                helper.setGone(MainR.id.am, item.needSwitch)
                helper.setGone(MainR.id.tr, !item.needSwitch)
                helper.setGone(MainR.id.e8, !item.needSwitch)
                val wallPaperIcon = helper.getView<GwRoundImageView>(MainR.id.Y9)
                helper.setGone(MainR.id.Y9, item.selected)
                // The thumbnail width follows the image's width-to-height ratio times 40dp. For
                // example, a 1080 by 1920 image gives 0.5625 × 40dp, about 22.5dp.
                if (!TextUtils.isEmpty(item.summary)&& item.selected) {
                    val point = BitmapUtils.getImageSize(item.summary)
                    val zoom = point[0].toFloat() / point[1]
                    val width =
                        zoom * DensityUtils.dpToPxFloat(AppBuildInfo.application, 40f)
                    val wallPaperIconChangeLayoutParams = wallPaperIcon.layoutParams
                    wallPaperIconChangeLayoutParams.width = width.toInt()
                    wallPaperIcon.layoutParams = wallPaperIconChangeLayoutParams
                    wallPaperIcon.postInvalidate()
                    Glide.with(wallPaperIcon).load(item.summary).into(wallPaperIcon)
                }
                val linearLayout = helper.getView<LinearLayout>(MainR.id.L7)
                // Only the wallpaper row draws an end divider, which separates it from the
                // close-screen row below it.
                if (item.type == SettingType.WALL_PAPER.type) {
                    linearLayout.showDividers = LinearLayout.SHOW_DIVIDER_END
                } else {
                    linearLayout.showDividers = LinearLayout.SHOW_DIVIDER_NONE
                }
            }

        }
    }
}
