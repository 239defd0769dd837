/*
 * Keeps process-wide free-trial state and drives a four-screen sequence inside a caller's root
 * view. The state is an active flag and a service info record: setFreeServiceInfe2 sets both, and
 * clearFreeServiceInfo2 resets both. The sequence runs success view, then introduce pages 1, 2 and
 * 3. Each page is added to rootView together with a listener that holds the context, root, device
 * name and service info. A right click removes the current page and shows the next one, and a left
 * click only removes it, which ends the sequence. showSuccessView uses the service info passed to
 * it, not the stored one.
 */
package app.quatemex.freeservice

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import app.componentlocator.ServiceLocator
import app.ui2.ResourceUtils
import com.landalia.impl_cloud_quatemex.free_service.ui.FreeServiceSuccessIntroduce1View
import com.landalia.impl_cloud_quatemex.free_service.ui.FreeServiceSuccessIntroduce2View
import com.landalia.impl_cloud_quatemex.free_service.ui.FreeServiceSuccessIntroduce3View
import com.landalia.impl_cloud_quatemex.free_service.ui.GetFreeServiceSuccessView
import com.landalia.res_shared.R
import com.cydara.entity.FirstBindFreeServiceResponse
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import logging.Logger2

object FreeServiceUtils {
    /**
     * This tag is shared by the object and all nested listeners for their log lines.
     */
    private const val TAG = "QuateMexFreeServiceUtils"

    // 免费服务是否生效中
    private var freeServiceActive: Boolean = false

    // 设备免费试用信息
    private var serviceInfo: FirstBindFreeServiceResponse.ServiceInfo? = null

    /**
     * 清除免费服务信息
     */
    fun clearFreeServiceInfo2() {
        Logger2.info(TAG, "clearFreeServiceInfo()")
        // The flag and the record are reset together, so isFreeServiceActive and getServiceInfe
        // stay in step.
        freeServiceActive = false
        serviceInfo = null
    }

    /**
     * 创建第1页引导View
     * @param context Context
     * @return FreeServiceSuccessIntroduce1View
     */
    fun createIntroduce1View(context: Context): FreeServiceSuccessIntroduce1View {
        // Each create method builds a fresh page and gives it MATCH_PARENT in both dimensions, so
        // the page covers the whole root view it is added to.
        val introduce1View = FreeServiceSuccessIntroduce1View(context)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        introduce1View.layoutParams = layoutParams
        return introduce1View
    }

    /**
     * 创建第2页引导View
     * @param context Context
     * @return FreeServiceSuccessIntroduce2View
     */
     fun createIntroduce2View(context: Context): FreeServiceSuccessIntroduce2View {
        // Same full-size layout as the first page.
        val introduce2View = FreeServiceSuccessIntroduce2View(context)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        introduce2View.layoutParams = layoutParams
        return introduce2View
    }

    /**
     * 创建第3页引导View
     * @param context Context
     * @return FreeServiceSuccessIntroduce3View
     */
     fun createIntroduce3View(context: Context): FreeServiceSuccessIntroduce3View {
        // Same full-size layout; this is the last page of the sequence.
        val introduce3View = FreeServiceSuccessIntroduce3View(context)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        introduce3View.layoutParams = layoutParams
        return introduce3View
    }

    /**
     * 创建免费成功页View
     * @param context Context
     * @return GetFreeServiceSuccessView
     */
    fun createSuccessView(context: Context): GetFreeServiceSuccessView {
        // This is the first screen shown by showSuccessView.
        val getFreeServiceSuccessView = GetFreeServiceSuccessView(context)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        getFreeServiceSuccessView.layoutParams = layoutParams
        return getFreeServiceSuccessView
    }

    /**
     * 获取免费服务信息
     */
    fun getServiceInfe(): FirstBindFreeServiceResponse.ServiceInfo? {
        // Returns null until setFreeServiceInfe2 has run, and again after clearFreeServiceInfo2.
        return serviceInfo
    }


    /**
     * 设置免费服务信息
     * @param serviceInfo ServiceInfo
     */
    fun setFreeServiceInfe2(serviceInfo: FirstBindFreeServiceResponse.ServiceInfo) {
        Logger2.info(TAG, "setFreeServiceInfo(firstBindFreeServiceResponse), serviceInfo = $serviceInfo")
        // Storing info always marks the service active; there is no path that sets the flag
        // without a record.
        freeServiceActive = true
        this.serviceInfo = serviceInfo
    }

    /**
     * 免费服务是否生效中
     */
    fun isFreeServiceActive(): Boolean {
        return freeServiceActive
    }

    /**
     * 展示免费成功页View
     * @param context Context
     * @param rootView ViewGroup
     * @param deviceName String
     * @param serviceInfo ServiceInfo
     */
    fun showSuccessView(context: Context,
                        rootView: ViewGroup,
                        deviceName: String,
                        serviceInfo: FirstBindFreeServiceResponse.ServiceInfo) {
        Logger2.info(TAG, "showFreeServiceIntroduceUI(..), context = $context, rootView = $rootView, deviceName = $deviceName, serviceInfo = $serviceInfo")
        // The listener owns the new view and keeps everything needed to build the next page when
        // the user goes on.
        val showSuccessViewListener = SuccessViewListener(rootView, createSuccessView(context),
            context, deviceName, serviceInfo)
        // The formatting service may not be registered, and in that case the raw string resource
        // is used without inserting the day count.
        val iComposeIcuFormatApi: IComposeIcuFormatApi? = ServiceLocator.getInstance().getService(IComposeIcuFormatApi::class.java)
        // A null or non-numeric packageDays becomes 0; "7" gives 7, but "7d" gives 0.
        val number = serviceInfo.packageDays?.toIntOrNull() ?: 0
        // TextUtils.equals accepts null, so a missing serviceType falls into the non-VSS branch
        // and uses string Xa.
        val freeDays = if (TextUtils.equals(serviceInfo.serviceType, "VSS")) {
            iComposeIcuFormatApi?.formatIcuText(R.string.Ga, context, number)
                ?: ResourceUtils.getString3(R.string.Ga)
        }else {
            iComposeIcuFormatApi?.formatIcuText(R.string.Xa, context, number)
                ?: ResourceUtils.getString3(R.string.Xa)
        }
        // The !! throws if both the formatter and the resource lookup return null.
        showSuccessViewListener.view.setDeviceServiceText(deviceName, freeDays!!)
        // The listener is attached before the view is added, so clicks are handled as soon as the
        // view is visible.
        showSuccessViewListener.view.setEventListener(showSuccessViewListener)
        rootView.addView(showSuccessViewListener.view)
    }

    /**
     * 展示第1页引导View
     * @param context Context
     * @param rootView ViewGroup
     * @param deviceName String
     * @param serviceInfo ServiceInfo
     */
    private fun showIntroduce1View(context: Context,
                            rootView: ViewGroup,
                            deviceName: String,
                            serviceInfo: FirstBindFreeServiceResponse.ServiceInfo) {
        Logger2.info(TAG, "showFreeServiceSuccessIntroduce1View(..), context = $context, rootView = $rootView, deviceName = $deviceName, serviceInfo = $serviceInfo")
        val introduce1Listener = Introduce1Listener(rootView, createIntroduce1View(context), context, deviceName, serviceInfo)
        // Plain == gives the same result as the success page check, including null going to the
        // non-VSS text.
        val serviceIntroduce = if (serviceInfo.serviceType == "VSS") {
            // The !! throws if the resource lookup returns null.
            ResourceUtils.getString3(R.string.Ha)!!
        } else {
            ResourceUtils.getString3(R.string.Ia)!!
        }
        introduce1Listener.view.setServiceIntroduce(serviceIntroduce)
        introduce1Listener.view.setEventListener(introduce1Listener)
        rootView.addView(introduce1Listener.view)
    }

    /**
     * 展示第2页引导View
     * @param context Context
     * @param rootView ViewGroup
     * @param deviceName String
     * @param serviceInfo ServiceInfo
     */
    private fun showIntroduce2View(context: Context, rootView: ViewGroup, deviceName: String, serviceInfo: FirstBindFreeServiceResponse.ServiceInfo) {
        Logger2.info(TAG, "showFreeServiceSuccessIntroduce2View(..), context = $context, rootView = $rootView, deviceName = $deviceName, serviceInfo = $serviceInfo")
        // Page 2 takes no service text; its listener only carries the data forward for the next
        // step.
        val introduce2Listener = Introduce2Listener(rootView,
            createIntroduce2View(context), context, deviceName, serviceInfo)
        introduce2Listener.view.setEventListener(introduce2Listener)
        rootView.addView(introduce2Listener.view)
    }

    /**
     * 展示第3页引导View
     * @param context Context
     * @param rootView ViewGroup
     * @param deviceName String
     * @param serviceInfo ServiceInfo
     */
    private fun showIntroduce3View(context: Context, rootView: ViewGroup, deviceName: String, serviceInfo: FirstBindFreeServiceResponse.ServiceInfo) {
        Logger2.info(TAG, "showFreeServiceSuccessIntroduce3View(..), context = $context, rootView = $rootView, deviceName = $deviceName, serviceInfo = $serviceInfo")
        // The last page's listener gets only the root and the view, since no page follows it.
        val introduce3Listener = Introduce3Listener(rootView,
            createIntroduce3View(context)
        )
        introduce3Listener.view.setEventListener(introduce3Listener)
        rootView.addView(introduce3Listener.view)
    }

    /**
     * 成功页事件监听
     */
    class SuccessViewListener(private val rootView: ViewGroup,
                                 val view: GetFreeServiceSuccessView,
                                 private val context: Context,
                                 private val deviceName: String,
                                 private val serviceInfo: FirstBindFreeServiceResponse.ServiceInfo
    ) : GetFreeServiceSuccessView.GetFreeServiceEventListener {
        /**
         * The current page is removed before the next one is added, so the root holds only one
         * page of the sequence at a time.
         */
        override fun onRightClick() {
            Logger2.info(TAG, "GetFreeServiceSuccessView.EventListener.onNextBtClicked()")
            rootView.removeView(view)
            // The nested class can call this private method because it is declared in the
            // enclosing object.
            showIntroduce1View(context, rootView, deviceName, serviceInfo)
        }

        /**
         * Skipping removes the page and shows nothing more, which ends the sequence here.
         */
        override fun onLeftClick() {
            Logger2.info(TAG, "GetFreeServiceSuccessView.EventListener.onSkipBtClicked()")
            rootView.removeView(view)
        }
    }

    /**
     * 成功页引导1事件监听
     */
    class Introduce1Listener(private val rootView: ViewGroup,
                             val view: FreeServiceSuccessIntroduce1View,
                             private val context: Context,
                             private val deviceName: String,
                             private val serviceInfo: FirstBindFreeServiceResponse.ServiceInfo
    ) : FreeServiceSuccessIntroduce1View.Introduce1EventListener {
        /**
         * This moves on to page 2 with the same device name and service info.
         */
        override fun onRightClick() {
            Logger2.info(TAG, "FreeServiceSuccessIntroduce1View.EventListener.onNextBtClicked()")
            rootView.removeView(view)
            showIntroduce2View(context, rootView, deviceName, serviceInfo)
        }

        /**
         * Skipping from page 1 ends the sequence without showing pages 2 and 3.
         */
        override fun onLeftClick() {
            Logger2.info(TAG, "FreeServiceSuccessIntroduce1View.EventListener.onSkipBtClicked()")
            rootView.removeView(view)
        }
    }

    /**
     * 成功页引导2事件监听
     */
    class Introduce2Listener(private val rootView: ViewGroup,
                             val view: FreeServiceSuccessIntroduce2View,
                             private val context: Context,
                             private val deviceName: String,
                             private val serviceInfo: FirstBindFreeServiceResponse.ServiceInfo
    ) : FreeServiceSuccessIntroduce2View.Introduce2EventListener {
        /**
         * This moves on to the last page.
         */
        override fun onRightClick() {
            Logger2.info(TAG, "FreeServiceSuccessIntroduce2View.EventListener.onNextBtClicked()")
            rootView.removeView(view)
            showIntroduce3View(context, rootView, deviceName, serviceInfo)
        }

        /**
         * Skipping from page 2 ends the sequence without showing page 3.
         */
        override fun onLeftClick() {
            Logger2.info(TAG, "FreeServiceSuccessIntroduce2View.EventListener.onSkipBtClicked()")
            rootView.removeView(view)
        }
    }

    /**
     * 成功页引导3事件监听
     */
    class Introduce3Listener(private val rootView: ViewGroup,
                             val view: FreeServiceSuccessIntroduce3View
    ) : FreeServiceSuccessIntroduce3View.Introduce3EventListener {
        /**
         * Both buttons on the last page just remove it, closing the sequence.
         */
        override fun onRightClick() {
            Logger2.info(TAG, "freeServiceSuccessIntroduce3View.EventListener.onNextBtClicked()")
            rootView.removeView(view)
        }

        override fun onLeftClick() {
            Logger2.info(TAG, "freeServiceSuccessIntroduce3View.EventListener.onSkipBtClicked()")
            rootView.removeView(view)
        }
    }
}
