/*
 * Stand-in for the Tencent Cloud (QCloud) core SDK, which Maven Central does not serve: temporary
 * (session) credentials and the provider that hands them to the COS client.
 */
package com.tencent.qcloud.core.auth

import com.tencent.qcloud.core.common.QCloudClientException

interface QCloudLifecycleCredentials {
    val secretId: String?
    val token: String?
    /** Seconds since the epoch after which the credentials no longer hold. */
    val expiredTime: Long
}

class SessionQCloudCredentials(
    override val secretId: String?,
    val secretKey: String?,
    override val token: String?,
    val beginTime: Long,
    override val expiredTime: Long
) : QCloudLifecycleCredentials

abstract class BasicLifecycleCredentialProvider {
    @Throws(QCloudClientException::class)
    protected abstract fun fetchNewCredentials(): QCloudLifecycleCredentials

    /** The credentials of the next request, fetched anew each time. */
    @Throws(QCloudClientException::class)
    fun getCredentials(): QCloudLifecycleCredentials = fetchNewCredentials()
}
