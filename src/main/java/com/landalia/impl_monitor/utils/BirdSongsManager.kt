/*
 * Keeps per-device bird-song state and merges it into one LiveData for the selected device: the
 * server song list, the songs stored on the device, local audition playback and the device's own
 * play status. Commands to the device (download, delete, play) go out as JSON PenetrateSong
 * messages through IDevIotPenetrateApi, and progress and play status come back through
 * onReceiveChange, registered as a passthrough listener in init. Downloads to one device run one
 * at a time, with later requests queued and the next started when a finish or error is reported.
 * Audition files are fetched over HTTP into a per-device folder and played with AudioPlayer. Most
 * updates set LiveData.value directly, which must happen on the main thread.
 */
package com.landalia.impl_monitor.utils

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.audio_player.amr.AudioPlayer
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.impl_monitor.entity.ActionType
import com.landalia.impl_monitor.entity.BirdSong
import com.landalia.impl_monitor.entity.DownloadedSongs
import com.landalia.impl_monitor.entity.PenetrateSong
import com.landalia.impl_monitor.entity.PlayStatus
import com.landalia.impl_monitor.entity.ResState
import com.landalia.impl_monitor.entity.ServerBirdSongs
import com.landalia.impl_monitor.entity.UseTo
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.http.DownloadUrlEntity
import com.landalia.t_saas.http.resupload.FileResHttpViaP2PMgr
import com.landalia.t_saas.message.MessageCallback2
import com.landalia.widget_common.ktx.mergeLiveData
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.player.api.IIoTCallback
import app.componentlocator.ServiceLocator
import app.keyvalue.StorageManager
import app.toast.Toaster
import app.events.ReceiveChangeListener
import logging.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * A single object holds every cache, so server lists, download lists and limits stay in memory
 * across screens for the life of the process.
 */
internal object BirdSongsManager : ReceiveChangeListener {

    private const val TAG = "BirdSongsManager"

    /**
     * Only the latest simulated play-progress coroutine is kept here; each successful play command
     * cancels the previous one so two tickers never write playStatusLiveData at once.
     */
    private var playbackJob: Job? = null

    //选中设备
    private val selectedDeviceId = MutableLiveData<String>()

    //播放音频
    private val playingSongLiveData = MutableLiveData<BirdSong?>()

    //设备端播放状态
    private val playStatusLiveData = MutableLiveData<BirdSong>()

    //服务器上设备下的铃声
    private val deviceBirdSongs = mutableMapOf<String, List<BirdSong>>()

    //服务器上设备下的铃声
    private val deviceSongsLiveData = MutableLiveData<Pair<String, List<BirdSong>>>()

    //设备下载的铃声
    private val downloadedSongs = mutableMapOf<String, List<BirdSong>>()

    //是否加载过已下载铃声
    private val downloadLoadedFlags = mutableMapOf<String, Boolean>()

    //设备ID-最大可下载数量
    private val maxDownloadCounts = mutableMapOf<String, Int>()

    // 每个设备的上一次呼叫来电铃声
    private val lastBirdSongs = mutableMapOf<String, BirdSong?>()

    //设备下载的铃声
    private val downloadedSongsLiveData = MutableLiveData<Pair<String, List<BirdSong>>>()

    //---------------下载队列------------------------
    // 用于跟踪正在下载的设备ID
    private val downloadingDevices = mutableSetOf<String>()

    // 用于跟踪每个设备的待下载歌曲队列
    private val pendingDownloadQueue =
        mutableMapOf<String, MutableList<Pair<BirdSong, UseTo>>>()

    // 每个设备的锁对象
    private val deviceLocks = mutableMapOf<String, Any>()
    //------------------------------------

    //设备收藏及下载的铃声
    val combinedLiveData: LiveData<Pair<String, List<BirdSong>>?> by lazy {
        // Re-runs whenever any of the five sources changes, and it[0]..it[4] follow the argument
        // order given here. The result carries the device ID so observers can tell whose list it
        // is, and distinctUntilChanged drops a result equal to the previous one.
        mergeLiveData(
            selectedDeviceId,
            deviceSongsLiveData,
            downloadedSongsLiveData,
            playingSongLiveData,
            playStatusLiveData
        ) {
            // Until selectDevice has been called there is no device, so the merge yields null
            // instead of a list.
            val deviceId = it[0] as? String ?: run {
                Logger2.error(TAG, "birdSongsLD: deviceId is null")
                return@mergeLiveData null
            }
            //服务器数据
            val deviceSongsPair = it[1] as? Pair<*, *>
            //下载数据
            val downloadedSongsPair = it[2] as? Pair<*, *>
            //来自服务器
            val deviceSongsKey = deviceSongsPair?.first
            //来自下载
            val downloadedSongsKey = downloadedSongsPair?.first
            // 优先从 deviceSongsLiveData 获取当前设备的 birdSongs,不存在才是从deviceBirdSongs获取
            val remoteBirdSongs = if (deviceSongsKey == deviceId) {
                // The LiveData pair is used only when it belongs to the selected device; otherwise
                // the last merged list cached in deviceBirdSongs is used. Example:
                // deviceSongsLiveData holds ("A", …) while "B" is selected, so
                // deviceBirdSongs["B"] is read.
                deviceSongsPair!!.second as List<BirdSong>?
            } else {
                deviceBirdSongs[deviceId]
            }
            // Without any server list yet, an empty list is emitted for the device rather than
            // null, so the UI can show an empty state.
            val birdSongs = remoteBirdSongs?.toList() ?: run {
                Logger2.info(TAG, "birdSongsLD: birdSongs is null")
                return@mergeLiveData Pair(deviceId, emptyList<BirdSong>())
            }

            //未加载过已下载铃声时重新查询
            if (downloadLoadedFlags[deviceId] != true) {
                // The flag is set only when a query reply arrives, so every recomputation before
                // that sends the query again; the reply updates downloadedSongsLiveData and calls
                // fetchAllBirdSongs, which re-runs this merge.
                Logger2.error(TAG, "birdSongsLD: loadDownloadSuccess is false")
                queryDownloadedSongs(deviceId)
            }

            // 优先从 downloadedSongsLiveData 获取当前设备的 downloadSongs
            val localDownloadedSongs = if (downloadedSongsKey == deviceId) {
                downloadedSongsPair!!.second as List<BirdSong>?
            } else {
                downloadedSongs[deviceId]
            }
            val downloadSongs = localDownloadedSongs?.toList()

            // Indices 3 and 4 are the locally auditioned song and the latest device play status.
            val playingSong = it[3] as? BirdSong
            val playStatusPair = it[4] as? BirdSong
            // A download entry counts only if both id and soundResId match; the same id with
            // another resource ID is treated as not downloaded, which updateDevSoundResId later
            // resolves.
            val combinedSongs = birdSongs.map { song ->
                val downloadSong =
                    downloadSongs?.find { it.id == song.id && it.soundResId == song.soundResId }
                if (downloadSong != null) {
                    song.copy(
                        resState = downloadSong.resState,
                        downloadProgress = downloadSong.downloadProgress
                    )
                } else {
                    song.copy(
                        resState = ResState.NOT_DOWNLOAD,
                        downloadProgress = 0
                    )
                }
            }.map { song ->
                val maxDownloadCount = maxDownloadCounts[deviceId] ?: 5
                // Every entry in the device list counts toward the limit, in-progress ones
                // included. Example: limit 5 and 5 entries, so every song that is neither
                // DOWNLOADED nor DOWNLOADING becomes DISABLED.
                val downloadCount = downloadSongs?.size ?: 0
                // Only songs already downloaded or downloading keep their own state; all others
                // are recomputed from the limit on each merge.
                val resState = if (song.resState != ResState.DOWNLOADED && song.resState != ResState.DOWNLOADING) {
                    if (downloadCount >= maxDownloadCount) ResState.DISABLED
                    else ResState.NOT_DOWNLOAD
                } else song.resState
                // audition marks only the song matching the local player's song on both id and
                // soundResId.
                val isPlaying = playingSong != null && song.id == playingSong.id
                        && song.soundResId == playingSong.soundResId
                // Device play status applies only to the song it names; every other song shows
                // PLAY_IDLE with duration 0.
                val playData =
                    if (playStatusPair != null && song.id == playStatusPair.id && song.soundResId == playStatusPair.soundResId) {
                        Pair(playStatusPair.playStatus, playStatusPair.playDuration)
                    } else {
                        Pair(PlayStatus.PLAY_IDLE.status, 0)
                    }
                // Looked up per song and per merge; a missing service or a null answer falls back
                // to NOT_ACTIVATED.
                val serverType =
                    ServiceLocator.getInstance()
                        .getService(IDevPayServerApi::class.java)?.devBISStatus(deviceId)
                        ?: IDevPayServerApi.ServerType.NOT_ACTIVATED
                song.copy(
                    resState = resState, playStatus = playData.first, playDuration = playData.second,
                    audition = isPlaying, birdInterestsType = serverType
                )
            }
            //校正设备上与服务器资源ID不一致的铃声
            updateDevSoundResId(deviceId)
            // The merged list is written back as the device's cache, which fetchAllBirdSongs later
            // re-emits instead of querying the server again.
            deviceBirdSongs[deviceId] = combinedSongs
            Pair(deviceId, combinedSongs)
        }.distinctUntilChanged()
    }

    /**
     * Registration happens the first time the object is touched, so onReceiveChange receives
     * nothing before some caller uses BirdSongsManager.
     */
    init {
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
            ?.addPassthroughMsgListener(this)
    }

    /**
     * 播放设备端歌曲
     */
    fun devPlayBirdSong(deviceId: String, song: BirdSong) {
        Logger2.info(TAG, "devPlayBirdSong: $song")
        // Type 37 is also the value onReceiveChange reads as a device play-status message.
        val penetrateSong =
            PenetrateSong(
                37,
                song
            )
        // If the service is not available the call is skipped and neither callback runs.
        ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)
            ?.playBirdSong(
                deviceId,
                GsonKit.toJson(penetrateSong),
                object : MessageCallback2<String> {
                    override fun onError(errorCode: Int) {
                        Logger2.error(TAG, "devPlayBirdSong failed: errorCode=$errorCode")
                        Toaster.showShortRes(R.string.play_failed)
                    }

                    override fun onSuccess(msg: String?) {
                        //立即更新
                        playStatusLiveData.value = song
                        playbackJob?.cancel()
                        //播放时按秒模拟更新播放状态
                        if (song.action == ActionType.PLAY.value) {
                            // A new MainScope is created per play and only its Job kept. Example:
                            // soundSec = 3 emits PLAY_START with duration 1, PLAY_START with 2,
                            // then PLAY_COMPLETE with 3, one second apart; soundSec = 0 emits
                            // nothing. Type-37 messages from the device write the same LiveData.
                            playbackJob = MainScope().launch {
                                for (i in 0 until song.soundSec) {
                                    val status =
                                        if (i < song.soundSec - 1) PlayStatus.PLAY_START.status else PlayStatus.PLAY_COMPLETE.status
                                    playStatusLiveData.value = song.copy(
                                        playStatus = status,
                                        playDuration = i + 1
                                    )
                                    delay(1000L)
                                }
                            }
                        }
                    }
                })
    }

    fun selectDevice(deviceId: String) {
        // Changing the selection re-runs the combined merge for the new device.
        selectedDeviceId.value = deviceId
    }

    /**
     * 开始下载
     * @param deviceId 设备ID
     * @param song 铃声
     */
    fun downloadBirdSong(deviceId: String, song: BirdSong, useTo: UseTo) {
        // 获取设备锁
        val lock = synchronized(deviceLocks) {
            // The map of locks is guarded by its own monitor so each device gets exactly one lock
            // object.
            deviceLocks.getOrPut(deviceId) { Any() }
        }
        //先在本地缓存里添加此下载铃声
        val currentDownloadSongs = downloadedSongs[deviceId]?.toMutableList() ?: mutableListOf()
        // An entry at DOWNLOADING with progress 5 is added before the device answers, also for
        // requests that end up queued, so the UI shows progress immediately. Nothing checks for an
        // existing entry, so a repeated request adds another one.
        currentDownloadSongs.add(
            song.copy(resState = ResState.DOWNLOADING, downloadProgress = 5)
        )
        downloadedSongs[deviceId] = currentDownloadSongs.toList()
        // 仅当当前选中的设备与下载设备一致时才更新downloadedSongsLiveData
        if (deviceId == selectedDeviceId.value) {
            // The list of another device is cached but not published, keeping the LiveData tied to
            // the selection.
            downloadedSongsLiveData.value = Pair(deviceId, currentDownloadSongs.toList())
        }

        // The check and the start happen under the device lock so two callers cannot both see the
        // device idle and start two downloads.
        synchronized(lock) {
            // 如果设备不在下载中,开始下载
            if (!downloadingDevices.contains(deviceId)) {
                startDownload(deviceId, song, useTo)
                return
            }

            // 将歌曲加入等待下载队列
            pendingDownloadQueue.getOrPut(deviceId) { mutableListOf() }
                .add(Pair(song, useTo))
            Logger2.info(
                TAG,
                "downloadBirdSong: Device $deviceId is downloading, added to queue. Queue size: ${pendingDownloadQueue.size}"
            )
        }
    }

    /**
     * Runs with the device lock held by its caller. The device stays in downloadingDevices until
     * handleNextInQueue runs, which happens on a command error or on a type-35 message reporting
     * completion or an error.
     */
    private fun startDownload(deviceId: String, song: BirdSong, useTo: UseTo) {
        // 标记设备正在下载
        downloadingDevices.add(deviceId)

        // Only useTo changes; the value tells the device how to store the song, e.g. REPLACE from
        // updateDevSoundResId.
        val sendSong = song.copy(
            id = song.id,
            soundResId = song.soundResId,
            useTo = useTo.value
        )

        // Type 35 is the same value onReceiveChange treats as a download progress message.
        val penetrateSong =
            PenetrateSong(
                35,
                sendSong
            )
        ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)
            ?.downloadBirdSong(
                deviceId,
                GsonKit.toJson(penetrateSong),
                object : MessageCallback2<String> {
                    // Frees the device slot first, then removes optimistic entries with the song's
                    // id, whatever their resource ID.
                    override fun onError(errorCode: Int) {
                        Logger2.error(TAG, "downloadBirdSong failed: errorCode=$errorCode")

                        // 处理下一个等待下载的歌曲
                        handleNextInQueue(deviceId)

                        Toaster.showShortRes(R.string.download_failed)
                        //删除下载错误铃声
                        val currentList =
                            downloadedSongs[deviceId]?.toMutableList()
                        currentList?.let {
                            it.removeIf { downloaded -> downloaded.id == song.id }
                            downloadedSongs[deviceId] = it.toList()
                            downloadedSongsLiveData.value = Pair(deviceId, it.toList())
                        }
                    }

                    // Acceptance only means the device started; completion arrives as type-35
                    // messages. The local audition copy is fetched alongside if missing, and its
                    // result is not used.
                    override fun onSuccess(msg: String?) {
                        Logger2.info(TAG, "downloadBirdSong success: $msg")
                        val audioFile = getAudioFile(deviceId, sendSong)
                        if (!audioFile.exists()) {
                            MainScope().launch {
                                downloadSongFlow(deviceId, sendSong, audioFile.absolutePath).collect { }
                            }
                        }
                    }
                })
    }

    /**
     * 处理下一个等待下载的歌曲
     */
    fun handleNextInQueue(deviceId: String) {
        // No lock means no download was ever requested for this device in this process, so there
        // is no queue to advance.
        val lock = deviceLocks[deviceId] ?: return

        synchronized(lock) {
            // 移除当前下载标记
            downloadingDevices.remove(deviceId)

            val queue = pendingDownloadQueue[deviceId]
            // 如果有等待下载的歌曲,处理下一首
            if (!queue.isNullOrEmpty()) {
                // The queue is FIFO: the oldest waiting request starts next.
                val (nextSong, nextUseTo) = queue.removeAt(0)
                Logger2.info(
                    TAG,
                    "handleNextInQueue: Processing next download for device $deviceId, remaining in queue: ${queue.size}."
                )
                // startDownload adds the device back to downloadingDevices, so it stays busy while
                // the lock is still held.
                startDownload(deviceId, nextSong, nextUseTo)
            } else if (queue != null && queue.isEmpty()) {
                // An emptied queue entry is dropped so the map only holds devices with waiting
                // songs.
                pendingDownloadQueue.remove(deviceId)
            }
        }
    }

    /**
     * 试听
     */
    fun auditionBirdSong(deviceId: String, song: BirdSong, isAudition: Boolean) {
        // 检查本地文件是否存在
        val audioFile = getAudioFile(deviceId, song)
        // A missing file is fetched first and played only when the download reports success; a
        // failed fetch plays nothing.
        if (!audioFile.exists()) {
            MainScope().launch {
                downloadSongFlow(deviceId, song, audioFile.absolutePath)
                    .collect { success ->
                        if (success) {
                            startPlaying(deviceId, song, isAudition)
                        }
                    }
            }
        } else {
            // 文件存在,直接播放
            startPlaying(deviceId, song, isAudition)
        }
    }

    /**
     * The cache is filled only by the combined merge, so once a device's list has been merged the
     * server is not queried again in this process.
     */
    fun fetchAllBirdSongs(deviceId: String) {
        // 如果本地有缓存数据,直接返回
        deviceBirdSongs[deviceId]?.let {
            deviceSongsLiveData.value = Pair(deviceId, it)
            return
        }

        // 本地无数据则从服务器获取
        MainScope().launch {
            ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
                ?.getAccountMgr()?.httpService?.queryBirdsSoundsList(deviceId)?.collect {
                    // Only Success actions are handled; any other action leaves the LiveData
                    // unchanged.
                    if (it is HttpAction.Success<*>) {
                        Logger2.debug(TAG, "query AllBirdSongs: ${it.data}")
                        // The response data is turned back into text with toString and parsed as
                        // ServerBirdSongs.
                        val serverBirdSongs = GsonKit.fromJson(
                            it.data?.toString(),
                            ServerBirdSongs::class.java
                        )
                        serverBirdSongs?.data?.birdSongs?.let { birdSongs ->
                            deviceSongsLiveData.value = Pair(deviceId, birdSongs)
                        }
                    }
                }
        }
    }

    fun startPlaying(deviceId: String, song: BirdSong, isAudition: Boolean) {
        // 停止之前的播放
        stopPlaying()
        // The copy marks audition, and its id and soundResId let the merge flag the matching song
        // as playing.
        val playingSong = song.copy(audition = true)
        // 开始新的播放
        val audioFile = getAudioFile(deviceId, song)
        // The file path follows getAudioFile, so the same device and soundResId always resolve to
        // the same file.
        AudioPlayer.startPlay(audioFile.absolutePath, 16000, 2, false)
        // Setting a new listener replaces the previous one, so only the latest playback drives
        // playingSongLiveData.
        AudioPlayer.setPlayProgressListener(object : AudioPlayer.PlayProgressListener {
            override fun onStart() {
                Logger2.info(TAG, "playBirdSong: onStart")
                // The update is posted through MainScope so the LiveData is set on the main thread
                // whatever thread the callback comes from.
                MainScope().launch {
                    playingSongLiveData.value = playingSong
                }
            }

            override fun onStop() {
                Logger2.info(TAG, "playBirdSong: onStop")
                MainScope().launch {
                    playingSongLiveData.value = null
                }
            }

            override fun onProgress(progress: Int, total: Int) {
                //停止播放
                if (progress == total) {
                    MainScope().launch {
                        playingSongLiveData.value = null
                    }
                }
            }
        })
    }

    fun stopPlaying() {
        // Cleared before stopping the player, so the UI drops the audition mark even if no onStop
        // follows; called from the main thread.
        playingSongLiveData.value = null
        AudioPlayer.stop()
    }

    /**
     * isDas suppresses all toasts, which updateDevSoundResId uses for background clean-up.
     * callback runs once per reply, on both the error and the success path.
     */
    fun deleteBirdSong(
        deviceId: String, song: BirdSong,
        isDas: Boolean = false, callback: (() -> Unit) = {}
    ) {
        Logger2.info(TAG, "deleteBirdSong: $song")
        val sendSong = song.copy(
            id = song.id,
            soundResId = song.soundResId
        )
        // Type 36 marks a delete command.
        val penetrateSong =
            PenetrateSong(
                36,
                sendSong
            )

        ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)
            ?.deleteBirdSong(
                deviceId,
                GsonKit.toJson(penetrateSong),
                object : MessageCallback2<String> {
                    override fun onError(errorCode: Int) {
                        Logger2.error(TAG, "deleteBirdSong failed: errorCode=$errorCode")
                        if (!isDas) Toaster.showShortRes(R.string.delete_failed)
                        callback()
                    }

                    override fun onSuccess(msg: String) {
                        Logger2.info(TAG, "deleteBirdSong success: $msg")
                        // Success is taken from the reply, not from onSuccess alone: a reply that
                        // does not parse, lacks data or has a non-zero downloadErrorCode counts as
                        // failed.
                        val result = GsonKit.fromJson(msg, PenetrateSong::class.java)
                        val data = result?.data
                        if (result != null && data != null && data.downloadErrorCode == 0) {
                            val currentList =
                                downloadedSongs[deviceId]?.toMutableList()
                            currentList?.let {
                                // Removal matches id only, so every entry of that song goes,
                                // whatever its resource ID.
                                it.removeIf { downloaded -> downloaded.id == sendSong.id }
                                downloadedSongs[deviceId] = it.toList()
                                downloadedSongsLiveData.value = Pair(deviceId, it.toList())
                            }
                            if (!isDas) Toaster.showShortRes(R.string.delete_success)
                        } else {
                            if (!isDas) Toaster.showShortRes(R.string.delete_failed)
                        }
                        callback()
                    }
                })
    }

    fun queryDownloadedSongs(deviceId: String) {
        // The local list is captured before the request, so the merge uses the list as it stood
        // when the query was sent.
        val inLocalList = downloadedSongs[deviceId]
        ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)
            ?.queryDownloadSongs(deviceId, object : MessageCallback2<String> {
                override fun onError(errorCode: Int) {
                    Logger2.error(TAG, "query downloadBirdSong failed: errorCode=$errorCode")
                }

                override fun onSuccess(msg: String) {
                    Logger2.info(TAG, "query downloadBirdSong: $msg")
                    // This local shadows the field, which is why the write below uses
                    // this@BirdSongsManager.
                    val downloadedSongs = GsonKit.fromJson(msg, DownloadedSongs::class.java)
                    downloadedSongs?.data?.let {

                        // Everything the device reports is taken as fully downloaded.
                        val resList = it.list.map { song ->
                            song.copy(
                                resState = ResState.DOWNLOADED
                            )
                        }

                        // 合并本地与设备返回的数据
                        val mergedList = if (!inLocalList.isNullOrEmpty()) {
                            // 构建设备端key映射
                            val resListIds = resList.associate { song -> "${song.id}_${song.soundResId}" to song }

                            // 处理本地列表，仅保留存在于服务端的条目
                            val updatedFromLocal = inLocalList.mapNotNull { localSong ->
                                val key = "${localSong.id}_${localSong.soundResId}"
                                // 情况1：本地已下载(DOWNLOADED)但服务端缺失 → 排除
                                if (localSong.resState == ResState.DOWNLOADED && key !in resListIds) {
                                    // Example: local [A1 DOWNLOADED, B1 DOWNLOADING], device [C1]:
                                    // A1 is dropped as no longer on the device, B1 stays because
                                    // it is still in progress, and C1 is appended below, giving
                                    // [B1, C1].
                                    null
                                } else {
                                    // 情况2：保留条目（服务端存在则使用最新数据）
                                    resListIds[key] ?: localSong
                                }
                            }.toMutableList()

                            // 添加服务端独有的条目（本地不存在）
                            val localKeys = inLocalList.map { song -> "${song.id}_${song.soundResId}" }.toSet()
                            // Entries are keyed by id and soundResId, so the same song with a new
                            // resource ID counts as a different entry.
                            val onlyInServer = resList.filter { song -> "${song.id}_${song.soundResId}" !in localKeys }
                            updatedFromLocal.addAll(onlyInServer)

                            updatedFromLocal.toList()
                        } else {
                            // With no local entries the device's reply is taken as is.
                            resList
                        }

                        // 缓存到内存
                        this@BirdSongsManager.downloadedSongs[deviceId] = mergedList
                        downloadedSongsLiveData.value = Pair(deviceId, mergedList)
                        // Stored from the device; the merge falls back to 5 and
                        // getMaxDownloadCount to 10 until this arrives.
                        maxDownloadCounts[deviceId] = it.maxDownloadCount
                        // 缓存呼叫铃声
                        lastBirdSongs[deviceId] = it.lastBirdSong
                    }
                    // Runs after any successful reply, even one that does not parse, so the server
                    // list is still requested and the query is not repeated.
                    fetchAllBirdSongs(deviceId)
                    downloadLoadedFlags[deviceId] = true
                }
            })
    }

    /**
     * 以服务器铃声为准,重新下载资源ID不一致的铃声并删除服务器上不存在的已下载铃声
     */
    private fun updateDevSoundResId(deviceId: String) {
        // Called from inside the combined merge. Reads the LiveData values directly, preferring
        // the selected device's pairs as the merge does, and falls back to the caches otherwise.
        val shareDeviceSongsPair = deviceSongsLiveData.value
        val shareDownloadSongsPair = downloadedSongsLiveData.value
        val shareDeviceSongsKey = shareDeviceSongsPair?.first
        val shareDownloadSongsKey = shareDownloadSongsPair?.first
        // 优先使用当前设备的LiveData数据
        val birdSongs = if (shareDeviceSongsKey == deviceId) {
            shareDeviceSongsPair!!.second
        } else {
            deviceBirdSongs[deviceId]
        }

        val downloadSongs = if (shareDownloadSongsKey == deviceId) {
            shareDownloadSongsPair!!.second
        } else {
            downloadedSongs[deviceId]
        }

        // Without both lists there is nothing to compare, so nothing is downloaded or deleted.
        if (birdSongs == null || downloadSongs == null) {
            Logger2.info(TAG, "updateDevSoundResId: birdSongs or downloadSongs is null")
            return
        }

        // 筛选 soundResId 不一致的歌曲
        val inconsistentSongs = birdSongs.filter { birdSong ->
            val downloadSong = downloadSongs.find { it.id == birdSong.id }
            // Example: the server has song 7 with resource "x2" and the device has 7 with "x1", so
            // 7 is requested again with REPLACE. The optimistic 7/"x2" entry that downloadBirdSong
            // adds then matches the none() check, so later merges do not request it again.
            downloadSong != null && downloadSong.soundResId != birdSong.soundResId
                    && downloadSongs.none { it.id == birdSong.id && it.soundResId == birdSong.soundResId }
        }
        Logger2.info(TAG, "updateDevSoundResId: inconsistentSongs = $inconsistentSongs")
        // Each request goes through downloadBirdSong, so they queue behind any download already
        // running on the device.
        if (inconsistentSongs.isNotEmpty()) {
            inconsistentSongs.forEach { song ->
                // 使用 REPLACE 模式处理
                downloadBirdSong(deviceId, song, UseTo.REPLACE)
            }
        }

        //已下载但服务器铃声列表中不存在的为多余的歌曲,需要删除
        val serverNotFindSongs = downloadSongs.filter { song ->
            birdSongs.none { it.id == song.id }
        }
        // Entries whose id is not on the server list at all are deleted from the device without
        // toasts; the match is by id only, so a different resource ID alone does not trigger
        // deletion.
        if (serverNotFindSongs.isNotEmpty()) {
            serverNotFindSongs.forEach { song ->
                // 调用 deleteBirdSong 函数删除歌曲
                deleteBirdSong(deviceId, song, true)
            }
        }
        Logger2.info(TAG, "updateDevSoundResId: serverNotFindSongs = $serverNotFindSongs")
    }

    /**
     * getAudioFile
     * 获取铃声的本地文件
     */
    fun getAudioFile(deviceId: String, song: BirdSong): File {
        // Files live under the app data directory in bird_songs/<deviceId>, and the folder is
        // created on first use.
        val audioDir =
            File("${StorageManager.getDataDirPath()}${File.separator}bird_songs${File.separator}$deviceId")
        if (!audioDir.exists()) audioDir.mkdirs()
        // NO_WRAP with URL_SAFE gives a name without line breaks or '/', so a resource ID maps to
        // one flat file name; the song id plays no part.
        val audioFileName =
            Base64.encodeToString(song.soundResId.toByteArray(), Base64.NO_WRAP or Base64.URL_SAFE)
        return File(audioDir, "$audioFileName.amr")
    }


    fun getMaxDownloadCount(deviceId: String): Int {
        // Uses the device-reported limit, or 10 before any query reply.
        return maxDownloadCounts[deviceId] ?: 10
    }

    /**
     * Emits a single Boolean for one song: asks the resource service for a download URL, then
     * streams it to filePath through downloadAudioFlow.
     */
    private fun downloadSongFlow(
        deviceId: String,
        song: BirdSong,
        filePath: String
    ): Flow<Boolean> =
        callbackFlow {
            // 检查本地是否存在文件
            val file = File(filePath)
            // An existing file sends true without asking for a URL.
            if (file.exists()) {
                trySend(true)
                return@callbackFlow
            }

            // 调用服务端接口获取下载URL
            FileResHttpViaP2PMgr.getInstance().viaP2PService
                .getResFileDownloadUrl(
                    listOf(song.soundResId),
                    object : IIoTCallback<String> {
                        // Only the first URL in the reply is used.
                        override fun onSuccess(data: String) {
                            super.onSuccess(data)
                            val downloadUrlEntity = GsonKit.fromJson(
                                data,
                                DownloadUrlEntity::class.java
                            )
                            Logger2.info(TAG, "downloadAudio: downloadUrlEntity = $downloadUrlEntity")
                            // 如果服务端返回了下载URL,则调用downloadAudio下载
                            val downloadUrl = downloadUrlEntity?.data?.urls?.firstOrNull()?.url
                            if (!downloadUrl.isNullOrEmpty()) {
                                // The result of the HTTP download is forwarded as this flow's
                                // single value and the channel is closed right after.
                                MainScope().launch {
                                    downloadAudioFlow(downloadUrl, filePath).collect { success ->
                                        trySend(success)
                                        this@callbackFlow.close()
                                        cancel()
                                    }
                                }
                            } else {
                                // 未获取到下载URL,下载失败
                                trySend(false)
                                cancel()
                            }
                        }

                        // A failed URL request sends false.
                        override fun onError(errorInfo: ErrorInfo?) {
                            super.onError(errorInfo)
                            Logger2.error(TAG, "downloadAudio failed: ${errorInfo?.errorCode}")
                            // 下载失败
                            trySend(false)
                            cancel()
                        }
                    })

            // Keeps the channel open until the callbacks above close or cancel it.
            awaitClose {
                cancel()
            }
        }


    /**
     * Builds a new OkHttpClient per call, with a 30 s connect and a 60 s read timeout.
     * flowOn(Dispatchers.IO) moves the blocking execute and file writes off the collector's
     * thread.
     */
    fun downloadAudioFlow(downloadUrl: String, filePath: String): Flow<Boolean> {
        Logger2.info(TAG, "downloadAudio: downloadUrl = $downloadUrl, filePath = $filePath")
        return callbackFlow {
            val client = OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .build()
            val request = Request.Builder().url(downloadUrl).build()
            try {
                val response = client.newCall(request).execute()
                // A non-success HTTP code sends false without creating the file.
                if (!response.isSuccessful) {
                    Logger2.error(TAG, "downloadAudio failed: ${response.code}")
                    response.close()
                    trySend(false)
                    cancel()
                    return@callbackFlow
                }
                val body = response.body
                if (body == null) {
                    Logger2.error(TAG, "downloadAudio failed: response body is null")
                    trySend(false)
                    cancel()
                    return@callbackFlow
                }
                body.contentLength()
                // The body is copied in 8 KB chunks; FileOutputStream truncates any existing file
                // at that path.
                FileOutputStream(filePath).use { output ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) {
                                break
                            }
                            output.write(buffer, 0, read)
                        }
                    }
                }
                Logger2.info(TAG, "downloadAudio success: $filePath")
                trySend(true)
            } catch (e: Exception) {
                // Any exception deletes the partial file so a later exists() check does not take
                // it as complete.
                Logger2.error(TAG, "downloadAudio error: ${e.message}")
                File(filePath).delete()
                trySend(false)
            }

            awaitClose {
                cancel()
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 接收铃声消息回调
     */
    override fun onReceiveChange(bytes: ByteArray, deviceId: String) {
        // The bytes are decoded with the platform's default charset.
        val json = String(bytes)
        Logger2.info(TAG, "onReceiveChange: $json")
        val botData = GsonKit.fromJson(json, PenetrateSong::class.java)
        // Messages without data are ignored, whatever their type.
        if (botData?.data == null) {
            return
        }
        // Type 35 reports download progress. Only devices that already have a cached download list
        // are updated. Example: error 0 and progress 40 gives DOWNLOADING at 40; progress 100
        // gives DOWNLOADED; a non-zero error gives NOT_DOWNLOAD and the entry is then removed by
        // id.
        if (35 == botData.type) {
            val currentList = downloadedSongs[deviceId]?.toMutableList()
            currentList?.let {
                // 更新所有相关的歌曲状态
                it.replaceAll { song ->
                    if (song.id == botData.data.id && song.soundResId == botData.data.soundResId) {
                        song.copy(
                            resState = if (botData.data.downloadErrorCode != 0) {
                                ResState.NOT_DOWNLOAD
                            } else if (botData.data.downloadProgress < 100) {
                                ResState.DOWNLOADING
                            } else {
                                ResState.DOWNLOADED
                            },
                            downloadProgress = botData.data.downloadProgress
                        )
                    } else {
                        song
                    }
                }

                // 如果有错误,移除该歌曲
                if (botData.data.downloadErrorCode != 0) {
                    it.removeIf { song -> song.id == botData.data.id }
                }

                // 如果下载完成或失败,处理队列中的下一个
                if (botData.data.downloadErrorCode != 0 || botData.data.downloadProgress == 100) {

                    // Progress 100 with no error or any error finishes the current download, so
                    // the device slot is freed and the next queued song starts.
                    if (botData.data.downloadProgress == 100
                        && botData.data.downloadErrorCode == 0
                    ) {
                        Toaster.showShortRes(R.string.download_success)
                    } else if (botData.data.downloadErrorCode != 0) {
                        Toaster.showShortRes(R.string.download_failed)
                        it.removeIf { song ->
                            song.id == botData.data.id
                        }
                    }
                    handleNextInQueue(deviceId)
                }
                // 更新下载列表
                downloadedSongs[deviceId] = it.toList()
                // Published even when another device is selected; the merge uses the pair's key to
                // ignore it.
                downloadedSongsLiveData.value = Pair(deviceId, it.toList())
            }
        } else if (37 == botData.type) {
            // Type 37 play status is shown only for the selected device, since one LiveData serves
            // the current screen.
            if (deviceId == selectedDeviceId.value) {
                playStatusLiveData.value = botData.data
            }
        }
    }

}
