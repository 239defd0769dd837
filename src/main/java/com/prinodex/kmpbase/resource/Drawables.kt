/*
 * Exposes the app's image assets as properties that look them up on each read through the
 * ComposeResourceLoader instance. The GIF comes back as a String from readResource with a fixed
 * path. Every icon property passes the loader instance to a matching DrawableResources getter and
 * returns its DrawableResource. Nothing is cached here, so each read repeats the lookup.
 */
package com.prinodex.kmpbase.resource

import app.drawable.ComposeResourceLoader
import app.drawable.DrawableResources
import org.jetbrains.compose.resources.DrawableResource

/**
 * Read as Drawables.iconX; the object holds no state of its own.
 */
object Drawables {

    object Account

    /**
     * The literal path is passed as is, so renaming the asset file means editing this string.
     */
    val aiThinkingUri: String
        get() = ComposeResourceLoader.instance.readResource("drawable/ai_thinking.gif")

    /**
     * Written as ComposeResourceLoader.Companion.instance, while aiThinkingUri uses the shorter
     * ComposeResourceLoader.instance for the same companion property.
     */
    val iconCardErrorPlaceholder: DrawableResource
        get() = DrawableResources.getIconCardErrorPlaceholder(ComposeResourceLoader.Companion.instance)

    /**
     * Each property maps to the DrawableResources getter named get plus the capitalised property
     * name, e.g. iconChatimgChecked to getIconChatimgChecked.
     */
    val iconChatimgChecked: DrawableResource
        get() = DrawableResources.getIconChatimgChecked(ComposeResourceLoader.Companion.instance)

    val iconChatimgNotChecked: DrawableResource
        get() = DrawableResources.getIconChatimgNotChecked(ComposeResourceLoader.Companion.instance)

    val iconCloseSelMode: DrawableResource
        get() = DrawableResources.getIconCloseSelMode(ComposeResourceLoader.Companion.instance)

    val iconCommonBackBlack: DrawableResource
        get() = DrawableResources.getIconCommonBackBlack(ComposeResourceLoader.Companion.instance)

    val iconCommonEventNext: DrawableResource
        get() = DrawableResources.getIconCommonEventNext(ComposeResourceLoader.Companion.instance)

    val iconCommonEventPause: DrawableResource
        get() = DrawableResources.getIconCommonEventPause(ComposeResourceLoader.Companion.instance)

    val iconCommonEventPlay: DrawableResource
        get() = DrawableResources.getIconCommonEventPlay(ComposeResourceLoader.Companion.instance)

    val iconCommonEventPrevious: DrawableResource
        get() = DrawableResources.getIconCommonEventPrevious(ComposeResourceLoader.Companion.instance)

    val iconDate: DrawableResource
        get() = DrawableResources.getIconDate(ComposeResourceLoader.Companion.instance)

    val iconDropDownMore: DrawableResource
        get() = DrawableResources.getIconDropDownMore(ComposeResourceLoader.Companion.instance)

    val iconEmptyImage: DrawableResource
        get() = DrawableResources.getIconEmptyImage(ComposeResourceLoader.Companion.instance)

    val iconLastMonth: DrawableResource
        get() = DrawableResources.getIconLastMonth(ComposeResourceLoader.Companion.instance)

    val iconNextMonth: DrawableResource
        get() = DrawableResources.getIconNextMonth(ComposeResourceLoader.Companion.instance)

    val iconPlayLarge: DrawableResource
        get() = DrawableResources.getIconPlayLarge(ComposeResourceLoader.Companion.instance)

    val iconPlaySmall: DrawableResource
        get() = DrawableResources.getIconPlaySmall(ComposeResourceLoader.Companion.instance)

    val iconScreenshotDelete: DrawableResource
        get() = DrawableResources.getIconScreenshotDelete(ComposeResourceLoader.Companion.instance)

    /**
     * iconScreenshotDeleteWhite is a separate asset from iconScreenshotDelete and is fetched by
     * its own getter.
     */
    val iconScreenshotDeleteWhite: DrawableResource
        get() = DrawableResources.getIconScreenshotDeleteWhite(ComposeResourceLoader.Companion.instance)

    val iconSelected: DrawableResource
        get() = DrawableResources.getIconSelected(ComposeResourceLoader.Companion.instance)

    val iconShare: DrawableResource
        get() = DrawableResources.getIconShare(ComposeResourceLoader.Companion.instance)

    /**
     * Adding an icon means adding a getter in DrawableResources and a matching property here.
     */
    val iconShowUp: DrawableResource
        get() = DrawableResources.getIconShowUp(ComposeResourceLoader.Companion.instance)


}
