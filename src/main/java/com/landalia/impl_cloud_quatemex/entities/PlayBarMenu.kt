/*
 * Describes the buttons of a video play bar as immutable values. Each item carries an ImageSource
 * for its icon, selected, locked and enabled flags, and an optional background drawable. Items
 * that never change are singleton data objects. Items whose state varies are data classes, usually
 * built through companion factories, so changing an item's look means creating a new value rather
 * than mutating one. Most items default to the shared bg_play_bar_menu background, while
 * AIDefinition and BirdIdentifyMenu use null.
 */
package com.landalia.impl_cloud_quatemex.entities

import androidx.annotation.DrawableRes
import com.landalia.api_cloud_quatemex.entity.BirdIdentify
import com.landalia.api_monitor.api.AIEntitlementInfo
import com.landalia.res_shared.R
import com.landalia.compo_impl_cloud.R as CloudR

/**
 * Common shape of a play bar item: an icon source, three state flags and a background, so a
 * renderer can draw any item without knowing its concrete type.
 */
interface PlayBarMenu {
    val imageRes: ImageSource
    val selected: Boolean
    val locked: Boolean
    val enabled: Boolean
    /**
     * A null bgSrc means the item has no background drawable; the annotation keeps non-null values
     * checked as drawable resource ids.
     */
    @get:DrawableRes
    val bgSrc: Int?

    data object Delete : PlayBarMenu {
        // Fixed item: every field is a constant, so the one shared instance is always unselected,
        // unlocked and enabled.
        override val imageRes: ImageSource = ImageSource.DrawableRes(R.drawable.ic_play_bar_delete)
        override val selected: Boolean = false
        override val locked: Boolean = false
        // Type is inferred as Boolean from the literal, matching the interface property.
        override val enabled = true
        override val bgSrc: Int? = CloudR.drawable.bg_play_bar_menu
    }

    data object FullScreen : PlayBarMenu {
        override val imageRes: ImageSource = ImageSource.DrawableRes(R.drawable.ic_play_bar_full_screen)
        override val selected: Boolean = false
        override val locked: Boolean = false
        override val enabled = true
        override val bgSrc: Int? = CloudR.drawable.bg_play_bar_menu
    }

    data object SDCardPlayback : PlayBarMenu {
        override val imageRes: ImageSource = ImageSource.DrawableRes(R.drawable.ic_play_bar_sd_card_playback)
        override val selected: Boolean = false
        override val locked: Boolean = false
        override val enabled = true
        override val bgSrc: Int? = CloudR.drawable.bg_play_bar_menu
    }

    data object Feedback : PlayBarMenu {
        override val imageRes: ImageSource = ImageSource.DrawableRes(R.drawable.ic_play_bar_feedback)
        override val selected: Boolean = false
        override val locked: Boolean = false
        override val enabled = true
        override val bgSrc: Int? = CloudR.drawable.bg_play_bar_menu
    }

    data object Snapshot : PlayBarMenu {
        override val imageRes: ImageSource = ImageSource.DrawableRes(R.drawable.ic_play_bar_snapshot)
        override val selected: Boolean = false
        override val locked: Boolean = false
        override val enabled = true
        override val bgSrc: Int? = CloudR.drawable.bg_play_bar_menu
    }

    /**
     * Unlike most items here, imageRes, selected and enabled have no defaults, so callers must
     * pass them or use the factories below.
     */
    data class DownLoad(
        override val imageRes: ImageSource,
        override val selected: Boolean,
        override val enabled: Boolean,
        override val bgSrc: Int? = CloudR.drawable.bg_play_bar_menu,
        override val locked: Boolean = false,

        ) : PlayBarMenu {
        companion object DownLoadMenuFactory {
            /**
             * Static download icon, unselected and enabled.
             */
            fun createDefault() = DownLoad(
                imageRes = ImageSource.DrawableRes(R.drawable.ic_play_bar_download),
                selected = false,
                enabled = true,
            )

            /**
             * Wraps the same animation asset with the given progress, so each progress value
             * yields a distinct DownLoad; two calls with equal progress produce equal values.
             */
            fun createLottie(progress: Float) = DownLoad(
                imageRes = ImageSource.Animate("download/download_video_2.json", progress),
                selected = false,
                enabled = true,
            )
        }
    }

    /**
     * freeSeconds is required and not derived from the icon, so FreeVideo(freeSeconds = 8) without
     * imageRes still shows the four-second icon. The factories below keep the icon and the number
     * paired.
     */
    data class FreeVideo(
        override val imageRes: ImageSource = ImageSource.DrawableRes(R.drawable.ic_play_bar_free_video_four_seconds),
        override val selected: Boolean = false,
        override val enabled: Boolean = true,
        val freeSeconds: Int,
        override val bgSrc: Int? = CloudR.drawable.bg_play_bar_menu,
        override val locked: Boolean = false,
    ) : PlayBarMenu {
        companion object FreeVideoMenuFactory {
            fun createFreeFourSeconds() = FreeVideo(
                imageRes = ImageSource.DrawableRes(R.drawable.ic_play_bar_free_video_four_seconds),
                selected = false,
                enabled = true,
                freeSeconds = 4
            )

            fun createFreeEightSeconds() = FreeVideo(
                imageRes = ImageSource.DrawableRes(R.drawable.ic_play_bar_free_video_eight_seconds),
                selected = false,
                enabled = true,
                freeSeconds = 8
            )
        }
    }

    /**
     * Every field has a default, so Mute() gives an unselected, enabled, unlocked item with the
     * mute icon.
     */
    data class Mute(
        override val imageRes: ImageSource = ImageSource.DrawableRes(R.drawable.ic_play_bar_mute),
        override val selected: Boolean = false,
        override val enabled: Boolean = true,
        override val bgSrc: Int? = CloudR.drawable.bg_play_bar_menu,
        override val locked: Boolean = false,
    ) : PlayBarMenu

    /**
     * The default icon is the three-cam one whatever viewMode is passed, so the factories are what
     * match icon to mode.
     */
    data class PlayerViewMode(
        override val imageRes: ImageSource = ImageSource.DrawableRes(R.drawable.ic_play_bar_three_cam),
        override val selected: Boolean = false,
        override val enabled: Boolean = true,
        val viewMode: ViewMode,
        override val bgSrc: Int? = CloudR.drawable.bg_play_bar_menu,
        override val locked: Boolean = false,
    ) : PlayBarMenu {
        enum class ViewMode {
            FOUR_CAM,
            THREE_CAM
        }

        companion object PlayerViewModeFactory {
            /**
             * For example, createFourCam(true) gives the four-cam icon, selected = true and
             * viewMode FOUR_CAM.
             */
            fun createFourCam(selected: Boolean) = PlayerViewMode(
                imageRes = ImageSource.DrawableRes(R.drawable.ic_play_bar_four_cam),
                selected = selected,
                enabled = true,
                viewMode = ViewMode.FOUR_CAM,
            )

            fun createThreeCam(selected: Boolean) = PlayerViewMode(
                imageRes = ImageSource.DrawableRes(R.drawable.ic_play_bar_three_cam),
                selected = selected,
                enabled = true,
                viewMode = ViewMode.THREE_CAM,
            )
        }
    }

    /**
     * imageRes is declared in the body, not the constructor, so it takes no part in equals,
     * hashCode or copy. Two AIDefinition values compare by selected, entitlementInfo and locked
     * only.
     */
    data class AIDefinition(
        override val selected: Boolean,
        val entitlementInfo: AIEntitlementInfo,
        override val locked: Boolean,
    ) : PlayBarMenu {
        override val imageRes: ImageSource = ImageSource.DrawableRes(R.drawable.ic_play_bar_ai_definition)
        /**
         * Getters fix enabled to true and bgSrc to null for every instance, whatever the state.
         */
        override val enabled: Boolean
            get() = true
        override val bgSrc: Int?
            get() = null
    }

    /**
     * The constructor defaults selected to true, but both factories pass false explicitly.
     */
    data class BirdIdentifyMenu(
        override val imageRes: ImageSource,
        override val selected: Boolean = true,
        override val enabled: Boolean = true,
        override val locked: Boolean,
        val birdDetail: BirdIdentify?,
        override val bgSrc: Int? = null
    ) : PlayBarMenu {
        companion object BirdIdentifyMenuFactory {
            /**
             * The icon is loaded from imageUrl with the bird identify drawable as placeholder;
             * identify may be null, and it is stored as birdDetail.
             */
            fun createUrlMenu(
                isLocked: Boolean,
                imageUrl: String,
                identify: BirdIdentify?
            ): PlayBarMenu {
                return BirdIdentifyMenu(
                    imageRes = ImageSource.DrawableImgUrl(
                        url = imageUrl,
                        placeHolder = R.drawable.ic_play_bar_bird_identify
                    ),
                    selected = false,
                    enabled = true,
                    locked = isLocked,
                    birdDetail = identify,
                    bgSrc = null
                )
            }

            /**
             * Drawable-only variant: no bird detail is attached, and only the lock state varies.
             */
            fun createDrawableMenu(isLocked: Boolean): PlayBarMenu {
                return BirdIdentifyMenu(
                    imageRes = ImageSource.DrawableRes(res = R.drawable.ic_play_bar_bird_identify),
                    selected = false,
                    enabled = true,
                    locked = isLocked,
                    birdDetail = null,
                    bgSrc = null
                )
            }
        }
    }
}
