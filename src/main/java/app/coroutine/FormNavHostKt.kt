/*
 * Hosts a multi-step form. A NavHost has one destination per quote, and each destination renders
 * ScreenFormFields with the same shared state and callbacks. An optional bottom overlay holds a
 * continue button and an optional unknown-ZIP-code link. The host never moves between destinations
 * itself: onContinue receives the controller and the state and decides where to go. Keyboard state
 * from keyboardAsState sets the bottom padding both inside each destination and in the overlay.
 */
package app.coroutine

import components.NewFormButton
import app.ui.PanelState
import components.keyboardAsState
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.form.FormField
import br.com.dormerix.zonaazul.model.form.FormQuote
import br.com.dormerix.zonaazul.model.form.InsurerAddress
import br.com.jalravo.R
import app.model.fields.FormState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import theme.AppTheme

/**
 * Builds one destination per quote, named "screen" plus its index; null or empty quotes registers only an empty "screen0".
 */
@Composable
fun FormNavHostController(
    modifier: Modifier = Modifier,
    quotes: List<FormQuote>? = null,
    state: FormState,
    onContinue: ((NavHostController, FormState) -> Unit)? = null,
    buttonText: String? = null,
    onFieldChange: ((FormField, String) -> Unit)? = null,
    onFieldValuesChange: ((String, String, String) -> Unit)? = null,
    fieldFlags: MutableMap<String, Boolean>? = null,
    onValueChange: ((String, String) -> Unit)? = null,
    insurerAddress: MutableState<InsurerAddress?>? = null,
    showUnknownZipCode: MutableState<Boolean>? = null,
    onUnknownZipCodeClick: (() -> Unit)? = null,
    vehicle: MutableState<Vehicle?>? = null,
    onOptionSelected: ((String) -> Unit)? = null,
    navController: NavHostController = rememberNavController()
) {
    // This is read through .value inside the destination lambdas and the overlay, so each place
    // picks its padding from the keyboard's current PanelState.
    val keyboardState = keyboardAsState()
    // The NavHost and the overlay Column share this Box. The Column is declared second, so it is
    // drawn on top of the form content.
    Box(modifier = Modifier.fillMaxSize()) {
        // All four host transitions are None, so the only visible animation is the fade each
        // destination applies to its own fields. The 65.dp bottom padding reserves space under the
        // content whether or not the overlay is shown.
        NavHost(
            navController = navController,
            startDestination = "screen0",
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 65.dp),
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None }
        ) {
            // One destination per quote, starting at "screen0"
            if (quotes.isNullOrEmpty()) composable("screen0") {}
            // Routes are numbered from zero by list position, so three quotes give screen0,
            // screen1 and screen2. The index makes each route unique even when two quotes are
            // equal. The startDestination "screen0" always exists because of the placeholder
            // above.
            quotes?.forEachIndexed { index, quote ->
                composable("screen$index") {
                    // No navigation bar inset while the keyboard is open
                    val bottomPadding = if (keyboardState.value == PanelState.Opened) {
                        0.dp
                    } else {
                        WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
                    }
                    // Both field callbacks are wrapped, so ScreenFormFields always gets non-null
                    // functions that do nothing when the caller passed null. The caller's modifier
                    // is applied here rather than to the outer Box, and it fades the fields in
                    // over 350 ms after a 150 ms delay.
                    ScreenFormFields(
                        modifier.animateEnterExit(
                            enter = fadeIn(tween(350, 150)),
                            exit = ExitTransition.None
                        ),
                        quote,
                        state,
                        { field, value -> onFieldChange?.invoke(field, value) },
                        { first, second, third -> onFieldValuesChange?.invoke(first, second, third) },
                        onValueChange,
                        null,
                        fieldFlags,
                        insurerAddress,
                        vehicle,
                        onOptionSelected,
                        bottomPadding
                    )
                }
            }
        }
        // Without onContinue there is no overlay, no button and no ZIP link. The NavHost still
        // keeps its 65.dp bottom padding.
        if (onContinue != null) {
            // This mirrors the destinations' rule. With the keyboard closed, the overlay is lifted
            // by the navigation bar inset, and with it open the inset is dropped.
            val bottomPadding = if (keyboardState.value == PanelState.Opened) {
                0.dp
            } else {
                WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            }
            // The overlay is anchored to the bottom centre with a translucent backdrop at 0.4
            // alpha, so the form stays faintly visible behind it.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(AppTheme.colors.overlay.copy(alpha = 0.4f))
                    .padding(bottom = bottomPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The link appears only while the state holds true; a null state hides it.
                if (showUnknownZipCode?.value == true) {
                    // This flag is remembered inside the branch. When the flag turns false, the
                    // branch leaves composition and the state is discarded, so each reappearance
                    // starts hidden again.
                    val visible = remember { mutableStateOf(false) }
                    // Setting visible after the first composition delays the link by one frame
                    // each time the branch is entered.
                    LaunchedEffect(Unit) {
                        visible.value = true
                    }
                    if (visible.value) {
                        // The shape is clipped before clickable, so the touch ripple stays inside
                        // the pill outline.
                        Box(
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(horizontal = 20.dp)
                                .clip(RoundedCornerShape(100))
                                .clickable { onUnknownZipCodeClick?.invoke() }
                        ) {
                            Text(
                                text = "Não sei o CEP",
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .wrapContentHeight()
                                    .padding(horizontal = 30.dp, vertical = 20.dp),
                                color = AppTheme.colors.onOverlay,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                lineHeight = 1.2.sp
                            )
                        }
                        // The spacer sits between the link and the button and exists only while
                        // the link is shown.
                        Spacer(Modifier.height(10.dp))
                    }
                }
                // Whether the keyboard is open (a preview counts as open), the button's isKeyboardOpened;
                // its taps don't depend on it (a screen of pickers alone opens no keyboard).
                val enabled = if (keyboardState.value == PanelState.Opened) {
                    true
                } else {
                    // LocalInspectionMode is true in previews, so a preview renders as if the
                    // keyboard were open.
                    LocalInspectionMode.current
                }
                // The label falls back to "CONTINUAR" when buttonText is null. On a tap the
                // controller and the shared state go to onContinue, which is left to navigate, for
                // example to the next screenN route.
                NewFormButton(Modifier, buttonText ?: "CONTINUAR", R.color.brand_color, false, enabled, false) {
                    onContinue(navController, state)
                }
            }
        }
    }
}
