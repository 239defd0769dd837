/*
 * Shows the downloaded bird songs for one device in a list. Each row can start or stop playback on
 * the device, or start or stop a local audition, and every download or pay tap opens
 * AllBirdSongsActivity. The device id comes from the arguments in onParseParams. initData then
 * uses it to set the paywall visibility and ask BirdSongsManager for the downloaded songs. The
 * results arrive through BirdSongsManager.combinedLiveData, which initLiveData observes. It keeps
 * only DOWNLOADED songs for this device and switches between the list, the empty state and the
 * paywall. A toggle button slides the parent view by animating its top margin.
 */
package com.landalia.impl_monitor.bird_songs.downloaded

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.bird_songs.BirdSongAdapter
import com.landalia.impl_monitor.bird_songs.all.AllBirdSongsActivity
import com.landalia.impl_monitor.entity.ActionType
import com.landalia.impl_monitor.entity.BirdSong
import com.landalia.impl_monitor.entity.PlayStatus
import com.landalia.impl_monitor.entity.ResState
import com.landalia.impl_monitor.utils.BirdSongsManager
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import logging.Logger2
import com.landalia.impl_monitor.databinding.FragmentDownloadedBirdSongsBinding
import com.landalia.res_shared.R as SharedR

class DownloadedBirdSongsFragment :
    ABaseMVVMDBFragment<FragmentDownloadedBirdSongsBinding, DownloadedBirdSongsVM>() {
    companion object {
        private const val TAG = "DownloadedBirdSongsFrag"
        private const val ARG_DEVICE_ID = "arg_device_id"
        /**
         * Puts the device id into the arguments bundle, so onParseParams can read it back after
         * the fragment is recreated.
         */
        fun create(deviceId: String): DownloadedBirdSongsFragment {
            return DownloadedBirdSongsFragment().apply {
                arguments = Bundle().apply { putString(ARG_DEVICE_ID, deviceId) }
            }
        }

        @JvmStatic
        fun newInstance(deviceId: String): DownloadedBirdSongsFragment {
            return create(deviceId)
        }
    }

    /**
     * Stays null until onParseParams runs, and every device action below is skipped while it is
     * null.
     */
    private var deviceId: String? = null
    private val birdSongAdapter: BirdSongAdapter by lazy {
        BirdSongAdapter(BirdSongAdapter.AdapterType.DOWNLOAD_BIRD_SONG)
    }
    /**
     * Kept so that a tap on the toggle can be ignored while the previous slide is still running.
     */
    private var marginAnim: ValueAnimator? = null
    private fun goToDownload() {
        // Uses the application context, so it does not depend on the fragment still being
        // attached.
        deviceId?.let { AllBirdSongsActivity.startActivity(AppBuildInfo.application, it) }
    }

    override val layoutId: Int
        get() = R.layout.fragment_downloaded_bird_songs

    override fun initData() {
        super.initData()
        deviceId?.let {
            // If the pay service is missing, the safe-call yields null, which is not ACTIVATED, so
            // the device counts as unauthorized and the paywall shows.
            val isAuthorized =
                ServiceLocator.getInstance()
                    .getService(IDevPayServerApi::class.java)
                    ?.devBISStatus(it) == IDevPayServerApi.ServerType.ACTIVATED
            mViewBinding.viewPayInterests.visibility = if (isAuthorized) View.GONE else View.VISIBLE
            BirdSongsManager.queryDownloadedSongs(it)
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mViewBinding.tvDownloadSong.setOnClickListener {
            goToDownload()
        }
        mViewBinding.tvDownloadMore.setOnClickListener {
            goToDownload()
        }
        mViewBinding.viewPayInterests.setOnPayListener {
            goToDownload()
        }
        mViewBinding.ivShowMore.setOnClickListener {
            // Ignoring taps mid-run stops a new animation from starting at 0 or -distance while
            // the margin sits between them.
            if (marginAnim?.isRunning == true) return@setOnClickListener
            it.isSelected = !it.isSelected
            val distance = resources.getDimension(SharedR.dimen.dimenIde).toInt()
            val viewToAnimate = mViewBinding.root.parent
            // Example with distance 40 px: when selected the margin animates from 0 to -40 and the
            // mask hides; when deselected it animates from -40 back to 0 and the mask shows.
            val startValue = if (it.isSelected) 0 else -distance
            val endValue = if (it.isSelected) -distance else 0
            mViewBinding.viewMask.visibility = if (it.isSelected) View.GONE else View.VISIBLE
            if (viewToAnimate is View) {
                val params = viewToAnimate.layoutParams as ViewGroup.MarginLayoutParams
                marginAnim = ValueAnimator.ofInt(startValue, endValue).apply {
                    duration = 300
                    addUpdateListener { valueAnimator ->
                        params.topMargin = valueAnimator.animatedValue as Int
                        // The same params object is changed on every frame and assigned again, so
                        // the parent lays out again with the new margin.
                        viewToAnimate.layoutParams = params
                    }
                }
                marginAnim?.start()
            }
        }

        initDownloadedRv()
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return DownloadedBirdSongsVM::class.java as Class<T>
    }

    private fun initDownloadedRv() {
        val activity = activity ?: return
        mViewBinding.rvDownloadedBirdSongs.layoutManager = LinearLayoutManager(activity)
        mViewBinding.rvDownloadedBirdSongs.adapter = birdSongAdapter
        val divider =
            GwRvItemDecoration.Builder()
                .setDividerColor(AppBuildInfo.application.resources.getColor(SharedR.color.colorIdt))
                .build()
        mViewBinding.rvDownloadedBirdSongs.addItemDecoration(divider)
        birdSongAdapter.setOnItemStateClickListener { position: Int, song: BirdSong ->
            Logger2.info(TAG, "click item state position: $position, $song")
            // Any status other than PLAY_START sends PLAY, and a song that is already playing
            // sends STOP; the adapter's own item is not modified.
            val targetSong: BirdSong =
                song.copy(
                    action =
                        if (song.playStatus != PlayStatus.PLAY_START.status) {
                            ActionType.PLAY.value
                        } else {
                            ActionType.STOP.value
                        }
                )
            this.deviceId?.let {
                BirdSongsManager.devPlayBirdSong(it, targetSong)
            }
        }
        birdSongAdapter.setOnItemClickListener { position: Int, song: BirdSong, _: View ->
            Logger2.info(TAG, "click item: $position, $song")
            // A tap on a row toggles the local audition: it starts when the song is not
            // auditioning and stops otherwise.
            if (!song.audition) {
                this.deviceId?.let {
                    BirdSongsManager.auditionBirdSong(it, song, true)
                }
            } else {
                BirdSongsManager.stopPlaying()
            }
        }
    }

    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        deviceId = bundle?.getString(ARG_DEVICE_ID)
    }

    override fun onPause() {
        super.onPause()
        // Stops any playback when the screen leaves the foreground, so audio does not keep running
        // in the background.
        BirdSongsManager.stopPlaying()
    }

    override fun initLiveData(viewModel: DownloadedBirdSongsVM, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)
        BirdSongsManager.combinedLiveData.observe(this) { songsResponse ->
            val (devId, songs) = songsResponse ?: (null to null)
            val downloadedSongs = songs?.filter { it.resState == ResState.DOWNLOADED } ?: listOf()
            // The LiveData is shared across devices, so results for any other device id are
            // ignored.
            if (devId != null && devId == deviceId) {
                val isAuthorized =
                    ServiceLocator.getInstance()
                        .getService(IDevPayServerApi::class.java)
                        ?.devBISStatus(devId) == IDevPayServerApi.ServerType.ACTIVATED
                // The adapter is updated before the authorization check, but for unauthorized
                // devices the visibility set in initData, with the paywall shown, stays as it is.
                birdSongAdapter.updateData(downloadedSongs)
                if (!isAuthorized) {
                    return@observe
                }
                // For authorized devices the paywall is always hidden, and only the list and the
                // empty state swap, depending on whether any song is downloaded.
                if (downloadedSongs.isEmpty()) {
                    mViewBinding.llDownloadList.visibility = View.GONE
                    mViewBinding.llEmptyDownload.visibility = View.VISIBLE
                    mViewBinding.viewPayInterests.visibility = View.GONE
                } else {
                    mViewBinding.llDownloadList.visibility = View.VISIBLE
                    mViewBinding.llEmptyDownload.visibility = View.GONE
                    mViewBinding.viewPayInterests.visibility = View.GONE
                }
            }
        }
    }
}
