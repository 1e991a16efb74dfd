/*
 * Builds the one-time-code entry row and the resend countdown for code screens in Jetpack Compose.
 * The general OTPInputTextFields draws one boxed text field per entry of values. It reports each
 * per-field change through onUpdateOtpValuesByIndex and moves focus between fields itself. The two
 * named overloads adapt it to their screens' callbacks and state. The general fields never store
 * input themselves, so a digit shows only after the caller writes it back into values;
 * OTPCountdownTimer counts an OTPAuth's remaining seconds down once per second and reports the end
 * through its callback.
 */
package app.otp.view

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme
import br.com.dormerix.zonaazul.model.OTPAuth
import br.com.dormerix.zonaazul.utils.DateUtils
import kotlinx.coroutines.delay

/**
 * The timer under the code screens' names: refresh restarts it; onFinished(true) once the wait is
 * over. isLight asks for light text on a dark background (the timer's text follows the theme).
 */
@Composable
fun OTPCountdownTimer(auth: OTPAuth?, refresh: Boolean, isLight: Boolean, onFinished: (Boolean) -> Unit) =
    OTPCountdownTimer(auth = auth, restartKey = refresh, autoStart = true, triggerCallback = { remaining: Long -> onFinished(remaining <= 0) })

/**
 * Counts down from auth.remainingTime. With a null auth it starts at 0, so the loop is skipped
 * and, if autoStart is true, triggerCallback gets 0 at once. autoStart gates only the callback;
 * the countdown runs either way.
 */
@Composable
fun OTPCountdownTimer(
    auth: OTPAuth? = null,
    restartKey: Boolean = false,
    autoStart: Boolean = false,
    triggerCallback: (Long) -> Unit
) {
    // remember has no key, so this initial value is read only on first composition; the effect
    // below resets it from auth on every start.
    val remainingTime = remember {
        mutableLongStateOf(auth?.remainingTime ?: 0L)
    }

    // Unit never changes, so only a new restartKey cancels the running loop and starts a fresh
    // one; a different auth alone does not restart it.
    LaunchedEffect(Unit, restartKey) {
        // Counts the remaining time down to zero
        remainingTime.longValue = auth?.remainingTime ?: 0L
        // Example: starting at 3, three one-second waits bring it to 0, and each decrement
        // recomposes the text below.
        while (remainingTime.longValue > 0) {
            delay(1_000)
            remainingTime.longValue -= 1
        }
        // The callback gets the value that ended the loop: 0 for any positive start, or the start
        // itself if it was zero or negative, so the wrapper above reports onFinished(true) in both
        // cases. If the composable leaves the composition mid-count, the effect is cancelled and
        // no callback fires.
        if (autoStart) {
            triggerCallback(remainingTime.longValue)
        }
    }

    val modifier = Modifier
        .padding(vertical = 0.dp, horizontal = 20.dp)
        .fillMaxWidth()
    val color = AppTheme.colors.textPrimary
    // Rebuilt from remainingTime on every tick; DateUtils.formatTime decides how the seconds are
    // shown.
    val text = "Aguarde ${DateUtils.formatTime(remainingTime.longValue)} para reenviar"
    val fontSize = 14.sp
    val fontWeight = FontWeight.Medium
    val letterSpacing = 0.2.sp
    val textAlign = TextAlign.Center
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        letterSpacing = letterSpacing,
        textAlign = textAlign,
        maxLines = 1
    )
}

/**
 * The code fields under the new validation screen's names: each typed digit goes to
 * onNumberChange, a cleared field to onSpaceOrBackspaceKey; isError colours the fields as invalid.
 * focusRequested is the screen's "keyboard may show" state (false while its edit sheet is open).
 */
@Composable
fun OTPInputTextFields(
    length: Int,
    onNumberChange: (Int, String) -> Unit,
    onSpaceOrBackspaceKey: (Int) -> Unit,
    otpDigits: List<String>,
    isError: MutableState<Boolean>,
    focusRequested: MutableState<Boolean>
) {
    // Runs during composition, so while focusRequested is false every recomposition takes focus
    // away from whichever field holds it.
    if (!focusRequested.value) LocalFocusManager.current.clearFocus()
    // Splits the single per-field callback: an empty value means the field was cleared, anything
    // else is a digit. Completion is ignored here and otpDigits is never written, so the caller
    // must update it for the fields to change.
    OTPInputTextFields(
        length = length,
        onUpdateOtpValuesByIndex = { index, value -> if (value.isEmpty()) onSpaceOrBackspaceKey(index) else onNumberChange(index, value) },
        onOtpInputComplete = {},
        values = otpDigits,
        showInvalidColors = isError
    )
}

/**
 * The code fields under the SMS validation screen's names: inputs keeps the digits, onValueChange
 * hears each change, onComplete gets the whole code; the fields take no input while isEnabled is
 * false.
 */
@Composable
@JvmName("OTPInputTextFieldsOfInputs")
fun OTPInputTextFields(
    size: Int,
    onValueChange: (Int, String) -> Unit,
    onComplete: (String) -> Unit,
    inputs: MutableList<String>,
    hasError: MutableState<Boolean>,
    isEnabled: MutableState<Boolean>
) {
    // While isEnabled is false, all input is dropped, completion included. When enabled, the digit
    // is written into inputs before onValueChange, so the listener already sees the updated list.
    OTPInputTextFields(
        length = size,
        onUpdateOtpValuesByIndex = { index, value ->
            if (isEnabled.value) {
                inputs[index] = value
                onValueChange(index, value)
            }
        },
        onOtpInputComplete = { code -> if (isEnabled.value) onComplete(code) },
        values = inputs,
        showInvalidColors = hasError
    )
}

/**
 * values is only read here and changes only through onUpdateOtpValuesByIndex. showValidColors
 * turns the border and text to the success colour and wins over the selection highlight.
 * showInvalidColors changes no colours, only focus and keyboard behaviour.
 */
@Composable
fun OTPInputTextFields(
    modifier: Modifier = Modifier,
    length: Int,
    onUpdateOtpValuesByIndex: (Int, String) -> Unit,
    onOtpInputComplete: (String) -> Unit,
    values: List<String> = List(length) { "" },
    showValidColors: MutableState<Boolean> = mutableStateOf(false),
    showInvalidColors: MutableState<Boolean> = mutableStateOf(false)
) {
    val kc = LocalSoftwareKeyboardController.current
    // One requester per index up to length; fields are drawn per entry of values, so values.size
    // must not exceed length.
    val focusRequesters = List(length) { FocusRequester() }
    val spacing = Dp(8f)
    val fm = LocalFocusManager.current
    // -1 means no field has had focus yet; the tap overlay then falls back to the first field.
    val selectedIndex = remember { mutableIntStateOf(-1) }
    val textColor = AppTheme.colors.textPrimary

    // Measured size of the Row in pixels; the overlay box is sized from it so that it covers
    // exactly the fields.
    val size = remember { mutableStateOf(IntSize.Zero) }
    val focusedIndex = remember {
        mutableIntStateOf(0)
    }

    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = modifier
                .wrapContentWidth()
                .onSizeChanged {
                    size.value = it
                },
            horizontalArrangement = Arrangement.spacedBy(
                spacing,
                Alignment.CenterHorizontally
            ),
            verticalAlignment = Alignment.Top
        ) {
            values.forEachIndexed { index, value ->
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .width(40.dp)
                        .height(56.dp)
                        .border(
                            1.dp,
                            if (showValidColors.value) AppTheme.colors.success else if (selectedIndex.intValue == index) AppTheme.colors.primary else AppTheme.colors.outline,
                            RoundedCornerShape(spacing)
                        )
                        .background(
                            if (selectedIndex.intValue == index) AppTheme.colors.primary else AppTheme.colors.outline,
                            RoundedCornerShape(spacing)
                        )
                        .padding(2.dp),
                ) {
                    BasicTextField(
                        value = value,
                        onValueChange = { input ->
                            if (input.length > 1) {
                                // Pasted text fills this field and the ones after it
                                val digits = input.filter { it.isDigit() }.take((length - index).coerceAtLeast(0))
                                // Handles pasted or autofilled text and typing into a filled
                                // field. Non-digits are dropped, and only as many digits are kept
                                // as there are fields from this one onwards. Example: at index 1
                                // of 4, "12a34" keeps "123" and writes indices 1, 2 and 3. Typing
                                // "6" into a field holding "5" gives "56": 5 stays here and 6 goes
                                // to the next field.
                                digits.forEachIndexed { offset, digit ->
                                    onUpdateOtpValuesByIndex(index + offset, digit.toString())
                                }

                                if (digits.isNotEmpty()) {
                                    // last is the index of the final digit written. Reaching the
                                    // last field finishes the code; otherwise focus moves to the
                                    // field just past the written digits.
                                    val last = index + digits.length - 1
                                    focusedIndex.intValue = last

                                    if (last == length - 1) {
                                        kc?.hide()

                                        onOtpInputComplete(values.joinToString(""))

                                        fm.clearFocus()
                                    } else {
                                        focusRequesters[last + 1].requestFocus()
                                    }
                                }
                            } else if (input.isEmpty() || input.first().isDigit()) {
                                // Covers a single character or a clear. A lone non-digit matches
                                // neither branch and is ignored, which leaves the field unchanged.
                                onUpdateOtpValuesByIndex(index, input)
                                focusedIndex.intValue = index

                                // A cleared field steps focus back, except at index 0. A digit
                                // steps focus forward; in the last field it instead hides the
                                // keyboard, reports the joined values and drops focus.
                                if (input.isEmpty()) {
                                    if (index > 0) {
                                        focusRequesters[index - 1].requestFocus()
                                    }
                                } else if (index < length - 1) {
                                    focusRequesters[index + 1].requestFocus()
                                } else {
                                    kc?.hide()

                                    onOtpInputComplete(values.joinToString(""))

                                    fm.clearFocus()
                                }
                            }
                        },
                        modifier = Modifier
                            .width(40.dp)
                            .padding(
                                horizontal = 0.dp,
                                vertical = 13.dp
                            )
                            .semantics { contentType = ContentType.SmsOtpCode }
                            .focusRequester(focusRequesters[index])
                            .onFocusChanged { selectedIndex.intValue = index }
                            .onKeyEvent {
                                // On Backspace a filled field is cleared, and an empty one moves
                                // focus back and clears the previous field, so repeated presses
                                // walk leftwards. Returning false leaves the key event to the text
                                // field as well.
                                if (it.type == KeyEventType.KeyDown && it.key == Key.Backspace) {
                                    if (values[index].isNotEmpty()) {
                                        onUpdateOtpValuesByIndex(index, "")
                                    } else if (index > 0) {
                                        focusRequesters[index - 1].requestFocus()
                                        onUpdateOtpValuesByIndex(index - 1, "")
                                    }
                                }

                                false
                            },
                        cursorBrush = SolidColor(textColor),
                        textStyle =
                            TextStyle(
                                color = if (showValidColors.value) AppTheme.colors.success else textColor,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            ),
                        keyboardOptions =
                        KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = if (index == length.minus(1))
                                ImeAction.Done
                            else
                                ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(onDone = {
                            kc?.hide()

                            onOtpInputComplete(values.joinToString(""))

                            fm.clearFocus()
                        }, onNext = {
                            val next = index.plus(1)

                            val requester = focusRequesters[if (next < length) next else index]

                            requester.requestFocus()
                        })
                    )
                }
            }
        }

        val density = LocalDensity.current

        // Covers the fields and moves focus to the right one when tapped
        Box(
            modifier = Modifier
                .size(
                    with(density) { size.value.width.toDp() },
                    with(density) { size.value.height.toDp() }
                )
                .clip(RoundedCornerShape(spacing))
                .focusable()
                .clickable(
                    onClick = {
                        when {
                            // Checked in order: the valid state only hides the keyboard. The
                            // invalid state always restarts at the first field. Otherwise the last
                            // focused field, or the first if none is in range, gets focus and the
                            // keyboard.
                            showValidColors.value -> {
                                kc?.hide()
                            }

                            showInvalidColors.value -> {
                                focusRequesters.firstOrNull()?.requestFocus()
                                kc?.show()
                            }

                            else -> {
                                val i = if (selectedIndex.intValue in 0 until length) selectedIndex.intValue else 0
                                focusRequesters.getOrNull(i)?.requestFocus()
                                kc?.show()
                            }
                        }
                    }
                )
        )
    }

    // Keyed on Unit, so it runs once when the fields first enter the composition. A plain List is
    // left untouched, and minOf keeps the loop inside both the field count and the list.
    LaunchedEffect(Unit) {
        // Starts with empty fields when the values can be edited in place
        if (values is SnapshotStateList<String>) {
            for (i in 0 until minOf(length, values.size)) {
                values[i] = ""
            }
        }
    }

    // Reruns whenever either flag changes. If both are true, the valid branch wins; when both are
    // false, nothing happens.
    LaunchedEffect(showValidColors.value, showInvalidColors.value) {
        when {
            showValidColors.value -> kc?.hide()
            showInvalidColors.value -> {
                focusedIndex.intValue = 0
                focusRequesters.firstOrNull()?.requestFocus()
                kc?.show()
            }
        }
    }
}

@Preview(
    name = "Dark Mode",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Preview(
    name = "Light Mode",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Composable
fun OTPInputTextFieldsPreview() {
    // Stays false, so the preview shows the neutral colours.
    val isValid =
        remember {
            mutableStateOf(false)
        }

    val auth = OTPAuth(120L, true)

    Scaffold(
        topBar = {},
        backgroundColor = Color.Transparent,
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(vertical = 0.dp, horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Four entries give four fields. onUpdate writes digits back, so typing shows in
                // the interactive preview. As a SnapshotStateList, this list is also cleared by
                // the fields' first-run effect.
                val otpValues = remember { mutableStateListOf("", "", "", "") }
                val otpLength = otpValues.size
                val onUpdate = remember {
                    { i: Int, digit: String -> otpValues[i] = digit }
                }
                val onComplete = remember {
                    { _: String -> }
                }

                OTPInputTextFields(
                    length = otpLength,
                    values = otpValues,
                    onUpdateOtpValuesByIndex = onUpdate,
                    onOtpInputComplete = onComplete,
                    showValidColors = isValid
                )

                Spacer(
                    modifier = Modifier.height(20.dp)
                )

                // autoStart defaults to false, so the timer counts down from auth's remaining time
                // but never calls its callback.
                OTPCountdownTimer(
                    auth = auth,
                    triggerCallback = remember { { _: Long -> } }
                )
            }
        }
    )
}
