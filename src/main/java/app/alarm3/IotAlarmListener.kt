/*
 * Callback that receives IoT alarm info, which may be null, and inherits completion callbacks.
 */
package app.alarm3

import app.callback3.CompletionListener
import com.landalia.t_saas.bean.http.IotAlarmInfo

interface IotAlarmListener : CompletionListener {
    fun onIotAlarm(iotAlarmInfo: IotAlarmInfo?)
}
