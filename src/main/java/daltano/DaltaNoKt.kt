/*
 * Shows a white card with rounded corners that asks whether a prompt sound was heard while the
 * device initializes. The card stacks a title, a question, a small arrow pinned toward the right
 * edge, a tinted status row with a sound icon, and two full-width buttons. It keeps no state of
 * its own. The filled button calls onConfirm and the outlined button calls onCancel, and both
 * default to empty lambdas so the card can be shown without handlers. Every label comes from
 * PrinodexString.text with a literal and a resource key.
 */
package daltano

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.icons.NoSoundAudioOn
import com.prinodex.kmpbase.resource.icons.NoSoundTipTop
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.AA3315
import com.prinodex.kmpbase.resource.text.AA3316
import com.prinodex.kmpbase.resource.text.AA3317
import com.prinodex.kmpbase.resource.text.AA3318
import com.prinodex.kmpbase.resource.text.AA3319
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.theme.PrinodexTheme

/**
 * 无语音提示面板入口函数。
 * @param onConfirm 点击“已听到，继续等待”回调
 * @param onCancel 点击“未听到此语音”回调
 */
@Composable
fun DaltaNoScreen(
    onConfirm: () -> Unit = {},
    onCancel: () -> Unit = {},
) {
    PrinodexTheme {
        // The order of the modifiers matters. Clip comes before background so the white fill takes
        // the 16dp rounded corners. Padding comes last so it insets the content inside the white
        // area. Because the title adds its own 16dp top padding, its text starts 32dp below the
        // card's top edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 标题
            Text(
                text = PrinodexString.text("设备正在初始化") { AA3315 },
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.SemiBold,
                fontSize = 18.sp,
                color = Color.Black
            )

            // 提示文案
            Text(
                text = PrinodexString.text("请确认是否听到提示音:") { AA3316 },
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                textAlign = TextAlign.Center,
                fontSize = 16.sp,
                color = Color.Black.copy(alpha = 0.9f)
            )

            // 指示箭头
            Image(
                imageVector = PrinodexIcons.NoSoundTipTop,
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 8.dp, end = 40.dp)
                    .size(width = 16.dp, height = 8.dp)
                    .align(Alignment.End)
            )

            // 4G初始化进度
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xFF2976FF).copy(alpha = 0.1f))
                    .padding(10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 声音图标
                Image(
                    imageVector = PrinodexIcons.NoSoundAudioOn,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                // The Row centers the 18dp icon and the text as one group, and this 8dp gap
                // separates them. With short text, the pair sits in the middle of the tinted
                // strip, inside its 10dp padding on every side.
                Spacer(modifier = Modifier.width(8.dp))
                // The Text has no width modifier, so it takes only the width it needs. A longer
                // string wraps within what is left after the 10dp padding, the 18dp icon and the
                // 8dp gap.
                Text(
                    text = PrinodexString.text("4G初始化中，请稍后") { AA3317 },
                    fontSize = 14.sp,
                    color = Color.Black.copy(alpha = 0.6f)
                )
            }

            // 已听到（主按钮）
            Box(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth()
                    .background(Color(0xFF2976FF), RoundedCornerShape(22.dp))
                    .height(44.dp)
                    .clickable(onClick = onConfirm),
                contentAlignment = Alignment.Center
            ) {
                // In this Box, the top padding comes before background and clickable. As a result,
                // the 24dp gap above the button stays outside the fill and cannot be tapped. Only
                // the 44dp-high pill draws the fill and triggers onConfirm.
                Text(
                    text = PrinodexString.text("已听到，继续等待") { AA3318 },
                    color = Color.White,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            }

            // 未听到此语音（次按钮）
            Box(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .border(1.dp, Color(0xFFE5E5E5), RoundedCornerShape(22.dp))
                    .height(44.dp)
                    .clickable(onClick = onCancel),
                contentAlignment = Alignment.Center
            ) {
                // This button draws a border instead of a fill, so the card's white shows through.
                // Its 22dp corner radius is half of its 44dp height, which makes both ends fully
                // round. The 12dp gap above it sits outside the tap area that triggers onCancel.
                Text(
                    text = PrinodexString.text("未听到此语音") { AA3319 },
                    color = Color.Black.copy(alpha = 0.9f),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
