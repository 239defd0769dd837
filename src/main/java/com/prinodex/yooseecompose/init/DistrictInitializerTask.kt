/*
 * A startup task named "District" that initializes DistrictManager and reports the result as an
 * InitResult.
 */
package com.prinodex.yooseecompose.init

import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager
import com.prinodex.yooseecompose.runtime.InitResult
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import com.prinodex.yooseecompose.runtime.RuntimeInitializer
import kotlinx.coroutines.runBlocking

object DistrictInitializerTask: RuntimeInitializer {
    override val name: String = "District"

    override suspend fun initializeSuspend(config: RuntimeConfig): InitResult {
        // Uses RuntimeInitializer's own implementation of the suspending path.
        return super.initializeSuspend(config)
    }

    override fun initialize(config: RuntimeConfig): InitResult {
        // runBlocking blocks the calling thread until DistrictManager.initialize() returns, so the
        // InitResult below comes only after district setup; any exception from that call
        // propagates out of initialize.
        runBlocking {
            DistrictManager.initialize()
        }
        return InitResult(name, "DistrictInitializerTask initialized")
    }
}
