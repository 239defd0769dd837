/*
 * Shows every bird song for one device, whose id comes in as an intent extra, and routes list taps
 * to BirdSongsManager. Tapping a row starts or stops an audition. Tapping its state control
 * downloads or deletes the song when the song's bird service is activated, and opens a web page
 * otherwise. initData asks the manager to fetch all songs. Results arrive through the shared
 * combinedLiveData, and the observer keeps only emissions tagged with this deviceId. A flag set
 * before opening the web page makes onResume refresh the device info and re-query downloaded songs
 * once.
 */
package com.landalia.impl_monitor.bird_songs.all

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.utils.DensityUtils
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_debug.web_url.InterestHomeType
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.impl_monitor.R.layout
import com.landalia.impl_monitor.bird_songs.BirdSongAdapter
import com.landalia.impl_monitor.databinding.ActivityAllBirdSongsBinding
import com.landalia.impl_monitor.entity.ResState
import com.landalia.impl_monitor.entity.UseTo
import com.landalia.impl_monitor.utils.BirdSongsManager
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.res_shared.R.color
import com.landalia.widget_common.titleview.GwCommonTitleView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2

class AllBirdSongsActivity :
    ABaseMVVMDBActivity<ActivityAllBirdSongsBinding, AllBirdSongsVM>() {

    companion object {
        private const val INTENT_KEY_DEVICE_ID = "deviceId"
        private const val TAG = "AllBirdSongsActivity"

        @JvmStatic
        fun startActivity(context: Context, deviceId: String) {
            val intent = Intent(context, AllBirdSongsActivity::class.java)
            intent.putExtra(INTENT_KEY_DEVICE_ID, deviceId)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android refuses the launch.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set when the web page is opened and cleared in onResume, so the refresh runs once per visit.
     */
    private var goToBirdServerWeb = false

    internal val deviceId: String by lazy {
        intent.getStringExtra(INTENT_KEY_DEVICE_ID) ?: ""
    }

    private val birdSongAdapter by lazy {
        BirdSongAdapter(BirdSongAdapter.AdapterType.ALL_BIRD_SONG)
    }

    override val layoutId: Int
        get() = layout.activity_all_bird_songs

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        BirdSongsManager.fetchAllBirdSongs(deviceId)
    }

    override fun initView() {
        mViewBinding.tvTitle.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onRightClick(v: View?) {}
        })

        initBirdSongsRv()
    }

    private fun initBirdSongsRv() {
        mViewBinding.rvBirdSongs.layoutManager = LinearLayoutManager(this)
        mViewBinding.rvBirdSongs.adapter = birdSongAdapter
        mViewBinding.rvBirdSongs.addItemDecoration(
            GwRvItemDecoration.Builder()
                .setDividerColor(AppBuildInfo.application.resources.getColor(color.colorIdt))
                .setDividerHeight(DensityUtils.dp2px(AppBuildInfo.application, 0.5f)).build()
        )
        birdSongAdapter.setOnItemClickListener { _, bean, _ ->
            Logger2.info(TAG, "auditionBirdSong: $bean")
            // A song that is not auditioning starts playing. One that is already auditioning stops
            // playback instead, so the same tap toggles.
            if (!bean.audition) BirdSongsManager.auditionBirdSong(
                deviceId = deviceId,
                song = bean,
                false
            ) else BirdSongsManager.stopPlaying()
        }
        birdSongAdapter.setOnItemStateClickListener { position, song ->
            Logger2.info(TAG, "itemStateClick position:$position, song: $song")
            // Only ACTIVATED songs can be downloaded or deleted here. Every other service state
            // sends the user to the web page.
            if (song.birdInterestsType == IDevPayServerApi.ServerType.ACTIVATED) {
                when (song.resState) {
                    ResState.NOT_DOWNLOAD -> {
                        BirdSongsManager.downloadBirdSong(deviceId, song, UseTo.DOWNLOAD)
                    }

                    // The loading dialog stays up until the delete callback dismisses it. Other
                    // states, such as DOWNLOADING, fall into the empty branch and do nothing.
                    ResState.DOWNLOADED -> {
                        showLoadDialog()
                        BirdSongsManager.deleteBirdSong(
                            deviceId = deviceId,
                            song = song,
                            callback = {
                                dismissLoadDialog()
                            }
                        )
                    }

                    else -> {}
                }
            } else {
                // Raised before navigating so that coming back to this screen triggers the refresh
                // in onResume.
                goToBirdServerWeb = true
                ServiceLocator.getInstance().getService(IDebugApi::class.java)?.getWebServerUrl()?.getInterestHomeUrl(
                    InterestHomeType.BIRD
                )?.let { url ->
                    ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                        ?.startWebActivity(
                            this,
                            url,
                            deviceId,
                            pageTitle = "\u9e1f\u7c7b\u8bc6\u522b_\u9e1f\u7c7b\u53ec\u5524"
                        )
                }
            }
        }
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // Unchecked cast: this returns AllBirdSongsVM whatever T the caller asks for.
        return AllBirdSongsVM::class.java as Class<T>
    }

    override fun onPause() {
        super.onPause()
        // Stops any audition when the screen leaves the foreground.
        BirdSongsManager.stopPlaying()
    }

    override fun onResume() {
        super.onResume()
        if (goToBirdServerWeb) {
            ServiceLocator.getInstance().getService(IDevListApi::class.java)?.updateCurDevInfo(deviceId) {
                Logger2.info(TAG, "updateCurDevInfo complete")
                // Launched in lifecycleScope on the main thread, so the query is cancelled if the
                // activity is destroyed first.
                lifecycleScope.launch(Dispatchers.Main) {
                    BirdSongsManager.queryDownloadedSongs(deviceId)
                }
            }
            // Cleared immediately rather than in the callback, so a second resume before
            // completion does not request again.
            goToBirdServerWeb = false
        }
    }

    override fun initLiveData(viewModel: AllBirdSongsVM, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)
        BirdSongsManager.combinedLiveData.observe(this) {
            // A null emission is treated as an empty list.
            val songs = it?.second ?: ArrayList()
            if (it?.first == deviceId) {
                Logger2.info(TAG, "birdSongsLD: $songs")

                // Queried again on every emission. If the pay-server service is absent, the
                // comparison is false and the service counts as not activated.
                val isOpenBirdService =
                    ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)
                        ?.devBISStatus(deviceId) == IDevPayServerApi.ServerType.ACTIVATED
                birdSongAdapter.updateData(songs)

                val songsCount = songs.count {
                    it.resState == ResState.DOWNLOADED || it.resState == ResState.DOWNLOADING
                }
                val maxDownloadCount = BirdSongsManager.getMaxDownloadCount(deviceId)
                // The limit notice shows only when the service is active and downloaded plus
                // downloading songs reach the maximum. For example, with a maximum of 5, four
                // downloaded and one downloading give 5, which is not less than 5, so the notice
                // is visible.
                mViewBinding.tvMaxBirdSong.visibility =
                    if (songsCount < maxDownloadCount || !isOpenBirdService) View.GONE else View.VISIBLE
            }
        }
    }
}
