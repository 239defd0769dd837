/*
 * A state listener that implements IInitializerStateListener and declares no members of its own.
 */
package com.prinodex.yooseecompose.features.iotvideo_test.impl

import com.prinodex.kmpbase.iotvideo.init.IInitializerStateListener

internal class IoTVideoTestStateListener() : IInitializerStateListener {

}
