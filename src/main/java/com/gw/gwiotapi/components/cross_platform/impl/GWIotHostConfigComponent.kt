package com.gw.gwiotapi.components.cross_platform.impl

import androidx.lifecycle.MutableLiveData
import com.gw.gwiotapi.database.DataRepository
import com.gw.gwiotapi.entities.HostConfig
import app.iot.components.Component
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logger.AppLogger

/**
 * Host 基础组件
 * */
object GWIotHostConfigComponent : Component {
    /**
     * Host 配置
     */
    var hostConfig: HostConfig? = null

    /**
     * 第三方账户体系的 Access ID
     * */
    var accessId: String? = null

    /**
     * When set, overrides the env of hostConfig.
     */
    var env: HostConfig.Env? = null

    val configLiveData = MutableLiveData<HostConfig?>()

    private val repo: DataRepository by lazy { DataRepository }

    private const val TAG = "GWIoT.Host"

    private val updateMutex = Mutex()

    fun updateAccessId(accessId: String?) {
        this.accessId = accessId
        update()
    }

    private suspend fun suspendUpdate() {
        // 待处理的 Host
        val host = hostConfig ?: return
        // 待处理的 Access ID
        val id = accessId
        // 待处理的 Remote Url 配置
        val remoteConfig = this.env ?: host.env

        // env 变化时，删除 Database 中的所有数据
        repo.getUserConfig()?.env?.let {
            // Compared by name. Nothing is deleted when there is no stored config or stored env.
            if (it != remoteConfig.name) {
                AppLogger.instance.warn(TAG, "env changed from $it to ${remoteConfig.name}, delete all data")
                repo.deleteAllData()
            }
        }

        // Access ID 不为空时，将 AccessId 注入到 Host 配置中
        val revised = if (id.isNullOrEmpty()) {
            // A null or empty ID leaves the three hosts as they are.
            host.copy(env = remoteConfig)
        } else {
            host.copy(
                env = remoteConfig,
                prodHost = host.prodHost.withArea(id),
                betaHost = host.betaHost.withArea(id),
                testHost = host.testHost.withArea(id)
            )
        }
        // Uses postValue because this runs on an IO thread.
        configLiveData.postValue(revised)
    }

    /**
     * 异步更新 Host 配置。
     */
    fun update() {
        // Each call starts its own coroutine and takes the lock in call order, so quick successive
        // calls run one after another.
        CoroutineScope(Dispatchers.Unconfined).launch {
            updateMutex.withLock {
                withContext(Dispatchers.IO) {
                    suspendUpdate()
                }
            }
        }
    }
}
