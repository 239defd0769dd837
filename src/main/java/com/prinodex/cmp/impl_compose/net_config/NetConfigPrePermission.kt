/*
 * Draws a white rounded card in Compose with a centred heading, one row per FeatureItem in
 * beanItems, and a two-part footer. NetConfigPrePermission turns each item's imgId, titleId and
 * descId into resources and passes them to PermissionItem, which lays out an icon, two lines of
 * text and a status image. Taps only travel upward: a row hands its FeatureItem to onItemClick,
 * and the footer halves call onIgnoreClick and onIgnoreSecondClick. Nothing here holds state, so a
 * row's image follows FeatureItem.checked exactly as the caller passes it in.
 */
package com.prinodex.cmp.impl_compose.net_config

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.feature.FeatureItem
import com.landalia.res_shared.R

/**
 * All three callbacks default to empty lambdas, so a caller may leave any of them out and that tap
 * then does nothing. An empty beanItems still draws the heading, spacers, footer divider and
 * footer.
 */
@Composable
internal fun NetConfigPrePermission(
    beanItems: List<FeatureItem>,
    onIgnoreClick: () -> Unit = {},
    onIgnoreSecondClick: () -> Unit = {},
    onItemClick: (FeatureItem) -> Unit = {},
) {
    // clip comes before background so the white fill follows the 16dp rounded corners; with the
    // order swapped the fill would be painted with square corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize()
            .clip(RoundedCornerShape(16.dp))
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.qk),
            modifier = Modifier
                .padding(top = 32.dp, start = 12.dp, end = 12.dp)
                .fillMaxWidth(),
            color = colorResource(R.color.B),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(32.dp))

        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {

            // Each onClick lambda captures its own item, so onItemClick receives the row that was
            // tapped rather than whichever item came last.
            beanItems.forEachIndexed { index, it ->
                PermissionItem(
                    painter = painterResource(it.imgId),
                    title = stringResource(it.titleId),
                    desc = stringResource(it.descId),
                    isChecked = it.checked,
                    onClick = {
                        onItemClick.invoke(it)
                    })

                // Dividers go only between rows: with three items, indexes 0 and 1 get one and
                // index 2 (size - 1) does not, giving two dividers. An empty list never enters the
                // loop, so the size - 1 of -1 is never compared.
                if (index != beanItems.size - 1) {
                    HorizontalDivider(
                        modifier = Modifier.height(height = 1.dp),
                        color = colorResource(R.color.s0)
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(32.dp))

        // Unlike the row dividers, which sit inside the 16dp side padding, this line spans the
        // card's full width and separates the list from the footer.
        HorizontalDivider(
            modifier = Modifier.height(height = 1.dp),
            color = colorResource(R.color.s0)
        )

        // The footer is fixed at 55dp high, and each Box fills it. weight(1f) on both halves
        // splits the width left after the 1dp divider evenly, so the whole half is the tap target,
        // not just its text.
        Row(
            modifier = Modifier
                .height(55.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .clickable(
                    indication = null,
                    interactionSource = remember {
                        MutableInteractionSource()
                    },
                    onClick = onIgnoreClick
                ), contentAlignment = Alignment.Center) {
                Text(
                    text = stringResource(R.string.yn),
                    color = colorResource(R.color.q),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            }

            VerticalDivider(
                modifier = Modifier.width(1.dp),
                color = colorResource(R.color.s0)
            )

            Box(modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .clickable(
                    indication = null,
                    interactionSource = remember {
                        MutableInteractionSource()
                    },
                    onClick = onIgnoreSecondClick
                ), contentAlignment = Alignment.Center) {
                Text(
                    text = stringResource(R.string.c8),
                    color = colorResource(R.color.O),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

@Composable
internal fun PermissionItem(
    painter: Painter,
    title: String,
    desc: String,
    isChecked: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // FillBounds stretches the painter to the 30dp square whatever its own aspect ratio.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            contentScale = ContentScale.FillBounds
        )

        // weight(1f) gives the text column only the width left after the icon, the 24dp spacer and
        // the status image, so long text wraps instead of pushing the image out of the row.
        Column(
            modifier = Modifier
                .padding(start = 12.dp)
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = colorResource(R.color.B),
                fontSize = 16.sp
            )

            Spacer(modifier = Modifier.height(2.dp))

            Text(
                text = desc,
                color = colorResource(R.color.q),
                fontSize = 12.sp
            )
        }

        Spacer(modifier = Modifier.width(24.dp))

        // Only the status image responds to taps; the icon and text are not clickable.
        Box(modifier = Modifier.clickable(
            indication = null,
            interactionSource = remember {
                MutableInteractionSource()
            },
            onClick = {
                // Only items that are not yet checked react to clicks
                if (!isChecked) {
                    onClick.invoke()
                }
            }
        ), contentAlignment = Alignment.TopStart) {
            // A checked item shows R.drawable.W8 and an unchecked one shows R.drawable.Z8.
            val imageRes =
                if (isChecked) R.drawable.W8 else R.drawable.Z8
            // The 5dp top and bottom padding sits inside the clickable Box, so it adds to the tap
            // area around the image.
            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier.padding(top = 5.dp, bottom = 5.dp)
            )
        }
    }
}
