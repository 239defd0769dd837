/*
 * Adds, lists and deletes a device's picture presets by chaining object storage, the preset HTTP
 * API and a device command channel. The add flow runs startPictureUpload, then a credential fetch,
 * then uploadPicture. After the upload, it either updates an existing server entry or creates a
 * new one and then stores that preset on the device. Deletion removes the presets on the server,
 * then the local snapshot files, then the presets on the device. The upload chain reads the region
 * and bucket from CosCredentialCache, and startPictureUpload runs that chain only after
 * fetchCredential reports success. The one mutable field, sequence, is shared by every caller of
 * the lazy singleton.
 */
package app.preset

import com.landalia.api_dev_list.api.IFListApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.compo_dev_setting.entity.PresetListResult
import com.landalia.compo_impl_dev_setting.utils.PresetPositionUtils
import com.landalia.t_saas.bean.http.AddPreset
import com.landalia.t_saas.message.MessageCallback2
import com.cydara.entity.HttpResult
import app.componentlocator.ServiceLocator
import app.cloud.CosCredentialCache
import app.cloud.CosUploader
import app.device.permission.DevicePermissionUtils
import logging.Logger2
import preset.PresetItem
import app.callback6.PresetAddActionListener
import app.callback6.PresetDeleteListener
import app.callback6.PresetListListener
import app.callback6.PresetRenameListener
import app.callback6.PresetUploadListener
import app.http.subscriber.HttpListener
import java.io.File

class PresetBitKits {

    /**
     * Starts at 1 and changes only through updateSequence. uploadPreset reads it when it runs,
     * after the picture upload, so an update made during an upload changes the sequence sent.
     */
    private var sequence = 1

    /**
     * No range check is made, so any Int is stored. For example, 5 is later sent to the server as
     * "5".
     */
    fun updateSequence(sequence: Int) {
        this.sequence = sequence
    }

    /**
     * Sends one sequence to PresetPositionUtils.modifyPreset with empty strings in the region,
     * bucket and file-name slots, which addPresetOnNetwork fills from the credential cache. The
     * HTTP result is ignored.
     */
    fun deletePreset(deviceId: String?, presetSequence: Int, name: String?, imageName: String?, onRenameActionListener: PresetRenameListener?) {
        // Wraps the single sequence in an array, so 4 becomes the IntArray [4].
        PresetPositionUtils.modifyPreset(
            arrayOf<Int>(presetSequence).toIntArray(),
            name,
            deviceId,
            "",
            "",
            "",
            imageName,
            object : HttpListener<HttpResult> {
            override fun onStart() {

            }

            override fun onNext(httpResult: HttpResult) {

            }

            override fun onError(error_code: String, throwable: Throwable) {

            }

        }
        )
    }

    /**
     * Points an existing preset entry at the uploaded picture, using the cached credential's
     * region and bucket together with the uploaded file name.
     */
    private fun addPresetOnNetwork(deviceId: String?, presetSequence: Int, name: String?, localPath: String?, fileName: String?, imageName: String?, onUploadFinishListener: PresetUploadListener?) {
        // Read at call time, which is only after the picture upload has reported success.
        val credential = CosCredentialCache.getInstance().get(deviceId)
        PresetPositionUtils.modifyPreset(
            arrayOf<Int>(presetSequence).toIntArray(),
            name,
            deviceId,
            credential.region,
            credential.bucketName,
            fileName,
            imageName,
            object : HttpListener<HttpResult> {
            override fun onStart() {

            }

            override fun onNext(httpResult: HttpResult) {

            }

            override fun onError(error_code: String, throwable: Throwable) {

            }

        })
    }

    fun uploadPicture(
        insertNetwork: Boolean,
        deviceId: String?,
        presetSequence: Int,
        name: String?,
        localPath: String,
        fileName: String,
        imageName: String?,
        currentSequence: Int,
        onAddActionListener: PresetAddActionListener?,
        onUploadFinishListener: PresetUploadListener?
    ) {
        Logger2.info("PresetBitKits", "uploadPicture,filePath:${localPath}-----fileName:${fileName}")
        CosUploader.getInstance().uploadPicture(
            deviceId,
            localPath,
            fileName,
            object : CosUploader.UploadListener {

                // The picture is now stored. insertNetwork chooses between updating an existing
                // server entry (true) and creating a new entry that is then stored on the device
                // (false).
                override fun onSuccess2(code: Int) {
                    if (insertNetwork) {
                        addPresetOnNetwork(deviceId, presetSequence, name, localPath, fileName, imageName, null)
                    } else {
                        uploadPreset(deviceId, localPath, fileName, imageName, currentSequence, onAddActionListener)
                    }
                }

                // An upload failure ends the flow in either mode, and only the add listener hears
                // about it.
                override fun onFail2(code: Int) {
                    onAddActionListener?.onFail()
                }
            }
        )
    }

    /**
     * Creates the preset on the server, then on success stores it on the device. The result
     * reaches addPresetListener from the server error or from the device step.
     */
    fun uploadPreset(
        deviceId: String?,
        localPath: String?,
        fileName: String?,
        imageName: String?,
        currentSequence: Int,
        addPresetListener: PresetAddActionListener?
    ) {
        // With a null deviceId nothing is sent and no listener is called.
        if (deviceId != null) {
            val credential = CosCredentialCache.getInstance().get(deviceId)
            val region = credential.region
            val bucketName = credential.bucketName
            // The server gets the field value, not currentSequence. After updateSequence(5) it
            // receives "5", while currentSequence goes only to the device command.
            val sequenceText = sequence.toString()
            PresetPositionUtils.addPreset(deviceId,
                sequenceText,
                region,
                bucketName,
                fileName,
                imageName, object : HttpListener<AddPreset> {
                override fun onStart() {

                }

                override fun onNext(addPreset: AddPreset) {
                    Logger2.info("PresetBitKits", "add preset success:$addPreset")
                    // Combines the local picture path, the sequence text, the server-assigned
                    // uniqueId and the bucket. The uniqueId is what the device receives next.
                    val presetItem = PresetItem(
                        localPath,
                        sequenceText,
                        addPreset.preset.uniqueId,
                        bucketName
                    )
                    // Success is reported only after the device acknowledges. If the device step
                    // fails, onFail fires even though the server entry already exists.
                    addPresetOnDevice(deviceId, presetItem, imageName, currentSequence, addPresetListener)
                }

                // A server error skips the device step entirely.
                override fun onError(error_code: String, throwable: Throwable) {
                    Logger2.info("PresetBitKits", "add preset failed:$throwable")
                    addPresetListener?.onFail()
                }

            })
        }
    }

    /**
     * Lists presets only when the device is found among the contacts and the extended-access check
     * passes. Otherwise listListener is never called, and it is also not called on an HTTP error.
     */
    fun getPresetList(deviceId: String, name: String?, listListener: PresetListListener) {
        // Null when the list service is not registered or no contact matches deviceId.
        val contact = ServiceLocator.getInstance().get(IFListApi::class.java)?.fListInstance?.findContactByNumber(deviceId)
        if (contact != null) {
            if (DevicePermissionUtils.canUseExtendedAccess(contact)) {
                Logger2.info("PresetBitKits", "get presetList")
                PresetPositionUtils.listPresets(deviceId, name, object : HttpListener<PresetListResult> {
                    override fun onStart() {
                        Logger2.info("PresetBitKits", "get presetList onStart")
                    }

                    // Passes the server's list through unchanged.
                    override fun onNext(listResult: PresetListResult) {
                        Logger2.info("PresetBitKits", "get presetList success$listResult")
                        val presetList = listResult.presetList
                        listListener.onSuccess(presetList)
                    }

                    override fun onError(error_code: String, throwable: Throwable) {
                        Logger2.info("PresetBitKits", "get presetList failed:$throwable")
                    }

                })
            }
        }
    }

    /**
     * Removes the presets in three steps: server, local snapshot files, then device. Each step
     * runs only after the server delete succeeds.
     */
    fun deletePresetPictures(
        deviceId: String,
        presetItems: List<PresetItem>?,
        name: String?,
        presetSequence: Int,
        onDeleteFinishListener: PresetDeleteListener?
    ) {
        // A null or empty list returns before any request is made.
        if (presetItems.isNullOrEmpty()) {
            return
        }
        // Ids keep list order, so items with uniqueId 7 and 9 give [7, 9]. The same array is sent
        // to the server and to the device.
        val uniqueIds = IntArray(presetItems.size)
        presetItems.forEachIndexed { index, presetItem ->
            uniqueIds[index] = presetItem.uniqueId
        }
        PresetPositionUtils.deletePreset(uniqueIds, deviceId, name, object : HttpListener<HttpResult> {
            override fun onStart() {}

            // Local files are deleted only after the server confirms, and missing files are
            // skipped.
            override fun onNext(httpResult: HttpResult) {
                for (item in presetItems) {
                    val file = File(item.snapPath)
                    if (file.exists()) {
                        file.delete()
                    }
                }
                clearDevicePresets(deviceId, presetSequence, uniqueIds)
            }

            override fun onError(error_code: String, throwable: Throwable) {

            }

        })
    }

    // Preset type 0 removes the given presets from the device
    private fun clearDevicePresets(
        deviceId: String,
        presetSequence: Int,
        uniqueIds: IntArray,
    ) {
        // When IDevIotPenetrateApi is not registered, the safe call skips the command without any
        // callback.
        ServiceLocator.getInstance().get(IDevIotPenetrateApi::class.java)?.preset(
            deviceId,
            0,
            presetSequence,
            uniqueIds,
            object : MessageCallback2<String> {
                override fun onSuccess(deviceId: String) {

                }

                override fun onError(code: Int) {

                }
            }
        )
    }

    // Preset type 1 stores the given preset on the device
    private fun addPresetOnDevice(
        deviceId: String,
        presetItem: PresetItem,
        imageName: String?,
        presetSequence: Int,
        onAddActionListener: PresetAddActionListener?
    ) {
        // The device command takes an array even for a single preset.
        val uniqueIds = IntArray(1)
        uniqueIds[0] = presetItem.uniqueId
        ServiceLocator.getInstance().get(IDevIotPenetrateApi::class.java)?.preset(
            deviceId,
            1,
            presetSequence,
            uniqueIds,
            object : MessageCallback2<String> {
                // Hands back the PresetItem built from the server response, including its
                // uniqueId.
                override fun onSuccess(deviceId: String) {
                    onAddActionListener?.onSuccess(presetItem)
                }

                override fun onError(code: Int) {
                    onAddActionListener?.onFail()
                }
            }
        )
    }

    /**
     * Entry point of the add flow. It needs the account HTTP service for the credential fetch
     * before any upload starts.
     */
    fun startPictureUpload(
        insertNetwork: Boolean,
        deviceId: String?,
        presetSequence: Int,
        name: String?,
        localPath: String,
        fileName: String,
        imageName: String?,
        currentSequence: Int,
        onAddActionListener: PresetAddActionListener,
        onUploadFinishListener: PresetUploadListener?
    ) {
        // If any link in this chain is null, the flow fails at once without a network call.
        val accountMgr = ServiceLocator.getInstance().get(AccountMgrApi::class.java)?.getAccountMgr()?.httpService
        if (accountMgr == null) {
            onAddActionListener.onFail()
            return
        }
        // Fetch the COS credential before uploading the picture
        CosUploader.getInstance()
            .fetchCredential(accountMgr, deviceId, 1,
                object : CosUploader.CredentialCallback {
                    // The picture upload starts only after the credential fetch succeeds.
                    override fun onSuccess() {
                        uploadPicture(insertNetwork, deviceId, presetSequence, name, localPath, fileName, imageName, currentSequence, onAddActionListener, null)
                    }

                    // A failed credential fetch reports failure, and no upload is attempted.
                    override fun onFailed() {
                        onAddActionListener.onFail()
                    }
                })

    }

    companion object {
        /**
         * The first access creates the instance under a lock, and every later access returns that
         * same object.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            createInstance()
        }

        private fun createInstance(): PresetBitKits {
            return PresetBitKits()
        }
    }


}
