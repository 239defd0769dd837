/*
 * Binds six API interfaces to their implementation singletons in ServiceLocator, so other code can
 * look each one up by interface class. Nothing is registered until registerApis runs, and
 * MainProcessApp.onAppCreate calls it after AccountServiceRegistrar.registerServices.
 */
package app.playback

import com.landalia.album.image_see.ImageSeeApiImpl
import com.landalia.compo_api_album.ImageSeeApi
import com.landalia.compo_api_push.api.IotAlarmUtilsApi
import com.landalia.compo_api_push.api.OnlineAlarmApi
import com.landalia.compo_api_push.api.PushUtilsApi
import com.landalia.compo_api_push.api.UpdateMgrApi
import com.landalia.compo_api_user_center.FeedbackApi
import com.landalia.compo_impl_push.impl.OnlineAlarmApiImpl
import com.landalia.compo_impl_push.impl.PushUtils
import com.landalia.compo_impl_push.kits.IotAlarmUtils
import com.landalia.impl_backstage_task.t_message.UpdateMgr
import com.landalia.user_center.feedback.FeedbackApiImpl
import app.componentlocator.ServiceLocator

object ApiRegistrar {
    fun registerApis() {
        // Each getInstance call runs here, so every implementation instance is obtained at
        // registration time rather than at its first lookup.
        ServiceLocator.getInstance().register(IotAlarmUtilsApi::class.java, IotAlarmUtils.getInstance())
        ServiceLocator.getInstance().register(UpdateMgrApi::class.java, UpdateMgr.getInstance())
        ServiceLocator.getInstance().register(PushUtilsApi::class.java, PushUtils.getInstance());
        ServiceLocator.getInstance().register(OnlineAlarmApi::class.java, OnlineAlarmApiImpl.getInstance());
        ServiceLocator.getInstance().register(ImageSeeApi::class.java, ImageSeeApiImpl.getInstance());
        ServiceLocator.getInstance().register(FeedbackApi::class.java, FeedbackApiImpl.getInstance());
    }
}
