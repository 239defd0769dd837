/*
 * A single shared object that implements IoTVideoTestApi and declares no members of its own.
 */
package com.prinodex.yooseecompose.features.iotvideo_test.impl

import iotvideotest.IoTVideoTestApi

object IoTVideoTestApiProvider : IoTVideoTestApi {

}
