package com.landalia.impl_monitor.preset

import android.os.Handler
import android.os.Looper
import app.http.subscriber.HttpListener
import com.cydara.entity.HttpResult
import com.landalia.compo_dev_setting.entity.PresetListResult
import com.landalia.compo_impl_dev_setting.utils.PresetPositionUtils
import com.landalia.impl_monitor.utils.ScreenshotUtils
import com.landalia.t_saas.bean.http.AddPreset
import logging.Logger2
import preset.PresetItem
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The T camera's preset positions: the server's list of each device and camera (PresetPositionUtils),
 * their pictures (uploaded to the platform's resource files, PresetImgImpl; a preset that names a
 * COS bucket instead of a resource id reads it there, SaasPresetImgImpl) and the pages that show them.
 * Lists and items reach the listeners on the main thread; camId is the server cam id ("" for one PTZ).
 */
class PresetMgr {

    companion object {
        private const val TAG = "PresetMgr"

        /** While a camera has fewer presets than this, its list ends with the add tile. */
        private const val PRESET_MAX_COUNT = 6

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PresetMgr() }

        private val mainHandler = Handler(Looper.getMainLooper())
        private val presetListeners = CopyOnWriteArrayList<PresetListChangedListener>()
        private val itemListeners = CopyOnWriteArrayList<PresetMarker>()

        /** deviceId -> server cam id -> presets, in the server's order. */
        private val presets = ConcurrentHashMap<String, ConcurrentHashMap<String, MutableList<PresetItem>>>()

        fun addPresetListener(listener: PresetListChangedListener) {
            presetListeners.addIfAbsent(listener)
        }

        fun removePresetListener(listener: PresetListChangedListener) {
            presetListeners.remove(listener)
        }

        fun addItemListener(listener: PresetMarker) {
            itemListeners.addIfAbsent(listener)
        }

        fun removeItemListener(listener: PresetMarker) {
            itemListeners.remove(listener)
        }

        fun clearDevicePresets(deviceId: String) {
            presets.remove(deviceId)
        }

        /**
         * Reads the camera's presets from the server, hands the list on, then fetches each picture
         * that is not on the phone yet and hands on each item whose picture arrived.
         */
        fun fetchPresetList(deviceId: String, camId: String) {
            PresetPositionUtils.listPresets(deviceId, camId, object : HttpListener<PresetListResult> {
                override fun onStart() {}

                override fun onNext(result: PresetListResult) {
                    val dir = ScreenshotUtils.createPresetPointDir(deviceId)
                    val items = result.presetList.orEmpty().map { preset ->
                        val imgName = preset.resId ?: preset.imgPath?.let { File(it).name }
                        PresetItem(
                            if (dir != null && imgName != null) File(dir, imgName).path else null,
                            preset.positionName, preset.uniqueId, preset.resId, false
                        ).apply {
                            bucketName = preset.bucketName
                            cosImagePath = preset.imgPath
                        }
                    }
                    presets.getOrPut(deviceId) { ConcurrentHashMap() }[camId] = CopyOnWriteArrayList(items)
                    instance.normalizePresetList(deviceId, camId, false)
                    items.forEach { loadImage(deviceId, camId, it) }
                }

                override fun onError(error: String, throwable: Throwable) {
                    Logger2.error(TAG, "fetchPresetList $deviceId failed: $error")
                }
            })
        }

        private fun loadImage(deviceId: String, camId: String, item: PresetItem) {
            val file = File(item.snapPath ?: return)
            val done = { ok: Boolean -> if (ok) notifyItemChanged(deviceId, camId, item) }
            if (!item.resId.isNullOrEmpty()) {
                PresetImgImpl.downloadImg(deviceId, item.resId, item.bucketName, item.cosImagePath, file.parent!!, file.name, done)
            } else {
                SaasPresetImgImpl.downloadImg(deviceId, null, item.bucketName, item.cosImagePath, file.parent!!, file.name, done)
            }
        }

        private fun itemsOf(deviceId: String, camId: String): MutableList<PresetItem> =
            presets.getOrPut(deviceId) { ConcurrentHashMap() }.getOrPut(camId) { CopyOnWriteArrayList() }

        private fun notifyItemChanged(deviceId: String, camId: String, item: PresetItem) {
            mainHandler.post { itemListeners.forEach { it.onPresetItemChanged(deviceId, camId, item) } }
        }

        private fun onMain(block: () -> Unit) {
            if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
        }
    }

    /**
     * Hands on the camera's presets as the preset dialog shows them: in edit mode (readFull) the
     * presets alone, else followed by the add tile while there is room for another (an empty list
     * stays empty: the dialog shows its own add button then).
     */
    fun normalizePresetList(deviceId: String, camId: String, readFull: Boolean) {
        val list: MutableList<PresetItem> = ArrayList(itemsOf(deviceId, camId))
        if (!readFull && list.isNotEmpty() && list.size < PRESET_MAX_COUNT) {
            list.add(PresetItem(null, null, true))
        }
        mainHandler.post { presetListeners.forEach { it.onPresetListChangedListener(deviceId, camId, list) } }
    }

    /**
     * Uploads the snapshot and adds the preset on the server under the first free number as its
     * name; the callback gets the server's position id and the picture's resource id. The camera
     * stores the position next (PresetListener.onAddPreset), and onPresetAdded takes its answer.
     */
    fun addPreset(
        deviceId: String,
        camId: String,
        fileName: String,
        filePath: String,
        callback: (success: Boolean, positionId: Int, resId: String?, positionName: String) -> Unit
    ) {
        val names = itemsOf(deviceId, camId).map { it.name }
        val positionName = generateSequence(1) { it + 1 }.map { it.toString() }.first { it !in names }
        PresetImgImpl.uploadImg(deviceId, fileName, filePath) { resId ->
            if (resId == null) {
                onMain { callback(false, 0, null, positionName) }
                return@uploadImg
            }
            PresetPositionUtils.addPreset(deviceId, positionName, null, null, resId, camId, object : HttpListener<AddPreset> {
                override fun onStart() {}

                override fun onNext(result: AddPreset) {
                    val preset = result.preset
                    if (preset == null) onError("", IllegalStateException("no positionId"))
                    else callback(true, preset.uniqueId, resId, positionName)
                }

                override fun onError(error: String, throwable: Throwable) {
                    Logger2.error(TAG, "addPreset $deviceId failed: $error")
                    PresetImgImpl.deleteImg(listOf(resId)) {}
                    callback(false, 0, resId, positionName)
                }
            })
        }
    }

    /**
     * The camera's answer to a new preset: stored, it joins the list; refused, the server's
     * record and picture go again.
     */
    fun onPresetAdded(
        success: Boolean,
        deviceId: String,
        camId: String,
        positionId: Int,
        filePath: String,
        positionName: String,
        resId: String?
    ) {
        if (success) {
            val items = itemsOf(deviceId, camId)
            items.removeAll { it.uniqueId == positionId }
            items.add(PresetItem(filePath, positionName, positionId, resId, false))
            normalizePresetList(deviceId, camId, false)
        } else {
            PresetPositionUtils.deletePreset(intArrayOf(positionId), deviceId, camId, LogResult("onPresetAdded delete"))
            if (resId != null) PresetImgImpl.deleteImg(listOf(resId)) {}
        }
    }

    /**
     * Deletes the presets on the server, then their pictures and local copies.
     */
    fun deletePreset(
        deviceId: String,
        camId: String,
        positionIds: IntArray,
        resIds: List<String>,
        callback: (success: Boolean) -> Unit
    ) {
        PresetPositionUtils.deletePreset(positionIds, deviceId, camId, object : LogResult("deletePreset") {
            override fun onNext(result: HttpResult) {
                val items = itemsOf(deviceId, camId)
                items.filter { it.uniqueId in positionIds }.forEach { item ->
                    item.snapPath?.let { File(it).delete() }
                    items.remove(item)
                }
                if (resIds.isNotEmpty()) PresetImgImpl.deleteImg(resIds) {}
                normalizePresetList(deviceId, camId, false)
                callback(true)
            }

            override fun onError(error: String, throwable: Throwable) {
                super.onError(error, throwable)
                callback(false)
            }
        })
    }

    /**
     * Replaces a preset's picture: uploads the new snapshot under fileName and points the preset at it.
     */
    fun uploadPreset(
        deviceId: String,
        camId: String,
        fileName: String,
        imgPath: String,
        positionId: Int,
        positionName: String,
        callback: (success: Boolean) -> Unit
    ) {
        PresetImgImpl.uploadImg(deviceId, fileName, imgPath) { resId ->
            if (resId == null) {
                onMain { callback(false) }
                return@uploadImg
            }
            val previousResId = itemsOf(deviceId, camId).firstOrNull { it.uniqueId == positionId }?.resId
            modifyPosition(deviceId, camId, resId, positionId, positionName) { success ->
                if (!success) PresetImgImpl.deleteImg(listOf(resId)) {}
                val item = itemsOf(deviceId, camId).firstOrNull { it.uniqueId == positionId }
                if (success && item != null) {
                    val oldResId = previousResId
                    item.snapPath = imgPath
                    if (oldResId != null && oldResId != resId) PresetImgImpl.deleteImg(listOf(oldResId)) {}
                    notifyItemChanged(deviceId, camId, item)
                }
                callback(success)
            }
        }
    }

    /**
     * Names the preset and its picture (resId) on the server; the item follows when it succeeds.
     */
    fun modifyPosition(
        deviceId: String,
        camId: String,
        resId: String?,
        positionId: Int,
        positionName: String,
        callback: (success: Boolean) -> Unit
    ) {
        PresetPositionUtils.modifyPreset(intArrayOf(positionId), positionName, deviceId, null, null, resId, camId,
            object : LogResult("modifyPosition") {
                override fun onNext(result: HttpResult) {
                    itemsOf(deviceId, camId).firstOrNull { it.uniqueId == positionId }?.let { item ->
                        item.name = positionName
                        item.resId = resId
                        notifyItemChanged(deviceId, camId, item)
                    }
                    callback(true)
                }

                override fun onError(error: String, throwable: Throwable) {
                    super.onError(error, throwable)
                    callback(false)
                }
            })
    }

    private open class LogResult(private val what: String) : HttpListener<HttpResult> {
        override fun onStart() {}

        override fun onNext(result: HttpResult) {}

        override fun onError(error: String, throwable: Throwable) {
            Logger2.error(TAG, "$what failed: $error")
        }
    }
}
