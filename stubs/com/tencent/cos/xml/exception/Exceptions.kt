/*
 * Stand-in for the Tencent COS SDK's exceptions (see com.tencent.cos.xml.CosXmlService).
 */
package com.tencent.cos.xml.exception

import com.tencent.qcloud.core.common.QCloudClientException

class CosXmlClientException(message: String?) : QCloudClientException(message)

class CosXmlServiceException(message: String?) : Exception(message)
