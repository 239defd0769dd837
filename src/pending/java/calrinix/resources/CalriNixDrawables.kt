package calrinix.resources

import org.jetbrains.compose.resources.DensityQualifier
import org.jetbrains.compose.resources.b0_2
import org.jetbrains.compose.resources.f

/**
 * Five variants, one per density from MDPI to XXXHDPI, each in its own drawable-<density> folder;
 * every other drawable in this file has a single unqualified variant.
 */
private val chatBackgroundLazy: Lazy<f> = lazy {
    f(
        "drawable:ai_butler_chat_background",
        setOf(
            b0_2(
                setOf(DensityQualifier.HDPI),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable-hdpi/ai_butler_chat_background.png",
                -1L,
                -1L,
            ),
            b0_2(
                setOf(DensityQualifier.MDPI),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable-mdpi/ai_butler_chat_background.png",
                -1L,
                -1L,
            ),
            b0_2(
                setOf(DensityQualifier.XHDPI),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable-xhdpi/ai_butler_chat_background.png",
                -1L,
                -1L,
            ),
            b0_2(
                setOf(DensityQualifier.XXHDPI),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable-xxhdpi/ai_butler_chat_background.png",
                -1L,
                -1L,
            ),
            b0_2(
                setOf(DensityQualifier.XXXHDPI),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable-xxxhdpi/ai_butler_chat_background.png",
                -1L,
                -1L,
            ),
        ),
    )
}

/**
 * Kotlin's default lazy is synchronized, so the value is built once even under concurrent first
 * reads, and every later read returns that same instance.
 */
public val Res.drawable.ai_butler_chat_background: f
    get() = chatBackgroundLazy.value

/**
 * An empty qualifier set marks a variant with no density, stored in the plain drawable folder.
 */
private val deviceWifiLazy: Lazy<f> = lazy {
    f(
        "drawable:ai_butler_device_wifi",
        setOf(
            b0_2(
                emptySet(),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable/ai_butler_device_wifi.png",
                -1L,
                -1L,
            ),
        ),
    )
}

public val Res.drawable.ai_butler_device_wifi: f
    get() = deviceWifiLazy.value

private val eventPlayLazy: Lazy<f> = lazy {
    f(
        "drawable:ai_butler_event_play",
        setOf(
            b0_2(
                emptySet(),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable/ai_butler_event_play.png",
                -1L,
                -1L,
            ),
        ),
    )
}

public val Res.drawable.ai_butler_event_play: f
    get() = eventPlayLazy.value

private val eventViewMoreLazy: Lazy<f> = lazy {
    f(
        "drawable:ai_butler_event_view_more",
        setOf(
            b0_2(
                emptySet(),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable/ai_butler_event_view_more.png",
                -1L,
                -1L,
            ),
        ),
    )
}

public val Res.drawable.ai_butler_event_view_more: f
    get() = eventViewMoreLazy.value

private val recommendIconLazy: Lazy<f> = lazy {
    f(
        "drawable:ai_butler_recommend_icon",
        setOf(
            b0_2(
                emptySet(),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable/ai_butler_recommend_icon.png",
                -1L,
                -1L,
            ),
        ),
    )
}

public val Res.drawable.ai_butler_recommend_icon: f
    get() = recommendIconLazy.value

private val scrollToBottomArrowLazy: Lazy<f> = lazy {
    f(
        "drawable:ai_butler_scroll_to_bottom_arrow",
        setOf(
            b0_2(
                emptySet(),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable/ai_butler_scroll_to_bottom_arrow.png",
                -1L,
                -1L,
            ),
        ),
    )
}

public val Res.drawable.ai_butler_scroll_to_bottom_arrow: f
    get() = scrollToBottomArrowLazy.value

private val sendLazy: Lazy<f> = lazy {
    f(
        "drawable:ai_butler_send",
        setOf(
            b0_2(
                emptySet(),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable/ai_butler_send.png",
                -1L,
                -1L,
            ),
        ),
    )
}

public val Res.drawable.ai_butler_send: f
    get() = sendLazy.value

/**
 * Only frame0 is declared in this file.
 */
private val thinkingFrame0Lazy: Lazy<f> = lazy {
    f(
        "drawable:ai_butler_thinking_frame0",
        setOf(
            b0_2(
                emptySet(),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable/ai_butler_thinking_frame0.png",
                -1L,
                -1L,
            ),
        ),
    )
}

public val Res.drawable.ai_butler_thinking_frame0: f
    get() = thinkingFrame0Lazy.value

private val transferHumanLazy: Lazy<f> = lazy {
    f(
        "drawable:ai_butler_transfer_human",
        setOf(
            b0_2(
                emptySet(),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable/ai_butler_transfer_human.png",
                -1L,
                -1L,
            ),
        ),
    )
}

public val Res.drawable.ai_butler_transfer_human: f
    get() = transferHumanLazy.value

private val welcomeGlassLazy: Lazy<f> = lazy {
    f(
        "drawable:ai_butler_welcome_glass",
        setOf(
            b0_2(
                emptySet(),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable/ai_butler_welcome_glass.png",
                -1L,
                -1L,
            ),
        ),
    )
}

public val Res.drawable.ai_butler_welcome_glass: f
    get() = welcomeGlassLazy.value

/**
 * Like the others, this holder is not built until its property is first read.
 */
private val welcomeRobotBackgroundLazy: Lazy<f> = lazy {
    f(
        "drawable:ai_butler_welcome_robot_background",
        setOf(
            b0_2(
                emptySet(),
                "composeResources/yooseecompose.features.calrinix.impl.generated.resources/drawable/ai_butler_welcome_robot_background.png",
                -1L,
                -1L,
            ),
        ),
    )
}

public val Res.drawable.ai_butler_welcome_robot_background: f
    get() = welcomeRobotBackgroundLazy.value
