/*
 * Singleton that sends every IDevNetConfigMgr call to one DevNetConfigMgrProxy instance.
 */
package com.landalia.iotvideo.netconfig

object DevNetConfigMgr :IDevNetConfigMgr by DevNetConfigMgrProxy()
