/*
 * Implements IIntercom by delegating every call to a new AudioIntercomProxy instance.
 */
package com.landalia.iotvideo.player.intercom

import com.landalia.iotvideo.player.api.IIntercom

internal class AudioIntercom : IIntercom by AudioIntercomProxy()
