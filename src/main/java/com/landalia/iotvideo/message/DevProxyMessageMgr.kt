package com.landalia.iotvideo.message

/**
 * @desc: 设备代理消息管理
 */
object DevProxyMessageMgr : IDevProxyMessageMgr by DevProxyMessageMgrInternal()
