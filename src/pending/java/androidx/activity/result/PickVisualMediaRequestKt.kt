/*
 * Provides top-level functions named after PickVisualMediaRequest so Kotlin callers can build a
 * media picker request with named, defaulted arguments instead of chaining its Builder. Every
 * overload creates a Builder, sets the media type, which defaults to images and videos, then sets
 * more options in a fixed order: maximum items, ordered selection, default tab, accent color and
 * media capabilities for transcoding. When omitted, maxItems takes PickMultipleVisualMedia's
 * reported maximum, ordered selection is off and the photos tab is the default. Overloads taking
 * media capabilities require API 33, and the file-level JVM name fixes the class Java code calls
 * them through.
 */
@file:JvmName("PickVisualMediaRequestKt")

package androidx.activity.result

import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IntRange
import androidx.annotation.RequiresApi

/**
 * Sets only the media type, leaving maximum items, ordered selection, default tab, accent color
 * and capabilities at whatever the Builder starts with. For example, passing
 * ActivityResultContracts.PickVisualMedia.ImageOnly asks for images only. The other overloads
 * annotate maxItems with a lower bound of 2, so a literal maxItems of 1 passed to them is flagged
 * by lint; this overload takes no maxItems at all.
 */
public fun PickVisualMediaRequest(mediaType: ActivityResultContracts.PickVisualMedia.VisualMediaType = ActivityResultContracts.PickVisualMedia.ImageAndVideo): PickVisualMediaRequest =
    PickVisualMediaRequest.Builder().setMediaType(mediaType).build()

/**
 * Constructs a new [PickVisualMediaRequest] with the specified [mediaType] and
 * [maxItems].
 */
public fun PickVisualMediaRequest(mediaType: ActivityResultContracts.PickVisualMedia.VisualMediaType = ActivityResultContracts.PickVisualMedia.ImageAndVideo, @IntRange(from = 2) maxItems: Int = ActivityResultContracts.PickMultipleVisualMedia.Companion.getMaxItems()): PickVisualMediaRequest =
    PickVisualMediaRequest.Builder().setMediaType(mediaType).setMaxItems(maxItems).build()

/**
 * Constructs a new [PickVisualMediaRequest] with the specified [mediaType],
 * [maxItems], [isOrderedSelection] and [defaultTab].
 */
public fun PickVisualMediaRequest(mediaType: ActivityResultContracts.PickVisualMedia.VisualMediaType = ActivityResultContracts.PickVisualMedia.ImageAndVideo, @IntRange(from = 2) maxItems: Int = ActivityResultContracts.PickMultipleVisualMedia.Companion.getMaxItems(), isOrderedSelection: Boolean = false, defaultTab: ActivityResultContracts.PickVisualMedia.DefaultTab = ActivityResultContracts.PickVisualMedia.DefaultTab.PhotosTab): PickVisualMediaRequest =
    PickVisualMediaRequest.Builder().setMediaType(mediaType).setMaxItems(maxItems)
        .setOrderedSelection(isOrderedSelection).setDefaultTab(defaultTab).build()

/**
 * Constructs a new [PickVisualMediaRequest] with the specified [mediaType],
 * [maxItems], [isOrderedSelection], [defaultTab] and [accentColor].
 */
public fun PickVisualMediaRequest(accentColor: Long, mediaType: ActivityResultContracts.PickVisualMedia.VisualMediaType = ActivityResultContracts.PickVisualMedia.ImageAndVideo, @IntRange(from = 2) maxItems: Int = ActivityResultContracts.PickMultipleVisualMedia.Companion.getMaxItems(), isOrderedSelection: Boolean = false, defaultTab: ActivityResultContracts.PickVisualMedia.DefaultTab = ActivityResultContracts.PickVisualMedia.DefaultTab.PhotosTab): PickVisualMediaRequest =
    PickVisualMediaRequest.Builder().setMediaType(mediaType).setMaxItems(maxItems)
        .setOrderedSelection(isOrderedSelection).setDefaultTab(defaultTab).setAccentColor(accentColor)
        .build()

/**
 * Constructs a new [PickVisualMediaRequest] with the specified
 * [mediaCapabilities], [mediaType], [maxItems], [isOrderedSelection] and [defaultTab].
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
public fun PickVisualMediaRequest(mediaCapabilities: ActivityResultContracts.PickVisualMedia.MediaCapabilities, mediaType: ActivityResultContracts.PickVisualMedia.VisualMediaType = ActivityResultContracts.PickVisualMedia.ImageAndVideo, @IntRange(from = 2) maxItems: Int = ActivityResultContracts.PickMultipleVisualMedia.Companion.getMaxItems(), isOrderedSelection: Boolean = false, defaultTab: ActivityResultContracts.PickVisualMedia.DefaultTab = ActivityResultContracts.PickVisualMedia.DefaultTab.PhotosTab): PickVisualMediaRequest =
    PickVisualMediaRequest.Builder().setMediaType(mediaType).setMaxItems(maxItems)
        .setOrderedSelection(isOrderedSelection).setDefaultTab(defaultTab)
        .setMediaCapabilitiesForTranscoding(mediaCapabilities).build()

/**
 * Constructs a new [PickVisualMediaRequest] with the specified
 * [mediaCapabilities], [accentColor], [mediaType], [maxItems], [isOrderedSelection] and [defaultTab].
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
public fun PickVisualMediaRequest(mediaCapabilities: ActivityResultContracts.PickVisualMedia.MediaCapabilities, accentColor: Long, mediaType: ActivityResultContracts.PickVisualMedia.VisualMediaType = ActivityResultContracts.PickVisualMedia.ImageAndVideo, @IntRange(from = 2) maxItems: Int = ActivityResultContracts.PickMultipleVisualMedia.Companion.getMaxItems(), isOrderedSelection: Boolean = false, defaultTab: ActivityResultContracts.PickVisualMedia.DefaultTab = ActivityResultContracts.PickVisualMedia.DefaultTab.PhotosTab): PickVisualMediaRequest =
    PickVisualMediaRequest.Builder().setMediaType(mediaType).setMaxItems(maxItems)
        .setOrderedSelection(isOrderedSelection).setDefaultTab(defaultTab)
        .setAccentColor(accentColor).setMediaCapabilitiesForTranscoding(mediaCapabilities).build()
