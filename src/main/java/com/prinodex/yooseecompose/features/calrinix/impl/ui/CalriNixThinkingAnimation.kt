/*
 * Shows a looping Lottie "thinking" animation, parsed from a bundled JSON file, centred in a box.
 * Until the composition has loaded, it shows a static drawable in the same place.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

import calrinix.resources.Res
import calrinix.resources.ai_butler_thinking_frame0
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import org.jetbrains.compose.resources.painterResource

@Composable
internal fun ThinkingAnimation(modifier: Modifier = Modifier) {
    // The lambda reads the JSON file's bytes and decodes them to a string. composition stays null
    // until parsing finishes, and that null check picks the branch below.
    val composition by rememberLottieComposition {
        LottieCompositionSpec.JsonString(
            Res.readResourceBytes("files/ai_butler_thinking.json").decodeToString(),
        )
    }

    // Both images use matchParentSize, which does not add to the Box's measured size, so the
    // caller's modifier must give the Box a size or nothing will be visible.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        if (composition != null) {
            val painter = rememberLottiePainter(
                composition = composition,
                iterations = Int.MAX_VALUE, // loops indefinitely
            )
            // Both branches use the same modifier and Fit scaling, so swapping from the static
            // image to the animation does not shift or resize the content.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Fit,
            )
        } else {
            // Static image while the animation is not available
            Image(
                painter = painterResource(Res.drawable.ai_butler_thinking_frame0),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Fit,
            )
        }
    }
}
