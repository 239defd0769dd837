/*
 * Playback screen view model; it uses the base playback activity model unchanged.
 */
package com.landalia.playback.gdevice;

import com.landalia.compo_impl_monitor_playback.vm.AbsPlaybackActivityVM;

public class PlayBackListVM extends AbsPlaybackActivityVM {
}
