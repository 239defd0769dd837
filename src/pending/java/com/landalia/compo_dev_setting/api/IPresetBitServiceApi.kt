package com.landalia.compo_dev_setting.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import devsettingcallback.DeletePresetCallback
import devsettingcallback.PresetBitListCallback
import devsettingcallback.RenamePresetCallback
import devsettingcallback.UploadProgressCallback
import devsettingcallback.UploadResultCallback
import presetbit.PresetBit

@ApiImpl(apiImplPath = "com.landalia.compo_impl_dev_setting.reset_bit.api_impl.PresetBitServiceApiImpl")
interface IPresetBitServiceApi : LifecycleMountable {
    /**
     * This takes no devId, so its arguments do not tie the size to one device.
     */
    fun setPresetBitSize(size: Int)
    fun uploadPicture(
        isIot: Boolean, devId: String, presetId: Int, name: String, accessKeyId: String,
        signature: String, bucket: String, chose: Int,
        progressCallback: UploadProgressCallback, resultCallback: UploadResultCallback
    )

    fun renamePresetBit(
        devId: String,
        presetId: Int,
        oldName: String,
        newName: String,
        callback: RenamePresetCallback
    )

    /**
     * chose is a String here but an Int in uploadPicture, getAddCosCredential and deletePreset.
     */
    fun getPresetBitList(devId: String, chose: String, listener: PresetBitListCallback)

    /*获取Cos token*/
    fun getAddCosCredential(
        isIot: Boolean, uid: String, presetId: Int, accessKeyId: String,
        signature: String, bucket: String, region: String, chose: Int,
        progressCallback: UploadProgressCallback, resultCallback: UploadResultCallback
    )

    /**
     * MutableList<out PresetBit> accepts a list of any PresetBit subtype, but the implementation
     * cannot add elements to it.
     */
    fun deletePreset(
        devId: String,
        selectPresets: MutableList<out PresetBit>,
        url: String,
        chose: Int,
        callback: DeletePresetCallback
    )
}
