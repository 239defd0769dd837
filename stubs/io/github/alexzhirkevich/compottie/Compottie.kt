// Stand-in for the Compottie Lottie renderer (io.github.alexzhirkevich:compottie), which Maven
// Central does not serve here: a composition is the parsed animation JSON and its painter keeps
// the animation's size but draws no frames.
package io.github.alexzhirkevich.compottie

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.jsonPrimitive

object Compottie {
    const val IterateForever: Int = Int.MAX_VALUE
}

/** The animation's width and height from its JSON ("w", "h"). */
class LottieComposition(val width: Float, val height: Float)

sealed interface LottieCompositionSpec {
    suspend fun load(): LottieComposition

    class JsonString(private val jsonString: String) : LottieCompositionSpec {
        override suspend fun load(): LottieComposition {
            val root = Json.parseToJsonElement(jsonString) as JsonObject
            return LottieComposition(
                width = root["w"]?.jsonPrimitive?.floatOrNull ?: 0f,
                height = root["h"]?.jsonPrimitive?.floatOrNull ?: 0f,
            )
        }
    }
}

/** Null until [spec] has loaded; stays null when it fails. */
@Composable
fun rememberLottieComposition(spec: suspend () -> LottieCompositionSpec): State<LottieComposition?> {
    val state = remember { mutableStateOf<LottieComposition?>(null) }
    LaunchedEffect(Unit) {
        state.value = runCatching { spec().load() }.getOrNull()
    }
    return state
}

@Composable
fun rememberLottiePainter(composition: LottieComposition?, iterations: Int = 1): Painter =
    remember(composition) {
        object : Painter() {
            override val intrinsicSize: Size =
                if (composition == null) Size.Unspecified else Size(composition.width, composition.height)

            override fun DrawScope.onDraw() = Unit
        }
    }
