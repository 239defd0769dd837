/*
 * Stand-in for the Tencent Cloud (QCloud) core SDK, which Maven Central does not serve: the
 * exception a credential provider throws.
 */
package com.tencent.qcloud.core.common

open class QCloudClientException(message: String?) : Exception(message)
