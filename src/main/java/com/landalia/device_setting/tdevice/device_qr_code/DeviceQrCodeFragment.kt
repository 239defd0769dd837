/*
 * Shows a device's QR code as a bitmap that the view model builds from a code string passed in the
 * arguments, and lets the user save it as an image. newInstance packs the device id and code
 * string into the arguments. onParseParams reads them back before initView renders the bitmap, or
 * closes the screen when none is produced. Saving hands the id and bitmap to the view model, whose
 * saveResult live data ends the loading state and, on success, flies an animation from the save
 * button to a snapshot window. That window's callback opens the album or image viewer.
 */
package com.landalia.device_setting.tdevice.device_qr_code

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.skin.ThemeColor
import app.toast.Toaster
import com.landalia.compo_api_album.ImageSeeApi
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.lib_base_architecture.trash.base.IotBaseActivity
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.res_shared.R
import com.landalia.snap_record_window.GwSnapRecordWindow
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.component_modules.api_plugin.IPluginApi
import com.prinodex.impl_main.R as MainR
import com.prinodex.impl_main.databinding.FragmentDeviceQrCodeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DeviceQrCodeFragment() : ABaseMonitorFragment<FragmentDeviceQrCodeBinding, DeviceQrCodeViewModel>() {
    /**
     * Filled only from the arguments in onParseParams; null when the fragment was created without
     * them.
     */
    private var mDeviceId: String? = null
    private var mDeviceQrCode: String? = null
    /**
     * Set in initView only when QR generation succeeds, so the save click checks it to detect a
     * missing image.
     */
    private var qrCodeBitmap: Bitmap? = null

    companion object {
        const val KEY_DEVICE_QR_CODE = "KEY_DEVICE_QR_CODE"
        const val KEY_MONITOR_CONFIG = "KEY_MONITOR_CONFIG"

        @JvmStatic
        fun newInstance(deviceId: String, deviceQrCode: String): DeviceQrCodeFragment {
            val bundle = Bundle()
            // Both values are stored with putSerializable but read with getString, which works
            // because each stored object is itself a String.
            bundle.putSerializable(KEY_MONITOR_CONFIG, deviceId)
            bundle.putSerializable(KEY_DEVICE_QR_CODE, deviceQrCode)
            val fragment = DeviceQrCodeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onParseParams(args: Bundle?) {
        super.onParseParams(args)
        // The device id travels under KEY_MONITOR_CONFIG, not under a key of its own.
        mDeviceId = args?.getString(KEY_MONITOR_CONFIG)
        mDeviceQrCode = args?.getString(KEY_DEVICE_QR_CODE)
    }

    override val layoutId: Int get() {
       return MainR.layout.fragment_device_qr_code
    }

    /**
     * Callers get an empty string instead of null when no id was passed.
     */
    override fun getCurrentDeviceId(): String = mDeviceId ?: ""

    fun initListener() {
        mViewBinding.tvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View) {
                pop()
            }

            override fun onRightClick(view: View) {
            }
        })

        mViewBinding.tvSaveQrcode.setOnClickListener {
            val currentDeviceId = mDeviceId
            val currentBitmap = qrCodeBitmap
            // Either check failing means there is nothing to save, so only an error toast is shown
            // and no coroutine starts.
            if (currentDeviceId.isNullOrEmpty() || currentBitmap == null) {
                Toaster.showShortText(getString(R.string.mine_item_setting_dark_error))
                return@setOnClickListener
            }
            lifecycleScope.launch {
                // The loader started here is dismissed only by the saveResult observer, so each
                // save needs a posted result to clear it.
                baseShowLoading()
                mFgViewModel.saveBitmapToSpecifiedPath(currentDeviceId, currentBitmap)
            }
        }

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        val bitmap = mDeviceQrCode?.let {
            mFgViewModel.generateDeviceQrCode(it)
        }
        // The bitmap is null when no code string was passed or generation returned null; pop then
        // closes the screen, yet the rest of initView still runs.
        if (bitmap != null) {
            qrCodeBitmap = bitmap
            mViewBinding.ivQrCode.setImageBitmap(bitmap)
        } else {
            pop()
        }
        mViewBinding.tvDeviceId.text = "${getString(R.string.device_name_order)}: $mDeviceId"

        val drawable = DynamicSkinHelper.createRoundedBackground(ThemeColor.getThemeColor(), 22, 0)
        mViewBinding.tvSaveQrcode.background = drawable
        initListener()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // The base class uses this class to create the view model; the unchecked cast only matches
        // the generic signature.
        return DeviceQrCodeViewModel::class.java as Class<T>
    }

    override fun initLiveData(viewModel: DeviceQrCodeViewModel, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        // With this fragment as lifecycle owner, a non-empty path counts as success and an empty
        // or null one as failure.
        mFgViewModel.saveResult.observe(this) {
            baseDismissLoading()
            if (!it.isNullOrEmpty()) {
                showSnapAndRecordWindow(it)
                Toaster.showShortText(getString(R.string.mine_item_setting_dark_success))
            } else {
                Toaster.showShortText(getString(R.string.mine_item_setting_dark_error))
            }
        }
    }

    private fun showSnapAndRecordWindow(path:String) {
        MainScope().launch(Dispatchers.Main) {
            // The window and animation run only while the fragment still has an activity and a
            // view.
            activity?.let { c ->
                view?.let { _ ->
                    GwSnapRecordWindow.show(c, c, 1, callback = {
                        var isOpenAlbum = false
                        val iPluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
                        if (iPluginApi != null) {
                            // Outside the Prinodex app, the plugin album opens. Otherwise the image
                            // viewer opens the saved path.
                            if (!iPluginApi.isPrinodexApp()) {
                                // Setting this flag keeps the image viewer from also opening after
                                // the album.
                                isOpenAlbum = true
                                iPluginApi.openAlbum(mDeviceId?:"")
                            }
                        }
                        if (!isOpenAlbum) {
                            val imageSeeApi = ServiceLocator.getInstance().getService(ImageSeeApi::class.java)
                            imageSeeApi?.startImageSeeActivity(mDeviceId,path,false)
                        }
                    })
                    // Example: a button at screen (100, 500) that is 200 wide and 60 high gives a
                    // start of (200, 470).
                    val startLocation = intArrayOf(0, 0)
                    mViewBinding.tvSaveQrcode.getLocationOnScreen(startLocation)
                    //开始下标+自己宽的一半,减去自己高的一半
                    startLocation[0] = startLocation[0] + mViewBinding.tvSaveQrcode.width / 2
                    startLocation[1] = startLocation[1] - mViewBinding.tvSaveQrcode.height / 2
                    // The end point comes from the snapshot window, whose own animation starts
                    // only after the bezier flight completes.
                    val endLocation = GwSnapRecordWindow.getLandscapePosition()
                    mViewBinding.animSnap.startBezierAnim(startLocation[0].toFloat(), startLocation[1].toFloat(), endLocation[0].toFloat(), endLocation[1].toFloat()) {
                        GwSnapRecordWindow.startAnimation()
                    }
                }


            }
        }

    }

    fun pop() {
        // Does nothing when detached or when the activity is finishing. It otherwise prefers
        // IotBaseActivity's popFragment over the support back stack.
        activity?.let { c ->
            if (!c.isFinishing) {
                if (c is IotBaseActivity<*>) {
                    c.popFragment()
                } else {
                    c.supportFragmentManager.popBackStack()
                }
            }
        }
    }
}
