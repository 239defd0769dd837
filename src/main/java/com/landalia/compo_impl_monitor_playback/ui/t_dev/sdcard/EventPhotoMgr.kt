/*
 * Fetches the photo resources for one device event, caches each one as a file and publishes their
 * paths in order. A load resets all state and pages through the resource list twenty items at a
 * time, queuing one task per item. After the last page, or after a failed page once items are
 * queued, it posts one empty placeholder per task and then handles tasks strictly one at a time.
 * Each task is served from the in-memory map, from a matching file on disk, or by a buffered
 * download written on the IO dispatcher. Every callback compares its captured generation with the
 * current one, so a new load retires the old one.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gw.player.entity.ErrorInfo
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.iotvideo.resource.ResDownloadCfg
import com.landalia.iotvideo.resource.ResDownloadListener
import com.landalia.iotvideo.resource.ResItem
import com.landalia.iotvideo.resource.ResPage
import com.landalia.iotvideo.resource.ResQueryCallback
import com.landalia.iotvideo.resource.ResQueryCfg
import com.landalia.iotvideo.resource.ResourceMgr
import app.datetime2.DateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import logging.Logger2

object EventPhotoMgr {
    /**
     * eventStartTime is the event's unscaled start and only feeds the map key, while resItem's own
     * startTime names the file and the download.
     */
    data class PhotoDownloadTask(
        val deviceId: String,
        val eventStartTime: Long,
        val resItem: ResItem
    )


    /**
     * Posted only when the list query fails before any task is queued; errorData is its read-only
     * view.
     */
    private val errorLiveData = MutableLiveData<ErrorInfo>()
    val errorData: LiveData<ErrorInfo>
        get() = errorLiveData

    private var cacheDir: File? = null

    // Bumped on every load; callbacks belonging to an older load see a different value and stop.
    @Volatile
    private var generation = 0

    private val downloadQueue = ArrayList<PhotoDownloadTask>()
    /**
     * This is the slot for the next task taken from the queue; because tasks leave from the head,
     * it equals the task's position in the original queue.
     */
    private var currentIndex: Int = 0

    /**
     * For example, device "d1", event start 5 and item "7" give "d1_5_7".
     */
    private fun taskKey(task: PhotoDownloadTask): String =
        "${task.deviceId}_${task.eventStartTime}_${task.resItem.id}"

    /**
     * Maps taskKey to a written file path; it is cleared on every load, so within one load a hit
     * needs the same key to appear twice.
     */
    private val cacheMap = LinkedHashMap<String, String>()

    private val readyPathsLiveData = MutableLiveData<List<String>>()
    val readyPathsData: LiveData<List<String>>
        get() = readyPathsLiveData
    private val finishedLiveData = MutableLiveData<Unit>()

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * One entry per queued task, in queue order; "" marks a slot not yet filled, and a failed item
     * keeps it.
     */
    private val readyPaths = ArrayList<String>()

    /**
     * The generation is bumped under the monitor, so callbacks from an earlier load stop at their
     * next check; currentIndex is reset later, in startSequentialDownload.
     */
    @Synchronized
    internal fun loadPhotoEvents(deviceId: String, eventInfo: EventInfo, cacheDir: File) {
        generation++
        val gen = generation
        readyPaths.clear()
        downloadQueue.clear()
        cacheMap.clear()
        cacheDir.mkdirs()
        this.cacheDir = cacheDir
        Logger2.info(
            "EventPhotoMgr",
            "loadPhotoEventImg start, gen=$gen, deviceId=$deviceId, startTime=${eventInfo.startTime}, endTime=${eventInfo.endTime}"
        )
        queryPage(deviceId, eventInfo, 0, gen)
    }

    /**
     * The disk name without extension comes from the device, the item's start time formatted to
     * the second, and the item id; findCachedFile and targetFile both depend on it.
     */
    private fun cacheFileName(task: PhotoDownloadTask): String {
        val timeStr = DateUtils.formatLocalized(task.resItem.startTime, "yyyy_MM_dd_HH_mm_ss")
        return "${task.deviceId}_${timeStr}_${task.resItem.id}"
    }

    private fun findCachedFile(task: PhotoDownloadTask): File? {
        val prefix = cacheFileName(task)
        // Requiring a dot right after the prefix matches any extension: "d1_<time>_7.png" matches,
        // but "d1_<time>_70.jpg" does not.
        return cacheDir?.listFiles()?.find { it.name.startsWith("$prefix.") }
    }

    private fun queryPage(
        deviceId: String,
        eventInfo: EventInfo,
        pageIndex: Int,
        gen: Int
    ) {
        // Event times are scaled by 1000 for the query, so start 5 and end 9 become 5000 and 9000.
        val config = ResQueryCfg(
            deviceId = deviceId,
            type = 8192,
            startTime = eventInfo.startTime * 1000,
            endTime = eventInfo.endTime * 1000,
            pageIndex = pageIndex,
            countPerPage = 20
        )
        Logger2.info("EventPhotoMgr", "queryPage:$config")
        ResourceMgr.queryList(config, object : ResQueryCallback {
            // This runs under the same monitor as the @Synchronized methods because it adds to
            // downloadQueue from the callback.
            override fun onSuccess(page: ResPage): Unit = synchronized(EventPhotoMgr) {
                if (generation != gen) return

                val items = page.items
                if (!items.isNullOrEmpty()) {
                    items.forEach { resItem ->
                        downloadQueue.add(
                            PhotoDownloadTask(deviceId, eventInfo.startTime, resItem)
                        )
                    }
                }
                Logger2.info(
                    "EventPhotoMgr",
                    "queryPage success, pageIndex=$pageIndex, pageCount=${page.pageCount}, itemsInPage=${items?.size ?: 0}"
                )
                // pageIndex counts from 0: with pageCount 3, pages 0, 1 and 2 are fetched and
                // downloads start after page 2; a pageCount of 0 or 1 stops after page 0.
                if (pageIndex < page.pageCount - 1) {
                    queryPage(deviceId, eventInfo, pageIndex + 1, gen)
                } else {
                    Logger2.info(
                        "EventPhotoMgr",
                        "all pages loaded, gen=$gen, total items=${downloadQueue.size}"
                    )
                    startSequentialDownload(gen)
                }
            }

            override fun onError(errorInfo: ErrorInfo?): Unit = synchronized(EventPhotoMgr) {
                if (generation != gen) return
                Logger2.error(
                    "EventPhotoMgr",
                    "queryPage error, gen=$gen, pageIndex=$pageIndex, error=${errorInfo?.errorCode}"
                )
                // A failed page keeps the items already queued and downloads them, and the error
                // is posted only if nothing was queued.
                if (downloadQueue.isNotEmpty()) {
                    startSequentialDownload(gen)
                } else {
                    errorLiveData.postValue(errorInfo)
                    finish()
                }
            }
        })
    }

    @Synchronized
    private fun startSequentialDownload(gen: Int) {
        if (generation != gen) return
        if (downloadQueue.isEmpty()) {
            Logger2.info("EventPhotoMgr", "no items to download")
            finish()
            return
        }
        // A placeholder per task is posted first so observers get the full length at once; for
        // example, 3 tasks give ["", "", ""].
        readyPaths.clear()
        repeat(downloadQueue.size) { readyPaths.add("") }
        // A copy is posted each time, so later slot changes do not alter a list already delivered.
        readyPathsLiveData.postValue(ArrayList(readyPaths))
        Logger2.info(
            "EventPhotoMgr", "startSequentialDownload, gen=$gen, placeholders posted, total=${downloadQueue.size}"
        )
        currentIndex = 0
        downloadNext(gen)
    }

    @Synchronized
    private fun downloadNext(gen: Int) {
        Logger2.info(
            "EventPhotoMgr",
            "downloadNext enter, gen=$gen, currentGen=$generation, pending=${downloadQueue.size}, currentIdx=$currentIndex"
        )

        if (generation != gen) {
            Logger2.warn(
                "EventPhotoMgr",
                "downloadNext: generation mismatch! expected=$gen, actual=$generation, abort"
            )
            return
        }

        // Each path below ends by calling downloadNext again, directly or after the write, so
        // tasks run one at a time until the queue is empty.
        if (downloadQueue.isEmpty()) {
            Logger2.info("EventPhotoMgr", "downloadNext: queue empty, gen=$gen, all done")
            finish()
            return
        }

        val task = downloadQueue.removeAt(0)
        val item = task.resItem
        val idx = currentIndex++
        val key = taskKey(task)

        Logger2.info(
            "EventPhotoMgr",
            "downloadNext: gen=$gen, idx=$idx, deviceId=${task.deviceId}, itemId=${item.id}, remaining=${downloadQueue.size}"
        )

        // A stale entry whose file is gone is dropped, and the disk lookup below runs instead.
        val cached = cacheMap[key]
        if (cached != null) {
            if (File(cached).exists()) {
                Logger2.info("EventPhotoMgr", "memory cache hit for task=${task.deviceId}_${item.id}")
                onItemReady(cached, idx)
                downloadNext(gen)
                return
            } else {
                cacheMap.remove(key)
            }
        }

        // A file left by an earlier load counts as done without downloading, and its path is
        // recorded for any later duplicate.
        findCachedFile(task)?.let { cachedFile ->
            val path = cachedFile.absolutePath
            Logger2.info(
                "EventPhotoMgr",
                "disk cache hit for task=${task.deviceId}_${item.id}, path=$path"
            )
            cacheMap[key] = path
            onItemReady(path, idx)
            downloadNext(gen)
            return
        }

        val downloadCfg = ResDownloadCfg(
            deviceId = task.deviceId,
            id = item.id,
            startTime = item.startTime
        )
        Logger2.info("EventPhotoMgr", "downloadCfg:${downloadCfg}")
        // These are set in onBegin and read by onProgress and onComplete, for this task only.
        var localFile: File? = null
        var buffer: ByteArray? = null
        ResourceMgr.downloadResource(downloadCfg, object : ResDownloadListener {
            override fun onBegin(fileName: String, fileSize: Long) {
                if (generation != gen) return
                val size = fileSize
                // Only a size in 0..Int.MAX_VALUE gets a buffer; for example, -1 leaves it null,
                // so chunks are dropped and onComplete skips the write.
                buffer = if (size in 0..Int.MAX_VALUE.toLong()) ByteArray(size.toInt()) else null
                localFile = targetFile(task, fileName)
                Logger2.info(
                    "EventPhotoMgr",
                    "download begin, gen=$gen, deviceId=${task.deviceId}, itemId=${item.id}, srcName=${fileName}, dstFile=${localFile?.absolutePath}, fileSize=${size}"
                )
            }

            override fun onProgress(data: ByteArray, offset: Long, total: Long) {
                if (generation != gen) return
                val target = buffer ?: return
                // offset counts the bytes received including this chunk
                val start = offset - data.size.toLong()
                // With a 100-byte buffer, a 30-byte chunk at offset 120 would start at 90 and end
                // at 120, so it is logged and dropped.
                if (start < 0 || start + data.size.toLong() > target.size.toLong()) {
                    Logger2.error(
                        "EventPhotoMgr",
                        "progress chunk out of range, offset=$offset, chunk=${data.size}, bufferSize=${target.size}"
                    )
                    return
                }
                System.arraycopy(
                    data, 0, target, start.toInt(), data.size
                )
            }

            override fun onComplete() {
                if (generation != gen) return
                val file = localFile
                val data = buffer
                Logger2.info(
                    "EventPhotoMgr",
                    "download complete, gen=$gen, deviceId=${task.deviceId}, itemId=${item.id}, dataSize=${data?.size ?: 0}"
                )
                if (file != null && data != null) {
                    // The write runs on the IO dispatcher, and the next task starts only after it,
                    // whether or not it succeeded; a failed write leaves the slot empty.
                    scope.launch {
                        writeToFile(file, data)?.let { path ->
                            synchronized(EventPhotoMgr) {
                                // The generation is checked again because a new load may have
                                // begun during the write.
                                if (generation != gen) return@launch
                                cacheMap[key] = path
                                onItemReady(path, idx)
                            }
                        }
                        downloadNext(gen)
                    }
                    return
                }
                Logger2.error("EventPhotoMgr", "onComplete but localFile or buffer is null, skip write")
                downloadNext(gen)
            }

            override fun onError(errorInfo: ErrorInfo?) {
                if (generation != gen) return
                Logger2.error(
                    "EventPhotoMgr",
                    "download error, gen=$gen, deviceId=${task.deviceId}, itemId=${item.id}, error=${errorInfo?.errorCode}"
                )
                // A failed download is skipped and its slot stays empty.
                downloadNext(gen)
            }
        })
    }

    @Synchronized
    private fun onItemReady(path: String, index: Int) {
        // index was taken from currentIndex, so it falls within readyPaths, which was sized to the
        // whole queue.
        readyPaths[index] = path
        readyPathsLiveData.postValue(ArrayList(readyPaths))
        Logger2.info("EventPhotoMgr", "onItemReady, index=$index, path=$path")
    }

    @Synchronized
    private fun finish() {
        // This signals the end of a load, whether the tasks ran out, there was nothing to fetch,
        // or the query failed.
        finishedLiveData.postValue(Unit)
        Logger2.info("EventPhotoMgr", "finish, total ready=${readyPaths.size}")
    }

    private fun targetFile(task: PhotoDownloadTask, fileName: String): File {
        // The source name's extension is kept, with jpg used when there is no dot: "a.png" gives
        // png, and "clip" gives jpg.
        val ext = fileName.substringAfterLast('.', "jpg")
        return File(cacheDir, "${cacheFileName(task)}.$ext")
    }


    /**
     * It returns the absolute path, or logs and returns null if any step throws.
     */
    private fun writeToFile(file: File, bs: ByteArray): String? {
        return try {
            file.parentFile?.mkdirs()
            file.writeBytes(bs)
            file.absolutePath
        } catch (e: Exception) {
            Logger2.error("EventPhotoMgr", "writeToFile error: ${e.message}")
            null
        }
    }
}
