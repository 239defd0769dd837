/*
 * Implements IPresetBitServiceApi as a thin layer over the PresetBitKits singleton. Each method
 * passes its arguments through unchanged, and results come back only through the supplied
 * listeners, never as return values. No state is held here, so any required call order is whatever
 * PresetBitKits expects.
 */
package com.landalia.compo_impl_dev_setting.reset_bit.api_impl

import app.callback6.PresetAddActionListener
import app.callback6.PresetDeleteListener
import app.callback6.PresetListListener
import app.callback6.PresetRenameListener
import app.callback6.PresetUploadListener
import app.preset.PresetBitKits
import com.landalia.compo_dev_setting.api.IPresetBitServiceApi
import preset.PresetItem

class  PresetBitServiceApiImpl : IPresetBitServiceApi {
    /**
     * The size is passed to PresetBitKits.updateSequence; nothing is kept in this class.
     */
    override fun setPresetBitSize(size: Int) {
        PresetBitKits.instance.updateSequence(size)
    }

    override fun getAddCosCredential(
        useCos: Boolean,
        contactId: String?,
        sequence: Int,
        picNum: String?,
        localPath: String,
        fileName: String,
        presetId: String?,
        opType: Int,
        onAddActionListener: PresetAddActionListener,
        uploadListener: PresetUploadListener?
    ) {
        // This entry takes the same ten arguments as uploadPicture below but starts the upload
        // through startPictureUpload.
        PresetBitKits.instance.startPictureUpload(
            useCos,
            contactId,
            sequence,
            picNum,
            localPath,
            fileName,
            presetId,
            opType,
            onAddActionListener,
            uploadListener
        );
    }

    /**
     * presetId may be null, and the result is delivered only to listener.
     */
    override fun getPresetBitList(
        deviceId: String,
        presetId: String?,
        listener: PresetListListener
    ) {
        PresetBitKits.instance.getPresetList(deviceId, presetId, listener)

    }

    /**
     * Has the same signature as getAddCosCredential but is routed to PresetBitKits.uploadPicture
     * instead.
     */
    override fun uploadPicture(
        useCos: Boolean,
        contactId: String?,
        sequence: Int,
        picNum: String?,
        localPath: String,
        fileName: String,
        presetId: String?,
        opType: Int,
        onAddActionListener: PresetAddActionListener,
        uploadListener: PresetUploadListener?
    ) {
        PresetBitKits.instance.uploadPicture(
            useCos,
            contactId,
            sequence,
            picNum,
            localPath,
            fileName,
            presetId,
            opType,
            onAddActionListener,
            uploadListener
        );
    }

    override fun renamePresetBit(
        contactId: String?,
        sequence: Int,
        picNum: String?,
        name: String?,
        uploadListener: PresetRenameListener?
    ) {

        PresetBitKits.instance.deletePreset(contactId, sequence, picNum, name, uploadListener)
    }

    /**
     * Forwards the nullable item list, picNum and num to deletePresetPictures, which decides how a
     * null list is handled.
     */
    override fun deletePreset(
        deviceId: String,
        items: List<PresetItem>?,
        picNum: String?,
        num: Int,
        listener: PresetDeleteListener
    ) {
        PresetBitKits.instance.deletePresetPictures(
            deviceId,
            items,
            picNum,
            num,
            listener
        )
    }

}
