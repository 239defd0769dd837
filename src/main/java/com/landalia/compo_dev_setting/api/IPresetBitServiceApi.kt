/*
 * Declares preset-position calls: sizing, picture upload, fetching COS credentials, renaming,
 * listing and deleting. Each result is delivered through a listener rather than a return value.
 */
package com.landalia.compo_dev_setting.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import app.callback6.PresetAddActionListener
import app.callback6.PresetDeleteListener
import app.callback6.PresetListListener
import app.callback6.PresetRenameListener
import app.callback6.PresetUploadListener
import preset.PresetItem

@ApiImpl(apiImplPath = "com.landalia.compo_impl_dev_setting.reset_bit.api_impl.PresetBitServiceApiImpl")
interface IPresetBitServiceApi : LifecycleMountable {
    /**
     * Takes only a size, with no device or contact id.
     */
    fun setPresetBitSize(size: Int)
    /**
     * The parameter list matches getAddCosCredential below exactly, including useCos, opType and
     * the two listeners; only the upload listener may be null.
     */
    fun uploadPicture(
        useCos: Boolean, contactId: String?, sequence: Int, picNum: String?, localPath: String,
        fileName: String, presetId: String?, opType: Int,
        onAddActionListener: PresetAddActionListener, uploadListener: PresetUploadListener?
    )

    fun renamePresetBit(
        contactId: String?,
        sequence: Int,
        picNum: String?,
        name: String?,
        uploadListener: PresetRenameListener?
    )

    /**
     * Needs a non-null device id, while presetId may be null.
     */
    fun getPresetBitList(deviceId: String, presetId: String?, listener: PresetListListener)

    /*获取Cos token*/
    fun getAddCosCredential(
        useCos: Boolean, contactId: String?, sequence: Int, picNum: String?, localPath: String,
        fileName: String, presetId: String?, opType: Int,
        onAddActionListener: PresetAddActionListener, uploadListener: PresetUploadListener?
    )

    /**
     * Deletion takes a nullable list of PresetItem together with picNum and an Int num; the
     * listener is non-null.
     */
    fun deletePreset(
        deviceId: String,
        items: List<PresetItem>?,
        picNum: String?,
        num: Int,
        listener: PresetDeleteListener
    )
}
