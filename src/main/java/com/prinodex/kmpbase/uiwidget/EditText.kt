/*
 * EditText wraps BasicTextField around a TextFieldState and keeps that state and the caller's text
 * in step both ways. A LaunchedEffect pushes an incoming text into the state when the two differ,
 * and a snapshotFlow reports every state change back through onTextChange. Typed and autofilled
 * text both pass through filter and then a code-point length cap, which calls onMaxLengthExceeded
 * whenever it truncates. For single-line fields, a second snapshotFlow watches the selection, the
 * last layout result and the viewport width (measured in the decorator) and scrolls horizontally
 * to keep the cursor in view.
 */
package com.prinodex.kmpbase.uiwidget

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.byValue
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.onAutofillText
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prinodex.kmpbase.theme.PrinodexTheme

import androidx.compose.ui.tooling.preview.Preview

/**
 * A maxLines of 1 gives a single-line field and turns on the horizontal cursor scrolling.
 * maxLength counts code points, not chars, and is applied after filter. handleColor also paints
 * the cursor.
 */
@Composable
fun EditText(
    text: String,
    onTextChange: (String) -> Unit,
    textColor: Color = Color.Black,
    maxLines: Int = 1,
    maxLength: Int = Int.MAX_VALUE,
    fontSize: TextUnit = 16.sp,
    contentAlignment: Alignment = Alignment.CenterStart,
    placeHolder: (@Composable () -> Unit)? = null,
    handleColor: Color = textColor.copy(alpha = 0.6f),
    fontWeight: FontWeight? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    leadingSpaceWidth: Dp = 4.dp,
    trailingIcon: (@Composable () -> Unit)? = null,
    trailingSpaceWidth: Dp = 4.dp,
    isPassword: Boolean = false,
    contentType: ContentType? = null,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    filter: (String) -> String = { it },
    keyboardType: KeyboardType = KeyboardType.Text,
    focusStateChange: ((Boolean) -> Unit)? = null,
    onMaxLengthExceeded: (() -> Unit)? = null,
    modifier: Modifier = Modifier)
{
    val interactionSource = remember { MutableInteractionSource() }
    // initialText is read only on first composition; later values of text reach the state through
    // the effect keyed on text below.
    val state = rememberTextFieldState(initialText = text)
    val scrollState = rememberScrollState()

    val isFocused by interactionSource.collectIsFocusedAsState()

    // This also runs on first composition, so focusStateChange receives false once before any
    // focus change.
    LaunchedEffect(isFocused) {
        focusStateChange?.invoke(isFocused)
    }

    val textSelectionColors = remember(handleColor) {
        TextSelectionColors(
            handleColor = handleColor,
            // Selection background: same color with lower alpha
            backgroundColor = handleColor.copy(alpha = 0.4f)
        )
    }

    // Autocorrect is forced off for Ascii, Password and NumberPassword; null leaves the platform
    // default for other types.
    val keyboardOptions = remember(keyboardType) {
        KeyboardOptions(
            autoCorrectEnabled = if (keyboardType == KeyboardType.Ascii ||
                keyboardType == KeyboardType.Password ||
                keyboardType == KeyboardType.NumberPassword
            ) false else null,
            keyboardType = keyboardType,
        )
    }
    // Lets the remembered transformation and the autofill handler call the newest callback without
    // being rebuilt.
    val currentOnMaxLengthExceeded by rememberUpdatedState(onMaxLengthExceeded)
    // This is rebuilt whenever filter or maxLength changes by identity. Example: filter
    // uppercases, maxLength 3, proposed "abcd" becomes "ABCD", then "ABC"; the result is shorter,
    // so the callback fires.
    val maxLengthAndFilter = remember(filter, maxLength) {
        // The current value is ignored; the whole proposed text is filtered again on every edit.
        InputTransformation.byValue { _, proposed ->
            val filtered = filter(proposed.toString())
            val result = filtered.takeCodePoints(maxLength)
            if (result.length < filtered.length) {
                currentOnMaxLengthExceeded?.invoke()
            }
            result
        }
    }

    val lineLimits = if (maxLines == 1) {
        TextFieldLineLimits.SingleLine
    } else {
        TextFieldLineLimits.MultiLine(maxHeightInLines = maxLines)
    }

    // Masking happens only in the displayed output; state.text keeps the real characters, so
    // onTextChange receives the unmasked text.
    val passwordTransf = remember(isPassword) {
        if (isPassword) {
            OutputTransformation {
                for (i in 0 until length) {
                    replace(i, i + 1, "\u2022")
                }
            }
        } else {
            null
        }

    }
    // The comparison stops a caller echoing back the field's own change from resetting the cursor
    // to the end mid-edit.
    LaunchedEffect(text) {
        if (state.text.toString() != text) {
            state.setTextAndPlaceCursorAtEnd(text)
        }
    }

    val latestOnTextChange by rememberUpdatedState(onTextChange)

    // snapshotFlow emits the current text when collection starts and then only changed values, so
    // onTextChange is also called once with the initial text.
    LaunchedEffect(state) {
        // Report every text change to the latest callback
        snapshotFlow { state.text.toString() }
            .collect { newValue ->
                latestOnTextChange(newValue)
            }
    }

    // Filled by onTextLayout on BasicTextField; it stays null until the first layout.
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    // Width in pixels of the text area inside the decorator. It stays 0 until first measured, and
    // the scroll logic waits for that.
    var viewportWidth by remember { mutableStateOf(0) }
    val density = LocalDensity.current

    // When the cursor / selection runs off the visible viewport, scroll the minimum
    // distance needed to bring it back, checking both edges of the selection.
    LaunchedEffect(state, scrollState, density, maxLines) {
        // Offsets below are horizontal, so this only applies to the single-line field.
        if (maxLines != 1) return@LaunchedEffect
        // An extra gap kept between the cursor and the edge after scrolling, e.g. 16 px at density
        // 2.
        val cursorMargin = with(density) { 8.dp.toPx() }
        // The pair is re-evaluated whenever the selection, the layout result or the viewport width
        // changes.
        snapshotFlow {
            // Pair the selection with the current layout result; null until the
            // layout and the viewport width are known
            val result = textLayoutResult ?: return@snapshotFlow null
            if (viewportWidth <= 0) return@snapshotFlow null
            state.selection to result
        }.collect { pair ->
            if (pair == null) return@collect
            val (selection, result) = pair
            // Offsets are clamped to the laid-out text length so getCursorRect is never asked for
            // a position past the end.
            val length = result.layoutInput.text.length
            // The visible window in content pixels runs from the scroll offset to the scroll
            // offset plus the viewport width.
            val visibleStart = scrollState.value.toFloat()
            val visibleEnd = visibleStart + viewportWidth

            val minRect = result.getCursorRect(selection.min.coerceIn(0, length))
            val maxRect = result.getCursorRect(selection.max.coerceIn(0, length))

            // The max edge is checked first, so it wins when both edges are out of view. Example:
            // viewport 200, scroll 0, margin 16, cursor right at 250 gives 250 - 200 + 16 = 66, so
            // the window [66, 266] shows the cursor. With scroll 100 and cursor left at 50, the
            // result is 34.
            val delta = when {
                // Max edge past the right edge: scroll forward
                maxRect.right > visibleEnd -> maxRect.right - viewportWidth + cursorMargin

                // Max edge past the left edge: scroll back
                maxRect.left < visibleStart -> maxRect.left - cursorMargin

                // Min edge past the left edge: scroll back
                !selection.collapsed && minRect.left < visibleStart -> minRect.left - cursorMargin

                // Min edge past the right edge: scroll forward to keep it in view
                !selection.collapsed && minRect.right > visibleEnd -> minRect.right - viewportWidth + cursorMargin

                else -> null
            } ?: return@collect

            // Despite its name, delta is an absolute scroll target, clamped to the scrollable
            // range [0, maxValue].
            scrollState.animateScrollTo(delta.toInt().coerceIn(0, scrollState.maxValue))
        }
    }

    val decorator = TextFieldDecorator { innerTextField ->
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            // The spacer is added only when a leading icon is present.
            leadingIcon?.let {
                it()
                Spacer(modifier = Modifier.width(leadingSpaceWidth))
            }

            // onSizeChanged comes after padding, so viewportWidth excludes contentPadding.
            // weight(1f) gives this box whatever row width the icons leave.
            Box(
                modifier = Modifier.padding(contentPadding)
                    .onSizeChanged { viewportWidth = it.width }
                    .fillMaxSize()
                    .weight(1f),
                contentAlignment = contentAlignment
            ) {
                // The placeholder is drawn before the inner field, so the field sits on top. It
                // shows only while the state text is empty.
                if ((placeHolder != null) && (state.text.isEmpty())) {
                    placeHolder()
                }
                innerTextField()
            }

            trailingIcon?.let {
                Spacer(modifier = Modifier.width(trailingSpaceWidth))
                it()
            }
        }
    }

    // Autofill semantics are attached only when a contentType is given.
    val autofillModifier = if (contentType != null) {
        Modifier.semantics(mergeDescendants = false) {
            this.contentType = contentType
            // Autofilled text sets the state directly, so the same filter and cap are repeated
            // here. Example: a digits-only filter turns autofill "abc" into "", which is rejected
            // by returning false. An empty autofill value is accepted and clears the field.
            this.onAutofillText { newText ->
                val proposed = filter(newText.text)
                // Reject autofill text that the filter removes entirely
                if (newText.text.isNotEmpty() && proposed.isEmpty()) return@onAutofillText false
                val final = proposed.takeCodePoints(maxLength)
                if (final.length < proposed.length) {
                    currentOnMaxLengthExceeded?.invoke()
                }
                state.setTextAndPlaceCursorAtEnd(final)
                true
            }
        }
    } else Modifier

    val textStyle = TextStyle(
        color = textColor,
        fontSize = fontSize,
        fontWeight = fontWeight
    )

    // The selection colours reach BasicTextField's handles and highlight through this composition
    // local.
    CompositionLocalProvider(LocalTextSelectionColors provides textSelectionColors) {
        BasicTextField(
            state = state,
            modifier = modifier then autofillModifier,
            inputTransformation = maxLengthAndFilter,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            lineLimits = lineLimits,
            onTextLayout = { getResult -> textLayoutResult = getResult() },
            interactionSource = interactionSource,
            cursorBrush = SolidColor(handleColor),
            outputTransformation = passwordTransf,
            decorator = decorator,
            scrollState = scrollState
        )
    }
}

/**
 * Shows the empty field with a centred grey placeholder.
 */
@Preview
@Composable
private fun EditTextPreview() {
    PrinodexTheme {
        EditText(
            text = "",
            placeHolder = { Text(
                text = "Demo",
                modifier = Modifier.fillMaxSize(),
                fontSize = 16.sp,
                color = Color.Gray,
                textAlign = TextAlign.Center
            ) },
            onTextChange = {}
        )
    }
}

// Takes at most maxCodePoints code points, keeping surrogate pairs together
private fun String.takeCodePoints(maxCodePoints: Int): String {
    // Example: "a😀b" with maxCodePoints 2. At index 0, 'a' moves to 1 and the count becomes 1. At
    // index 1, a high surrogate followed by a low surrogate moves to 3 and the count becomes 2.
    // The loop stops and returns "a😀".
    var codePoints = 0
    var index = 0
    // A maxCodePoints of zero or less returns "". Int.MAX_VALUE returns the whole string.
    while (index < length && codePoints < maxCodePoints) {
        // A lone surrogate, with no matching low surrogate after it, advances one char and counts
        // as one code point.
        index += if (this[index].isHighSurrogate() && index + 1 < length && this[index + 1].isLowSurrogate()) 2 else 1
        codePoints++
    }
    return substring(0, index)
}
