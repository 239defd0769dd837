/*
 * Draws two modal dialogs in Compose: a two-button confirm/cancel alert and a one-button notice,
 * plus a preview for each. Both draw nothing unless visible is true. Otherwise each stacks a
 * full-screen scrim, a centered rounded card at most 320dp wide, the message, a 0.5dp divider and
 * a 56dp button row. Neither keeps its own visibility state, so the caller owns visible and must
 * set it false from the callbacks to close the dialog. They differ on taps outside the card: the
 * two-button dialog treats them as cancel, and the one-button dialog swallows them.
 */
package com.prinodex.kmpbase.uiwidget.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.AA47
import com.prinodex.kmpbase.resource.text.AA482
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.theme.PrinodexColors
import com.prinodex.kmpbase.theme.PrinodexTheme

/**
 * This is a two-button alert drawn over a full-screen scrim, with cancel on the left and confirm
 * on the right. The default labels come from PrinodexString.text.
 */
@Composable
fun PrinodexAlertDialog(
    visible: Boolean,
    message: String,
    confirmText: String = PrinodexString.text("确定") { AA47 },
    cancelText: String = PrinodexString.text("取消") { AA482 },
    onConfirm: () -> Unit = {},
    onCancel: () -> Unit = {},
    confirmColor: Color = Color(0xFF007AFF),
    cancelColor: Color = Color(0xFF007AFF),
    backgroundColor: Color = PrinodexColors.white,
    messageColor: Color = PrinodexColors.textPrimary
) {
    // Returning before any layout means a hidden dialog emits no scrim, so it neither covers nor
    // blocks taps on the screen behind it. The default labels are still resolved through
    // PrinodexString.text on every call, because default arguments are evaluated before the body
    // runs.
    if (!visible) return

    // The padding comes after clickable, so the 32dp side margins still sit inside the clickable
    // area and a tap there also calls onCancel. On a 360dp-wide screen the margins leave 296dp for
    // the card, which is under the 320dp cap. On wider screens the cap wins.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(PrinodexColors.scrim)
            // 点击外部关闭弹窗
            .clickable(onClick = onCancel)
            .padding(horizontal = 32.dp),
        contentAlignment = Alignment.Center
    ) {
        // The order of modifiers matters here. Clip comes before background so the fill gets
        // rounded 12dp corners. The empty clickable consumes taps on the card, including its
        // message area, so they never reach the scrim's onCancel handler. Setting its indication
        // to null keeps the card from showing a ripple.
        Column(
            modifier = Modifier
                .widthIn(max = 320.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(backgroundColor)
                // 阻止点击弹窗内容时触发外部关闭
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { /* 空操作 */ }
                .padding(vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 消息文字区域
            Text(
                text = message,
                color = messageColor,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 32.dp),
                lineHeight = 22.sp,
            )
            
            // 分隔线（上）
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(PrinodexColors.divider)
            )
            
            // 按钮区域
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 取消按钮（左）
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .clickable(onClick = onCancel),
                    contentAlignment = Alignment.Center
                ) {
                    // Cancel and confirm share the same default color, so the two buttons look
                    // alike unless the caller passes distinct colors. Each button is a weight(1f)
                    // box filled with fillMaxSize, so its whole half of the row is the tap target.
                    // On a 320dp card each half is (320 - 0.5) / 2 = 159.75dp wide.
                    Text(
                        text = cancelText,
                        color = cancelColor,
                        fontSize = 16.sp,
                    )
                }

                // 分隔线（中间）
                Box(
                    modifier = Modifier
                        .width(0.5.dp)
                        .fillMaxHeight()
                        .background(PrinodexColors.divider)
                )

                // 确定按钮（右）
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .clickable(onClick = onConfirm),
                    contentAlignment = Alignment.Center
                ) {
                    // Tapping confirm only calls onConfirm. The dialog stays on screen until the
                    // caller recomposes it with visible set to false.
                    Text(
                        text = confirmText,
                        color = confirmColor,
                        fontSize = 16.sp,
                    )
                }
            }
        }
    }
}

/**
 * Renders the two-button dialog with only visible and message set. The labels, colors and no-op
 * callbacks all come from the defaults.
 */
@Composable
private fun PrinodexAlertDialogPreview() {
    // Because onCancel defaults to an empty lambda, tapping the scrim or the cancel button in this
    // preview does nothing.
    PrinodexAlertDialog(
        visible = true,
        message = "确定要删除这条录像吗？删除后将无法恢复。",
    )
}

// ============================================================================
// 单按钮提示弹窗（CommDialog）
// ============================================================================

@Composable
fun PrinodexCommDialog(
    visible: Boolean,
    message: String,
    confirmText: String = PrinodexString.text("确定") { AA47 },
    onConfirm: () -> Unit = {},
    confirmColor: Color = Color(0xFF007AFF),
    cancelColor: Color = Color(0xFF007AFF),
    backgroundColor: Color = PrinodexColors.white,
    messageColor: Color = PrinodexColors.textPrimary
) {
    // As in the two-button dialog, a hidden dialog returns before layout and so leaves the screen
    // behind it untouched.
    if (!visible) return

    // The scrim's click handler is empty, so a tap outside the card does nothing. The dialog can
    // only close when the caller sets visible to false, typically from onConfirm.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(PrinodexColors.scrim)
            .clickable(enabled = true) { /* 拦截外部点击 */ },
        contentAlignment = Alignment.Center
    ) {
        // Here the 32dp padding sits on the card itself and comes before widthIn, so the card's
        // visible width is still at most 320dp. On a 360dp screen that works out to 296dp,
        // matching the two-button dialog.
        Column(
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .widthIn(max = 320.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(backgroundColor)
                .clickable(enabled = false) { /* 拦截内部点击穿透 */ }
                .padding(vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 消息文字区域
            Text(
                text = message,
                color = messageColor,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 32.dp),
                lineHeight = 22.sp,
            )
            
            // 分隔线（上）
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(PrinodexColors.divider)
            )
            
            // 按钮区域
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 好的按钮（居中）
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .clickable(onClick = onConfirm),
                    contentAlignment = Alignment.Center
                ) {
                    // With one weight(1f) child and no divider, the confirm box fills the full
                    // card width and the whole 56dp-high row. The cancelColor parameter is never
                    // read in this function.
                    Text(
                        text = confirmText,
                        color = confirmColor,
                        fontSize = 16.sp,
                    )
                }
            }
        }
    }
}

// ============================================================================
// Preview
// ============================================================================

@Composable
private fun PrinodexCommDialogPreview() {
    // This preview is wrapped in PrinodexTheme, unlike PrinodexAlertDialogPreview, so theme-dependent
    // values can differ between the two previews.
    PrinodexTheme() {
        // Only visible and message are passed, so the confirm label comes from PrinodexString.text
        // and onConfirm is a no-op. The dialog therefore stays open in the preview.
        PrinodexCommDialog(
            visible = true,
            message = "删除失败，请重试！",
        )
    }
}
