/*
 * Runs a repeating pulse on a view. The end of scaleUpAnim starts scaleDownAnim, whose end
 * restarts scaleUpAnim, so the pair loops until the lifecycle is destroyed. animCount decides
 * whether a pulse waits. delayShowAnim starts the loop on a fresh instance after a 30-second
 * countdown.
 */
package com.landalia.compo_impl_confignet.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.CountDownTimer
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class ConfigViewAnim {
    private var scaleDownAnim: ObjectAnimator? = null
    private var scaleUpAnim: ObjectAnimator? = null
    private var animCount = 0
    /**
     * Counts down 30000 ms in 1000 ms ticks; only onFinish acts.
     */
    private class StartDelayTimer(private val view:View,private val lifecycle:Lifecycle):
        CountDownTimer(30000,1000){
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            ConfigViewAnim().startPulseAnim(view,lifecycle)
        }
    }

    companion object

    //闪烁动画
    fun delayShowAnim(animView:View,lifecycle: Lifecycle) {
        // Cancels the countdown if the lifecycle is destroyed first, so no pulse starts after
        // onDestroy.
        StartDelayTimer(animView, lifecycle).start().apply {
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    cancel()
                }
            })
        }
    }
     fun startPulseAnim(animView: View,lifecycle: Lifecycle) {
        // Created once per instance; a repeat call reuses them but adds another listener to each.
        if (scaleUpAnim == null){
            scaleUpAnim = ObjectAnimator.ofPropertyValuesHolder(animView,
                PropertyValuesHolder.ofFloat("scaleX",1.0f,1.07f),
                PropertyValuesHolder.ofFloat("scaleY",1.0f,1.07f))
        }
        scaleUpAnim?.apply {
            duration =250
            interpolator = LinearInterpolator()
            addListener(object: AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator) {
                        animCount++
                    scaleDownAnim?.start()
                }
            })
        }

        if (scaleDownAnim == null){
            scaleDownAnim = ObjectAnimator.ofPropertyValuesHolder(animView,
                PropertyValuesHolder.ofFloat("scaleX",1.07f,1.0f),
                PropertyValuesHolder.ofFloat("scaleY",1.07f,1.0f))

        }
        scaleDownAnim?.apply {
            duration = 250
            interpolator = LinearInterpolator()
            addListener(object: AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator) {
                    // Trace from 0: the first grow ends with count 1 (odd), so the next starts at
                    // once. The second ends with count 2 (even), so the next waits 750 ms. Pulses
                    // therefore come in pairs.
                    if (animCount % 2 == 0){
                        scaleUpAnim?.startDelay = 750
                    }else{
                        scaleUpAnim?.startDelay = 0
                    }
                    scaleUpAnim?.start()
                }
            })
        }
        scaleUpAnim?.start()
        // Cancels and drops both animators, so a later startPulseAnim call builds new ones.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                scaleUpAnim?.cancel()
                scaleDownAnim?.cancel()
                scaleDownAnim = null
                scaleUpAnim = null
            }
        })
    }
}
