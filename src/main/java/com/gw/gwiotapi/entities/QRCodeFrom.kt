package com.gw.gwiotapi.entities

/** 描述从哪个渠道扫码 */
enum class QRCodeFrom {

    /** 使用相机拍摄的图片 */
    CAMERA,

    /** 从相册选择的图片 */
    ALBUM
}
