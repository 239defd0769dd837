/*
 * Manages camera preset positions by uploading a snapshot to COS, recording the preset in the
 * cloud, then commanding the device over IDevIotPenetrateApi; it also lists, downloads, edits and
 * deletes presets. Adding runs uploadPictureWhenReady → ensureReady → uploadPicture → addPreset →
 * PresetCloudClient.addPreset → sendPreset, which sends the device a preset command with mode 1.
 * If that device command fails, the point goes to uploadPresetPoints, which saves it, deletes
 * local files and sends mode 0. The only shared state is currentIndex, which setCurrentIndex must
 * set before addPreset reads it.
 */
package com.landalia.compo_impl_dev_setting.reset_bit.kits

import app.componentlocator.ServiceLocator
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.compo_dev_setting.entity.PresetListResult
import com.landalia.t_saas.bean.http.AddPreset
import com.cydara.entity.HttpResult
import com.fenrevo.iotvideo.utils.LogUtils
import cos.CosCredentialProvider
import cos.CosTransfer
import constants.FileConstants
import http.HttpCallback
import storage.KeyValuePathProvider
import cloud.PresetCloudClient
import model.PresetPoint
import listener.PresetListListener
import listener.PresetPointDeleteListener
import listener.PresetPointUploadListener
import listener.PresetPointsListener
import listener.PresetResultListener
import device.DeviceTypeChecker
import callback.SyncTimeCallback
import java.io.File

/**
 *  预置位管理器
 */
class PresetBitKits {

    companion object {

        /**
         * The synchronized lazy delegate builds one instance on first access even under concurrent
         * calls, so every caller shares the same currentIndex.
         */
        val instance: PresetBitKits by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PresetBitKits()
        }

    }


    /**
     * Starts at 1 and is changed only through setCurrentIndex; addPreset reads it as the preset
     * number for the next add.
     */
    private var currentIndex = 1


    fun addPreset(
        deviceId: String?,
        localPath: String?,
        filename: String?,
        contact: String?,
        deviceCap: Int,
        addPresetListener: PresetResultListener
    ) {
        // A null device id ends the add silently, so the listener gets neither success nor
        // failure.
        if (deviceId == null) return
        // Region and bucket come from the device's COS credential; the bucket is sent to the cloud
        // and also stored in the resulting PresetPoint.
        val credential = CosCredentialProvider.instance().getCredential(deviceId)
        val region = credential.region
        val bucketName = credential.bucketName
        // The index is captured here, so a setCurrentIndex call made while the request is in
        // flight does not change this preset's number.
        val index = currentIndex.toString()
        PresetCloudClient.addPreset(
            deviceId,
            index,
            region,
            bucketName,
            filename,
            contact,
            object : HttpCallback<AddPreset> {
                override fun onStart() {}
                override fun onError(errorCode: String, throwable: Throwable) {
                    LogUtils.d("PresetBitKits", "add preset failed:$throwable")
                    addPresetListener.onFailed()
                }

                override fun onNext(addPreset: AddPreset) {
                    LogUtils.d("PresetBitKits", "add preset success:$addPreset")
                    val preset = addPreset.preset
                    // The point pairs the local picture path with the captured index, the cloud's
                    // unique id and the bucket used above.
                    val presetPoint = PresetPoint(localPath, index, preset.uniqueId, bucketName)
                    // Contact lands in sendPreset's fourth parameter, which sendPreset only
                    // forwards to uploadPresetPoints as that method's contact argument.
                    sendPreset(deviceId, presetPoint, contact, deviceCap, addPresetListener)
                }
            })
    }

    private fun sendPreset(
        deviceId: String,
        presetPoint: PresetPoint,
        localPath: String?,
        deviceCap: Int,
        presetResultListener: PresetResultListener
    ) {
        // The device command carries exactly one preset number, the one just registered in the
        // cloud.
        val incluedPreset = intArrayOf(presetPoint.index)
        // If the service locator has no IDevIotPenetrateApi, the safe call skips the command and
        // the listener is never called.
        val devIotPenetrateApi = ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)
        devIotPenetrateApi?.preset(
            deviceId,
            1,
            deviceCap,
            incluedPreset,
            object : SyncTimeCallback<String> {
                override fun onSuccess(deviceId: String) {
                    presetResultListener.onSucceeded(presetPoint)
                }

                // The caller is told about the failure first; the follow-up upload passes a null
                // listener, so its own outcome is not reported anywhere.
                override fun onFailed(errCode: Int) {
                    presetResultListener.onFailed()

                    val list = ArrayList<PresetPoint>()
                    list.add(presetPoint)
                    uploadPresetPoints(deviceId, list, localPath, deviceCap, null)
                }
            })
    }

    /**
     * Same device command as sendPreset but with mode 0; both outcomes are ignored, so a failed
     * unset leaves no trace.
     */
    private fun unsetPreset(deviceId: String, deviceCap: Int, incluedPreset: IntArray?) {
        val devIotPenetrateApi = ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)
        devIotPenetrateApi?.preset(
            deviceId,
            0,
            deviceCap,
            incluedPreset,
            object : SyncTimeCallback<String> {
                override fun onSuccess(deviceId: String) {

                }

                override fun onFailed(errCode: Int) {

                }

            })
    }

    /**
     * 上传到云服务器
     */
    fun uploadPresetPoints(
        deviceId: String,
        pointDataList: List<PresetPoint>?,
        contact: String?,
        deviceCap: Int,
        presetPointsListener: PresetPointsListener?
    ) {
        // A null or empty list returns before any network call, and the listener receives no
        // onStart or result.
        if (pointDataList.isNullOrEmpty()) return
        // Preset numbers are taken in list order, e.g. points with indexes 3 and 5 give [3, 5],
        // and that array goes to both the cloud save and unsetPreset.
        val incluedPreset = IntArray(pointDataList.size) {
            pointDataList[it].index
        }
        PresetCloudClient.savePresetPoints(
            incluedPreset,
            deviceId,
            contact,
            object : HttpCallback<HttpResult> {
                override fun onStart() {
                    presetPointsListener?.onStart()
                }

                override fun onError(errorCode: String, throwable: Throwable) {
                    presetPointsListener?.onFailed()
                }

                override fun onNext(httpResult: HttpResult) {
                    // Local pictures are deleted only after the cloud save succeeds; missing files
                    // are skipped.
                    for (point in pointDataList) {
                        val file = File(point.path)
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                    // The unset command is sent before the listener hears of success but is not
                    // awaited, so onSucceeded does not mean the device has cleared the presets.
                    unsetPreset(deviceId, deviceCap, incluedPreset)
                    presetPointsListener?.onSucceeded(pointDataList)
                }
            })
    }


    /**
     * 从COS 下载图片
     */
    private fun downloadPicture(
        deviceId: String,
        fileName: String,
        goalDirPath: String,
        fileType: String,
        fileSuffix: String
    ) {
        // Download results are ignored; callers learn of a new picture only by finding the file
        // later.
        CosTransfer.instance().downloadFile(
            deviceId,
            fileName,
            goalDirPath,
            fileType,
            fileSuffix,
            object : CosTransfer.PictureListener {
                override fun onSuccess(errCode: Int) {}
                override fun onFailed(errCode: Int) {}
            })
    }

    fun uploadPictureWhenReady(
        isEditMode: Boolean,
        deviceId: String?,
        index: Int,
        cacheBitPath: String?,
        localPath: String,
        fileName: String,
        preName: String?,
        deviceCap: Int,
        onAddActionListener: PresetResultListener,
        uploadListener: PresetPointUploadListener?,
    ) {
        // The ready check runs with 1 before uploading; if it fails, only onAddActionListener is
        // told, even in edit mode where uploadListener would otherwise report.
        CosTransfer.instance().ensureReady(deviceId, 1, object : CosTransfer.PictureTaskCallback {
            override fun onSuccess() {
                uploadPicture(
                    isEditMode,
                    deviceId,
                    index,
                    cacheBitPath,
                    localPath,
                    fileName,
                    preName,
                    deviceCap,
                    onAddActionListener,
                    uploadListener
                )
            }

            override fun onFailed() {
                onAddActionListener.onFailed()
            }

        })
    }

    private fun downloadPictureWhenReady(
        deviceId: String,
        fileName: String,
        goalDirPath: String,
        fileType: String,
        fileSuffix: String
    ) {
        // Used when the COS credential has expired, so the transfer is readied before
        // downloadPicture runs; a failed ready check drops the download silently.
        CosTransfer.instance().ensureReady(deviceId, 1, object : CosTransfer.PictureTaskCallback {
            override fun onSuccess() {
                //任务已经准备就绪,可以进行下载图片流程
                downloadPicture(deviceId, fileName, goalDirPath, fileType, fileSuffix)
            }

            override fun onFailed() {

            }

        })
    }

    fun getPresetList(
        deviceId: String,
        filePath: String?,
        listListener: PresetListListener
    ) {
        val iFListApi = ServiceLocator.getInstance().getService(IFListApi::class.java)

        // A missing list service or unknown contact yields null, and the method then returns
        // without calling the listener.
        val contact = iFListApi?.getFListInstance()?.findContact(deviceId)
        if (contact != null && DeviceTypeChecker.isPresetSupported(contact)) {
            LogUtils.d("PresetBitKits", "get presetList")
            PresetCloudClient.loadPresetList(
                deviceId,
                filePath,
                object : HttpCallback<PresetListResult> {
                    override fun onStart() {
                        LogUtils.d("PresetBitKits", "get presetList onStart")
                    }

                    // A failed load is only logged; listListener gets no callback.
                    override fun onError(errorCode: String, throwable: Throwable) {
                        LogUtils.d("PresetBitKits", "get presetList failed:$throwable")
                    }

                    override fun onNext(listResult: PresetListResult) {
                        LogUtils.d("PresetBitKits", "get presetList success$listResult")
                        // The listener receives the list before any picture download starts, so
                        // some pictures may not yet exist locally.
                        listListener.onSuccess(listResult.presetList)
                        val rootPath = KeyValuePathProvider.getRootPath()
                        val separator = File.separator
                        val dirPath =
                            rootPath + separator + FileConstants.DIR_NAME + separator + deviceId + separator + "presetPoint"
                        // The per-device presetPoint directory is created once per successful
                        // load; mkdirs does nothing if it already exists.
                        File(dirPath).mkdirs()
                        for (preset in listResult.presetList) {
                            val imgPath = preset.imgPath
                            val bucketName = preset.bucketName
                            // Local picture name is the last non-empty segment of the cloud path
                            val segments = imgPath!!.split(Regex("/")).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val pictureName = segments[segments.size - 1]
                            val picturePath = dirPath + File.separator + pictureName
                            // Only pictures without a local copy are fetched, so reloading the
                            // list reuses pictures already cached.
                            if (!File(picturePath).exists()) {
                                // With an expired credential the download is routed through the
                                // ready check, and continue skips the direct download below.
                                if (CosCredentialProvider.instance().isCredentialExpired(deviceId)) {
                                    downloadPictureWhenReady(deviceId, bucketName!!, imgPath, dirPath, pictureName)
                                    continue
                                }
                                downloadPicture(deviceId, bucketName!!, imgPath, dirPath, pictureName)
                            }
                        }
                    }
                })

        }
    }


    fun deletePresetPoint(
        deviceId: String?,
        preIndex: Int,
        cloudPath: String?,
        localPath: String?,
        deletePresetListener: PresetPointDeleteListener?
    ) {
        // Uses the same cloud update call as uploadPresetPoint, but the region, bucket and
        // target-name arguments are empty strings instead of credential values.
        val deletePreset = intArrayOf(preIndex)
        PresetCloudClient.updatePresetPoint(
            deletePreset,
            cloudPath,
            deviceId, "", "", "", localPath,
            object : HttpCallback<HttpResult> {
                override fun onStart() {
                    deletePresetListener?.onStart()
                }

                override fun onError(errorCode: String, throwable: Throwable) {
                    deletePresetListener?.onFailed()
                }

                override fun onNext(httpResult: HttpResult) {
                    // onDeleted echoes the index and cloud path given by the caller; the local
                    // file is not touched here.
                    deletePresetListener?.onDeleted(preIndex, cloudPath)
                }
            })
    }

    private fun uploadPresetPoint(
        deviceId: String?,
        preIndex: Int,
        originName: String?,
        touchPath: String,
        goalName: String,
        localPath: String?,
        uploadListener: PresetPointUploadListener?
    ) {
        val uploadPresets = intArrayOf(preIndex)
        // Unlike addPreset, a null device id is passed straight to the credential lookup without
        // an early return.
        val credential = CosCredentialProvider.instance().getCredential(deviceId)
        PresetCloudClient.updatePresetPoint(
            uploadPresets,
            originName,
            deviceId,
            credential.region,
            credential.bucketName,
            goalName,
            localPath,
            object : HttpCallback<HttpResult> {
                override fun onStart() {
                }

                // Errors are swallowed, so uploadListener hears only about success.
                override fun onError(errorCode: String, throwable: Throwable) {
                }

                override fun onNext(httpResult: HttpResult) {
                    // touchPath is the local picture just uploaded and goalName is its COS file
                    // name, as uploadPicture passes them.
                    uploadListener?.onUploaded(preIndex, touchPath, goalName)
                }
            })
    }

    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    fun uploadPicture(
        isEditMode: Boolean,
        deviceId: String?,
        index: Int,
        cacheBitPath: String?,
        localPath: String,
        fileName: String,
        preName: String?,
        deviceCap: Int,
        onAddActionListener: PresetResultListener,
        uploadListener: PresetPointUploadListener?
    ) {
        // The local file goes to COS under fileName first; the cloud preset record is written only
        // after that upload succeeds.
        LogUtils.d("PresetBitKits", "uploadPicture,filePath:$localPath-----fileName:$fileName")
        CosTransfer.instance().uploadFile(deviceId, localPath, fileName,
            object : CosTransfer.PictureListener {
                override fun onSuccess(errCode: Int) {
                    // In edit mode the existing preset keeps its index and cacheBitPath is the old
                    // name; otherwise a new preset is added with preName as its contact.
                    if (isEditMode) {
                        uploadPresetPoint(
                            deviceId,
                            index,
                            cacheBitPath,
                            localPath,
                            fileName,
                            preName,
                            uploadListener
                        )
                    } else {
                        addPreset(
                            deviceId,
                            localPath,
                            fileName,
                            preName,
                            deviceCap,
                            onAddActionListener
                        )
                    }
                }

                // Upload failure is reported to onAddActionListener in both modes, so in edit mode
                // uploadListener is not called.
                override fun onFailed(errCode: Int) {
                    onAddActionListener.onFailed()
                }
            })
    }
}
