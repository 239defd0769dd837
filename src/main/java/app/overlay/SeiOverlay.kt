package app.overlay

import android.content.Context
import android.graphics.Color
import com.gw.player.constants.DrawLineWay
import com.gw.player.constants.TrackingObjectType
import com.gw.player.entity.FrameInfo
import com.gw.player.entity.SeiOverlayDrawStyle
import com.gw.player.entity.SeiOverlayItem
import com.gw.player.render.GwVideoView
import com.gw.player.render.IVideoRender
import com.gw.player.render.view.IGwVideoView
import com.landalia.res_shared.R

/**
 * Draws the frame's SEI overlay on the view that [viewProvider] returns for the frame's stream index.
 * Returns false when the frame has no overlay or no view is available.
 */
internal fun drawSeiOverlay(context: Context, frameInfo: FrameInfo, viewProvider: ((Int) -> GwVideoView?)?): Boolean {
    // A frame without an SEI overlay returns false before the view provider is ever called.
    val overlay = frameInfo.seiOverlay ?: return false
    // False when viewProvider is null or has no view for this stream index; otherwise the result
    // of drawOnView.
    return viewProvider?.invoke(frameInfo.streamIndex)?.let { view -> overlay.drawOnView(view) { item -> styleForItem(context, item) } } ?: false
}

/** Clears the overlay polygons drawn on this view. */
internal fun IGwVideoView.clearOverlay() {
    setOverlayPolygons(emptyArray(), emptyArray(), emptyArray())
}


/**
 * Only kinds 5 and 2 get a style; every other kind gets null.
 */
private fun styleForItem(context: Context, item: SeiOverlayItem): SeiOverlayDrawStyle? = when (item.kind) {
    // tracked object, colored by its type
    5    -> colorForObjectType(context, TrackingObjectType.fromValue(item.objectType))
        ?.let { SeiOverlayDrawStyle(it, DrawLineWay.LINE_LOOP) }
    // Every kind 2 item uses the single region color, whatever its object type.
    2    -> SeiOverlayDrawStyle(context.getColor(R.color.color_tracking_region).toGwColor(), DrawLineWay.LINE_LOOP)
    else -> null
}

/** Overlay color for a tracked object type, or null for types that are not outlined. */
fun colorForObjectType(context: Context, type: TrackingObjectType): IVideoRender.GwColor? = when (type) {
    // Types sharing a color are grouped on one branch; the trailing comma before the arrow is
    // legal Kotlin.
    TrackingObjectType.OBJECT_TYPE_PERSON,
    TrackingObjectType.OBJECT_TYPE_FACE,
    TrackingObjectType.OBJECT_TYPE_HEAD,                   -> R.color.color_tracking_person
    TrackingObjectType.OBJECT_TYPE_VEHICLE,
    TrackingObjectType.OBJECT_TYPE_NON_VEHICLE,
    TrackingObjectType.OBJECT_TYPE_MOTORCYCLE,
    TrackingObjectType.OBJECT_TYPE_BICYCLE,                -> R.color.color_tracking_vehicle
    TrackingObjectType.OBJECT_TYPE_PLATE,                  -> R.color.color_tracking_plate
    TrackingObjectType.OBJECT_TYPE_PET,
    TrackingObjectType.OBJECT_TYPE_CAT,
    TrackingObjectType.OBJECT_TYPE_DOG,                    -> R.color.color_tracking_animal
    // Birds get no color, so a kind 5 bird item gets a null style.
    TrackingObjectType.OBJECT_TYPE_BIRD                    -> null
    TrackingObjectType.OBJECT_TYPE_BABY,                   -> R.color.color_tracking_baby
    TrackingObjectType.OBJECT_TYPE_PACKAGE,                -> R.color.color_tracking_package
    TrackingObjectType.OBJECT_TYPE_HORSE,
    TrackingObjectType.OBJECT_TYPE_SHEEP,
    TrackingObjectType.OBJECT_TYPE_COW,
    TrackingObjectType.OBJECT_TYPE_DEER,                   -> R.color.color_tracking_animal
    TrackingObjectType.OBJECT_TYPE_SQUIRREL,               -> R.color.color_tracking_region
    TrackingObjectType.OBJECT_TYPE_MOVE,                   -> R.color.color_tracking_move
    // Any type not listed here falls through to the default color.
    TrackingObjectType.OBJECT_TYPE_FLAME                   -> R.color.color_tracking_flame
    else                                                      -> R.color.color_tracking_default
}?.let { context.getColor(it).toGwColor() }

/** Converts an ARGB color int to an [IVideoRender.GwColor] with components in 0..1. */
fun Int.toGwColor() = IVideoRender.GwColor(Color.red(this) / 255f, Color.green(this) / 255f, Color.blue(this) / 255f, Color.alpha(this) / 255f)
