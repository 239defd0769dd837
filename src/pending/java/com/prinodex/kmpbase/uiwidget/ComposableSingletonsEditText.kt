/*
 * Provides fixed composable pieces that together lay out one search-style EditText: two 24 dp
 * search icons, a grey label, and a 44 dp rounded, bordered box that hosts the field. The box
 * member passes the other three members in as the label, start icon and end icon.
 */
package com.prinodex.kmpbase.uiwidget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Black_15
import com.prinodex.kmpbase.resource.Black_35
import com.prinodex.kmpbase.resource.Black_90
import com.prinodex.kmpbase.resource.White_95
import com.prinodex.kmpbase.resource.icons.IconSearch
import com.prinodex.kmpbase.resource.icons.PrinodexIcons

internal object ComposableSingletonsEditText {
    internal val `lambda-471320693`: @Composable () -> Unit = @Composable {
        // The size is fixed at 24 dp, and the null contentDescription leaves the icon without a
        // spoken label.
        Icon(
            imageVector = PrinodexIcons.IconSearch,
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
    internal val `lambda-1709985829`: @Composable () -> Unit = @Composable {
        // Shown as the field's label in Black_35 at 16 sp, the same size as the input text.
        Text(
            text = "国家/地区",
            color = Colors.Black_35,
            fontSize = 16.sp
        )
    }
    /**
     * The same search icon as the start one, used as the end icon, so the field shows it on both
     * sides.
     */
    internal val `lambda-2066019465`: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = PrinodexIcons.IconSearch,
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
    internal val `lambda-844051508`: @Composable () -> Unit = @Composable {
        // Fills the width at a fixed 44 dp height, and the background and border share the 12 dp
        // corner shape, so the fill stays inside the outline.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = 44.dp)
                .background(Colors.White_95, RoundedCornerShape(12.dp))
                .border(width = 1.dp, color = Colors.Black_15, shape = RoundedCornerShape(12.dp))
        ) {
            // The value is fixed at empty and onValueChanged ignores input, so typed text is never
            // kept. The 16 dp side padding keeps text and icons off the border, with 8 dp between
            // each icon and the text.
            EditText(
                value = "",
                onValueChanged = {},
                textColor = Colors.Black_90,
                fontSize = 16.sp,
                contentAlignment = Alignment.CenterStart,
                label = `lambda-1709985829`,
                startIcon = `lambda-471320693`,
                iconSpacing = 8.dp,
                endIcon = `lambda-2066019465`,
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .fillMaxSize()
            )
        }
    }
}
