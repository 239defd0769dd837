/*
 * Hosts one direction pad, chosen by setDeviceType, and turns its presses into PTZ option codes
 * for the registered DirectionCallback. Before each command it reads the horizontal and vertical
 * flip settings from IUserSettingApi and swaps the opposite directions, so the commands follow the
 * flipped picture. Presses on the older pad go through mHandler: the first message sends the code
 * at once, and handleMsg keeps resending it every DEFAULT_DURATION until release clears the queue.
 * The camera pad reports each of its commands straight to the callback.
 */
package com.landalia.impl_monitor.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Message
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.timer.WeakMessageHandler
import app.utils.DensityUtils
import com.landalia.compo_api_user_center.IUserSettingApi
import com.landalia.direction_control.CameraSteeringWheelView
import com.landalia.direction_control.OldDirectionControlView

class GMonitorDirectionControlView : LinearLayoutCompat, WeakMessageHandler.MessageCallback2 {
    private var mOldDirectionControlView: OldDirectionControlView? = null
    private var mCameraSteeringWheelView: CameraSteeringWheelView? = null
    private var mDirectionCallback: DirectionCallback? = null

    /**
     * 是长按的情况下 用于连续发送指令的handler
     */
    private var mHandler: WeakMessageHandler = WeakMessageHandler(this)

    interface DirectionCallback {
        // extra is filled only by the camera pad; repeated commands from the older pad pass null.
        fun onPtzControl(option: Int, extra: ByteArray? = null)
    }

    fun alphaAnim(fromAlpha: Float, toAlpha: Float) {
        // Animates this view's alpha property over DEFAULT_DURATION, the same 500 ms used as the
        // repeat interval.
        val alphaAnim = ObjectAnimator.ofFloat(this, "alpha", fromAlpha, toAlpha)
        alphaAnim.setDuration(DEFAULT_DURATION)
        alphaAnim.start()
    }

    override fun handleMsg(msg: Message?) {
        //mainHandler也就是当前的主线程，按住的时候指令连续每隔delay发送一把
        if (msg == null) return
        mDirectionCallback?.onPtzControl(msg.what)
        // Clearing first leaves at most one pending message, so a code that arrives while another
        // is repeating replaces it rather than doubling the rate. A hold starting at 0 ms sends
        // the command at about 0, 500, 1000 ms and so on.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.sendEmptyMessageDelayed(msg.what, DEFAULT_DURATION)
    }

    fun onViewEnabled(enabled: Boolean) {
        // Only the pads already created by setDeviceType are updated; a null field is skipped.
        mOldDirectionControlView?.setViewEnable(enabled)
        mCameraSteeringWheelView?.setViewEnable(enabled)
    }

    fun setDirectionControlCallback(callback: DirectionCallback) {
        mDirectionCallback = callback
    }

    /**
     * 根据设备类型创建方向控制视图
     * @param orientation 摇杆方向
     * @param isCameraType true: 使用 CameraSteeringWheelView false: 使用 OldDirectionControlView
     */
    fun setDeviceType(isCameraType: Boolean, orientation: Int) {
        // Each call builds a fresh pad and clears the previous children first.
        removeAllViews()
        val layoutParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT)

        if (isCameraType) {
            mCameraSteeringWheelView = CameraSteeringWheelView(context).also { view ->
                view.setOrientation(orientation)
                view.setDirectionCallBack { option, extra ->
                    // 根据画面翻转设置交换方向指令
                    var cmdOption = option.cmdOption
                    // The flip settings are read on every command, so a changed setting applies
                    // without rebuilding the pad; a missing service counts as no flip.
                    val service =
                        ServiceLocator.getInstance().getService(IUserSettingApi::class.java)
                    val flip = service?.getIsHorizontalFlip() == true
                    if (flip) {
                        // Horizontal flip swaps only the left and right options; up and down pass
                        // through unless the vertical check below swaps them.
                        if (CameraSteeringWheelView.CommandOption.TURN_LEFT == option) {
                            cmdOption =
                                CameraSteeringWheelView.CommandOption.TURN_RIGHT.cmdOption
                        } else if (CameraSteeringWheelView.CommandOption.TURN_RIGHT == option) {
                            cmdOption =
                                CameraSteeringWheelView.CommandOption.TURN_LEFT.cmdOption
                        }
                    }
                    val service1 =
                        ServiceLocator.getInstance().getService(IUserSettingApi::class.java)
                    val flip1 = service1?.getIsVerticalFlip() == true
                    if (flip1) {
                        if (CameraSteeringWheelView.CommandOption.TURN_DOWN == option) {
                            cmdOption =
                                CameraSteeringWheelView.CommandOption.TURN_UP.cmdOption
                        } else if (CameraSteeringWheelView.CommandOption.TURN_UP == option) {
                            cmdOption =
                                CameraSteeringWheelView.CommandOption.TURN_DOWN.cmdOption
                        }
                    }
                    mDirectionCallback?.onPtzControl(cmdOption, extra)
                }
            }
            addView(mCameraSteeringWheelView, layoutParams)
        } else {
            // The older pad gets a fixed 150 dp square while the camera pad wraps its content;
            // orientation is used only by the camera pad.
            layoutParams.width = DensityUtils.dp2px(AppBuildInfo.application, 150)
            layoutParams.height = DensityUtils.dp2px(AppBuildInfo.application, 150)
            mOldDirectionControlView = OldDirectionControlView(context).also { view ->
                view.setOnDirectionPressListener(object :
                    OldDirectionControlView.OnDirectionPressListener {
                    override fun onDirectionPressed(direction: Int, time: Int, alpha: Int) {
                        // Each direction becomes one of the codes 0 to 3, sent as the message's
                        // what, which handleMsg passes to onPtzControl. Direction 3 sends 1 (0
                        // when horizontally flipped), 1 sends 0 (1), 0 sends 2 (3 when vertically
                        // flipped), and 2 sends 3 (2).
                        when (direction) {
                            3 -> {
                                val service =
                                    ServiceLocator.getInstance().getService(IUserSettingApi::class.java)
                                val flip = service?.getIsHorizontalFlip() == true
                                if (flip) {
                                    mHandler.sendEmptyMessage(0)
                                } else {
                                    mHandler.sendEmptyMessage(1)
                                }
                            }

                            1 -> {
                                val service =
                                    ServiceLocator.getInstance().getService(IUserSettingApi::class.java)
                                val flip = service?.getIsHorizontalFlip() == true

                                if (flip) {
                                    mHandler.sendEmptyMessage(1)
                                } else {
                                    mHandler.sendEmptyMessage(0)
                                }
                            }

                            0 -> {
                                val service =
                                    ServiceLocator.getInstance().getService(IUserSettingApi::class.java)
                                val flip = service?.getIsVerticalFlip() == true
                                if (flip) {
                                    mHandler.sendEmptyMessage(3)
                                } else {
                                    mHandler.sendEmptyMessage(2)
                                }
                            }

                            2 -> {
                                val service =
                                    ServiceLocator.getInstance().getService(IUserSettingApi::class.java)
                                val flip = service?.getIsVerticalFlip() == true
                                if (flip) {
                                    mHandler.sendEmptyMessage(2)
                                } else {
                                    mHandler.sendEmptyMessage(3)
                                }
                            }

                        }
                    }

                    override fun onDirectionReleased(direction: Int, time: Int, alpha: Int) {
                        // Dropping every queued message stops the repeat that the press started.
                        mHandler.removeCallbacksAndMessages(null)
                    }

                })
            }
            addView(mOldDirectionControlView, layoutParams)
        }
    }

    /**
     * Unlike the XML constructors, this one adds no pad, so setDeviceType must be called before
     * anything is shown.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Views inflated from layouts start with the older pad until setDeviceType picks another.
        setDeviceType(false, LinearLayoutCompat.VERTICAL)
    }

    companion object {
        const val DEFAULT_DURATION = 500L
    }
}
