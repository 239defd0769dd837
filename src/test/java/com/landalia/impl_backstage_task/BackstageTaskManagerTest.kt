/*
 * Checks how BackstageTaskManager passes on the LAN devices that LocalNetDevLogicCenter stores
 * through upsertDevice. An upsert that changes the stored set reaches each listener with the whole
 * device list. An unchanged device reaches nobody, and a listener added later is handed the
 * current list at once. Each test clears the device store before and after, and removes its
 * listeners in finally, so a failed assertion leaves no listener behind.
 */
package com.landalia.impl_backstage_task

import app.app.AppBuildInfo
import app.localnet.LocalNetDevLogicCenter
import device.localnet.LocalNetDevInfo
import devicecallback.DeviceCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BackstageTaskManagerTest {

    /**
     * Records a copy of each list it is handed, so later changes to the store's list cannot alter
     * what was recorded.
     */
    private class Recorder : DeviceCallback {
        val rounds = mutableListOf<List<*>>()
        override fun onLocalDevices(localDevs: List<*>) {
            rounds += localDevs.toList()
        }
    }

    @Test
    fun devicesFoundOnTheLanReachTheListenersAndALateListenerGetsThemAtOnce() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        LocalNetDevLogicCenter.clearDevices()
        val early = Recorder()
        BackstageTaskManager.addListener(early)
        // The same listener is added twice, yet each change must still produce a single round, as
        // the assertion below requires.
        BackstageTaskManager.addListener(early)
        try {
            // 192.168.1.20, as the LAN search reports it (first octet in the lowest byte).
            val camera = LocalNetDevInfo(2, "1001", 0x1401A8C0)
            LocalNetDevLogicCenter.upsertDevice(camera)
            // One round, holding one device.
            assertEquals(listOf(listOf(camera)), early.rounds)

            // The same device again tells nobody; a changed one replaces it.
            LocalNetDevLogicCenter.upsertDevice(LocalNetDevInfo(2, "1001", 0x1401A8C0))
            assertEquals(1, early.rounds.size)
            // Same type and id but another address. It replaces the stored entry, so the last
            // round holds only this device.
            val moved = LocalNetDevInfo(2, "1001", 0x1501A8C0)
            LocalNetDevLogicCenter.upsertDevice(moved)
            assertEquals(listOf(moved), early.rounds.last())

            val late = Recorder()
            BackstageTaskManager.addListener(late)
            assertEquals(listOf(listOf(moved)), late.rounds)
            BackstageTaskManager.removeListener(late)
        } finally {
            BackstageTaskManager.removeListener(early)
            LocalNetDevLogicCenter.clearDevices()
        }
    }

    @Test
    fun aListenerThatLeavesWhileBeingToldDoesNotStopTheOthersHearingIt() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        LocalNetDevLogicCenter.clearDevices()
        // Removes itself while it is being told. If the manager looped over its live list, this
        // could skip staying or throw during the loop.
        val leaving = object : DeviceCallback {
            override fun onLocalDevices(localDevs: List<*>) {
                BackstageTaskManager.removeListener(this)
            }
        }
        val staying = Recorder()
        BackstageTaskManager.addListener(leaving)
        BackstageTaskManager.addListener(staying)
        try {
            val camera = LocalNetDevInfo(2, "1002", 0x1401A8C0)
            LocalNetDevLogicCenter.upsertDevice(camera)
            assertEquals(listOf(listOf(camera)), staying.rounds)
        } finally {
            BackstageTaskManager.removeListener(leaving)
            BackstageTaskManager.removeListener(staying)
            LocalNetDevLogicCenter.clearDevices()
        }
    }
}
