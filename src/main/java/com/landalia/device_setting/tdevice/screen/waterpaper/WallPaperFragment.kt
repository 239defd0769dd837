/*
 * Shows a device's wallpaper preview and lets the user pick a clock layout, a clock text colour
 * and a new wallpaper image. initData reads the current wallpaper from WallPaperVM, then sizes the
 * preview, marks the selected clock row and paints the clock text, and also requests the system
 * wallpaper list. Clock-row and colour-swatch taps call setClockType, and the list and preview
 * change only when the callback reports success. A new image comes from CustomWallPaperDialog,
 * either a picked photo or a system wallpaper, passes through ClipImageActivity via launcher, and
 * is sent to compressBitmap. Each path from wallPaperPathLD is loaded into the preview and passed
 * to changeWallPaperCallback.
 */
package com.landalia.device_setting.tdevice.screen.waterpaper

import android.app.Activity
import android.graphics.drawable.Drawable
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.landalia.device_setting.entity.SystemWallPaperEntity
import com.landalia.device_setting.tdevice.screen.clip_image.ClipImageActivity
import com.landalia.device_setting.tdevice.screen.waterpaper.dialog.CustomWallPaperDialog
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.picture_select.PictureSelectCallback
import com.landalia.picture_select.openPictureSelector
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.luck.picture.lib.entity.LocalMedia
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.FragmentWallPaperBinding
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import app.app.AppBuildInfo
import app.fragments.popFragmentBackStack
import app.datetime2.DateUtils
import app.toast.Toaster
import app.utils.DensityUtils
import logging.Logger2
import com.bumptech.glide.request.target.Target
import java.util.ArrayList

class WallPaperFragment : ABaseMVVMDBFragment<FragmentWallPaperBinding, WallPaperVM>(),
    BaseQuickAdapter.OnItemClickListener, CustomWallPaperDialog.OnWallPaperClickListener {

    /**
     * Filled by onParseParams from the arguments bundle. Every device request in this class is
     * skipped while it is null.
     */
    private var deviceId: String? = null
    private var mAdapter: ClockAdapter? = null

    private var customWallPaperDialog: CustomWallPaperDialog? = null

    /**
     * Starts as a no-op. newInstance replaces it, and the wallPaperPathLD observer invokes it with
     * each emitted path.
     */
    private var changeWallPaperCallback: (String) -> Unit = {}

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult to run
     * before the fragment is created. ClipImageActivity receives this launcher, so its result
     * arrives here.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val resultCode = result.resultCode
            val intent = result.data
            Logger2.info(TAG, "onActivityResult resultCode = $resultCode, intent = ${intent?.extras}")
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // The crop screen returns the cropped file path under this key. A missing or
                    // empty path, or a null deviceId, skips the upload without any message.
                    val clipPath = intent?.getStringExtra("key_clip_image_path")
                    val deviceId = deviceId
                    if (!TextUtils.isEmpty(clipPath) && deviceId != null) {
                        baseShowLoading()
                        // The loading indicator stays up until compressBitmap calls back, and it
                        // is dismissed on both outcomes before the result toast is shown.
                        mFgViewModel.compressBitmap(deviceId, clipPath!!) {
                            baseDismissLoading()
                            if (it) {
                                Toaster.showShortResAlt(com.landalia.res_shared.R.string.y7)
                            } else {
                                Toaster.showShortResAlt(com.landalia.res_shared.R.string.af)
                            }
                        }
                    }
                }
                // Cancelling the crop reopens the wallpaper dialog, so the user returns to the
                // choice of image instead of the bare screen.
                Activity.RESULT_CANCELED -> {
                    Logger2.info(
                        TAG,
                        "onActivityResult resultCode = $resultCode, intent = ${intent?.extras}"
                    )
                    showCustomWallPaperDialog()
                }
            }
        }

    companion object {

        private const val KEY_DEVICE_ID = "deviceId"
        private const val TAG = "WallPaperFragment"
        private const val TIME_FORMAT = "yyyy-MM-dd HH:mm"

        /**
         * deviceId travels in the arguments bundle so onParseParams can read it back. The callback
         * is set directly on the instance and is not stored in the bundle.
         */
        @JvmStatic
        fun newInstance(
            deviceId: String,
            changeWallPaperCallback: (String) -> Unit
        ): WallPaperFragment {
            val fragment = WallPaperFragment()
            val bundle = Bundle()
            bundle.putString(KEY_DEVICE_ID, deviceId)
            fragment.arguments = bundle
            fragment.setChangeWallPaperCallback(changeWallPaperCallback)
            return fragment
        }
    }

    override val layoutId: Int get() = R.layout.fragment_wall_paper

    override fun initData() {
        super.initData()
        val deviceId = deviceId
        if (deviceId != null) {
            baseShowLoading()
            // Missing fields fall back to a 240 by 320 preview and clock type 0. The same type
            // then drives both the row selection and the preview text colour.
            mFgViewModel.queryCurrentWallPaper(deviceId) {
                baseDismissLoading()
                val clockType = it?.data?.clockType
                val width = it?.data?.width ?: 240
                val height = it?.data?.height ?: 320
                initWallPaperSize(width, height)
                changeSelectItem(clockType ?: 0)
                updateClockItemTextColor(clockType ?: 0, mFgViewModel.textColor)
            }
            // No callback is passed here; the result reaches systemWallPaperListLD, which is
            // observed below.
            mFgViewModel.querySystemWallPaper(deviceId)
        }
        // Only an open dialog receives the list. A dialog created later is seeded with the
        // LiveData's current value in showCustomWallPaperDialog.
        mFgViewModel.systemWallPaperListLD.observe(this, {
            Logger2.info(TAG, "systemWallPaperListLD it = $it")
            customWallPaperDialog?.setSystemWallPapers(it!!)
        })
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        initRecyclerView()
        mViewBinding.titleView.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View?) {
                activity?.popFragmentBackStack()
            }

            override fun onRightClick(view: View?) {

            }

        })
        mViewBinding.llAddWallPaper.setOnClickListener {
            showCustomWallPaperDialog()
        }
    }

    /**
     * width and height are passed as dp values and converted with DensityUtils.dp2px before being
     * applied to rlWallPaper.
     */
    private fun initWallPaperSize(width: Int, height: Int) {
        val params = mViewBinding.rlWallPaper.layoutParams
        params.width = DensityUtils.dp2px(AppBuildInfo.application, width)
        params.height = DensityUtils.dp2px(AppBuildInfo.application, height)

        // The params are assigned back because setLayoutParams is what requests a new layout pass.
        mViewBinding.rlWallPaper.layoutParams = params
    }

    private fun initRecyclerView() {
        // Without an attached activity no adapter is created, and the later mAdapter?. calls do
        // nothing.
        val context = activity ?: return
        mViewBinding.rvClockType.layoutManager = LinearLayoutManager(context)
        mAdapter = ClockAdapter(mFgViewModel.initClockItems())
        mViewBinding.rvClockType.adapter = mAdapter
        // Position 0 is excluded from the divider decoration, so no divider is drawn for the first
        // row.
        val noShowDividerPositions = ArrayList<Int>()
        noShowDividerPositions.add(0)
        mViewBinding.rvClockType.addItemDecoration(
            GwRvItemDecoration.Builder().addIgnorePositions(noShowDividerPositions).build()
        )
        mAdapter?.setOnItemClickListener(this)
        mAdapter?.setOnTextColorClickListener { item, textColor ->
            val deviceId = deviceId
            // The colour is applied to whichever row is currently selected. If no row is selected,
            // nothing is sent to the device.
            val clockType = mAdapter?.data?.find { it.isSelected }?.clockType?.type
            if (deviceId != null && clockType != null) {
                baseShowLoading()
                mFgViewModel.setClockType(deviceId, clockType, textColor) {
                    baseDismissLoading()
                    if (it) {
                        // The list and preview take the new colour only after the device call
                        // reports success.
                        updateClockItemTextColor(clockType, textColor)
                        Toaster.showShortResAlt(com.landalia.res_shared.R.string.y7)
                    } else {
                        Toaster.showShortResAlt(com.landalia.res_shared.R.string.af)
                    }
                }
            }
        }
    }

    /**
     * Every item stores the same colour so that each row's swatches show one shared choice.
     * notifyDataSetChanged rebinds all rows before the preview is repainted.
     */
    private fun updateClockItemTextColor(clockType: Int, textColor: Int) {
        mAdapter?.data?.forEach {
            it.selectTextColor = textColor
        }
        mAdapter?.notifyDataSetChanged()
        showClockTv(clockType, textColor)
    }

    /**
     * Clears the first selected row and then selects the first row whose type matches, each with
     * its own notifyItemChanged. If no row matches, none stays selected, but the preview is still
     * redrawn with the view model's colour.
     */
    private fun changeSelectItem(clockType: Int) {
        mAdapter?.data?.let { list ->
            val selectIndex = list.indexOfFirst { it.isSelected }
            if (selectIndex != -1) {
                list[selectIndex].isSelected = false
                mAdapter?.notifyItemChanged(selectIndex)
            }
            val newSelectIndex = list.indexOfFirst { it.clockType.type == clockType }
            if (newSelectIndex != -1) {
                list[newSelectIndex].isSelected = true
                mAdapter?.notifyItemChanged(newSelectIndex)
            }
        }
        showClockTv(clockType, mFgViewModel.textColor)
    }

    /**
     * imageTextColorResId carries a resolved colour int, not a resource id. It is compared with
     * getColor output and passed straight to setTextColor.
     */
    private fun showClockTv(clockType: Int, imageTextColorResId: Int) {
        mViewBinding.tvTopTime.text = DateUtils.formatLocalized(System.currentTimeMillis(), TIME_FORMAT)
        mViewBinding.tvTime.text = DateUtils.formatLocalized(System.currentTimeMillis(), "HH:mm")
        mViewBinding.tvDate.text = DateUtils.formatLocalized(System.currentTimeMillis(), "yyyy-MM-dd")
        // The wifi icon follows the text colour: mipmap b when the colour equals the resolved
        // color F1, mipmap a for any other value.
        val wifiImage =
            if (AppBuildInfo.application.resources.getColor(com.landalia.res_shared.R.color.F1) == imageTextColorResId) {
                R.mipmap.b
            } else {
                R.mipmap.a
            }
        mViewBinding.ivWifi.setImageResource(wifiImage)
        // The time text is set to 64sp on every call, so each redraw resets it to that size.
        mViewBinding.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 64.0f)
        mViewBinding.tvTopTime.setTextColor(imageTextColorResId)
        mViewBinding.tvTime.setTextColor(imageTextColorResId)
        mViewBinding.tvDate.setTextColor(imageTextColorResId)
        // MIDDLE shows the large clock block and hides the top line with INVISIBLE, which keeps
        // its space. TOP does the reverse and removes the middle block with GONE. Any other type
        // hides both.
        when (clockType) {
            WallPaperVM.ClockType.MIDDLE.type -> {
                mViewBinding.llMiddleTime.visibility = View.VISIBLE
                mViewBinding.tvTopTime.visibility = View.INVISIBLE
            }
            WallPaperVM.ClockType.TOP.type -> {
                mViewBinding.tvTopTime.visibility = View.VISIBLE
                mViewBinding.llMiddleTime.visibility = View.GONE
            }
            else -> {
                mViewBinding.tvTopTime.visibility = View.INVISIBLE
                mViewBinding.llMiddleTime.visibility = View.GONE
            }
        }
    }


    /**
     * The TEXT_COLOR row is not a clock layout; taps on it are ignored here, and its colour
     * changes come through the swatch listener. The new selection is shown only after setClockType
     * succeeds, and the current textColor is resent unchanged.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val clockItem = mAdapter?.data?.get(position)
        if (clockItem?.clockType == WallPaperVM.ClockType.TEXT_COLOR) {
            return
        }
        val deviceId = deviceId
        if (deviceId != null && clockItem != null) {
            val clockType = clockItem.clockType.type
            baseShowLoading()
            mFgViewModel.setClockType(deviceId, clockType, mFgViewModel.textColor) {
                baseDismissLoading()
                if (it) {
                    changeSelectItem(clockType)
                    Toaster.showShortResAlt(com.landalia.res_shared.R.string.y7)
                } else {
                    Toaster.showShortResAlt(com.landalia.res_shared.R.string.af)
                }
            }
        }
    }

    /**
     * Binds WallPaperVM.ClockItem rows and reports swatch taps through onTextColorClickListener.
     * Row taps go through the base adapter's item click listener.
     */
    inner class ClockAdapter(settingItems: MutableList<WallPaperVM.ClockItem>) :
        BaseQuickAdapter<WallPaperVM.ClockItem, BaseViewHolder>(R.layout.L1, settingItems) {


        private var onTextColorClickListener: ((WallPaperVM.ClockItem, Int) -> Unit)? =
            null

        fun setOnTextColorClickListener(onTextColorClickListener: (WallPaperVM.ClockItem, Int) -> Unit) {
            this.onTextColorClickListener = onTextColorClickListener
        }

        override fun convert(holder: BaseViewHolder, item: WallPaperVM.ClockItem) {
            holder.setText(R.id.Lq, item.name)
            holder.getView<ImageView>(R.id.ga).isSelected = item.isSelected
            holder.setGone(R.id.pd, item.showTextColorSet)
            holder.setGone(R.id.ga, item.showSelect)
            val imageWhite = holder.getView<ImageView>(R.id.Ea)
            val imageBlack = holder.getView<ImageView>(R.id.j8)
            // Each swatch's selected state comes from comparing the item's stored colour with the
            // colour that swatch stands for.
            imageWhite.isSelected = item.selectTextColor == AppBuildInfo.application.resources.getColor(com.landalia.res_shared.R.color.F1)
            imageBlack.isSelected = item.selectTextColor == AppBuildInfo.application.resources.getColor(com.landalia.res_shared.R.color.l)
            val switchRow = holder.getView<LinearLayout>(R.id.Yb)
            val params = switchRow.layoutParams as ViewGroup.MarginLayoutParams
            // Only the TEXT_COLOR row gets a 12dp bottom margin. Every other row is explicitly
            // reset to 0 because view holders are reused across positions.
            if (item.clockType == WallPaperVM.ClockType.TEXT_COLOR) {
                params.bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 12f)
            } else {
                params.bottomMargin = 0
            }
            switchRow.layoutParams = params
            // Listeners are set again on each bind, so each one captures the item currently bound
            // to that holder.
            imageWhite.setOnClickListener {
                onTextColorClickListener?.invoke(item, AppBuildInfo.application.resources.getColor(com.landalia.res_shared.R.color.F1))
            }
            imageBlack.setOnClickListener {
                onTextColorClickListener?.invoke(item, AppBuildInfo.application.resources.getColor(com.landalia.lib_base_architecture.R.color.a))
            }
        }
    }

    /**
     * The cast is unchecked and holds only when the base class asks for WallPaperVM.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return WallPaperVM::class.java as Class<T>
    }

    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        // A missing bundle or key leaves deviceId null, which disables every device request in
        // this fragment.
        deviceId = bundle?.getString(KEY_DEVICE_ID)
    }

    /**
     * The reference is cleared so the system-list observer stops updating a dialog that has been
     * dismissed.
     */
    private fun dismissCustomWallPaperDialog() {
        customWallPaperDialog?.dismiss()
        customWallPaperDialog = null
    }

    override fun onCustomWallPaperClick() {
        val activity = activity
        if (activity == null) {
            Logger2.debug(TAG, "onCustomWallPaperClick activity == null")
            return
        }
        // The dialog is dismissed right after the picker is opened, without waiting for the pick.
        // The picker's result then leads on to the crop screen.
        activity.openPictureSelector(false, 1, object : PictureSelectCallback {
            override fun onCancel() {

            }

            override fun onResult(result: List<LocalMedia>) {
                // Only the first selected media item is used. An empty result just logs and
                // returns.
                val localMedia = result.firstOrNull()
                if (localMedia == null) {
                    Logger2.debug(TAG, "onResult localMedia == null")
                    return
                }
                val realPath = localMedia.path
                goToClipImageActivity(realPath)
            }

        })
        dismissCustomWallPaperDialog()
    }

    private fun goToClipImageActivity(realPath: String) {
        val activity = activity
        if (activity == null) {
            Logger2.debug(TAG, "goToClipImageActivity activity == null")
            return
        }
        val imagePath = Uri.parse(realPath)
        // The crop aspect ratio is imageWidth divided by imageHeight from the view model. The
        // cropped result comes back through launcher.
        ClipImageActivity.startClipImage(
            activity,
            imagePath!!,
            mFgViewModel.imageWidth / mFgViewModel.imageHeight,
            launcher
        )
    }

    /**
     * With a null deviceId no crop is started, but the dialog is still dismissed. An empty path
     * returns before the dismiss, so the dialog stays open.
     */
    override fun onWallPaperClick(wallPaperEntity: SystemWallPaperEntity) {
        deviceId?.let {
            if (TextUtils.isEmpty(wallPaperEntity.path)) {
                return
            }
            goToClipImageActivity(wallPaperEntity.path!!)

        }
        dismissCustomWallPaperDialog()
    }

    /**
     * Any existing dialog is dismissed first, so at most one instance is referenced. The new
     * dialog is seeded with the last system list, or with an empty list.
     */
    private fun showCustomWallPaperDialog() {
        dismissCustomWallPaperDialog()
        activity?.let { context ->
            customWallPaperDialog = CustomWallPaperDialog(context)
            customWallPaperDialog?.setSystemWallPapers(mFgViewModel.systemWallPaperListLD.value ?: ArrayList())
            customWallPaperDialog?.setWallPaperListener(this)
            customWallPaperDialog?.show()
        }
    }

    fun setChangeWallPaperCallback(changeWallPaperCallback: (String) -> Unit) {
        this.changeWallPaperCallback = changeWallPaperCallback
    }

    /**
     * Each emitted path is loaded into the preview and also forwarded to changeWallPaperCallback.
     * A null emission fails at the !! assertion.
     */
    override fun initLiveData(viewModel: WallPaperVM, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)
        mFgViewModel.wallPaperPathLD.observe(this, {
            Glide.with(AppBuildInfo.application).load(it).listener(WallPaperImageLoadListener(this)).into(mViewBinding.ivWallPaper)
            changeWallPaperCallback.invoke(it!!)
        })
    }

    /**
     * Holds the fragment so it can reach its preview view once Glide delivers the image.
     */
    class WallPaperImageLoadListener(
        private val fragment: WallPaperFragment
    ) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false leaves failure handling to Glide's default behaviour.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // postInvalidate schedules a redraw of the preview and can be called from any thread.
            // Returning false lets Glide still set the drawable on the target.
            fragment.mViewBinding.ivWallPaper.postInvalidate()
            return false
        }

    }
}
