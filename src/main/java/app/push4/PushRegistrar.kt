/*
 * Contract for push setup and server registration; the login check defaults on.
 */
package app.push4

import android.content.Context
import push.callback.PushStatusListener

interface PushRegistrar {

    fun initPush(context: Context)

    fun registerPushServer(context: Context, pushStatusListener: PushStatusListener?, isCheckUserLogin: Boolean = true)
}
