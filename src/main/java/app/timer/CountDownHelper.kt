/*
 * Creates an Android CountDownTimer that forwards ticks and completion to optional lambdas, starts
 * it at once and returns it so the caller can cancel it.
 */
package app.timer

import android.os.CountDownTimer

/**
 * 开启倒计时
 * @param millisInFuture  总时长
 * @param countDownInterval  间隔时长
 * @return 已启动的倒计时
 */
fun startCountDown(
    millisInFuture: Long,
    countDownInterval: Long,
    onTick: ((Long) -> Unit)? = null,
    onFinish: (() -> Unit)? = null
): CountDownTimer{
    val countDownTimer = object : CountDownTimer(
        millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Receives the remaining milliseconds; with null callbacks the timer still runs
            // silently.
            onTick?.invoke(millisUntilFinished)
        }
        override fun onFinish() {
            onFinish?.invoke()
        }
    }
    countDownTimer.start()
    return countDownTimer
}
