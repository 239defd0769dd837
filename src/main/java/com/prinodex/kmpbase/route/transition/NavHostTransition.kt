/*
 * Supplies the four NavHost slide transitions, all using the same tween length. Forward navigation
 * slides the new screen in and the old screen out toward the left. A pop slides both screens
 * toward the right, so the back animation mirrors the forward one.
 */
package com.prinodex.kmpbase.route.transition

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

/**
 * Duration in milliseconds shared by all four tweens, which keeps the forward and back animations
 * in step.
 */
private const val NAV_ANIM_TIME_MILLS: Int = 300

/**
 * 页面切换的滑动动画
 */
object NavHostTransition {

    val enterTransition: (
        AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition
    ) = {
        slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Left,
            animationSpec = tween(NAV_ANIM_TIME_MILLS)
        )
    }

    val exitTransition: (
        AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition
    ) = {
        slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Left,
            animationSpec = tween(NAV_ANIM_TIME_MILLS)
        )
    }

    /**
     * The popped-to screen slides in moving rightward, which reverses exitTransition.
     */
    val popEnterTransition: (
        AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition
    ) = {
        slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Right,
            animationSpec = tween(NAV_ANIM_TIME_MILLS)
        )
    }

    val popExitTransition: (
        AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition
    ) = {
        slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Right,
            animationSpec = tween(NAV_ANIM_TIME_MILLS)
        )
    }

}
