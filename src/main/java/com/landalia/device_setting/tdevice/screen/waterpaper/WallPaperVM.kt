/*
 * Manages one device's wallpaper and clock display. It fetches the list of system wallpapers over
 * an HTTP flow and downloads each image into a folder kept per user and per device. It reads the
 * device's current wallpaper, size and text color through the penetrate service, and sets a new
 * wallpaper by compressing, then uploading, then sending the returned resource id. The fields
 * imageWidth, imageHeight and textColor are shared state: queryCurrentWallPaper fills them,
 * compressBitmap and initClockItems read them, so running the query first sizes and colors things
 * to the device instead of the defaults. Colors go to the device as RGB565 and come back the same
 * way.
 */
package com.landalia.device_setting.tdevice.screen.waterpaper

import android.graphics.Color
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.keyvalue.StorageManager
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.device_setting.entity.SendWallPaperEntity
import com.landalia.device_setting.entity.SystemWallPaperEntity
import com.landalia.device_setting.entity.SystemWallPaperListEntity
import com.landalia.device_setting.entity.WallPaperDataEntity
import com.landalia.device_setting.entity.WallPaperEntity
import com.landalia.impl_monitor.utils.PaasImgKits
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.lib_utils.image.CompressBitmapTask
import com.landalia.res_shared.R
import com.landalia.t_saas.message.MessageCallback2
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.Logger2
import java.io.File

class WallPaperVM : ABaseVM() {
    companion object {
        private const val TAG = "WallPaperVM"

        /**
         * Builds <picPath>/<userId>/<deviceId>/<dirName> and creates any missing folders before
         * returning it. For example, device "d1" with SYSTEM_WALL_PAPER gives
         * <picPath>/<userId>/d1/systemWallPaper. The result of mkdirs is not checked, so the
         * caller gets the path either way.
         */
        fun getDirectory(deviceId: String, dirType: DirType): String {
            val userId = (ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: "")
            val accountPath =
                StorageManager.getPicPath() + File.separator + userId + File.separator + deviceId
            val dir = accountPath + File.separator + dirType.dirName
            val file = File(dir)
            if (!file.exists()) {
                file.mkdirs()
            }
            return dir
        }
    }

    /**
     * Each constant names one subfolder under the device folder: downloaded current wallpaper,
     * downloaded system wallpapers, and compressed images waiting for upload.
     */
    enum class DirType(val dirName: String) {
        CURRENT_WALL_PAPER("currentWallpaper"),
        SYSTEM_WALL_PAPER("systemWallPaper"),
        COMPRESS_TEMP_PAPER("compressTemp")
    }

    /**
     * The type value is what setClockType sends to the device. TEXT_COLOR marks the color-picker
     * row in the clock list rather than a clock position.
     */
    enum class ClockType(val type: Int) {
        MIDDLE(0), TOP(1), HIDDEN(2), TEXT_COLOR(3)
    }

    /**
     * UI row state for the clock picker; showSelect and isSelected are mutable so the screen can
     * move the selection between rows in place.
     */
    data class ClockItem(
        val name: String,
        val clockType: ClockType,
        var showSelect: Boolean,
        var isSelected: Boolean,
        val showTextColorSet: Boolean,
        var selectTextColor: Int
    )

    val wallPaperPathLD: MutableLiveData<String?> = MutableLiveData()
    val systemWallPaperListLD: MutableLiveData<List<SystemWallPaperEntity>> =
        MutableLiveData()
    /**
     * The defaults of 240x320 stay until queryCurrentWallPaper reports the device size;
     * compressBitmap uses them as the maximum output size.
     */
    var imageWidth = 240f
    var imageHeight = 320f
    /**
     * Holds an ARGB color int, not RGB565. It is replaced by the device's color on a successful
     * query and by the new color after setClockType succeeds.
     */
    var textColor =
        AppBuildInfo.application.resources.getColor(R.color.F1)

    /**
     * Builds four rows in a fixed order: the text-color row first (no selector, color setter
     * shown), then MIDDLE selected by default, then TOP and HIDDEN. Every row copies textColor at
     * the moment of the call.
     */
    fun initClockItems(): MutableList<ClockItem> {
        val clockItems = mutableListOf<ClockItem>()
        val textColorStr = AppBuildInfo.application.getString(R.string.gi)
        clockItems.add(ClockItem(textColorStr, ClockType.TEXT_COLOR, false, false, true, textColor))
        val middleStr = AppBuildInfo.application.getString(R.string.Bh)
        clockItems.add(ClockItem(middleStr, ClockType.MIDDLE, true, true, false, textColor))
        val topStr = AppBuildInfo.application.getString(R.string.Ch)
        clockItems.add(ClockItem(topStr, ClockType.TOP, true, false, false, textColor))
        val hiddenStr = AppBuildInfo.application.getString(R.string.Wm)
        clockItems.add(ClockItem(hiddenStr, ClockType.HIDDEN, true, false, false, textColor))
        return clockItems
    }

    /**
     * 查询系统壁纸列表
     */
    fun querySystemWallPaper(deviceId: String) {
        // The flow is looked up before launching; if any service in the chain is missing,
        // queryFlow is null, collect is skipped and the LiveData is not updated.
        val queryFlow = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()?.httpService?.queryWallpaperList(deviceId)
        viewModelScope.launch {
            queryFlow?.collect { value ->
                if (value is HttpAction.Success) {
                    val data =
                        GsonUtils.fromJson(value.data?.toString(), SystemWallPaperListEntity::class.java)
                    data.data?.list?.let {
                        // The list is posted at once so the UI can show entries before
                        // downloading; the second post after the downloads carries the same
                        // objects, now with path filled in.
                        systemWallPaperListLD.postValue(it)
                        if (it.isNotEmpty()) {
                            //有壁纸数据时，异步下载到本地
                            withContext(Dispatchers.IO) {
                                // Downloads run one after another, because each downloadAndSave
                                // suspends until its callback fires; a failed download still lets
                                // the loop continue.
                                for (waterPaper in it) {
                                    downloadAndSave(waterPaper, deviceId)
                                }
                                systemWallPaperListLD.postValue(it)
                            }
                        }
                    }
                } else if (value is HttpAction.Fail) {

                }
            }
        }
    }

    /**
     * 下载系统壁纸到本地
     */
    private suspend fun downloadAndSave(entity: SystemWallPaperEntity, deviceId: String) =
        suspendCancellableCoroutine<Unit> { p ->
            Logger2.info(
                TAG,
                "downloadAndSave data = $entity"
            )
            // Saves the image as <resId>.jpg in the system wallpaper folder, e.g. resId "abc"
            // becomes .../systemWallPaper/abc.jpg.
            PaasImgKits.downloadImgFromPaas(
                entity.resId,
                getDirectory(deviceId, DirType.SYSTEM_WALL_PAPER),
                "${entity.resId}.jpg"
            ) {
                // The path is set inside the callback only when the download succeeds, and the
                // coroutine then resumes.
                if (it) {
                    entity.path = "${getDirectory(deviceId, DirType.SYSTEM_WALL_PAPER)}/${entity.resId}.jpg"
                }
                p.resume(
                    Unit,
                    null
                )
            }
        }

    /**
     * 查询当前壁纸图片
     */
    fun queryCurrentWallPaper(deviceId: String, callback: (entity: WallPaperEntity?) -> Unit) {
        // If the penetrate service is not registered, the whole call is skipped and callback is
        // never invoked.
        ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)?.queryWallpaper(
            deviceId,
            object : MessageCallback2<String> {
                override fun onSuccess(response: String?) {
                    val entity = GsonUtils.fromJson(response, WallPaperEntity::class.java)
                    // Missing entity, data or size fields fall back to the same 240x320 defaults
                    // as the field initializers.
                    imageWidth = entity?.data?.width?.toFloat() ?: 240f
                    imageHeight = entity?.data?.height?.toFloat() ?: 320f
                    // The device reports its color as RGB565, so it is widened to ARGB; a missing
                    // value resets to the resource color.
                    textColor = entity?.data?.textColor?.let {
                        rgb565ToColorInt(it)
                    } ?: AppBuildInfo.application.resources.getColor(R.color.F1)
                    // A download happens only when resId is non-empty, so the non-null assertions
                    // below act on values just checked.
                    if (!TextUtils.isEmpty(entity?.data?.resId)) {

                        PaasImgKits.downloadImgFromPaas(
                            entity!!.data!!.resId!!,
                            getDirectory(deviceId, DirType.CURRENT_WALL_PAPER),
                            "${entity.data!!.resId}.jpg",
                        ) {
                            if (it) {
                                // The path is published only when the download succeeds, so a
                                // failed download leaves the previous preview in place.
                                wallPaperPathLD.value =
                                    "${getDirectory(
                                        deviceId,
                                        DirType.CURRENT_WALL_PAPER
                                    )}/${entity.data!!.resId!!}.jpg"
                            }
                        }
                    }
                    // Runs right after the download is started, not after it finishes, so the
                    // caller can see the entity before wallPaperPathLD changes.
                    callback(entity)
                    Logger2.info(
                        TAG,
                        "queryCurrentWallPaper onPenetrateSuccess response = $response"
                    )
                }

                override fun onError(errorCode: Int) {
                    Logger2.info(
                        TAG,
                        "queryCurrentWallPaper onPenetrateError errorCode = $errorCode"
                    )
                    // On error the size and color fields keep their previous values.
                    callback(null)
                }
            },
        )
    }

    fun setClockType(deviceId: String, type: Int, textColor: Int, callback: (success: Boolean) -> Unit) {
        // The clock type and the ARGB color, converted to RGB565, go out in one message. For
        // example, opaque red 0xFFFF0000 is sent as 0xF800.
        val setWallPaperEntity = SendWallPaperEntity(29, WallPaperDataEntity(type).apply {
            this.textColor = colorIntToRGB565(textColor)
        })
        ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)?.setWallpaper(
            deviceId,
            GsonUtils.toJson(setWallPaperEntity),
            object : MessageCallback2<String> {
                override fun onSuccess(response: String?) {
                    Logger2.info(
                        TAG,
                        "setClockType onPenetrateSuccess response = $response"
                    )
                    callback(true)
                    //change text color
                    this@WallPaperVM.textColor = textColor
                }

                override fun onError(errorCode: Int) {
                    Logger2.info(
                        TAG,
                        "setClockType onPenetrateError errorCode = $errorCode"
                    )
                    //error
                    callback(false)
                }
            },
        )
    }

    fun compressBitmap(
        deviceId: String,
        inputPath: String,
        callback: (success: Boolean) -> Unit
    ) {
        val file = File(inputPath)
        // Output keeps the input file name but goes into the compress temp folder. Size is capped
        // at the device dimensions (240x320 unless queried), and quality 10 keeps the upload
        // small.
        CompressBitmapTask().setMaxSize(imageWidth.toInt(), imageHeight.toInt()).setQuality(10)
            .compress(
                inputPath,
                "${getDirectory(deviceId, DirType.COMPRESS_TEMP_PAPER)}${File.separator}${file.name}",
                object : CompressBitmapTask.Callback {
                    override fun onSuccess(outputPath: String, compressType: Int) {
                        Logger2.info(
                            TAG,
                            "compressBitmap onSuccess outputPath = $outputPath"
                        )
                        // Compressing success hands the compressed file, not the original, to
                        // upload, and passes the same callback down the chain.
                        uploadAndSetWallPaper(
                            deviceId,
                            outputPath,
                            callback,
                        )
                    }

                    override fun onFailure(errorMsg: String) {
                        Logger2.error(
                            TAG,
                            "compressBitmap error: $errorMsg"
                        )
                        callback(false)
                    }
                },
            )
    }

    /**
     * 上传壁纸图片到服务器并设置
     */
    fun uploadAndSetWallPaper(
        deviceId: String,
        wallPaperPath: String,
        callback: (success: Boolean) -> Unit
    ) {
        val file = File(wallPaperPath)
        Logger2.info(
            TAG,
            "uploadAndSetWallPaper wallPaperPath = $wallPaperPath, fileExists:${file.exists()}"
        )
        // A missing file fails at once without any upload attempt.
        if (!file.exists()) {
            callback(false)
            return
        }
        // An empty or null resId counts as an upload failure. Otherwise the local absolute path
        // travels on, so wallPaperPathLD later points at this local file rather than a downloaded
        // copy.
        PaasImgKits.uploadImgToPaas(file.absolutePath, file.name) { resId ->
            if (!TextUtils.isEmpty(resId)) {
                setWallPaper(
                    deviceId,
                    file.absolutePath,
                    resId!!,
                    callback,
                )
            } else {
                callback(false)
            }
        }
    }

    /**
     * 设置壁纸
     */
    fun setWallPaper(
        deviceId: String,
        filePath: String,
        resId: String,
        callback: (success: Boolean) -> Unit
    ) {
        // The message carries only the uploaded resId; the clock type and color are not passed
        // here.
        val setWallPaperEntity = SendWallPaperEntity(29, WallPaperDataEntity(resId = resId))
        ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)?.setWallpaper(
            deviceId,
            GsonUtils.toJson(setWallPaperEntity),
            object : MessageCallback2<String> {
                override fun onSuccess(response: String?) {
                    Logger2.info(
                        TAG,
                        "setWallPaper onPenetrateSuccess response = $response"
                    )
                    // The preview path is posted before callback runs, so observers and the caller
                    // both learn of the success.
                    wallPaperPathLD.postValue(filePath)
                    callback(true)
                }

                override fun onError(errorCode: Int) {
                    Logger2.info(
                        TAG,
                        "setWallPaper onPenetrateError errorCode = $errorCode"
                    )
                    callback(false)
                }
            },
        )
    }

    // rgb565 to color
    fun rgb565ToColorInt(rgb565: Int): Int {
        // Each channel is widened by bit replication, so 0 maps to 0 and the maximum maps to 255.
        // For 0xF800: r=31 gives (31<<3)|(31>>2)=248|7=255, g=0, b=0, which is opaque red. Alpha
        // is fixed at 255.
        val r = (rgb565 shr 11) and 0x1F
        val g = (rgb565 shr 5) and 0x3F
        val b = rgb565 and 0x1F
        return Color.argb(255, (r shl 3) or (r shr 2),
            (g shl 2) or (g shr 4), (b shl 3) or (b shr 2))
    }

    // color to rgb565
    private fun colorIntToRGB565(color: Int): Int {
        // Low bits are dropped, so a round trip is lossy: red 135 becomes 16, which reads back as
        // 132; 255 becomes 31 and reads back as 255.
        val r5 = (Color.red(color) shr 3) and 0x1F // 8->5: 0xF8
        val g6 = (Color.green(color) shr 2) and 0x3F // 8->6: 0xFC
        val b5 = (Color.blue(color) shr 3) and 0x1F // 8->5: 0xF8
        return (r5 shl 11) or (g6 shl 5) or b5
    }
}
