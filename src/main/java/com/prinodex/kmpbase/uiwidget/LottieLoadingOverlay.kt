/*
 * Shows a full-screen loading overlay that blocks touches to the content below and centers a 56dp
 * translucent dark square playing a looping Lottie animation. The composition is built
 * asynchronously by rememberLottieComposition, either from bundled resource bytes or, in preview,
 * from a placeholder JSON. The animation image is drawn only once that composition is available.
 */
package com.prinodex.kmpbase.uiwidget

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import io.github.alexzhirkevich.compottie.Compottie
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter

import app.resources2.ComposeResourceLoader

/**
 * The caller's modifier comes before fillMaxSize and the empty pointerInput, so whatever the
 * caller sets applies to the outer overlay box.
 */
@Composable
fun LottieLoadingOverlay(
    modifier: Modifier = Modifier,
) {
    // Inspection mode is true in IDE previews, where the resource bytes are not read.
    val isPreview = LocalInspectionMode.current
    // 从资源 files/common_loading.json 加载 Lottie JSON；预览模式下使用空 JSON
    val composition by rememberLottieComposition {
        if (isPreview) {
            LottieCompositionSpec.JsonString(PREVIEW_LOTTIE_JSON)
        } else {
            // The file bytes are decoded as UTF-8 text before being handed to the Lottie parser as
            // a JSON string.
            val bytes = ComposeResourceLoader.instance.loadResourceBytes(LOADING_LOTTIE_RESOURCE_PATH)
            LottieCompositionSpec.JsonString(bytes.decodeToString())
        }
    }

    // 拦截触摸事件，避免穿透到下层内容
    Box(
        modifier = modifier.fillMaxSize().pointerInput(Unit) {},
        contentAlignment = Alignment.Center,
    ) {
        // 固定深色小块
        Box(
            modifier =
                Modifier
                    .size(56.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0x80000000)),
            contentAlignment = Alignment.Center,
        ) {
            // Until the composition has loaded, it is null and the dark square stays empty.
            if (composition != null) {
                Image(
                    painter =
                        rememberLottiePainter(
                            composition = composition,
                            iterations = Compottie.IterateForever,
                        ),
                    contentDescription = "加载中",
                    modifier = Modifier.size(40.dp),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}

private const val LOADING_LOTTIE_RESOURCE_PATH = "files/common_loading.json"

// 预览模式下使用的轻量 JSON
private const val PREVIEW_LOTTIE_JSON = """{}"""

@Preview
@Composable
private fun LottieLoadingOverlayPreview() {
    // This preview runs in inspection mode, so it uses the placeholder JSON and never reads the
    // resource file.
    LottieLoadingOverlay()
}
