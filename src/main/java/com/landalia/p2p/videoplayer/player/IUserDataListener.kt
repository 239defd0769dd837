/*
 * Declares no members, so it only types the object given to the user-data setter.
 */
package com.landalia.p2p.videoplayer.player

@Suppress("unused")
interface IUserDataListener
