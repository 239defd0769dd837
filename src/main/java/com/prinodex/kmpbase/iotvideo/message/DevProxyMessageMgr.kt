package com.prinodex.kmpbase.iotvideo.message

/**
 * 设备代理消息管理器（单例对象）
 */
object DevProxyMessageMgr : IDevProxyMessageMgr by DevProxyMessageInnerMgr()
