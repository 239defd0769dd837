/*
 * Component API for message-center data: app and device update results, newest alarm events, a
 * device update dialog and a version-support check.
 */
package com.landalia.api_backstage_task.api

import android.app.Activity
import apiannotation.ApiImpl
import com.landalia.api_backstage_task.entity.AlarmEventEntity
import com.landalia.api_backstage_task.entity.UpdateDeviceEntity
import com.cydara.entity.AppUpdateResult
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.impl_backstage_task.impl.MessageCenterBackStageImpl")
interface IMessageCenterBackStageApi : LifecycleMountable {
    /**
     * getAppUpdate, getDeviceUpdate and getNewestEvent are all declared nullable, so each caller
     * must handle null.
     */
    fun getAppUpdate(): AppUpdateResult?

    fun getDeviceUpdate(): UpdateDeviceEntity?

    fun setAppUpdateResult(result: AppUpdateResult?)

    fun getNewestEvent(): List<AlarmEventEntity.AlarmEvent>?

    fun removeUpdateDevice()

    fun showUpdateDeviceDialog(deviceId: String, context: Activity)

    fun supportGUpdateVCloudVersion(currentGVersion: String, updateGVersion: String): Boolean
}
