/*
 * Draws a checkbox as an icon inside a clickable box. The caller owns the checked state: a tap
 * reports the flipped value through the callback, and the caller passes it back in to swap the
 * icon. A private preview shows both states inside the theme.
 */
package com.prinodex.kmpbase.uiwidget

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.prinodex.kmpbase.resource.icons.CheckboxChecked
import com.prinodex.kmpbase.resource.icons.CheckboxUnCheckedWhite
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.theme.PrinodexTheme

/**
 * Keeps no state of its own. A tap only calls onCheckedChange(!checked), so the icon stays the
 * same until the caller passes in the new value. A null tint keeps the icon's own colors.
 */
@Composable
fun PrinodexCheckBox(
    checked: Boolean = false,
    modifier: Modifier = Modifier,
    checkedIcon: ImageVector = PrinodexIcons.CheckboxChecked,
    uncheckedIcon: ImageVector = PrinodexIcons.CheckboxUnCheckedWhite,
    size: DpSize = DpSize(20.dp, 20.dp),
    tint: Color? = null,
    onCheckedChange: (Boolean) -> Unit = {}
) {
    Box(
        modifier = modifier.wrapContentSize().clickable { onCheckedChange(!checked) },
        contentAlignment = Alignment.TopStart
    ) {
        // The checked flag picks between the two icons, sized by size (20 by 20 dp by default).
        // Because contentDescription is null, accessibility services get no label from the image.
        Image(
            imageVector = if (checked) checkedIcon else uncheckedIcon,
            contentDescription = null,
            modifier = Modifier.size(size),
            colorFilter = tint?.let { ColorFilter.tint(it) }
        )
    }
}

@Composable
private fun PrinodexCheckBoxPreview() {
    PrinodexTheme {
        PrinodexCheckBox(checked = false)
        PrinodexCheckBox(checked = true)
    }
}
