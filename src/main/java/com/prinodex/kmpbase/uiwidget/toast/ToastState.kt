/*
 * Stages of a toast; ToastHost sets SHOW, then FINISH.
 */
package com.prinodex.kmpbase.uiwidget.toast

enum class ToastState {
    INIT,
    SHOW,
    FINISH,
}
