/*
 * Holds one album media item: its source device, media type, path, optional creation timestamp and
 * camera id, with value equality over all five fields.
 */
package com.gw.gwiotapi.entities

class AlbumAsset {

    /**
     * device, type and path are lateinit; equals, hashCode and toString throw
     * UninitializedPropertyAccessException until all three are set.
     */
    lateinit var device:IDevice

    /**
     * 素材类型，图片，视频，语音
     */
    lateinit var type:MediaType

    /**
     * 素材路径
     */
    lateinit var path:String

    /**
     * 创建时间对应的时间戳
     */
    var timestamp:Double? = null

    /**
     * 摄像头id
     */
    var cameraId:Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlbumAsset) return false
        if (device != other.device) return false
        if (type != other.type) return false
        if (path != other.path) return false
        if (timestamp != other.timestamp) return false
        if (cameraId != other.cameraId) return false
        return true
    }

    /**
     * Folds the fields in the order equals compares them, with 0 for a null timestamp or cameraId,
     * so equal assets hash alike.
     */
    override fun hashCode(): Int {
        var result = device.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        result = 31 * result + (cameraId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AlbumAsset(device=${device}, type=$type, path=$path, timestamp=$timestamp, cameraId=$cameraId)"
    }

}
