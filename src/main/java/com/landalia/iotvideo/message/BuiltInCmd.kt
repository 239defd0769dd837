package com.landalia.iotvideo.message

/**
 * @desc: 内置命令
 */
enum class BuiltInCmd(val cmd: Int) {
    AP_NET_CONFIG(0x06),                    //ap配网

    PLAYBACK_GET_LIST_V1(0x00),             //获取录像文件, 老的版本
    PLAYBACK_PAUSE(0x01),                   //暂停
    PLAYBACK_RESUME(0x02),                  //恢复
    PLAYBACK_SEEK(0x03),                    //跳转
    PLAYBACK_STREAM_BEGIN(0x04),            //流开始
    PLAYBACK_GET_LIST_V2V3(0x10),           //获取录像文件, v2 v3版本
    PLAYBACK_END_OF_FILE(0x11),             //文件结束
    PLAYBACK_GET_DATE_LIST(0x12),           //获取录像列表
    DOWNLOAD_FILE_INFO(0x13),               //回复录像下载文件信息
    DOWNLOAD_CANCEL(0x14),                  //取消下载
    DOWNLOAD_REQUEST(0x15),                 //下载命令
    DOWNLOAD_EXCEPTION(0x16),               //下载时发生异常
    DOWNLOAD_FILE_DATA(0x17),               //下载文件数据
    PLAYBACK_SPEED(0x18),                   //播放速度
    PLAYBACK_STRATEGY(0x19),               //播放策略

    THUMBNAIL_REQUEST(0x1A),               //请求缩略图
    THUMBNAIL_CANCEL(0x1B),                //取消请求缩略图
    DELETE_PLAYBACK_FILES(0x1C),           //删除播放文件
    CANCEL_DELETE_FILES(0x1D),              //取消删除文件

    /**
     * Declaration order does not follow the codes: 0x06 comes first and 0x05 comes after 0x1D.
     * Ordinal and cmd therefore differ, so compare by cmd, and a new entry needs a code not
     * already used.
     */
    SET_VIDEO_DEFINITION(0x05),              //设置视频清晰度

    VIEWER_NUMBER_CHANGED(0x30),           //观看人数变化
    TALKER_NUMBER_CHANGED(0x31),           //讲话人数变化
    MICROPHONE_STATE_CHANGE(0x32),          //麦克风状态变化

    CAMERA_STATE_CHANGE(0x50),             //摄像头状态变化

    /*
     * 资源相关命令
     * */

    RES_QUERY_LIST(0x70),                  //查询文件、资源列表
    RES_QUERY_DETAIL(0x71),                //查询当个文件详情
    RES_DELETE(0x72),                      //删除文件
    RES_CANCEL_DELETE(0x73),               //取消删除
    RES_DOWNLOAD_REQUEST(0x74),            //请求下载
    RES_DOWNLOAD_INFO(0x75),               //响应下载信息
    RES_DOWNLOAD_DATA(0x76),               //下载数据
    RES_DOWNLOAD_CANCEL(0x77),             //取消下载
    RES_DOWNLOAD_PAUSE(0x78),              //暂停下载


    RES_EVENT_NOTIFY(0x79),                 //事件通知

    /**
     * 0xFF lies outside every other code in this list.
     */
    INVALID(0xFF);

}
