/*
 * Runs an ordered list of initializers, chosen by the config, and publishes its progress as an
 * InitState that is mirrored to a StateFlow for observers. The suspending and blocking entry
 * points share one flow. If the state is already Initialized or Initializing, they return it
 * without doing any work. Otherwise they set Initializing, run each initializer in turn while
 * collecting its InitResult, and end in Initialized or Failed. Both Failed and NotInitialized
 * allow a later retry. Cancellation resets the state to NotInitialized and is rethrown.
 */
package com.prinodex.yooseecompose.runtime

import com.prinodex.yooseecompose.init.DebugToolInit
import com.prinodex.yooseecompose.init.DistrictInitializerTask
import com.prinodex.yooseecompose.init.GwLogInit
import com.prinodex.yooseecompose.init.IoTVideoInit
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.init.PlatformEnvironmentInitializerTask
import com.prinodex.yooseecompose.init.PrinodexDiInit
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object PrinodexComposeRuntime {

    /**
     * Platform environment always runs first and district config last, with enabled optional steps
     * between them in this order; with every flag false the list holds just those two.
     */
    fun createInitializers(config: RuntimeConfig): List<RuntimeInitializer> = buildList {
        add(PlatformEnvironmentInitializerTask)
        if (config.enableLogger) add(GwLogInit)//日志
        if (config.enableMmkv) add(MmkvInit)//mmkv初始化
        if (config.enableDi) add(PrinodexDiInit)//依赖注入初始化
        if (config.enableIoTVideo) add(IoTVideoInit)//视频初始化
        if (config.enableDebugTool) add(DebugToolInit) //调试工具初始化
        add(DistrictInitializerTask)//行政区配置初始化
    }

    private val mutableStateFlow = MutableStateFlow<InitState>(InitState.NotInitialized)
    val stateFlow: StateFlow<InitState> = mutableStateFlow.asStateFlow()
    /**
     * Read synchronously by the guard in initialize, and kept equal to the flow's value because
     * updateState is the only place either is written.
     */
    var currentState: InitState = InitState.NotInitialized
        private set

    /*** 缓存最后一次的配置*/
    var lastConfig: RuntimeConfig? = null
        private set

    suspend fun initialize(config: RuntimeConfig): InitState {
        // A call made while another run is in progress gets Initializing back immediately instead
        // of waiting, and the config passed to it is ignored.
        when (currentState) {
            is InitState.Initialized -> return currentState
            InitState.Initializing -> return currentState
            is InitState.Failed, InitState.NotInitialized -> Unit
        }

        updateState(InitState.Initializing)
        // Declared outside the try so Failed can report the steps that finished before the throw;
        // if the third initializer throws, Failed holds two results.
        val results = mutableListOf<InitResult>()
        return try {
            // Recorded before any initializer runs, so it keeps this config even when the run
            // fails or is cancelled.
            lastConfig = config
            createInitializers(config).forEach { initializer ->
                results.add(initializer.initializeSuspend(config))
            }
            InitState.Initialized(results).also(::updateState)
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so it reaches the caller, and the state then goes back to
            // NotInitialized so a later call can run again.
            if (throwable is CancellationException) {
                updateState(InitState.NotInitialized)
                throw throwable
            }
            // Other errors are returned as Failed rather than thrown, so the caller must inspect
            // the returned state.
            InitState.Failed(results, throwable).also(::updateState)
        }
    }

    /**
     * Same state handling as initialize, but it calls each initializer's non-suspending initialize
     * on the calling thread.
     */
    fun initializeBlocking(config: RuntimeConfig): InitState {
        when (currentState) {
            is InitState.Initialized -> return currentState
            InitState.Initializing -> return currentState
            is InitState.Failed, InitState.NotInitialized -> Unit
        }

        updateState(InitState.Initializing)
        val results = mutableListOf<InitResult>()
        return try {
            lastConfig = config
            createInitializers(config).forEach { initializer ->
                results.add(initializer.initialize(config))
            }
            InitState.Initialized(results).also(::updateState)
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) {
                updateState(InitState.NotInitialized)
                throw throwable
            }
            InitState.Failed(results, throwable).also(::updateState)
        }
    }

    fun updateState(state: InitState) {
        currentState = state
        mutableStateFlow.value = state
    }
}
