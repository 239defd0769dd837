/*
 * Describes each image asset as a DrawableResource made of a string id and a set of ResourceItem
 * entries, each entry naming a file under composeResources and, for some assets, a screen-density
 * qualifier. Every top-level property builds its DrawableResource inside a lazy block, so nothing
 * is allocated until the first read and all later reads return that same instance. The
 * DrawableResources object hands back these same lazy values through getter functions, so the
 * property route and the getter route reach one object per asset. The file-level opt-in is needed
 * because the DrawableResource and ResourceItem constructors carry the library's
 * InternalResourceApi marker, and without it these calls would be rejected at compile time.
 */
@file:OptIn(InternalResourceApi::class)

package app.drawable

import org.jetbrains.compose.resources.DensityQualifier
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

// Drawable resources, created on first use, and their accessors on DrawableResources.

public val iconCardErrorPlaceholder: DrawableResource by lazy {
        // One item with an empty qualifier set, so this SVG is the only candidate on any screen
        // density, locale or theme. The two trailing -1 values are the item's offset and size; -1
        // for both makes the library read the whole file instead of a byte range within it.
        DrawableResource(id =
        "drawable:icon_card_error_placeholder", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_card_error_placeholder.svg",
                    -1, -1),
        ))
}

/**
 * Each property has its own lazy holder, so reading this one never builds its neighbours; with
 * lazy's default synchronized mode, threads racing on the first read still end up sharing one
 * instance.
 */
public val iconChatimgChecked: DrawableResource by lazy {
        // The id and the path are separate literals and nothing here derives one from the other,
        // so renaming the asset file means editing the path string and, to keep them matching, the
        // id too.
        DrawableResource(id =
        "drawable:icon_chatimg_checked", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_chatimg_checked.png",
                    -1, -1),
        ))
}

/**
 * Built independently of iconChatimgChecked even though the two differ only in file name;
 * switching between them swaps two distinct resource objects.
 */
public val iconChatimgNotChecked: DrawableResource by lazy {
        // Unqualified PNG under the plain drawable folder, matching the empty qualifier set on its
        // item.
        DrawableResource(id =
        "drawable:icon_chatimg_not_checked", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_chatimg_not_checked.png",
                    -1, -1),
        ))
}

/**
 * Density-bucketed asset: five items, one per DensityQualifier from MDPI to XXXHDPI, and no item
 * with an empty qualifier set.
 */
public val iconChoseLocaleTopBg: DrawableResource by lazy {
        // The library compares the screen density with these qualifiers; for example, at 480 dpi
        // the XXHDPI item matches exactly and drawable-xxhdpi/icon_chose_locale_top_bg.png is
        // read, while at 160 dpi the MDPI file is read. A density with no exact bucket is settled
        // by the library's own fallback rule, not by the order of items in setOf.
        DrawableResource(id =
        "drawable:icon_chose_locale_top_bg", items = setOf(
            ResourceItem(setOf(DensityQualifier.HDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-hdpi/icon_chose_locale_top_bg.png",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.MDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-mdpi/icon_chose_locale_top_bg.png",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xhdpi/icon_chose_locale_top_bg.png",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xxhdpi/icon_chose_locale_top_bg.png",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XXXHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xxxhdpi/icon_chose_locale_top_bg.png",
                    -1, -1),
        ))
}

/**
 * Adding a density variant here would mean adding ResourceItem entries with DensityQualifier sets,
 * because the library selects by each item's qualifier set and not by the folder name in its path.
 */
public val iconCloseSelMode: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_close_sel_mode", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_close_sel_mode.png",
                    -1, -1),
        ))
}

/**
 * Like every unqualified entry in this file, this resolves to the same PNG whatever density the
 * device reports.
 */
public val iconCommonBackBlack: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_common_back_black", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_common_back_black.png",
                    -1, -1),
        ))
}

/**
 * The four event-control icons (next, pause, play, previous) are four independent lazies; showing
 * all of them builds four objects, each only once.
 */
public val iconCommonEventNext: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_common_event_next", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_common_event_next.png",
                    -1, -1),
        ))
}

/**
 * Distinct resource from iconCommonEventPlay; toggling between pause and play changes which lazy
 * value is read, and neither is rebuilt after its first read.
 */
public val iconCommonEventPause: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_common_event_pause", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_common_event_pause.png",
                    -1, -1),
        ))
}

public val iconCommonEventPlay: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_common_event_play", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_common_event_play.png",
                    -1, -1),
        ))
}

/**
 * Single unqualified PNG, built on the first read of this property or its getter.
 */
public val iconCommonEventPrevious: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_common_event_previous", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_common_event_previous.png",
                    -1, -1),
        ))
}

/**
 * The single unqualified item is the sole candidate, so the library's density matching has nothing
 * to choose between.
 */
public val iconDate: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_date", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_date.png",
                    -1, -1),
        ))
}

/**
 * Single PNG read in full, like the other unqualified icons above.
 */
public val iconDropDownMore: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_drop_down_more", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_drop_down_more.png",
                    -1, -1),
        ))
}

public val iconEmptyImage: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_empty_image", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_empty_image.png",
                    -1, -1),
        ))
}

/**
 * Paired with iconNextMonth; each is a separate file and a separate lazy instance.
 */
public val iconLastMonth: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_last_month", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_last_month.png",
                    -1, -1),
        ))
}

public val iconNextMonth: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_next_month", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_next_month.png",
                    -1, -1),
        ))
}

/**
 * SVG like iconCardErrorPlaceholder; the item records only the path, so the vector format is known
 * only from the .svg extension.
 */
public val iconNoCard: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_no_card", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_no_card.svg",
                    -1, -1),
        ))
}

/**
 * Large and small play icons are separate files, each held in one unqualified item.
 */
public val iconPlayLarge: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_play_large", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_play_large.png",
                    -1, -1),
        ))
}

public val iconPlaySmall: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_play_small", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_play_small.png",
                    -1, -1),
        ))
}

public val iconScreenshotDelete: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_screenshot_delete", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_screenshot_delete.png",
                    -1, -1),
        ))
}

/**
 * Same base name as iconScreenshotDelete with a _white suffix; the colour variant is its own file,
 * and nothing in this file tints either image.
 */
public val iconScreenshotDeleteWhite: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_screenshot_delete_white", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_screenshot_delete_white.png",
                    -1, -1),
        ))
}

/**
 * Unqualified icon; the first read of this property or of its getter builds it.
 */
public val iconSelected: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_selected", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_selected.png",
                    -1, -1),
        ))
}

/**
 * One PNG with no qualifiers, read whole on every density.
 */
public val iconShare: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_share", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_share.png",
                    -1, -1),
        ))
}

public val iconShowUp: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_show_up", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_show_up.png",
                    -1, -1),
        ))
}

/**
 * Start of the icon_third_* group, each stored as WebP in all five density buckets; every member
 * follows the same five-item layout, so adding a bucket means adding one ResourceItem per member.
 */
public val iconThirdApple: DrawableResource by lazy {
        // Worked case: at 320 dpi the XHDPI item matches and drawable-xhdpi/icon_third_apple.webp
        // is read; at 640 dpi it is the XXXHDPI file.
        DrawableResource(id =
        "drawable:icon_third_apple", items = setOf(
            ResourceItem(setOf(DensityQualifier.HDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-hdpi/icon_third_apple.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.MDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-mdpi/icon_third_apple.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xhdpi/icon_third_apple.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xxhdpi/icon_third_apple.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XXXHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xxxhdpi/icon_third_apple.webp",
                    -1, -1),
        ))
}

/**
 * Same five-bucket WebP layout as iconThirdApple; only the file name differs across its paths.
 */
public val iconThirdFacebook: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_third_facebook", items = setOf(
            ResourceItem(setOf(DensityQualifier.HDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-hdpi/icon_third_facebook.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.MDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-mdpi/icon_third_facebook.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xhdpi/icon_third_facebook.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xxhdpi/icon_third_facebook.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XXXHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xxxhdpi/icon_third_facebook.webp",
                    -1, -1),
        ))
}

/**
 * Built on first read only; on a 240 dpi screen the HDPI path drawable-hdpi/icon_third_google.webp
 * is the exact match.
 */
public val iconThirdGoogle: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_third_google", items = setOf(
            ResourceItem(setOf(DensityQualifier.HDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-hdpi/icon_third_google.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.MDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-mdpi/icon_third_google.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xhdpi/icon_third_google.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xxhdpi/icon_third_google.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XXXHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xxxhdpi/icon_third_google.webp",
                    -1, -1),
        ))
}

/**
 * Each of its five paths repeats the base name icon_third_line.webp; a wrong name in one bucket
 * would only show on devices whose density selects that bucket.
 */
public val iconThirdLine: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_third_line", items = setOf(
            ResourceItem(setOf(DensityQualifier.HDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-hdpi/icon_third_line.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.MDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-mdpi/icon_third_line.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xhdpi/icon_third_line.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xxhdpi/icon_third_line.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XXXHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xxxhdpi/icon_third_line.webp",
                    -1, -1),
        ))
}

/**
 * Last of the icon_third_* group; its items differ from the others only in file name.
 */
public val iconThirdWechat: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_third_wechat", items = setOf(
            ResourceItem(setOf(DensityQualifier.HDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-hdpi/icon_third_wechat.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.MDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-mdpi/icon_third_wechat.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xhdpi/icon_third_wechat.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xxhdpi/icon_third_wechat.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XXXHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xxxhdpi/icon_third_wechat.webp",
                    -1, -1),
        ))
}

/**
 * The img_account_* group uses the same five density buckets as the icon_third_* group.
 */
public val imgAccountEarth: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:img_account_earth", items = setOf(
            ResourceItem(setOf(DensityQualifier.HDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-hdpi/img_account_earth.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.MDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-mdpi/img_account_earth.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xhdpi/img_account_earth.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xxhdpi/img_account_earth.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XXXHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xxxhdpi/img_account_earth.webp",
                    -1, -1),
        ))
}

/**
 * Unlike the other img_account_* entries, these five variants are PNG files, not WebP; the format
 * can differ per asset because each path names its own extension.
 */
public val imgAccountLoginGlow: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:img_account_login_glow", items = setOf(
            ResourceItem(setOf(DensityQualifier.HDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-hdpi/img_account_login_glow.png",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.MDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-mdpi/img_account_login_glow.png",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xhdpi/img_account_login_glow.png",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xxhdpi/img_account_login_glow.png",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XXXHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xxxhdpi/img_account_login_glow.png",
                    -1, -1),
        ))
}

/**
 * Five WebP variants; at 160 dpi the MDPI file drawable-mdpi/img_account_user_header.webp is the
 * exact match.
 */
public val imgAccountUserHeader: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:img_account_user_header", items = setOf(
            ResourceItem(setOf(DensityQualifier.HDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-hdpi/img_account_user_header.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.MDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-mdpi/img_account_user_header.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xhdpi/img_account_user_header.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xxhdpi/img_account_user_header.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XXXHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xxxhdpi/img_account_user_header.webp",
                    -1, -1),
        ))
}

/**
 * Built on first read like the rest; building it reads no file, and only the path chosen for the
 * screen's density is later loaded.
 */
public val imgAccountWelcome: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:img_account_welcome", items = setOf(
            ResourceItem(setOf(DensityQualifier.HDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-hdpi/img_account_welcome.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.MDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-mdpi/img_account_welcome.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xhdpi/img_account_welcome.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xxhdpi/img_account_welcome.webp",
                    -1, -1),
    ResourceItem(setOf(DensityQualifier.XXXHDPI), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable-xxxhdpi/img_account_welcome.webp",
                    -1, -1),
        ))
}

/**
 * Single unqualified PNG, read whole because of the -1 offset and size.
 */
public val iconAiSend: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:icon_ai_send", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/icon_ai_send.png",
                    -1, -1),
        ))
}

/**
 * GIF file behind a DrawableResource; the item has no format field, so the .gif extension in the
 * path is the only sign of the format.
 */
public val aiThinking: DrawableResource by lazy {
        DrawableResource(id =
        "drawable:ai_thinking", items = setOf(
            ResourceItem(emptySet(), "composeResources/yooseecompose.kmpbase.resource.generated.resources/drawable/ai_thinking.gif",
                    -1, -1),
        ))
}

/**
 * Holds no fields of its own, so all caching lives in the top-level lazy delegates, and calling a
 * getter before or after reading the property makes no difference to the result.
 */
object DrawableResources {
/**
 * Each accessor ignores its loader and returns the shared lazy value, so every read yields the
 * same object.
 */
    fun getIconCardErrorPlaceholder(loader: ComposeResourceLoader): DrawableResource = iconCardErrorPlaceholder

    /**
     * The first call to a getter runs the matching lazy initializer if the property has not been
     * read yet; later calls only return the stored value.
     */
    fun getIconChatimgChecked(loader: ComposeResourceLoader): DrawableResource = iconChatimgChecked

    fun getIconChatimgNotChecked(loader: ComposeResourceLoader): DrawableResource = iconChatimgNotChecked

    /**
     * Returns the five-density resource as a whole; the choice among its files happens later in
     * the library, not here.
     */
    fun getIconChoseLocaleTopBg(loader: ComposeResourceLoader): DrawableResource = iconChoseLocaleTopBg

    fun getIconCloseSelMode(loader: ComposeResourceLoader): DrawableResource = iconCloseSelMode

    fun getIconCommonBackBlack(loader: ComposeResourceLoader): DrawableResource = iconCommonBackBlack

    fun getIconCommonEventNext(loader: ComposeResourceLoader): DrawableResource = iconCommonEventNext

    /**
     * Pause and play getters return distinct instances, each created at most once.
     */
    fun getIconCommonEventPause(loader: ComposeResourceLoader): DrawableResource = iconCommonEventPause

    fun getIconCommonEventPlay(loader: ComposeResourceLoader): DrawableResource = iconCommonEventPlay

    fun getIconCommonEventPrevious(loader: ComposeResourceLoader): DrawableResource = iconCommonEventPrevious

    fun getIconDate(loader: ComposeResourceLoader): DrawableResource = iconDate

    fun getIconDropDownMore(loader: ComposeResourceLoader): DrawableResource = iconDropDownMore

    fun getIconEmptyImage(loader: ComposeResourceLoader): DrawableResource = iconEmptyImage

    fun getIconLastMonth(loader: ComposeResourceLoader): DrawableResource = iconLastMonth

    fun getIconNextMonth(loader: ComposeResourceLoader): DrawableResource = iconNextMonth

    /**
     * Large and small play getters are independent; calling one leaves the other's lazy value
     * unbuilt.
     */
    fun getIconPlayLarge(loader: ComposeResourceLoader): DrawableResource = iconPlayLarge

    fun getIconPlaySmall(loader: ComposeResourceLoader): DrawableResource = iconPlaySmall

    fun getIconScreenshotDelete(loader: ComposeResourceLoader): DrawableResource = iconScreenshotDelete

    /**
     * Returns the white variant, a different object from getIconScreenshotDelete's result.
     */
    fun getIconScreenshotDeleteWhite(loader: ComposeResourceLoader): DrawableResource = iconScreenshotDeleteWhite

    fun getIconSelected(loader: ComposeResourceLoader): DrawableResource = iconSelected

    fun getIconShare(loader: ComposeResourceLoader): DrawableResource = iconShare

    fun getIconShowUp(loader: ComposeResourceLoader): DrawableResource = iconShowUp

    /**
     * Group of five getters for the icon_third_* resources; each returns a five-item,
     * density-qualified resource.
     */
    fun getIconThirdApple(loader: ComposeResourceLoader): DrawableResource = iconThirdApple

    fun getIconThirdFacebook(loader: ComposeResourceLoader): DrawableResource = iconThirdFacebook

    fun getIconThirdGoogle(loader: ComposeResourceLoader): DrawableResource = iconThirdGoogle

    fun getIconThirdLine(loader: ComposeResourceLoader): DrawableResource = iconThirdLine

    fun getIconThirdWechat(loader: ComposeResourceLoader): DrawableResource = iconThirdWechat

    /**
     * The four img_account_* getters follow; getImgAccountLoginGlow's result is the only one of
     * them whose items point at PNG files.
     */
    fun getImgAccountEarth(loader: ComposeResourceLoader): DrawableResource = imgAccountEarth

    fun getImgAccountLoginGlow(loader: ComposeResourceLoader): DrawableResource = imgAccountLoginGlow

    fun getImgAccountUserHeader(loader: ComposeResourceLoader): DrawableResource = imgAccountUserHeader

    /**
     * Last getter; like the others it reads no file at call time, and reading happens only when
     * the library later loads the chosen item.
     */
    fun getImgAccountWelcome(loader: ComposeResourceLoader): DrawableResource = imgAccountWelcome
}
