/*
 * Adds read-only extension properties to Drawables.Account, each mapping an Account image to a
 * DrawableResource. Every getter passes ComposeResourceLoader.instance to the matching
 * DrawableResources factory. Extension properties have no backing field, so that factory call runs
 * again on every read and nothing is cached here.
 */
package com.prinodex.kmpbase.resource.drawables

import com.prinodex.kmpbase.resource.Drawables
import org.jetbrains.compose.resources.DrawableResource
import app.drawable.ComposeResourceLoader
import app.drawable.DrawableResources

// 给Drawables添加新的项目
val Drawables.Account.icon_chose_locale_top_bg: DrawableResource
    get() = DrawableResources.getIconChoseLocaleTopBg(ComposeResourceLoader.instance)

/**
 * Same pattern as the property above: adding another image means one more property here, paired
 * with its own DrawableResources getter.
 */
val Drawables.Account.icon_third_apple: DrawableResource
    get() = DrawableResources.getIconThirdApple(ComposeResourceLoader.instance)

val Drawables.Account.icon_third_facebook: DrawableResource
    get() = DrawableResources.getIconThirdFacebook(ComposeResourceLoader.instance)

val Drawables.Account.icon_third_google: DrawableResource
    get() = DrawableResources.getIconThirdGoogle(ComposeResourceLoader.instance)

val Drawables.Account.icon_third_line: DrawableResource
    get() = DrawableResources.getIconThirdLine(ComposeResourceLoader.instance)

val Drawables.Account.icon_third_wechat: DrawableResource
    get() = DrawableResources.getIconThirdWechat(ComposeResourceLoader.instance)

/**
 * From here the names switch from the icon_ prefix to img_, but the lookup works the same way.
 */
val Drawables.Account.img_account_earth: DrawableResource
    get() = DrawableResources.getImgAccountEarth(ComposeResourceLoader.instance)

val Drawables.Account.img_account_login_glow: DrawableResource
    get() = DrawableResources.getImgAccountLoginGlow(ComposeResourceLoader.instance)

val Drawables.Account.img_account_user_header: DrawableResource
    get() = DrawableResources.getImgAccountUserHeader(ComposeResourceLoader.instance)

val Drawables.Account.img_account_welcome: DrawableResource
    get() = DrawableResources.getImgAccountWelcome(ComposeResourceLoader.instance)
