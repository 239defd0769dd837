/*
 * Handles incoming push messages. Beta builds only log them. Otherwise the message goes either to
 * the splash service as a notification or, wrapped as Intent extras, to the push service's
 * start-intent parser.
 */
package app.push2

import android.content.Intent
import android.os.Bundle
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.compo_api_push.api.IPushApi
import com.fenrano.api_splash.ISplashApi
import com.prinodex.component_modules.api_plugin.IPluginApi
import com.prinodex.lib_gpush.entity.PushChannel
import push.callback.PushMessageListener
import logging.Logger2

object PushMessageProcessor : PushMessageListener {

    override fun onMessage(channel: PushChannel, msg: Bundle, title: String, content: String) {
        Logger2.info(
            "JPushMsgProcessor",
            "notifyReceiver: channel = ${channel.channel}, title = $title, content = $content, msg = $msg"
        )
        if (AppBuildInfo.isBetaBuild) {//测试
            Logger2.info("JPushMsgProcessor", "notifyReceiver: local flavor, not send notification")
            return
        }
        // 判断是否是yoosee
        val pluginApi = ServiceLocator.getInstance()
            .getService(IPluginApi::class.java)
        // A missing plugin service counts as false, which sends the message down the push-service
        // path.
        val isPrinodexApp = pluginApi?.isPrinodexApp() ?: false
        if (isPrinodexApp) {
            val splashService = ServiceLocator.getInstance().getService(ISplashApi::class.java)
            splashService?.sendNotification(msg, title, content)
        } else {
            // The bundle becomes the extras of an otherwise empty Intent, which is the form the
            // parser takes.
            val intent = Intent().apply {
                putExtras(msg)
            }
            ServiceLocator.getInstance().getService(IPushApi::class.java)
                ?.parseStartIntentJPushMsg(intent)
        }
    }
}
